/*
 * Click handler that calls the listener's optionTwo and then dismisses the dialog it was built
 * with.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogChooseOptionPermission5(
    private val listener: DialogListener.DialogChooseDynamic,
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The listener runs first, while the dialog is still showing.
        listener.optionTwo()
        dialog.dismiss()
    }
}
