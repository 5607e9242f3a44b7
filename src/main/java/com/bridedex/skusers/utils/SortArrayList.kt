package com.bridedex.skusers.utils

import com.bridedex.skusers.model.Car
import com.bridedex.skusers.model.CarModel
import com.bridedex.skusers.model.ColorWs
import com.bridedex.skusers.model.ContactQR
import com.bridedex.skusers.model.Invitation
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.model.Student

/**
 * Orders the lists the server returns before they are shown: by name, ignoring case (a missing
 * name sorts first), and invitations newest first. Each call returns a new list; a null list gives
 * an empty one.
 */
object SortArrayList {

    private fun <T> sortByName(list: List<T>?, name: (T) -> String?): ArrayList<T> =
        ArrayList((list ?: emptyList()).sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { name(it) ?: "" }))

    private fun fullName(firstName: String?, lastName: String?) = listOfNotNull(firstName, lastName).joinToString(" ")

    @JvmStatic
    fun sortStudentList(list: List<Student>?): ArrayList<Student> = sortByName(list) { fullName(it.firstName, it.lastName) }

    @JvmStatic
    fun sortRoundList(list: List<Round>?): ArrayList<Round> = sortByName(list) { it.name }

    @JvmStatic
    fun sortCardList(list: List<Car>?): ArrayList<Car> = sortByName(list) { it.model }

    @JvmStatic
    fun sortCardModeloList(list: List<CarModel>?): ArrayList<CarModel> = sortByName(list) { it.model }

    @JvmStatic
    fun sortColorList(list: List<ColorWs>?): ArrayList<ColorWs> = sortByName(list) { it.color }

    @JvmStatic
    fun sortDriverList(list: List<Parent>?): ArrayList<Parent> = sortByName(list) { fullName(it.firstName, it.lastName) }

    @JvmStatic
    fun sortPermissionsList(list: List<ContactQR>?): ArrayList<ContactQR> =
        sortByName(list) { fullName(it.firstName, it.lastName) }

    @JvmStatic
    fun sortInvitationList(list: List<Invitation>?): ArrayList<Invitation> =
        ArrayList((list ?: emptyList()).sortedByDescending { it.date })
}
