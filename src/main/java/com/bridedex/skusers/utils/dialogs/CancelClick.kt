/*
 * Click handler that calls accept on the cancel listener, then dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class CancelClick(private val listener: DialogListener.DialogCancel, private val dialog: Dialog) : (View) -> Unit {

    override operator fun invoke(it: View) {
        listener.accept()
        dialog.dismiss()
    }

}
