package com.bridedex.skusers.utils

/**
 * Integer codes for location service commands: 1 to start, 0 to stop and -1 to send a location.
 */
enum class FlagLocationService(val flag: Int) {
    StartService(1),
    StopService(0),
    SendLocation(-1)

}
