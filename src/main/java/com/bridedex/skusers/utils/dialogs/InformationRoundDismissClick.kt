/*
 * Click handler that only dismisses the dialog; no listener is involved.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class InformationRoundDismissClick(private val dialog: Dialog): (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
