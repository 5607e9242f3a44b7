/*
 * Handles taps on a notice push's action buttons outside any activity. goAsync keeps the broadcast
 * alive while a RequestMethods call runs, and one shared CommunityListener then finishes it.
 */
package com.bridedex.skusers.pushes

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.calendarutils.CalendarDTO
import com.bridedex.skusers.utils.calendarutils.CalendarUtilities
import org.json.JSONObject

/**
 * Runs the action buttons of a notice's push (the intent's action is the button's type): saves the
 * announcement, adds the event to the calendar or confirms the report. On success the notification
 * (posted under the notice id) is removed.
 */
class PushBroadcastReceiver : BroadcastReceiver() {

    enum class PushButtonType { SAVE_ANNOUNCEMENT, ADD_EVENT, CONFIRM_REPORT }

    override fun onReceive(context: Context, intent: Intent) {
        // This is 0 when the extra is missing, and it serves both as the notice id sent to the
        // server and as the notification id that is cancelled.
        val id = intent.getIntExtra("NOTICE_ID", 0)
        // Only ADD_EVENT uses the notice, to build the calendar entry; a missing extra or one of
        // another type becomes null.
        val notice = intent.getSerializableExtra("notice") as? CommunityItem
        val token = SharedPreferencesExtension.getToken(context)
        // goAsync must come before the requests, and each branch below leads to
        // pendingResult.finish, either directly or through the listener's done.
        val pendingResult = goAsync()
        val listener = object : CommunityListener {
            override fun saveAnnouncementResult(isSuccess: Boolean, message: String, id: Int) = done(isSuccess)
            override fun confirmReportResult(isSuccess: Boolean, message: String, id: Int) = done(isSuccess)
            override fun addCalendarResult(isSuccess: Boolean, message: String, id: Int) {
                // Writing to the calendar needs server success, the notice extra and calendar
                // permission. Without the last two, a success still clears the notification.
                if (isSuccess && notice != null && CalendarUtilities.checkPermissionCalendar()) {
                    CalendarUtilities.saveCommunicateInCalendars(CalendarDTO.getCalendarDTOFromCommunityItem(notice), null)
                }
                done(isSuccess)
            }

            private fun done(isSuccess: Boolean) {
                // On failure the notification and its buttons stay posted.
                if (isSuccess) (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(id)
                pendingResult.finish()
            }
        }
        when (intent.action) {
            PushButtonType.SAVE_ANNOUNCEMENT.name -> RequestMethods.saveAnnouncement(listener, token, id)
            // The body's id is the current time in milliseconds cut down to Int, so it wraps and
            // can be negative.
            PushButtonType.ADD_EVENT.name -> RequestMethods.addNoticeToCalendar(listener, token, id, JSONObject().put("id", System.currentTimeMillis().toInt()).toString())
            PushButtonType.CONFIRM_REPORT.name -> RequestMethods.confirmReport(listener, token, id)
            else -> pendingResult.finish()
        }
    }
}
