/*
 * Robolectric test that opens the attendance report from a signed-in Home and tells its two
 * AttendanceFragment instances apart by their IS_WEEK argument. It reads each fragment's row
 * count, label and interval text from the fragment's view. Stepping back must change the interval
 * and the label, and stepping forward must restore both.
 */
package com.bridedex.skusers

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.views.attendances.AttendancesActivity
import com.bridedex.skusers.views.attendances.fregament.AttendanceFragment
import com.bridedex.skusers.views.home.Home
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The attendance report (JOBS.md §19): per student, by week and by month, previous and next. */
@RunWith(RobolectricTestRunner::class)
class AttendanceTest {

    @Test
    fun weekAndMonthWithPreviousAndNext() {
        val home = AppHost.parentHome()
        AttendancesActivity.instanceActivity(home, "Home")
        val report = AppHost.next() as AttendancesActivity
        assertTrue(AppHost.runUntil { report.supportFragmentManager.fragments.filterIsInstance<AttendanceFragment>().size == 2 })
        // partition puts the IS_WEEK fragments first. Indexing [0] throws unless each side holds a
        // fragment.
        val (week, month) = report.supportFragmentManager.fragments.filterIsInstance<AttendanceFragment>()
            .partition { it.requireArguments().getBoolean("IS_WEEK") }.let { it.first[0] to it.second[0] }

        // These read through requireView, which throws if the fragment has no view.
        fun AttendanceFragment.rows() = requireView().findViewById<RecyclerView>(R.id.attendancesRecyclerView).adapter!!.itemCount
        fun AttendanceFragment.label() = requireView().findViewById<TextView>(R.id.intervalLabel).text.toString()
        fun AttendanceFragment.interval() = requireView().findViewById<TextView>(R.id.intervalText).text.toString()

        // Loading is asynchronous, so this polls until both adapters hold three rows.
        assertTrue(AppHost.runUntil { week.rows() == 3 && month.rows() == 3 })
        assertEquals(report.getString(R.string.this_week), week.label())
        assertEquals(report.getString(R.string.this_month), month.label())
        // Keeps the current week's interval text to compare after stepping back and then forward.
        val thisWeek = week.interval()
        week.requireView().findViewById<View>(R.id.previews).performClick()
        assertTrue(AppHost.runUntil { week.rows() == 3 && week.interval() != thisWeek })
        assertEquals(report.getString(R.string.week), week.label())
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)) // the buttons ignore a second tap within a second
        week.requireView().findViewById<View>(R.id.nextButton).performClick()
        // Previous then next must give back exactly the same interval text and the this_week
        // label.
        assertTrue(AppHost.runUntil { week.rows() == 3 && week.interval() == thisWeek })
        assertEquals(report.getString(R.string.this_week), week.label())
        val thisMonth = month.interval()
        // The month fragment pages on its own. Only its step back is checked here.
        month.requireView().findViewById<View>(R.id.previews).performClick()
        assertTrue(AppHost.runUntil { month.rows() == 3 && month.interval() != thisMonth })
        // Checks again, directly, that the month interval changed.
        assertNotEquals(thisMonth, month.interval())
    }
}
