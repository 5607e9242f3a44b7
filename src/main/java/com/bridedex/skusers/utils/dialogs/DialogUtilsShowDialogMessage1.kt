/*
 * Click handler that confirms through the listener's accept and then dismisses the dialog it
 * holds.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogMessage1(private val listener: DialogListener.DialogConfirm,
                                    private val dialog: Dialog): Function1<View, Unit> {
    override fun invoke(p1: View) {
        listener.accept()
        dialog.dismiss()
    }
}
