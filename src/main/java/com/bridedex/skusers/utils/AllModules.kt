/*
 * Module identifier strings, one per constant in rawValue. Several differ from the constant's
 * name, such as COMMUNITY mapping to NOTICE and PERMISSION_STUDENT to CHECKOUT_AUTHORIZATION.
 */
package com.bridedex.skusers.utils

enum class AllModules(val rawValue: String) {
    COMMUNITY("NOTICE"),
    PICKUP("PICK_UP"),
    PICKUP_ROUND("ROUND_PICK_UP"),
    THIRDPARTY("THIRD_QR"),
    PERMISSION_STUDENT("CHECKOUT_AUTHORIZATION"),
    STUDENTS("STUDENTS"),
    ROUNDS("ROUNDS"),
    CARS("CARS"),
    QRPROFILE("QR_PROFILE"),
    ACTIVATE_ACCESS_QR("ACTIVATE_ACCESS_QR"),
    PUSHNOTIFICATION("NOTIFICATIONS_SETTINGS"),
    CHOFER("CHOFERS"),
    PAYMENTS("PAYMENTS"),
    BILLING("BILLING"),
    POLLS("POLLS")
}
