/*
 * Robolectric tests that sign the parent in through AppHost, open AppointmentActivity from Home
 * and read each row's visit title from its bound view holder. One test narrows the list through
 * the filter's date dialog, opens a detail screen and checks the calendar insert. The other stops
 * the server and refreshes, and expects the screen and its rows to stay.
 */
package com.bridedex.skusers

import android.Manifest
import android.app.DatePickerDialog
import android.provider.CalendarContract
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.views.appointment.AppointmentActivity
import com.bridedex.skusers.views.appointment.AppointmentDetails
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Appointments (JOBS.md §18): the list with its date filter, an appointment's detail and adding it to the device calendar. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp") // a tall screen: every row of the lists laid out
class AppointmentsTest {

    /**
     * Robolectric does not start the next activity by itself, so AppHost.next launches the
     * activity that Home asks for. parentHome starts a fresh server, so each test begins from the
     * same data.
     */
    private fun appointments(): AppointmentActivity {
        val home = AppHost.parentHome()
        AppointmentActivity.startActivity(home, "Home")
        return AppHost.next() as AppointmentActivity
    }

    private fun AppointmentActivity.list() = findViewById<RecyclerView>(R.id.appointment_recyclerview)

    private fun AppointmentActivity.visits(): List<String> {
        val rows = list()
        // mapNotNull drops positions that have no laid-out holder. The tall-screen qualifier on
        // the class keeps every row counted.
        return (0 until rows.adapter!!.itemCount).mapNotNull { rows.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.visit)?.text?.toString() }
    }

    /**
     * Opens the filter dialog, chooses its date filter, moves the picker to today plus daysAhead
     * and confirms.
     */
    private fun AppointmentActivity.pickDay(daysAhead: Int) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)) // past the filter button's double-tap guard
        findViewById<View>(R.id.filterCombo).performClick()
        // The dialog shows on a later looper pass, so the tap on date_filter waits for it.
        AppHost.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.date_filter).performClick()
        assertTrue(AppHost.runUntil { ShadowDialog.getLatestDialog() is DatePickerDialog })
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar.add rolls over month and year ends: 15 days ahead of January 20 gives February
        // 4.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysAhead) }
        // DatePickerDialog counts months 0 to 11, as Calendar.MONTH does, so the values pass
        // through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun listFilterByDayAndDetail() {
        val screen = appointments()
        // runUntil polls because the list loads over HTTP. The unfiltered list must hold exactly
        // these two titles, in this order.
        assertTrue(AppHost.runUntil { screen.visits() == listOf("Reunión con dirección", "Taller para padres") })
        // A day inside the workshop's range, after the meeting: the workshop alone.
        screen.pickDay(15)
        assertTrue(AppHost.runUntil { screen.visits() == listOf("Taller para padres") })
        // Two days ahead must match the meeting and fall outside the workshop's range.
        screen.pickDay(2)
        assertTrue(AppHost.runUntil { screen.visits() == listOf("Reunión con dirección") })
        // Row 0 is now the meeting. Tapping its information view must start AppointmentDetails.
        screen.list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.information).performClick()
        val detail = AppHost.next() as AppointmentDetails
        val shown = AppHost.visibleTexts(detail)
        // The message lists every shown text, so a failure shows what appeared instead.
        assertTrue("shown: $shown", shown.contains("Seguimiento académico de Mateo") && shown.contains("Elena Torres"))
        // Added to the device calendar once its permissions are granted.
        org.robolectric.Shadows.shadowOf(detail.application).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // Waits past the one-second double-tap guard before tapping addCalendar.
        AppHost.runUntil(1_100) { false }
        detail.findViewById<View>(R.id.addCalendar).performClick()
        assertTrue(AppHost.shows(detail, detail.getString(R.string.appointment_added)))
        // single throws unless exactly one insert targets the Events table.
        val event = org.robolectric.Shadows.shadowOf(detail.contentResolver).insertStatements.single { it.uri == CalendarContract.Events.CONTENT_URI }
        assertTrue(event.contentValues.getAsString(CalendarContract.Events.TITLE) == "Reunión con dirección")
    }

    @Test
    fun aFailedLoadKeepsTheScreen() {
        val screen = appointments()
        assertTrue(AppHost.runUntil { screen.visits().size == 2 })
        // startServer stops the running server and starts another on the same port. Stopping that
        // one leaves the refresh facing a closed port.
        AppHost.startServer().stop()
        screen.onRefresh()
        // Gives the failed request three seconds of looper time to come back before the check.
        AppHost.runUntil(3000) { false }
        // After the failure, the screen must neither finish nor lose its two rows.
        assertTrue(!screen.isFinishing && screen.visits().size == 2)
    }
}
