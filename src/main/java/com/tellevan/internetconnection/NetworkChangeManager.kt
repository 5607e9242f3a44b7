/*
 * Routes connectivity checks to one listener per instance through the default EventBus. The static
 * helpers register the broadcast receiver, start or stop the polling service, and post sticky
 * status or error events. The receiver, the service and the request interceptor all report through
 * notifyStatus and connectionError. Each instance subscribes when it is constructed and forwards
 * those events to its listener on the main thread until unregisterListener is called.
 */
package com.tellevan.internetconnection

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.util.Log
import com.tellevan.internetconnection.broadcast.NetworkChangeReceiver
import com.tellevan.internetconnection.models.NetworkMessageErrorServiceNotification
import com.tellevan.internetconnection.models.NetworkServiceNotification
import com.tellevan.internetconnection.models.NotificationInternetFrom
import com.tellevan.internetconnection.service.NetworkService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NetworkChangeManager(var listener: NetworkChangeListener) {

    init {
        EventBus.getDefault().register(this)
    }

    companion object {
        /**
         * Shared by all callers, and null until the first registerReceiver call.
         */
        private var networkReceiver: NetworkChangeReceiver? = null

        /** System property: the host that the connectivity check pings and fetches (e.g. 127.0.0.1); unset, the code's hosts. */
        const val HOST_PROPERTY = "skusers.network.host"

        fun registerReceiver(context: Context, host: String = "www.google.com") {
            val intentFilter = IntentFilter(CONNECTIVITY_ACTION)
            // Only the latest receiver is kept in this field; each call replaces the previous one.
            val appContext = context.applicationContext
            networkReceiver?.let {
                // Unregistering a receiver that is no longer registered throws
                // IllegalArgumentException, and catching it lets the new receiver still be
                // registered.
                try {
                    appContext.unregisterReceiver(it)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
            networkReceiver = NetworkChangeReceiver(host)
            appContext.registerReceiver(networkReceiver, intentFilter)
        }

        fun startService(context: Context) {
            try {
                val intent = Intent(context, NetworkService::class.java)
                context.startService(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                // When the exception has no message, its toString text is sent as the error
                // instead.
                connectionError(e.message ?: e.toString())
            }
        }

        fun stopService(context: Context) {
            val intent = Intent(context, NetworkService::class.java)
            try {
                context.stopService(intent)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }

        fun notifyStatus(isConnected: Boolean, notificationFrom: NotificationInternetFrom) {
            Log.e("notifyStatus", isConnected.toString())
            // postSticky delivers the event to current subscribers and also keeps it on the bus as
            // the latest event of its type.
            EventBus.getDefault().postSticky(
                NetworkServiceNotification(
                    isConnected,
                    notificationFrom
                )
            )
        }

        fun connectionError(message: String) {
            EventBus.getDefault().postSticky(
                NetworkMessageErrorServiceNotification(message)
            )
        }
    }

    fun unregisterListener() {
        EventBus.getDefault().unregister(this)
    }

    // Called on the main thread when a network notification is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkServiceNotification(event: Any) {
        // The Any parameter makes this method receive every event posted to the default bus, and
        // event types other than these two are ignored.
        if(event is NetworkServiceNotification){
            listener.networkStateChangedMessages(event)
        }else if(event is NetworkMessageErrorServiceNotification){
            listener.networkErrorMessage(event.message)
        }
    }

}
