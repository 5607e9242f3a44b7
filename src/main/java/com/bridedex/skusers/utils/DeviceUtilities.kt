/*
 * Reads hardware and OS details from android.os.Build through members of a companion object, so no
 * instance is needed. getFullDeviceDescription combines a caller's message with the brand, the
 * model and the emulator check into one text for error reporting.
 */
package com.bridedex.skusers.utils

import android.annotation.SuppressLint
import android.os.Build

class DeviceUtilities {

    companion object {

        /**
         * The lint warning is suppressed, not handled. On API 26 and up, Build.getSerial throws
         * SecurityException when the app lacks the phone-state permission.
         */
        @get:SuppressLint("MissingPermission")
        val serialNumber: String
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Build.getSerial()
            } else {
                Build.SERIAL
            }
        /**
         * trimIndent strips the template's shared indentation and its blank first line.
         */
        fun getFullDeviceDescription(message: String):String{
            return  """
                error: $message, brand: $deviceBrand, model: $deviceModel, isEmulator: ${isEmulator()}
                
            """.trimIndent()
        }

        val deviceBrand: String get() = Build.MANUFACTURER

        val osVersion: String get() = Build.VERSION.RELEASE

        val deviceModel: String get() = Build.MODEL

        /**
         * Heuristic that returns true as soon as any Build field matches a known emulator marker.
         * Because && binds tighter than ||, the first clause needs both BRAND and DEVICE to start
         * with generic. HARDWARE "ranchu" alone is enough to return true.
         */
        fun isEmulator(): Boolean {
            return Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.HARDWARE.contains("goldfish")
                    || Build.HARDWARE.contains("ranchu")
                    || Build.HARDWARE == "vbox86"
                    || Build.HARDWARE.lowercase().contains("nox")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MODEL.lowercase().contains("droid4x")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.PRODUCT.contains("sdk_google")
                    || Build.PRODUCT.contains("google_sdk")
                    || Build.PRODUCT.contains("sdk")
                    || Build.PRODUCT.contains("sdk_x86")
                    || Build.PRODUCT.contains("vbox86p")
                    || Build.PRODUCT.contains("emulator")
                    || Build.PRODUCT.contains("simulator")
                    || Build.PRODUCT.lowercase().contains("nox")
                    || Build.BOARD.lowercase().contains("nox")
                    || Build.BOOTLOADER.lowercase().contains("nox")
                    || Build.SERIAL.lowercase().contains("nox")
        }
    }
}
