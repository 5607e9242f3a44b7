/*
 * Dismisses the sharing dialog on click without choosing any sharing option.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogShared5(private val dialog: Dialog): Function1<View, Unit> {
    override fun invoke(p1: View) {
        dialog.dismiss()
    }
}
