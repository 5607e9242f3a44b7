/*
 * Click handler that calls the listener's accept, then dismisses its dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogConfirm1(
    private val listener: DialogListener.DialogConfirm,
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Called before dismiss, so the listener runs while the dialog is still showing.
        listener.accept()
        dialog.dismiss()
    }
}
