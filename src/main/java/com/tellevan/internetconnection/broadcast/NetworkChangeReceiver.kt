/*
 * Reacts to connectivity-change broadcasts by checking whether a host is actually reachable. When
 * no network is reported, an offline status is posted at once. Then, on a background thread, the
 * receiver pings a host once and posts the result. If the ping fails or throws, it also tries an
 * HTTP GET and reports that outcome as an error message, with every report going through
 * NetworkChangeManager.
 */
package com.tellevan.internetconnection.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.tellevan.internetconnection.NetworkChangeManager
import com.tellevan.internetconnection.models.NotificationInternetFrom
import com.tellevan.internetconnection.utils.NetworkUtil

class NetworkChangeReceiver(
    private val host: String = "www.google.com"
) :
    BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val currentNetwork = NetworkUtil.getConnectivityStatusString(context)
        if (CONNECTIVITY_ACTION == intent.action) {
            // A connectivity result of 0 counts as no network; any other value leaves the online
            // decision to the ping.
            val hasInternetConnection: Boolean = currentNetwork != 0
            if (!hasInternetConnection) {
                NetworkChangeManager.notifyStatus(
                    hasInternetConnection,
                    NotificationInternetFrom.CHANGE_STATE
                )
            }

            // The ping check runs even after offline was just posted, so one broadcast can produce
            // two status events.
            isConnectedToThisServer(context)
        }
    }

    private fun isConnectedToThisServer(context: Context) {
        Thread {
            // The 2 second delay happens on the worker thread, so onReceive itself never waits.
            Thread.sleep(2000)
            val host: String = getHost()
            val runtime = Runtime.getRuntime()
            try {
                val ipProcess = runtime.exec("ping -c 1 $host")
                val exitValue = ipProcess.waitFor()
                ipProcess.destroy()
                // ping exits with 0 only when a reply arrives, and any other exit code counts as
                // unreachable.
                val isConnected = exitValue == 0
                if (!isConnected) {
                    testHttpRequest(context, host)
                }
                NetworkChangeManager.notifyStatus(
                    isConnected,
                    NotificationInternetFrom.CHANGE_STATE
                )
            } catch (e: Exception) {
                NetworkChangeManager.notifyStatus(
                    false,
                    NotificationInternetFrom.CHANGE_STATE
                )
                testHttpRequest(context, host)
                e.printStackTrace()
            }
        }.start()
    }

    private fun testHttpRequest(context: Context, host: String) {
        Thread {
            val queue: RequestQueue = Volley.newRequestQueue(context)
            val stringRequest = StringRequest(Request.Method.GET, "http://" + (System.getProperty(NetworkChangeManager.HOST_PROPERTY) ?: "www.google.com"),
                { response ->
                    queue.stop()
                    // Both callbacks post through connectionError, so even a successful fetch
                    // arrives as an error event that describes the failed ping. Each callback
                    // stops the queue because it serves only this one request.
                    NetworkChangeManager.connectionError("Ping: false $host, httpRequest: true")
                },
                { error ->
                    queue.stop()
                    NetworkChangeManager.connectionError("Ping: false $host, httpRequest: $error")
                }
            )
            // The first attempt times out after 3000 ms.
            stringRequest.retryPolicy = DefaultRetryPolicy(
                3000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1f
            )
            queue.add(stringRequest)
        }.start()
    }

    private fun getHost(): String {
        // The system property, when set, takes precedence over both built-in hosts.
        return System.getProperty(NetworkChangeManager.HOST_PROPERTY) ?: if (NetworkUtil.isEmulator()) "10.0.2.2" else "www.google.com"
    }
}
