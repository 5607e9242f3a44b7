/*
 * Maps setting names to the keys they are stored under on the server.
 */
package com.bridedex.skusers.utils

enum class SettingType(val rawValue: String) {
    ModifyProfile ("MODIFYING_PERMIT"),
    locationTimeOut ("ACCURATE_LOCATION_TIME_OUT"),
    locationRange ("ACCURATE_LOCATION_RANGE"),
    locationMaxIntents ("LOCATION_ATTEMPTS"),
    ModifyPhoto ("PHOTO_ORIGIN"),
    /**
     * The raw values mix upper- and lowercase keys, so matching must keep case exactly.
     */
    TypeToModifyPhoto ("parent"),
    TimeLocation ("time"),
    GPS_DELIVERY ("GPS_DELIVERY"),
    REQUEST_UPON_ARRIVAL ("REQUEST_UPON_ARRIVAL")
}
