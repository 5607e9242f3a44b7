/*
 * Click handler for the negative answer: it passes false to the callback, then dismisses the
 * dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DeleteThirdQrNoClick(private val callback: (Boolean) -> Unit,
                                    private val dialog: Dialog): (View) -> Unit {
    override fun invoke(view: View) {
        callback(false)
        dialog.dismiss()
    }
}
