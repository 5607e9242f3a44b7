/*
 * Mirrors app items into the device calendar through the CalendarContract provider, and records
 * which provider event id belongs to which item id in the "calendar_preferences" SharedPreferences
 * file. saveCommunicateInCalendars picks a calendar with getCalendarId, inserts the event and
 * stores that mapping. updateCalendarCommunicate and deleteCalendarCommunicate look the mapping up
 * to change or remove the event, while isInCalendarItem checks that the event still exists and
 * drops stale mappings. CalendarUtilitiesListener tells callers about additions and removals. The
 * provider calls need READ_CALENDAR and WRITE_CALENDAR; checkPermissionCalendar reports whether
 * both are granted, and requestCalendarPermissions asks for them and then saves.
 */
package com.bridedex.skusers.utils.calendarutils

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bridedex.skusers.R
import com.bridedex.skusers.BridedexUserActivity

import java.util.TimeZone

class CalendarUtilities {

    companion object {
        private const val calendarPreferences = "calendar_preferences"
        /**
         * Every method here reads BridedexUserActivity.appContext, so it must be set before any
         * call.
         */
        val context: Context
            get() = BridedexUserActivity.appContext

        /**
         * The listener is told only when the provider returns an event URI; a failed insert leaves
         * no mapping and sends no callback.
         */
        fun saveCommunicateInCalendars(
            calendarDTO: CalendarDTO,
            activity: ComponentActivity?,
            listener: CalendarUtilitiesListener? = null
        ) {

            val calIdCur = getCalendarId()

            val beginTime = calendarDTO.startDate
            val endTime = calendarDTO.endDate

            val values = ContentValues().apply {
                put(CalendarContract.Events.DTSTART, beginTime)
                put(CalendarContract.Events.DTEND, endTime)
                put(CalendarContract.Events.TITLE, calendarDTO.title)
                put(CalendarContract.Events.DESCRIPTION, calendarDTO.description)
                // When no visible calendar exists, calIdCur is null and CALENDAR_ID is put as
                // null.
                put(CalendarContract.Events.CALENDAR_ID, calIdCur)
                put(
                    CalendarContract.Events.EVENT_TIMEZONE,
                    TimeZone.getDefault().id
                ) // timezone of the device
                put(
                    CalendarContract.Events.EVENT_COLOR,
                    ContextCompat.getColor(context, R.color.colorPrimary)
                );
            }

            val uri: Uri? = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)

            // The returned URI ends with the new row id, e.g. ".../events/42" gives 42.
            val eventId: Long? = uri?.lastPathSegment?.toLong()

            if (eventId != null) {
                // Keyed by item id so that later update, delete and isInCalendarItem calls can
                // find this event.
                saveIdCalendarCommunicate(calendarDTO.id, eventId)
                listener?.onItemAddRemoveToCalendar(calendarDTO, true)
            }
        }


        /**
         * Registers a result callback on the activity and launches the request for both
         * permissions at once; a null activity skips everything. registerForActivityResult must
         * run before the activity reaches STARTED.
         */
        private fun requestCalendarPermissions(
            calendarDTO: CalendarDTO,
            activity: ComponentActivity?
        ) {
            val requestMultiplePermissionsLauncher =
                activity?.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                    if (permissions.entries.none { !it.value }) {
                        activity.let {
                            // No listener is passed, so this path sends no add callback.
                            saveCommunicateInCalendars(calendarDTO, it)
                        }
                    }
                }

            requestMultiplePermissionsLauncher?.launch(
                arrayOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                )
            )
        }

        fun updateCalendarCommunicate(calendarDTO: CalendarDTO) {
            var idCommunicate = getIdCalendarCommunicate(calendarDTO.id)

            // A stored id of 0 means no mapping, and then nothing is updated; only title,
            // description and times change, while the calendar and colour are left as they are.
            if(idCommunicate > 0  ){

                val beginTime = calendarDTO.startDate
                val endTime = calendarDTO.endDate

                val values = ContentValues().apply {
                    put(CalendarContract.Events.TITLE, calendarDTO.title)
                    put(CalendarContract.Events.DESCRIPTION, calendarDTO.description)
                    put(CalendarContract.Events.DTSTART, beginTime)
                    put(CalendarContract.Events.DTEND, endTime)
                }
                val uri: Uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, idCommunicate)
                context.contentResolver.update(uri, values, null, null)
            }
        }

        fun deleteCalendarCommunicate(calendarDTO: CalendarDTO, listener: CalendarUtilitiesListener? = null) {
            try {
                // Without a mapping the id is 0, and the delete targets events/0 before the
                // mapping removal and listener call still run.
                var idCommunicate = getIdCalendarCommunicate(calendarDTO.id)
                val uri: Uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, idCommunicate)
                context.contentResolver.delete(uri, null, null)

                deleteInSharePreferences(calendarDTO.id)
                listener?.onItemAddRemoveToCalendar(calendarDTO, false)

            } catch (e: java.lang.Exception) {
                // Any exception, such as a SecurityException when permission is missing, is only
                // printed; in that case the mapping is kept and the listener is not called.
                e.printStackTrace()
            }
        }

        private fun saveIdCalendarCommunicate(id: Long, calendarEventId: Long){
            val prefs: SharedPreferences = context.getSharedPreferences("calendar_preferences", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = prefs.edit()

            // Stored as item id text mapped to event id, e.g. "7" -> 42.
            editor.putLong(id.toString(), calendarEventId)
            editor.apply()
            editor.commit()
        }

        private fun deleteInSharePreferences(id: Long){
            val prefs: SharedPreferences = context.getSharedPreferences(calendarPreferences, Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = prefs.edit()
            editor.remove(id.toString())
            editor.apply()
            editor.commit()
        }

        private fun getIdCalendarCommunicate(id: Long): Long {
            val prefs: SharedPreferences = context.getSharedPreferences(calendarPreferences, Context.MODE_PRIVATE)

            // Returns 0 when the item has no stored event, which callers treat as not saved.
            return prefs.getLong(id.toString(), 0)
        }

        /**
         * Walks every non-deleted event row across all calendars and compares its _id text with
         * eventId, stopping at the first match.
         */
        private fun isEventInCalendar(eventId: String): Boolean {
            var exists = false;
            val EVENTS_URI = Uri.parse("content://com.android.calendar/events")
            val curEvents = context.contentResolver.query(EVENTS_URI, null, "((" + "deleted" + "  != 1) )", null, null);
            if (curEvents != null && curEvents.moveToFirst()) {
                // fetching event ids
                val anInt = curEvents.getColumnIndex("_id");
                // The do-while works because moveToFirst already succeeded, so the first row is
                // read before any moveToNext.
                do {
                    val calID = curEvents.getString(anInt);
                    Log.e("isEventInCalendar", calID)
                    if (eventId.equals(calID)) {
                        exists = true;
                        break;
                    }
                } while (curEvents.moveToNext());
            }
            curEvents?.close();

            return exists;
        }

        /**
         * Prefers the lowest-id visible primary calendar, otherwise the lowest-id visible
         * calendar, and returns null when neither exists or a query yields no cursor.
         */
        private fun getCalendarId(): Long? {
            // projection array
            val EVENT_PROJECTION: Array<String> = arrayOf(
                CalendarContract.Calendars._ID, // 0
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME // 1
            )

            val PROJECTION_ID_INDEX: Int = 0

            var calCursor: Cursor? = context.contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                EVENT_PROJECTION,
                "${CalendarContract.Calendars.VISIBLE} = 1 AND isPrimary=1",
                null,
                "${CalendarContract.Calendars._ID} ASC"
            )

            // no visible primary calendar: fall back to any visible calendar
            if (calCursor != null && calCursor.count <= 0) {
                calCursor.close()
                calCursor = context.contentResolver.query(
                    CalendarContract.Calendars.CONTENT_URI, EVENT_PROJECTION,
                    "${CalendarContract.Calendars.VISIBLE} = 1",
                    null,
                    "${CalendarContract.Calendars._ID} ASC"
                );
            }

            if (calCursor != null && calCursor.moveToFirst()) {
                // Reads the _ID column, index 0 of the projection, as text and converts it to Long
                // below.
                var calName: String = calCursor.getString(calCursor.getColumnIndex(EVENT_PROJECTION[PROJECTION_ID_INDEX]))

                calCursor.close()
                return calName.toLong()
            }
            calCursor?.close()
            return null
        }


        /**
         * Check We have permission READ_CALENDAR && WRITE_CALENDAR
         *
         */
        fun checkPermissionCalendar(): Boolean {

            val permissionAccessCalendar = ActivityCompat.checkSelfPermission(
                context, Manifest.permission.READ_CALENDAR
            )

            val permissionEditCalendar = ActivityCompat.checkSelfPermission(
                context, Manifest.permission.WRITE_CALENDAR
            )


            return permissionAccessCalendar == PackageManager.PERMISSION_GRANTED && permissionEditCalendar == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Reports whether the mapped event still exists in the provider. If it was removed outside
         * the app, the stale mapping is deleted, so from then on the item reads as not in the
         * calendar.
         */
        fun isInCalendarItem(calendarDTO: CalendarDTO) : Boolean{


            var presentInCalendar = false
            val idCommunicate = getIdCalendarCommunicate(calendarDTO.id)

            if(idCommunicate != 0L) {
                presentInCalendar = isEventInCalendar(idCommunicate.toString())
                if (idCommunicate != 0L && !presentInCalendar)
                    deleteInSharePreferences(calendarDTO.id)
            }


            return  presentInCalendar
        }
    }


    /**
     * Called with true after a successful save and with false after a delete.
     */
    interface CalendarUtilitiesListener{
        fun onItemAddRemoveToCalendar(calendarDTO: CalendarDTO, isInCalendar: Boolean)
    }

}
