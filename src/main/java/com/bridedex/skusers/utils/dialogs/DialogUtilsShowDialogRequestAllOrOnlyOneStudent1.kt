/*
 * Click handler that reports onlyThis with its stored index to the request listener, then
 * dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogRequestAllOrOnlyOneStudent1(private val listener: DialogListener.DialogRequestOneOrMoreStudentsListener,
                                                       private val index: Int,
                                                       private val dialog: Dialog): Function1<View, Unit> {
    override fun invoke(p1: View) {
        // The index is fixed when the handler is built, not taken from the view.
        listener.onlyThis(index)
        dialog.dismiss()
    }
}
