/*
 * Names QR validity kinds, single use or a range, as raw strings.
 */
package com.bridedex.skusers.utils

enum class QrType(val rawValue: String) {
    ONLY_ONCE("ONLY_ONCE"),
    RANGE("RANGE")
}
