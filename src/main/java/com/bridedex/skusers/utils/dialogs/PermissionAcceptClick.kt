/*
 * Click handler for the permission dialog's accept choice: it calls acceptPermission on the
 * listener, then dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class PermissionAcceptClick(private val listener: DialogListener.DialogChoosePermission,
                                     private val dialog: Dialog) : (View) -> Unit {

    override operator fun invoke(it: View) {
        listener.acceptPermission()
        dialog.dismiss()
    }

}
