package com.bridedex.skusers.utils

/**
 * Fixed local notification ids for location issues, with one distinct Int per constant.
 */
enum class LocalNotificationsId(val id: Int) {
    locationBackgroundPermissions(3591588),
    locationMaxPresisionIsDisable(3591826),
    locationServiceIsDisable(3591869),
    badAccuracy(5665627)
}
