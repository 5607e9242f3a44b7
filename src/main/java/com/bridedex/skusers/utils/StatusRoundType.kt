/*
 * Maps round authorization states to one-letter codes "A", "P" and "C".
 */
package com.bridedex.skusers.utils

enum class StatusRoundType(val type: String) {
    AUTHORIZED("A"),
    PENDING("P"),
    CANCELED("C")
}
