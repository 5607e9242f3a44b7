package com.bridedex.skusers.model

/**
 * A page of appointments (visits).
 */
class ResponseAppointment {
    var items: ArrayList<Appointment>? = null
}
