/*
 * Receives a success flag and a list of Appointment that may be null.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.model.Appointment

interface AppointmentsListener {
    fun onGetAppointments(isSuccess: Boolean, arrayList: ArrayList<Appointment>?)
}
