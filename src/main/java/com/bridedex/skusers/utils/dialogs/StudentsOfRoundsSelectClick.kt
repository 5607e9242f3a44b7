/*
 * Click handler that hands the students selected in the dialog to the listener, then dismisses it.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

class StudentsOfRoundsSelectClick(
    private val listener: DialogListener.DialogStudentsOfRounds,
    private val utils: DialogUtils,
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The selection is read from utils at click time, so the listener gets the current choice.
        listener.studentsSelected(utils.getStudentsSelected())
        dialog.dismiss()
    }
}
