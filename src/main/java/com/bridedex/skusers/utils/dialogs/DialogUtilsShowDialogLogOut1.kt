/*
 * Click handler that calls accept on the log-out listener, then dismisses the dialog it was built
 * with.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogLogOut1(private val listener: DialogListener.DialogLogOut,
                                   private val dialog: Dialog): Function1<View, Unit> {
    override fun invoke(p1: View) {
        listener.accept()
        dialog.dismiss()
    }
}
