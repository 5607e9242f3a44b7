/*
 * Click handler that passes its fixed index to requestNow on the status listener and then closes
 * the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogInformationStudents6(private val dialogListener: DialogListener.DialogStatus,
                                                private val index: Int,
                                                private val dialog: Dialog): Function1<View, Unit> {
    override fun invoke(p1: View) {
        // The index is set when the handler is built and is not read from the clicked view.
        dialogListener.requestNow(index)
        dialog.dismiss()
    }
}
