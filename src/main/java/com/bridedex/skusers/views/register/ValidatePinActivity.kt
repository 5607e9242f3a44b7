/*
 * Registration screen where the user enters a PIN code and has it checked by the server through
 * RequestMethods.validatePin, with this activity as the ValidatePinListener. validatePinResult
 * closes the progress dialog and reads the response. On success it stores the returned entity in
 * the shared Constants.parent, then opens either the privacy policy or the change-default-password
 * screen depending on Constants.userHasAcceptedPrivacyPolicy. Screen start, back presses and
 * button taps are each written to a log with CsvUtility.makeRaw at Level.INFO, tagged with
 * localClassName.
 */
package com.bridedex.skusers.views.register

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityValidatePinBinding
import com.bridedex.skusers.listener.ValidatePinListener
import com.bridedex.skusers.model.ResponseParent
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.login.LoginActivity
import com.bridedex.skusers.views.privacypolicy.PrivacyPolicyActivity

class ValidatePinActivity : BaseActivity(), ValidatePinListener {

    private lateinit var binding: ActivityValidatePinBinding
    private lateinit var dialog: Dialog

    override fun showOriginalView() {
    }

    override fun hideOriginalView() {
    }

    /**
     * Only code 200 counts as success. For example, code 401 gives the invalid-code snackbar, and
     * a null response gives the unknown-error snackbar.
     */
    override fun validatePinResult(responseLogin: ResponseParent?) {
        dialog.dismiss()
        responseLogin?.let {
            if (it.code == 200) {
                // Overwrites any earlier value in the shared Constants.parent before either next
                // screen is started.
                Constants.parent = it.entity
                // The choice comes from the stored flag in Constants, not from anything in this
                // response.
                if (!Constants.userHasAcceptedPrivacyPolicy) {
                    PrivacyPolicyActivity.startActivity(this, getString(R.string.code))
                } else {
                    ChangeDefaultPassword.startActivity(this)
                }
            } else {
                ScreenUtilities.showSnackBar(this, getString(R.string.invalid_code_message), false)
            }
        } ?: run {
            ScreenUtilities.showSnackBar(this, getString(R.string.unknow_error), false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityValidatePinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
        val listener = CsvUtility()
        listener.makeRaw(this, Level.INFO, this.localClassName,
                "Se inicio la pantalla de validar pin correctamente")
    }


    override fun onBackPressed() {
        // super runs first, so the log entry is written after back navigation has already begun.
        super.onBackPressed()
        val listener = CsvUtility()
        listener.makeRaw(this, Level.INFO, this.localClassName,
                "Dio click al boton atras")
    }

    private fun startUI() {
        setupProgressBar()
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.buttonLeft.visibility = View.VISIBLE
        binding.toolbar.buttonLeft.setSafeOnClickListener {
            onBackPressed()
        }
        // The "welcome" label in the toolbar acts as a second back button.
        binding.toolbar.previousClass.setSafeOnClickListener {
            onBackPressed()
        }
        binding.toolbar.previousClass.text = getString(R.string.welcome)
        binding.toolbar.previousClass.setTextColor(ContextCompat.getColor(this, R.color.pink_gradient))
        binding.toolbar.previousClass.visibility = View.VISIBLE
        binding.toolbar.titleToolbar.text = getString(R.string.hello)
        binding.toolbar.titleToolbar.textSize = 25f
        binding.haveAccount.setSafeOnClickListener {
            goToLogin()
        }
        binding.nextButton.setSafeOnClickListener {
            validatePin()
        }
        // The Done key triggers the same validation as the next button. Returning true consumes
        // only that action.
        binding.code.setOnEditorActionListener { _, actionID, _ ->
            when (actionID) {
                EditorInfo.IME_ACTION_DONE -> {
                    validatePin()
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    private fun goToLogin() {
        val listener = CsvUtility()
        listener.makeRaw(this, Level.INFO, this.localClassName,
                "Dio click al boton (Ya tengo cuenta)")
        LoginActivity.startActivity(this, false, getString(R.string.code))
    }

    private fun validatePin() {
        val listener = CsvUtility()
        listener.makeRaw(this, Level.INFO, this.localClassName,
                "Dio click al boton validar pin (Siguiente)")
        ScreenUtilities.hideKeyboard(this)
        // isNullOrEmpty covers both a null and an empty Editable. In that case the user gets a
        // prompt and a log entry, and no request is sent.
        if (binding.code.text.isNullOrEmpty()) {
            val message = getString(R.string.enter_code)
            ScreenUtilities.showSnackBar(this, message, false)
            CsvUtility().makeRaw(this, Level.INFO, this.localClassName, "No ingreso un codigo")
        } else {
            dialog.show()
            // Reads the field again at send time; the dialog stays up until validatePinResult
            // dismisses it.
            RequestMethods.validatePin(this, binding.code.text.toString(), this)
        }
    }

    private fun setupProgressBar() {
        dialog = Dialog(this)
        // The dialog keeps Dialog's default cancelable setting, so the back key can close it
        // before the result arrives.
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }
}
