/*
 * Holds one calendar event's id, start and end times, title and description, with the times kept
 * as epoch milliseconds in Double form. Companion factories build it from a CommunityItem or an
 * Appointment, and both set the end one hour after the start through getEndDate. Null titles and
 * descriptions become empty strings.
 */
package com.bridedex.skusers.utils.calendarutils

import com.bridedex.skusers.model.Appointment
import com.bridedex.skusers.model.CommunityItem

import java.util.Calendar
import java.util.Date

class CalendarDTO {
    var id: Long = 0
    var startDate: Double = 0.0
    var endDate: Double = 0.0
    var title: String = ""
    var description: String = ""


    companion object {
        fun getCalendarDTOFromCommunityItem(communityItem: CommunityItem): CalendarDTO {
            val calendarDTO = CalendarDTO()
            calendarDTO.id = communityItem.id.toLong()
            calendarDTO.startDate = communityItem.startEventDate
            calendarDTO.endDate = getEndDate(communityItem.startEventDate)
            calendarDTO.title = communityItem.title ?: ""
            calendarDTO.description = communityItem.description ?: ""

            return calendarDTO
        }

        fun getCalepndarDTOFromAppointment(appointment: Appointment): CalendarDTO {
            val calendarDTO = CalendarDTO()
            calendarDTO.id = appointment.id ?: 0
            // A missing appointment date falls back to the current time, so the event starts now.
            calendarDTO.startDate = (appointment.date ?: Date().time).toDouble()
            calendarDTO.endDate = getEndDate(calendarDTO.startDate)
            calendarDTO.title = appointment.name ?: ""
            calendarDTO.description = appointment.reason ?: ""
            return calendarDTO
        }

        /**
         * Adds one hour in the default time zone, e.g. a start of 1_000_000 ms gives 4_600_000 ms;
         * any fractional milliseconds are dropped by toLong.
         */
        fun getEndDate(startDate: Double): Double {
            val calendar = Calendar.getInstance();
            calendar.time = Date(startDate.toLong())
            calendar.add(Calendar.HOUR_OF_DAY, 1)
            return calendar.timeInMillis.toDouble()
        }
    }
}
