/*
 * Click handler, usable wherever a (View) -> Unit is expected, that passes its fixed index to
 * changeDoor on the status listener and then closes the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogInformationStudents4(private val dialogListener: DialogListener.DialogStatus,
                                                private val index: Int,
                                                private val dialog: Dialog): Function1<View, Unit> {
    override fun invoke(p1: View) {
        dialogListener.changeDoor(index)
        // Runs only after changeDoor returns.
        dialog.dismiss()
    }
}
