/*
 * Maps a student's route progress, including the _DIFF variants, to raw strings.
 */
package com.bridedex.skusers.utils

enum class StudentStatusRoute(val rawValue: String) {
    NONE ("NONE"),
    QUEUED ("QUEUED"),
    QUEUED_DIFF ("QUEUED_DIFF"),
    RIDING ("RIDING"),
    RIDING_DIFF ("RIDING_DIFF"),
    DELIVERED ("DELIVERED");
}
