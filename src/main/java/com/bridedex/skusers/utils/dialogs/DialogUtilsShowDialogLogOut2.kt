/*
 * Click handler that only dismisses the dialog, with no listener callback.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogLogOut2(private val dialog: Dialog): Function1<View, Unit> {
    override fun invoke(p1: View) {
        dialog.dismiss()
    }
}
