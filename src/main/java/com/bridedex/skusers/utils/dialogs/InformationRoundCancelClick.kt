/*
 * Click handler that dismisses the dialog first, then passes the stored index to the DialogStatus
 * listener's cancel so it knows which item was cancelled.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class InformationRoundCancelClick(private val dialog: Dialog,
                                           private val dialogListener: DialogListener.DialogStatus,
                                           private val index: Int): (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
        dialogListener.cancel(index)
    }
}
