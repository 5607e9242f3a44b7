/*
 * Click handler for the delete-item dialog's delete choice: it calls the listener's delete, then
 * dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DeleteClick(private val listener: DialogListener.DialogDeleteItem,
                           private val dialog: Dialog) : (View) -> Unit {

    override operator fun invoke(it: View) {
        listener.delete()
        dialog.dismiss()
    }

}
