/*
 * Click handler that cancels either a round or a single student through the validation listener,
 * then always dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

import com.bridedex.skusers.model.Round
import com.bridedex.skusers.model.Student

internal class ValidateQrStudentCancelClick(private val round: Round?,
                                            private val listener: DialogListener.DialogValidateStudent,
                                            private val student: Student?,
                                            private val dialog: Dialog): (View) -> Unit {
    override fun invoke(view: View) {
        // A non-null round takes precedence even when a student is also set. When both are null,
        // only the dialog is dismissed.
        if(round != null) {
            listener.cancelRound(round)
        } else if(student != null) {
            listener.cancel(student)
        }
        dialog.dismiss()
    }
}
