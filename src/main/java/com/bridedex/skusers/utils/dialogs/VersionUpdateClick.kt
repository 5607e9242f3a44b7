/*
 * Click handler that asks the stored version, if any, to update through the activity, then
 * dismisses the shared update dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Activity
import android.view.View
import com.bridedex.skusers.utils.SharedPreferencesExtension

internal class VersionUpdateClick(private val activity: Activity) : (View) -> Unit {

    override operator fun invoke(it: View) {
        SharedPreferencesExtension.getVersion(activity)?.updateVersion(activity)
        // This runs even when getVersion returns null, so the dialog closes either way.
        DialogUtils.dialogUpdateApp?.dismiss()
    }

}
