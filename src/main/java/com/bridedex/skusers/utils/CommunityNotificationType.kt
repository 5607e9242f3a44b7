/*
 * Community notification kinds, stored as the short codes STD and N.
 */
package com.bridedex.skusers.utils

enum class CommunityNotificationType(val rawValue: String) {
    STUDENT("STD"),
    NOTICE("N")
}
