/*
 * Click handler that only dismisses the students dialog and notifies no one.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class InformationStudentsDismissClick(private val dialog: Dialog): (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
