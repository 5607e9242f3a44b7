/*
 * Community item kinds, each encoded as a one- or two-letter code in type.
 */
package com.bridedex.skusers.utils

enum class CommunityType(val type: String) {
    ANNOUNCEMENT("A"),
    REPORT("R"),
    EVENT("E"),
    PERMIT("P"),
    STORED("S"),
    NOTIFICATION("N"),
    NURSING("IF")
}
