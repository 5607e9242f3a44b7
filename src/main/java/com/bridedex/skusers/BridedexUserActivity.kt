package com.bridedex.skusers

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.bridedex.skusers.locationservice.notifications.NotificationsUtilities
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.LifeCycle.ApplicationLifeCycleHandler
import com.tellevan.internetconnection.NetworkChangeManager

/**
 * The app's Application class (named in the manifest). It keeps the application context for the
 * code that has none, follows the activities through ApplicationLifeCycleHandler, starts the
 * connectivity watch and creates the notification channels the app posts to.
 */
class BridedexUserActivity : Application() {

    companion object {
        lateinit var appContext: Context
            private set

        /** True while no activity of the app is started. */
        val isInBackground: Boolean
            get() = ApplicationLifeCycleHandler.isInBackground
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        // Splash sets the same root; a process started by a push never shows Splash.
        getExternalFilesDir(null)?.let { Constants.setExternalFile(it) }
        registerActivityLifecycleCallbacks(ApplicationLifeCycleHandler)
        NetworkChangeManager.registerReceiver(this)
        NetworkChangeManager.startService(this)
        createNotificationChannels()
    }

    /**
     * "bridedex_channel" carries the location and no-internet notifications, "BridedexUserAndroid"
     * the pushes; each with the name and importance its senders give it.
     */
    private fun createNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NotificationsUtilities.createNotificationChannel(this, notificationManager)
        notificationManager.createNotificationChannel(
            NotificationChannel(Constants.CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
        )
    }
}
