/*
 * Click handler that calls accept on the validation listener, then dismisses the dialog; no round
 * or student is passed along.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class ValidateQrStudentConfirmClick(private val listener: DialogListener.DialogValidateStudent,
                                             private val dialog: Dialog): (View) -> Unit {
    override fun invoke(view: View) {
        listener.accept()
        dialog.dismiss()
    }
}
