/*
 * Click handler that dismisses the filter dialog without reporting any filter choice.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class FilterDismissClick(private val dialog: Dialog) : (View) -> Unit {

    override operator fun invoke(it: View) {
        dialog.dismiss()
    }

}
