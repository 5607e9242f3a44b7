/*
 * Click handler that runs a no-argument callback and then dismisses the dialog it was built with.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class ConfirmV2CallbackClick(private val callback: () -> Unit,
                                      private val dialog: Dialog): (View) -> Unit {
    override fun invoke(view: View) {
        callback()
        dialog.dismiss()
    }
}
