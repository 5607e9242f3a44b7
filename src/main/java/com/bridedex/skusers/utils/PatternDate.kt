/*
 * Holds date-format pattern strings: numeric year-month-day and day, full month name, year.
 */
package com.bridedex.skusers.utils

enum class PatternDate(val rawValue: String) {
    yearMounthDay ("yyyy-MM-dd"),
    ddMMMMyyyy ("dd MMMM yyyy")
}
