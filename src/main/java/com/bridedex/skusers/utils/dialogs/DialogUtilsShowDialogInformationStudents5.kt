/*
 * Click handler that passes its fixed index to cancel on the status listener and then closes the
 * dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogInformationStudents5(private val dialogListener: DialogListener.DialogStatus,
                                                private val index: Int,
                                                private val dialog: Dialog): Function1<View, Unit> {
    override fun invoke(p1: View) {
        dialogListener.cancel(index)
        // If cancel throws, this dismissal does not run and the dialog stays open.
        dialog.dismiss()
    }
}
