package com.bridedex.skusers.utils.dialogs

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.bridedex.skusers.model.Transaction
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.files.CsvUtility

/**
 * Click handler that writes a warning-level log line, calls the listener's rejectConfirmation with
 * the transaction, writes a second log line and then dismisses the dialog.
 */
internal class DialogUtilsShowDialogConfirmDelivered2(
    private val activity: Activity?,
    private val transaction: Transaction,
    private val listener: DialogListener.DialogConfirmDelivered,
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The activity field is nullable, but it is forced non-null here, so it must be set
        // whenever this handler can run.
        CsvUtility().makeRaw(activity!!, Level.WARNING, activity!!.javaClass.simpleName, "[ghostbuster] Usuario hizo click en NO, se llama al listener $transaction")
        listener.rejectConfirmation(transaction)
        // This line is written after rejectConfirmation returns and before dismiss, so its
        // presence in the log shows that the listener finished.
        CsvUtility().makeRaw(activity!!, Level.WARNING, activity!!.javaClass.simpleName, "[ghostbuster] Se solicitó un dismiss (DialogUtils)")
        dialog.dismiss()
    }
}
