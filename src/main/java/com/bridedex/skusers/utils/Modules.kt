/*
 * Module keys with lower- and camel-case rawValue strings, such as pickUP for PICKUP.
 */
package com.bridedex.skusers.utils

enum class Modules(val rawValue: String) {
    COMMUNITY("community"),
    PICKUP("pickUP"),
    PERMISSIONS("permissions"),
    NOTIFICATIONS("notifications"),
    SURVEYS("surveys")
}
