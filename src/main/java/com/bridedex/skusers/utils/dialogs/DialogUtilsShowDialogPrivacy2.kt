/*
 * Click handler that calls setStatePrivacyPolicy with the stored activity and then dismisses the
 * dialog it was given.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.bridedex.skusers.utils.SharedPreferencesExtension

internal class DialogUtilsShowDialogPrivacy2(private val activity: Activity,
                                    private val dialog: Dialog): Function1<View, Unit> {
    override fun invoke(p1: View) {
        // Called before the dismissal, so the state is set while the dialog is still showing.
        SharedPreferencesExtension.setStatePrivacyPolicy(activity)
        dialog.dismiss()
    }
}
