/*
 * Click handler that passes its stored round to the listener's si, then dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View
import com.bridedex.skusers.model.Round

internal class DialogUtilsShowDialogConfirmDeliveredRound1(
    private val listener: DialogListener.DialogConfirmDeliveredRound,
    private val round: Round,
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The round is fixed when the handler is built, not read from the clicked view.
        listener.si(round)
        dialog.dismiss()
    }
}
