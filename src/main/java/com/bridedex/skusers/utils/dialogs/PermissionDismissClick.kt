/*
 * Click handler that dismisses the permission dialog without reporting accept or deny.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class PermissionDismissClick(private val dialog: Dialog) : (View) -> Unit {

    override operator fun invoke(it: View) {
        dialog.dismiss()
    }

}
