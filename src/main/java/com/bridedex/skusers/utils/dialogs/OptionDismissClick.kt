/*
 * Click handler that dismisses the option dialog without reporting any option.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class OptionDismissClick(private val dialog: Dialog) : (View) -> Unit {

    override operator fun invoke(it: View) {
        dialog.dismiss()
    }

}
