/*
 * Click handler that only dismisses the dialog and opens no location settings.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class EnableMaxAccuracyDismissClick(private val dialog: Dialog): (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
