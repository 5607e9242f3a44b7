/*
 * Click handler that dismisses the dialog first, then passes the stored index to the DialogStatus
 * listener's confirmListener.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class InformationRoundConfirmClick(private val dialog: Dialog,
                                            private val dialogListener: DialogListener.DialogStatus,
                                            private val index: Int): (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
        dialogListener.confirmListener(index)
    }
}
