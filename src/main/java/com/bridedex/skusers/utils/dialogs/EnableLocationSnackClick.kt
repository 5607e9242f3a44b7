/*
 * Click handler that shows a snackbar with the location-permission error message on the activity,
 * then dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Activity
import android.app.Dialog
import android.view.View

import com.bridedex.skusers.R
import com.bridedex.skusers.utils.screen.ScreenUtilities

internal class EnableLocationSnackClick(private val activity: Activity,
                                        private val dialog: Dialog): (View) -> Unit {
    override fun invoke(view: View) {
        // The message string is read from the activity's resources, so it follows the activity's
        // current locale.
        ScreenUtilities.showSnackBar(activity,
            activity.getString(R.string.message_error_permissions_location), false)
        dialog.dismiss()
    }
}
