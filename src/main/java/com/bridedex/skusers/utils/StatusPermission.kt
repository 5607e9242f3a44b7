/*
 * Maps permission decisions to one-letter codes; REFUSE is stored as "C".
 */
package com.bridedex.skusers.utils

enum class StatusPermission(val rawValue: String) {
    ACCEPT ("A"),
    REFUSE ("C"),
    PENDING ("P")
}
