/*
 * Click handler that reports cancellation to the listener, then dismisses the dialog it holds.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

class StudentsOfRoundsCancelClick(private val listener: DialogListener.DialogStudentsOfRounds, private val dialog: Dialog) :
    (View) -> Unit {
    override fun invoke(it: View) {
        listener.cancel()
        dialog.dismiss()
    }

}
