package com.bridedex.skusers.utils

/**
 * Notice confirmation states as one-letter codes; REFUSE uses C, not R.
 */
enum class NoticeConfirm(val rawValue: String) {
    ACCEPT("A"),
    REFUSE("C"),
    PENDING("P"),
    UPDATE("U"),
    DELETE("D")
}
