/*
 * Names route direction relative to school with matching raw string values.
 */
package com.bridedex.skusers.utils

enum class RouteTypeEnum(val rawValue: String) {
    FROM_SCHOOL ("FROM_SCHOOL"),
    TO_SCHOOL ("TO_SCHOOL")
}
