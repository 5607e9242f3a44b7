/*
 * Click handler that sends the user to the system location source settings screen, then dismisses
 * the dialog that offered it.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import android.view.View

internal class EnableMaxAccuracySettingsClick(private val activity: Activity,
                                              private val dialog: Dialog): (View) -> Unit {
    override fun invoke(view: View) {
        // The action alone selects the screen, so no data or extras are set on the intent.
        val panelIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        activity.startActivity(panelIntent)
        dialog.dismiss()
    }
}
