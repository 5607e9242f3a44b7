/*
 * Click handler that only dismisses its dialog and ignores the clicked view.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class ConfirmV2DismissClick(private val dialog: Dialog): (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
