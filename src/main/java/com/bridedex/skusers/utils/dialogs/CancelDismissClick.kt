/*
 * Click handler that just dismisses its dialog without notifying any listener.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class CancelDismissClick(private val dialog: Dialog) : (View) -> Unit {

    override operator fun invoke(it: View) {
        dialog.dismiss()
    }

}
