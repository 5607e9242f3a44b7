package com.bridedex.skusers.utils.networkutils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * What kind of network the device is on right now.
 */
object NetworkUtil {

    private fun capabilities(context: Context): NetworkCapabilities? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        return manager.getNetworkCapabilities(manager.activeNetwork ?: return null)
    }

    /** True when the active network reaches the internet, over any transport. */
    fun isNetworkAvailable(context: Context): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /** True when the active network is Wi-Fi. */
    fun isWifiAvailable(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
}
