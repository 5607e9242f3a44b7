/*
 * Singleton click handler that dismisses the shared update dialog if one is set.
 */
package com.bridedex.skusers.utils.dialogs

import android.view.View

internal object VersionDismissClick : (View) -> Unit {

    override operator fun invoke(it: View) {
        DialogUtils.dialogUpdateApp?.dismiss()
    }

}
