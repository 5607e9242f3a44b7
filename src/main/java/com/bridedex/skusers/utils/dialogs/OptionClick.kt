/*
 * Click handler that reports the number stored on the clicked view, then dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class OptionClick(private val listener: DialogListener.DialogChooseOption,
                           private val dialog: Dialog) : (View) -> Unit {

    override operator fun invoke(view: View) {
        // contentDescription must hold a decimal integer such as "2", or toInt throws before the
        // dismiss.
        listener.optionSelected(view.contentDescription.toString().toInt())
        dialog.dismiss()
    }

}
