/*
 * Receives the position of a tapped event row; day headers never report.
 */
package com.bridedex.skusers.views.adapter.calendar

interface CalendarListener {
    fun onClickCalendar(index: Int)
}
