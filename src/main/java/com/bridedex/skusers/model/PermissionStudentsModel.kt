package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A check-out authorization (exit pass) for the parent's students.
 */
class PermissionStudentsModel : Serializable {
    var id: Long = 0
    var type: String = ""
    var status: String = ""
    var date: Long = 0
    var startDate: Long = 0
    var endDate: Long = 0
    var isEnable: Boolean = true
    var students: ArrayList<Student> = ArrayList()
}
