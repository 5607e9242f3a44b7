/*
 * Polls reachability while the service is started. Each cycle pings a host once on a new thread
 * and posts the result tagged SERVICE. It then reschedules itself on the main-thread handler, 30
 * seconds after a successful ping and 1 second after a failure or exception. onStartCommand starts
 * the loop only once per service instance, and onDestroy stops it.
 */
package com.tellevan.internetconnection.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.tellevan.internetconnection.NetworkChangeManager
import com.tellevan.internetconnection.models.NotificationInternetFrom
import com.tellevan.internetconnection.utils.NetworkUtil

class NetworkService : Service() {
    /**
     * All scheduling of periodicUpdate goes through this handler, which is what lets onDestroy
     * cancel the pending run with removeCallbacks.
     */
    var handler: Handler = Handler(Looper.getMainLooper())

    // Set once the service is destroyed so pending pings don't reschedule checks
    private var isDestroyed = false

    // Set once the periodic check loop has been started
    private var isStarted = false

    override fun onBind(p0: Intent?): IBinder {
        throw UnsupportedOperationException("Not yet implemented")
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Start the periodic runnable task by adding it to the handler.
        if (!isStarted) {
            isStarted = true
            handler.post(periodicUpdate)
        }
        // START_STICKY asks the system to recreate the service after it is killed; the new
        // instance starts with isStarted false and restarts the loop.
        return START_STICKY
    }

    private val periodicUpdate: Runnable = Runnable {
        checkConnection()
    }

    private fun isOnline(): Boolean {
        val thread: Thread = Thread {
            val runtime = Runtime.getRuntime()
            try {
                val ipProcess = runtime.exec("ping -c 1 ${getHost()}")
                val exitValue = ipProcess.waitFor()
                ipProcess.destroy()
                if (exitValue == 0) {
                    restartHandle(getTimeSleepWithInternet())
                } else {
                    restartHandle(1000)
                }
                NetworkChangeManager.notifyStatus(
                    exitValue == 0,
                    NotificationInternetFrom.SERVICE
                )
            } catch (e: Exception) {
                NetworkChangeManager.notifyStatus(false, NotificationInternetFrom.SERVICE)
                restartHandle(1000)
                e.printStackTrace()
            }
        }
        thread.start()
        // The ping result arrives later through notifyStatus, and this return value does not
        // reflect it.
        return false
    }

    private fun getHost(): String {
        return System.getProperty(NetworkChangeManager.HOST_PROPERTY) ?: if (NetworkUtil.isEmulator()) "10.0.2.2" else "www.google.com"
    }

    private fun restartHandle(delayTime: Long) {
        // Hops back to the main thread so that isDestroyed is read on the thread where onDestroy
        // sets it; a ping that finishes after destruction then schedules nothing.
        Handler(Looper.getMainLooper()).post {
            if (!isDestroyed) {
                handler.postDelayed(
                    periodicUpdate, delayTime
                )
            }
        }
    }

    private fun checkConnection() {
        isOnline()
    }

    override fun onDestroy() {
        super.onDestroy()
        isDestroyed = true
        // Make sure we stop the runnable when the service is destroyed.
        handler.removeCallbacks(periodicUpdate)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    private fun getTimeSleepWithInternet(): Long {
        return 30000
    }


}
