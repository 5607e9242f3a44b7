package com.bridedex.skusers.model

/**
 * Attendance statistics of a week: its first and last day and one entry per student.
 */
class ResponseWeek {
    var startDate: Long = 0
    var endDate: Long = 0
    var statistics: ArrayList<AttendanceStatisticsModel>? = null
}
