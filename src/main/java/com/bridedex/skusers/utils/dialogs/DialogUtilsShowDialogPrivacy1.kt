/*
 * Click handler that opens the privacy policy web view screen from the stored activity; it holds
 * no dialog, so nothing is dismissed here.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Activity
import android.view.View
import com.bridedex.skusers.views.privacypolicy.PrivacyPolicyWebView

internal class DialogUtilsShowDialogPrivacy1(private val activity: Activity): Function1<View, Unit> {
    override fun invoke(p1: View) {
        PrivacyPolicyWebView.startActivity(activity, "")
    }
}
