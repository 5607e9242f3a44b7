/*
 * Builds the location notifications, all on the one channel CHANNEL_ID. getNotificationGPSInUse
 * only returns a silent Notification for its caller to post. The other two post directly through
 * NotificationManager, each under a fixed id, so a repeat call replaces its earlier notification
 * instead of adding another. From API 26, notifications need a registered channel, so those two
 * call createNotificationChannel before notify. The returned GPS notification relies on the
 * channel already being registered by such a call.
 */
package com.bridedex.skusers.locationservice.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.bridedex.skusers.MyLocationService
import com.bridedex.skusers.R
import com.bridedex.skusers.views.home.Home

class NotificationsUtilities {
    companion object {
        /**
         * Boolean extra name put on the service intents.
         */
        const val EXTRA_STARTED_FROM_NOTIFICATION =
            "com.example.locationservice.started_from_notification"
        /**
         * Shared by every builder here and by createNotificationChannel; changing it makes the
         * system treat it as a new channel.
         */
        const val CHANNEL_ID = "bridedex_channel"

        //NOTIFICATION VALUES
        //Notification for sharing location
        fun getNotificationGPSInUse(context: Context): Notification {
            val intent = Intent(context, MyLocationService::class.java)
            val resultText = context.getString(R.string.location_in_real_time)
            val bigText = context.getString(R.string.sharing_location)
            intent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true)
            // Has no ongoing flag, content intent or big-text style; setSilent keeps posting or
            // updating it from making sound.
            val builder: NotificationCompat.Builder =
                NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentText(bigText)
                    .setContentTitle(resultText)
                    .setPriority(getPriority())
                    .setSmallIcon(R.drawable.ic_stat_share_location)
                    .setTicker(bigText)
                    .setSilent(true)
                    .setWhen(System.currentTimeMillis())
            // Repeats the constructor's channel id; channels exist only from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(CHANNEL_ID)
            }
            return builder.build()
        }

        /**
         * Posted silently and not ongoing, so the user can swipe it away; BigTextStyle shows the
         * full accuracy message when expanded.
         */
        fun showBadAccuracyNotification(context: Context) {
            val intent = Intent(context, MyLocationService::class.java)
            val resultText = context.getString(R.string.location_in_real_time)
            val bigText = context.getString(R.string.your_location_is_not_accuracy)
            intent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true)
            val builder: NotificationCompat.Builder =
                NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentText(bigText)
                    .setContentTitle(resultText)
                    .setOngoing(false)
                    .setPriority(getPriority())
                    .setSmallIcon(R.drawable.ic_app)
                    .setTicker(bigText)
                    .setSilent(true)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
                    .setWhen(System.currentTimeMillis())
            val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(CHANNEL_ID)
                createNotificationChannel(context, mNotificationManager)
            }
            // Because the id is fixed, a second bad-accuracy call replaces the earlier
            // notification rather than stacking a new one.
            mNotificationManager.notify(132566, builder.build())
        }

        /**
         * Unlike the others, this one plays the default notification sound and opens Home when
         * tapped.
         */
        fun showNotificationNoPermissions(context: Context) {
            val resultText = context.getString(R.string.location_in_real_time)
            val bigText = context.getString(R.string.enable_location_permissions)
            val intent = Intent(context, Home::class.java)
            intent.putExtra("requestPermissions", true)
            // FLAG_IMMUTABLE exists only from API 23. Older versions use FLAG_CANCEL_CURRENT,
            // which drops any earlier PendingIntent with the same request code and builds a fresh
            // one carrying this intent's extras.
            val contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getActivity(
                    context,
                    3591588,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    context,
                    3591588,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT
                )
            }
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // AutoCancel removes the notification once it is tapped, and the content intent
            // delivers the Home intent with its extra.
            val builder: NotificationCompat.Builder =
                NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentText(bigText)
                    .setContentTitle(resultText)
                    .setOngoing(false)
                    .setPriority(getPriority())
                    .setSmallIcon(R.drawable.ic_warning)
                    .setTicker(bigText)
                    .setAutoCancel(true)
                    .setSound(uri)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(contentIntent)
            val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(CHANNEL_ID)
                createNotificationChannel(context, mNotificationManager)
            }
            // The fixed id means a repeat call replaces the earlier no-permissions notification.
            mNotificationManager.notify(2349688, builder.build())
        }


        //END OF NOTIFICATION VALUES

        private fun getPriority(): Int {
            // Both branches yield PRIORITY_HIGH. From API 26 the channel's importance, not this
            // priority, governs how the notification is shown.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationCompat.PRIORITY_HIGH
            } else {
                NotificationCompat.PRIORITY_HIGH
            }
        }

        /**
         * Registers CHANNEL_ID with the app name as its visible label and default importance.
         * Registering an existing id again does not fail, so callers can run it before every
         * notify.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        fun createNotificationChannel(
            context: Context,
            mNotificationManager: NotificationManager
        ) {
            val name = context.getString(R.string.app_name)
            val mChannel =
                NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT)

            // Register the notification channel.
            mNotificationManager.createNotificationChannel(mChannel)
        }
    }
}
