/*
 * Click handler that only dismisses the calendar dialog and notifies no listener.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class CalendarCloseClick(private val dialog: Dialog) : (View) -> Unit {

    override operator fun invoke(it: View) {
        dialog.dismiss()
    }

}
