/*
 * Click handler that calls cancel on the reactivate-item listener, then dismisses the dialog it
 * was given.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogReactivateThirdQr3(private val listener: DialogListener.DialogReactivateItem,
                                              private val dialog: Dialog): Function1<View, Unit> {
    override fun invoke(p1: View) {
        listener.cancel()
        dialog.dismiss()
    }
}
