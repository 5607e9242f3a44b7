/*
 * Maps route states, including use by another party, to matching raw strings.
 */
package com.bridedex.skusers.utils

enum class RouteStatusEnum(val rawValue: String) {
    NONE ("NONE"),
    QUEUEING ("QUEUEING"),
    DELIVERING ("DELIVERING"),
    USED_BY_OTHER ("USED_BY_OTHER")
}
