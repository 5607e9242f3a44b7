/*
 * Static helpers that recolor an activity's status bar and cancel a notification after a delay.
 * Each status-bar method picks its path by API level, because the light-status-bar flag and dark
 * icons exist only from Android M.
 */
package com.bridedex.skusers.utils

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.bridedex.skusers.R

class StatusBarUtilities {
    companion object {
        /**
         * Reads the current system UI flags first, so other flags already set are kept.
         */
        fun setStatusBarWhite(activity: Activity) {
            val decorView = activity.window.decorView
            var flags = decorView.rootView.systemUiVisibility
            // On M and above the light flag makes the icons dark so they stay visible on the white
            // bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.white)
            } else {
                // Below M, icons cannot be darkened, so the bar is painted black instead of white.
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                val window = activity.window
                window.statusBarColor = ContextCompat.getColor(activity, android.R.color.black)
            }
            // Writes the flags back; below M they are unchanged.
            decorView.rootView.systemUiVisibility = flags
        }

        fun setStatusBarBlack(activity: Activity){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.window.statusBarColor = Color.BLACK
                // Zero clears every system UI flag, including the light flag, so the icons turn
                // light again; below M nothing changes.
                activity.window.decorView.systemUiVisibility = 0
            }
        }

        fun setStatusBarPurple(activity: Activity){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both branches set the same color; only the pre-M path adds the system-bar
                // background flag first.
                activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.purple_gradient)
            } else {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                val window = activity.window
                window.statusBarColor = ContextCompat.getColor(activity, R.color.purple_gradient)
            }
        }

        // Cancels the notification with the given id after a two-second delay.
        fun removeNotification(activity: Activity, id: Int) {
            // The wait runs on a new thread so the UI thread is not blocked, and the cancel runs
            // back on the UI thread. If the service is not a NotificationManager, nothing is
            // cancelled.
            Thread{
                Thread.sleep(2000)
                activity.runOnUiThread {
                    val nm = activity.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                        ?: return@runOnUiThread
                    nm.cancel(id)
                }
            }.start()
        }
    }
}
