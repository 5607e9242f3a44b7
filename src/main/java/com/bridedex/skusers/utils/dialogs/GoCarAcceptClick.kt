/*
 * Click handler that calls accept on the DialogGoCar listener first and then dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class GoCarAcceptClick(private val listener: DialogListener.DialogGoCar,
                                private val dialog: Dialog): (View) -> Unit {
    override fun invoke(view: View) {
        listener.accept()
        dialog.dismiss()
    }
}
