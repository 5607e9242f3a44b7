/*
 * Click handler that notifies the session listener, then dismisses the dialog held in
 * DialogUtils.dialogCloseSession.
 */
package com.bridedex.skusers.utils.dialogs

import android.view.View

internal class ExpireSessionCloseClick(private val listener: DialogListener.DialogExpireSession,
                                       private val companion: DialogUtils.Companion) : (View) -> Unit {

    override operator fun invoke(it: View) {
        listener.accept()

        DialogUtils.dialogCloseSession?.dismiss()
        // The field is cleared after dismissal, so a repeated click finds null and skips the
        // dismiss call.
        DialogUtils.dialogCloseSession = null
    }

}
