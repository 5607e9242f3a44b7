/*
 * Lists the filter choices for polls; the constants carry no raw value.
 */
package com.bridedex.skusers.utils

enum class PollFilters {
    ALL,
    TODAY,
    DONE,
    PENDING,
    DATE
}
