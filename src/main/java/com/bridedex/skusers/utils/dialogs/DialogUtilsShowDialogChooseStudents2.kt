/*
 * Click handler that calls the listener's scanQr, then dismisses its dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogChooseStudents2(
    private val listener: DialogListener.DialogMethodToGetStudents,
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Called before dismiss, so the listener runs while the dialog is still showing.
        listener.scanQr()
        dialog.dismiss()
    }
}
