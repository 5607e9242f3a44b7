/*
 * Click handler that picks the sms option on the sharing listener, then dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogShared1(private val listener: DialogListener.DialogShared,
                                   private val dialog: Dialog): Function1<View, Unit> {
    override fun invoke(p1: View) {
        listener.sms()
        dialog.dismiss()
    }
}
