package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A visit (appointment) at a school, from the "visit" object of a VST push or the appointments list.
 */
class Appointment : Serializable {
    var id: Long? = null
    var idBranch: Long? = null
    var name: String? = null
    var reason: String? = null
    var visitType: String? = null
    var date: Long? = null
    var startDate: Long? = null
    var endDate: Long? = null
    var schoolName: String? = null
    var collaboratorsName: String? = null
    var collaborator: Employee? = null
    var hosts: ArrayList<Employee>? = null
    var inCalendar: Boolean = false

    /** The same flag as inCalendar, under the name the list screen uses. */
    var isInCalendar: Boolean
        get() = inCalendar
        @JvmName("setIsInCalendar") set(value) { inCalendar = value }
}
