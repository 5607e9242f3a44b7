/*
 * Click handler that calls deleteAll on the notification-options listener and afterwards dismisses
 * the dialog it was given.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogOptionsNotifications1(private val listener: DialogListener.DialogOptionsNotifications,
                                                 private val dialog: Dialog): Function1<View, Unit> {
    override fun invoke(p1: View) {
        listener.deleteAll()
        dialog.dismiss()
    }
}
