/*
 * Click handler for the permission dialog's deny choice: it calls denyPermission on the listener,
 * then dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class PermissionDenyClick(private val listener: DialogListener.DialogChoosePermission,
                                   private val dialog: Dialog) : (View) -> Unit {

    override operator fun invoke(it: View) {
        listener.denyPermission()
        dialog.dismiss()
    }

}
