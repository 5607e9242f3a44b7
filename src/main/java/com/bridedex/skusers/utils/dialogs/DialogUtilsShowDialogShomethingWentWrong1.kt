/*
 * Click handler that dismisses the dialog and then ends the whole process with exit status 0.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View
import kotlin.system.exitProcess

internal class DialogUtilsShowDialogShomethingWentWrong1(private val dialog: Dialog): Function1<View, Unit> {
    override fun invoke(p1: View) {
        dialog.dismiss()
        exitProcess(0)
    }
}
