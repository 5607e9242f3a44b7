/*
 * Maps each student status to a one- to three-letter code, such as "NAD".
 */
package com.bridedex.skusers.utils

enum class Status(val status: String){
    DELIVER("D"),
    CALLED("C"),
    REQUESTED("R"),
    QUEUE("Q"),
    CANCELED("X"),
    EARLY("E"),
    LATE("L"),
    noAttendance("N"),
    NO_WORKING_DAY("NW"),
    WAITING("W"),
    NO_ATTENDING_TODAY("NAD"),
    PENDING_SCAN("P"),
    IN_SCHOLAR_BUS("T")
}
