/*
 * Tags each status event with its source: broadcast receiver, polling service or request
 * interceptor.
 */
package com.tellevan.internetconnection.models

enum class NotificationInternetFrom(val rawValue: String) {
    CHANGE_STATE("CHANGE_STATE"),
    SERVICE("SERVICE"),
    REQUEST("REQUEST")
}
