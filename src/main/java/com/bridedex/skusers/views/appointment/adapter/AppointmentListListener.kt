/*
 * Callbacks from appointment rows, each given the tapped row's adapter position.
 */
package com.bridedex.skusers.views.appointment.adapter

interface AppointmentListListener {
    fun onClickAppointment(index: Int)
    fun onClickAddCalendar(position: Int)
}
