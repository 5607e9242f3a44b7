/*
 * Maps student request types to three-letter raw codes equal to their names.
 */
package com.bridedex.skusers.utils

enum class RequestTypeStudentEnum(val rawValue: String) {
    PAR ("PAR"),
    QRT ("QRT"),
    EMP ("EMP"),
    EXT ("EXT"),
    STR ("STR")
}
