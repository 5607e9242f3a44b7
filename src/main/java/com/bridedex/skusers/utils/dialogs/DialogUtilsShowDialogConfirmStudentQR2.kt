/*
 * Click handler that calls the callback with false, then dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogConfirmStudentQR2(
    private val callback: (Boolean) -> Unit,
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Sends false, the same as the handler in ConfirmStudentQR1.
        callback(false)
        dialog.dismiss()
    }
}
