/*
 * Maps the two student-permission end states to identical raw strings.
 */
package com.bridedex.skusers.utils

enum class PermissionStudentStatus (val rawValue: String) {
    FINALIZED ("FINALIZED"),
    CANCELLED ("CANCELLED")
}
