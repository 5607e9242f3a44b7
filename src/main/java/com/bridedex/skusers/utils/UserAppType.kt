/*
 * Names the web-administrator app type with an equal raw string.
 */
package com.bridedex.skusers.utils

enum class UserAppType (val rawValue: String) {
    WEB_ADMIN ("WEB_ADMIN")
}
