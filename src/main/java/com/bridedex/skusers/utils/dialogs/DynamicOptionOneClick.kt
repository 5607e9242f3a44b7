/*
 * Click handler that reports optionOne to the dynamic-choice listener, then dismisses the dialog
 * it was built with.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DynamicOptionOneClick(private val listener: DialogListener.DialogChooseDynamic,
                                     private val dialog: Dialog) : (View) -> Unit {

    override operator fun invoke(it: View) {
        listener.optionOne()
        dialog.dismiss()
    }

}
