/*
 * Click handler that reports acceptance to the confirm listener, then dismisses the dialog it was
 * built with.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class AcceptClick(private val listener: DialogListener.DialogConfirm,
                           private val dialog: Dialog) : (View) -> Unit {

    override operator fun invoke(it: View) {
        listener.accept()
        dialog.dismiss()
    }

}
