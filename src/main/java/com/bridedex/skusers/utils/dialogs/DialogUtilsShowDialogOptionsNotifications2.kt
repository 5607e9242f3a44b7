/*
 * Dismisses the notification-options dialog on click; deleteAll is not called.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogOptionsNotifications2(private val dialog: Dialog): Function1<View, Unit> {
    override fun invoke(p1: View) {
        dialog.dismiss()
    }
}
