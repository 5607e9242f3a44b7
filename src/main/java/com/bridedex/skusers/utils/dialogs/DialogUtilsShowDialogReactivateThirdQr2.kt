/*
 * Click handler that calls reactivate on the reactivate-item listener, then dismisses the dialog
 * it was given.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogReactivateThirdQr2(private val listener: DialogListener.DialogReactivateItem,
                                              private val dialog: Dialog): Function1<View, Unit> {
    override fun invoke(p1: View) {
        listener.reactivate()
        dialog.dismiss()
    }
}
