package com.bridedex.skusers.listener

import com.bridedex.skusers.model.ResponseGpsStatus
import com.bridedex.skusers.model.Student

/**
 * Results of the student requests (lists, pick-up requests, deliveries, photos); empty default
 * bodies, so a screen overrides only the results of the requests it makes.
 */
interface StudentsListener {
    fun students(studentArray: ArrayList<Student>) {}
    fun noStudents() {}
    fun notAvailableDay() {}
    fun noScheduleToday() {}
    fun expireSession() {}
    fun error(message: String) {}
    fun getImage(isSuccess: Boolean, student: Student?) {}
    fun changeImage(isSuccess: Boolean, message: String, student: Student?) {}
    fun cancelRequest(isSuccess: Boolean, message: String, id: Int) {}
    fun confirmDelivery(ids: ArrayList<String>?) {}
    fun rejectDelivery(idTransaction: Int) {}
    fun haveStudentsInQueue(responseGpsStatus: ResponseGpsStatus?) {}
    fun scanStudentQRResult(isSuccess: Boolean, message: String, student: Student?) {}
    fun validatePassword(isSuccess: Boolean, message: String?) {}
}
