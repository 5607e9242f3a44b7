/*
 * Click handler that picks the other option on the sharing listener, then dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogShared4(private val listener: DialogListener.DialogShared,
                                   private val dialog: Dialog): Function1<View, Unit> {
    override fun invoke(p1: View) {
        listener.other()
        dialog.dismiss()
    }
}
