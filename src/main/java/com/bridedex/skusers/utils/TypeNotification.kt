/*
 * Maps notification types to short raw codes equal to their names.
 */
package com.bridedex.skusers.utils

enum class TypeNotification(val rawValue: String) {
    VST("VST"),
    NOT("NOT"),
    NTC("NTC"),
    STD("STD"),
    SQR("SQR"),
    INV("INV"),
    POLL("POLL"),
    PAYMENT("PAYMENT"),
    PQR("PQR")
}
