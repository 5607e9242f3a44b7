/*
 * Click handler that hands the held Calendar's time to the calendar listener, then dismisses the
 * dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View
import java.util.Calendar

internal class CalendarSelectClick(private val listener: DialogListener.DialogCalendar,
                                   private val calendar: Calendar,
                                   private val dialog: Dialog) : (View) -> Unit {

    override operator fun invoke(it: View) {
        // The time is read at click time in epoch milliseconds, so any change made to the shared
        // Calendar before the click is what gets reported.
        listener.accept(calendar.timeInMillis)
        dialog.dismiss()
    }

}
