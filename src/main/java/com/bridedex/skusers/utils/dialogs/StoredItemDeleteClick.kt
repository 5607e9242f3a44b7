/*
 * Click handler that tells the listener to delete, then dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

class StoredItemDeleteClick(private val listener: DialogListener.DialogDeleteItem, private val dialog: Dialog) :
    (View) -> Unit {
    override fun invoke(it: View) {
        // The delete callback runs before dismissal, while the dialog is still showing.
        listener.delete()
        dialog.dismiss()
    }
}
