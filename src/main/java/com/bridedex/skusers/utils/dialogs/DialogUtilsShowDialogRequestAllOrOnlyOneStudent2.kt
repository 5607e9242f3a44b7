/*
 * Click handler that calls requestAll on the request listener, with no index, then dismisses the
 * dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogRequestAllOrOnlyOneStudent2(private val listener: DialogListener.DialogRequestOneOrMoreStudentsListener,
                                                       private val dialog: Dialog): Function1<View, Unit> {
    override fun invoke(p1: View) {
        listener.requestAll()
        dialog.dismiss()
    }
}
