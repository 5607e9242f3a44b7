package com.bridedex.skusers.utils

/**
 * Image kinds named by constant alone, with no value attached to any of them.
 */
enum class ImageType {
    student,
    parent,
    car,
    round,
    employee,
    notice,
    splash,
    parentQr,
    studentQr
}
