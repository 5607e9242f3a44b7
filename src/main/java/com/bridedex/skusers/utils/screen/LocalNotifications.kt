package com.bridedex.skusers.utils.screen

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bridedex.skusers.R
import com.bridedex.skusers.locationservice.notifications.NotificationsUtilities
import com.bridedex.skusers.utils.LocalNotificationsId
import com.bridedex.skusers.views.home.Home

/**
 * The location warnings posted while the app is in the background, where no dialog can be
 * shown. The id is one of LocalNotificationsId: it picks the text and is the notification id, so a
 * warning replaces its own earlier copy. Tapping one opens Home, which asks for what is missing.
 */
object LocalNotifications {

    fun showLocalNotification(context: Context, id: Int) {
        val text = context.getString(
            when (id) {
                LocalNotificationsId.locationBackgroundPermissions.id -> R.string.enable_background_location
                LocalNotificationsId.locationMaxPresisionIsDisable.id -> R.string.enableHightAccuracy
                LocalNotificationsId.locationServiceIsDisable.id -> R.string.enable_location_service
                else -> R.string.gps_bad_location
            }
        )
        val intent = Intent(context, Home::class.java)
        intent.putExtra("requestPermissions", true)
        val contentIntent = PendingIntent.getActivity(
            context, id, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT
        )
        val builder = NotificationCompat.Builder(context, NotificationsUtilities.CHANNEL_ID)
            .setContentTitle(context.getString(R.string.location_in_real_time))
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setSmallIcon(R.drawable.ic_warning)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .setWhen(System.currentTimeMillis())
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationsUtilities.createNotificationChannel(context, notificationManager)
        }
        notificationManager.notify(id, builder.build())
    }
}
