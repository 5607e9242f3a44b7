/*
 * Click handler that calls SharedPreferencesExtension.isAnsweredSurvey(), opens a survey form in
 * PrivacyPolicyWebView, then dismisses the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.bridedex.skusers.R
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.views.privacypolicy.PrivacyPolicyWebView

class SurveyOpenClick(private val activity: Activity, private val dialog: Dialog) : (View) -> Unit {
    override fun invoke(it: View) {
        SharedPreferencesExtension.isAnsweredSurvey()
        // The web view gets the activity as its context, the localized R.string.back text and the
        // fixed form address.
        PrivacyPolicyWebView.startActivity(
            activity,
            activity.getString(R.string.back),
            "https://docs.google.com/forms/d/e/1FAIpQLSep5HDY-846QhDt5HRD9SzSy3fHGG0ncBZJ2LcOV_osnVEwjQ/viewform"
        )
        // Dismissal comes last, after the web view has been started.
        dialog.dismiss()
    }
}
