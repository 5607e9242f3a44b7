package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A student's attendance statistics for a week or a month; isCollapse is the row's UI state.
 */
class AttendanceStatisticsModel : Serializable {
    var student: Student? = null
    var onTime: Int = 0
    var late: Int = 0
    var absence: Int = 0
    var averageIn: String? = null
    var averageOut: String? = null
    var isCollapse: Boolean = true
}
