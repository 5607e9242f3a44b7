/*
 * Names route direction, entry or descent, with matching raw string values.
 */
package com.bridedex.skusers.utils

enum class RouteDesAscEnum(val rawValue: String) {
    ENTRY ("ENTRY"),
    DESCENT ("DESCENT")
}
