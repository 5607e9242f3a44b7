package com.tellevan.internetconnection.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * Connectivity facts for the receiver and the service.
 */
object NetworkUtil {

    private const val TYPE_NOT_CONNECTED = 0
    private const val TYPE_WIFI = 1
    private const val TYPE_MOBILE = 2
    private const val TYPE_OTHER = 3

    /** The kind of the active network: TYPE_NOT_CONNECTED (0) when there is none. */
    fun getConnectivityStatusString(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return TYPE_NOT_CONNECTED
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return TYPE_NOT_CONNECTED)
            ?: return TYPE_NOT_CONNECTED
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> TYPE_WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> TYPE_MOBILE
            else -> TYPE_OTHER
        }
    }

    /** True on an Android emulator, whose host machine is reached at 10.0.2.2. */
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for x86") || Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("ranchu")
}
