/*
 * Click handler for the delete-item dialog's cancel choice: it calls the listener's cancel, then
 * dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class CancelItemClick(private val listener: DialogListener.DialogDeleteItem,
                               private val dialog: Dialog) : (View) -> Unit {

    override operator fun invoke(it: View) {
        listener.cancel()
        dialog.dismiss()
    }

}
