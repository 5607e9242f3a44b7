/*
 * Click handler that calls the callback with true, then dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogConfirmStudentQR3(
    private val callback: (Boolean) -> Unit,
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Of the three ConfirmStudentQR handlers, only this one sends true.
        callback(true)
        dialog.dismiss()
    }
}
