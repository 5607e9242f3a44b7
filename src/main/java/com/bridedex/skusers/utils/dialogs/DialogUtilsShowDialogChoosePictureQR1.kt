/*
 * Click handler that calls the listener's deletePhoto, then dismisses its dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View

internal class DialogUtilsShowDialogChoosePictureQR1(
    private val listener: DialogListener.DialogChoosePicture,
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Called before dismiss, so the listener runs while the dialog is still showing.
        listener.deletePhoto()
        dialog.dismiss()
    }
}
