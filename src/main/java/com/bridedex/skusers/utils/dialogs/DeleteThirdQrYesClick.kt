/*
 * Click handler for the positive answer: it passes true to the callback, then dismisses the
 * dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DeleteThirdQrYesClick(private val callback: (Boolean) -> Unit,
                                     private val dialog: Dialog): (View) -> Unit {
    override fun invoke(view: View) {
        callback(true)
        dialog.dismiss()
    }
}
