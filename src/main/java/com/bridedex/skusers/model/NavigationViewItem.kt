package com.bridedex.skusers.model

import com.bridedex.skusers.utils.NavigationViewId

/**
 * An entry of the drawer menu; the one built without arguments is the header.
 */
class NavigationViewItem(
    val id: NavigationViewId? = null,
    val name: String = "",
    val icon: Int = 0,
    private var numberNotifications: Int = 0
) {
    fun getNumberNotifications(): Int {
        return numberNotifications
    }

    fun setNumberNotifications(numberNotifications: Int) {
        this.numberNotifications = numberNotifications
    }
}
