/*
 * Click handler that passes the stored index to the DialogStatus listener's confirmListener and
 * only afterwards dismisses the dialog, so the listener runs while the dialog is still showing.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class InformationStudentsConfirmClick(private val dialogListener: DialogListener.DialogStatus,
                                               private val index: Int,
                                               private val dialog: Dialog): (View) -> Unit {
    override fun invoke(view: View) {
        dialogListener.confirmListener(index)
        dialog.dismiss()
    }
}
