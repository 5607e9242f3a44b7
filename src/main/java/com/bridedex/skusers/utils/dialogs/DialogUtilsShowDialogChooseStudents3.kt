/*
 * Click handler that only dismisses its dialog, without notifying any listener.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogChooseStudents3(
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
