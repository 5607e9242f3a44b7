/*
 * Lets a user enter the code for account recovery and check it with the server. validateCode shows
 * a progress dialog and sends the typed code to RequestMethods.verifyCode, with this activity as
 * the LoginListener.VerifyCode callback. verityCode then closes the dialog and either opens
 * NewPassword or shows an invalid-code snackbar. startUI must build the dialog before any submit
 * can run.
 */
package com.bridedex.skusers.views.recoveryaccount

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityCodeBinding
import com.bridedex.skusers.listener.LoginListener
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.screen.ScreenUtilities

class ScreenCode : BaseActivity(), LoginListener.VerifyCode {

    private lateinit var binding: ActivityCodeBinding
    /**
     * Created in setupProgressBar during startUI; validateCode and verityCode would throw
     * UninitializedPropertyAccessException if they ran before that.
     */
    private lateinit var dialog: Dialog

    override fun hideOriginalView() {
        ScreenUtilities.hideKeyboard(this)
    }

    override fun showOriginalView() {

    }

    /**
     * Result callback of RequestMethods.verifyCode. The dialog is dismissed first so that it
     * closes on both success and failure.
     */
    override fun verityCode(isSuccess: Boolean) {
        dialog.dismiss()
        if (isSuccess) {
            startActivity(Intent(this, NewPassword::class.java))
            // Applies the left-slide animation to the move into NewPassword; this screen is not
            // finished, so back returns here.
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        } else {
            val message = getString(R.string.invalid_code)
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        setupProgressBar()
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.buttonLeft.visibility = View.VISIBLE
        binding.toolbar.buttonLeft.setSafeOnClickListener {
            onBackPressed()
        }
        binding.toolbar.titleToolbar.text = getString(R.string.recoveryAccount)
        binding.continueButton.setSafeOnClickListener {
            validateCode()
        }
        // The keyboard's Done key submits the same way as the continue button. Returning true
        // consumes the event, and false leaves other IME actions to default handling.
        binding.codeEditText.setOnEditorActionListener { v, actionID, e ->
            when (actionID) {
                EditorInfo.IME_ACTION_DONE -> {
                    validateCode()
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    private fun validateCode() {
        ScreenUtilities.hideKeyboard(this)
        val code = binding.codeEditText.text.toString()
        // An empty field sends no request, opens no dialog and shows no message; the keyboard is
        // still hidden.
        if (code.isNotEmpty()) {
            dialog.show()
            RequestMethods.verifyCode(this, code, this)
        }
    }

    private fun setupProgressBar() {
        dialog = Dialog(this)
        // Non-cancelable, so the user cannot dismiss it while the request runs; only verityCode
        // closes it.
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }
}
