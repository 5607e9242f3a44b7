/*
 * Maps the two request-setting modes to raw strings equal to their names.
 */
package com.bridedex.skusers.utils

enum class RequestTypeSetting(val rawValue: String) {
    REQUEST_UPON_ARRIVAL ("REQUEST_UPON_ARRIVAL"),
    GPS_DELIVERY  ("GPS_DELIVERY")
}
