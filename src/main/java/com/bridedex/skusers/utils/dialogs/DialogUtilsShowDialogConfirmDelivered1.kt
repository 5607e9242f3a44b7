/*
 * Click handler that removes the transaction through NotificationPushUtility, passes the same
 * transaction to the listener's deliveryStudent, then dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.bridedex.skusers.model.Transaction
import com.bridedex.skusers.utils.networkutils.NotificationPushUtility

internal class DialogUtilsShowDialogConfirmDelivered1(
    private val activity: Activity?,
    private val transaction: Transaction,
    private val listener: DialogListener.DialogConfirmDelivered,
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The activity is passed on as is, even when it is null, and the removal call returns
        // before the listener sees the transaction.
        NotificationPushUtility(activity).removeTransaction(transaction)
        listener.deliveryStudent(transaction)
        dialog.dismiss()
    }
}
