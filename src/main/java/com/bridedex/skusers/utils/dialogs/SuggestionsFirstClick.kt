/*
 * Click handler that only dismisses its dialog, notifying no listener.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

class SuggestionsFirstClick(private val dialog: Dialog) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
