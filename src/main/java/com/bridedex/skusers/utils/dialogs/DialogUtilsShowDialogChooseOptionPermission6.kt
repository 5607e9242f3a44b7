/*
 * Click handler that only dismisses its dialog, calling no listener, so closing it reports no
 * choice.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogChooseOptionPermission6(
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
