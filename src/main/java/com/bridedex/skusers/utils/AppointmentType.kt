/*
 * Appointment kinds, each with a rawValue equal to its constant's name.
 */
package com.bridedex.skusers.utils

enum class AppointmentType(val rawValue: String) {
    ONLY_ONCE("ONLY_ONCE"),
    RANGE("RANGE")
}
