/*
 * Checks the e-mail typed into the field and stores it in Constants.userEmail before calling
 * RequestMethods.verifyEmail, with a blocking progress dialog shown meanwhile. The answer arrives
 * in verityEmail. Success opens ScreenCode on top of this screen, and failure shows a snackbar.
 */
package com.bridedex.skusers.views.recoveryaccount

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityVerifyEmailBinding
import com.bridedex.skusers.listener.LoginListener
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.screen.ScreenUtilities

/**
 * First step of the password recovery: the e-mail of the account. RequestMethods.verifyEmail reads
 * it from Constants.userEmail, and so do the later steps (NewPassword signs in with it).
 */
class VerifyEmail : BaseActivity(), LoginListener.VerifyEmail {

    private lateinit var binding: ActivityVerifyEmailBinding
    /**
     * This is built by setupProgressBar before any click handler is wired, and is non-cancelable
     * while the request runs.
     */
    private lateinit var dialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerifyEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        setupProgressBar()
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.buttonLeft.visibility = View.VISIBLE
        binding.toolbar.buttonLeft.setSafeOnClickListener { onBackPressed() }
        binding.toolbar.titleToolbar.text = getString(R.string.recoveryAccount)
        binding.text.text = getString(R.string.message_recovery_account)
        binding.continueButton.setSafeOnClickListener { validateEmail() }
        // Pressing Done on the keyboard submits the form, just like the continue button.
        binding.email.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validateEmail()
                true
            } else false
        }
    }

    private fun validateEmail() {
        ScreenUtilities.hideKeyboard(this)
        val email = binding.email.text.toString().replace(" ", "")
        // The empty check comes first, so an empty field gets its own message instead of the
        // invalid-format one.
        when {
            email.isEmpty() -> ScreenUtilities.showSnackBar(this, getString(R.string.enter_your_email), false)
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() ->
                ScreenUtilities.showSnackBar(this, getString(R.string.message_invalid_email), false)
            else -> {
                // This must be set before verifyEmail is called, since the request takes the email
                // from here rather than from a parameter.
                Constants.userEmail = email
                dialog.show()
                RequestMethods.verifyEmail(this, this)
            }
        }
    }

    override fun verityEmail(isSuccess: Boolean) {
        dialog.dismiss()
        if (isSuccess) {
            // This activity is not finished, so Back from ScreenCode returns here with the email
            // still typed in.
            startActivity(Intent(this, ScreenCode::class.java))
            overridePendingTransition(R.anim.left_in, R.anim.left_out)
        } else {
            // Every failure shows the same account-not-found message.
            ScreenUtilities.showSnackBar(this, getString(R.string.not_found_accound), false)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    override fun hideOriginalView() {
        ScreenUtilities.hideKeyboard(this)
    }

    override fun showOriginalView() {
    }

    private fun setupProgressBar() {
        dialog = Dialog(this)
        dialog.setCancelable(false)
        // A transparent window background means only the progress_dialog layout is visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }
}
