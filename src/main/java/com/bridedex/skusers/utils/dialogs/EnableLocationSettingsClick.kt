/*
 * Click handler that opens the system details screen for this app, then dismisses the dialog that
 * offered it.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

internal class EnableLocationSettingsClick(private val activity: Activity,
                                           private val dialog: Dialog): (View) -> Unit {
    override fun invoke(view: View) {
        val i = Intent()
        i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A URI with the package scheme and this app's package name tells the settings screen
        // which app's details to show.
        i.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(i)
        dialog.dismiss()
    }
}
