/*
 * Lets the user replace a default password with one of their own. Each keystroke re-checks the
 * text against three rules (at least 8 characters, an A–Z capital letter and a digit) and fades a
 * matching indicator icon in or out. On submit, a valid password is sent with a progress dialog
 * shown, and the result returns through the LoginListener callbacks. A successful login stores the
 * returned tokens and requests branch settings. Either branch callback stores what it receives and
 * then opens the wizard. The header image collapses while the field has focus and is restored to
 * the height measured at first layout.
 */
package com.bridedex.skusers.views.register

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityChangeDefaultPasswordBinding
import com.bridedex.skusers.listener.BranchListener
import com.bridedex.skusers.listener.LoginListener
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.model.BranchCollaborator
import com.bridedex.skusers.model.ResponseLogin
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.files.FileUtils
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.register.wizard.WizardActivity
import java.util.regex.Pattern

/**
 * Implements both listener interfaces itself and passes `this` to RequestMethods, so network
 * results return to the override methods below.
 */
class ChangeDefaultPassword : BaseActivity(), LoginListener, BranchListener {

    private lateinit var binding: ActivityChangeDefaultPasswordBinding
    /**
     * Created in setupProgressBar during onCreate; updatePassword and the result callbacks use it,
     * so it must exist before any request is made.
     */
    private lateinit var dialog: Dialog

    /**
     * Stays 0 until the first global layout, so expanding the image before then would set its
     * height to 0.
     */
    private var originalHeight: Int = 0


    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, ChangeDefaultPassword::class.java)
            activity.startActivity(intent)
            // The slide transition must follow startActivity to apply to this launch.
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeDefaultPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()

        val csv = CsvUtility()
        csv.makeRaw(
            this,
            Level.INFO,
            this.localClassName,
            "Se inicio la pantalla de cambiar contraseña correctamente"
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val csv = CsvUtility()
        csv.makeRaw(this, Level.INFO, this.localClassName, "Le dio click al boton de atras")
    }

    private fun setupView() {
        StatusBarUtilities.setStatusBarWhite(this)
        setupProgressBar()
        binding.toolbar.buttonLeft.visibility = View.VISIBLE
        // Both toolbar controls go through onBackPressed, so the back-button log entry is written
        // for them as well.
        binding.toolbar.buttonLeft.setSafeOnClickListener { onBackPressed() }
        binding.toolbar.previousClass.setSafeOnClickListener { onBackPressed() }
        binding.toolbar.previousClass.text = getString(R.string.code)
        binding.toolbar.previousClass.visibility = View.VISIBLE
        binding.toolbar.titleToolbar.text = getString(R.string.welcome_)
        binding.toolbar.titleToolbar.setTextColor(ContextCompat.getColor(this, android.R.color.black))
        binding.toolbar.titleToolbar.textSize = 25f
        binding.toolbar.titleToolbar.setTypeface(null, Typeface.BOLD)

        startViewThreeObserver()

        // Reads the names from Constants.parent, which must already be filled in before this
        // screen opens.
        val text = getString(R.string.hello_) + " " + Constants.parent.firstName + " " + Constants.parent.lastName + " " + getString(R.string.what_will_be_your_password)
        binding.messagePassword.text = text

        binding.nextButton.setSafeOnClickListener {
            validatePassword()
        }

        // Gaining focus collapses the header image, and losing focus restores it.
        binding.code.setOnFocusChangeListener { v, hasFocus ->
            collapseImage(hasFocus)
        }

        binding.code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Runs on every change. Empty text hides all three icons at once, while any other text
            // goes through verifyText to set each icon.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s.toString()
                if (text.isNotEmpty()) {
                    verifyText(text)
                } else {
                    showHideAnimation(R.anim.fade_out, binding.imageLength, View.INVISIBLE)
                    showHideAnimation(R.anim.fade_out, binding.imageUppercase, View.INVISIBLE)
                    showHideAnimation(R.anim.fade_out, binding.imageNumber, View.INVISIBLE)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Returning true consumes the Done action. The request for focus on the header image tries
        // to move focus off the field, and if the field loses focus, its listener restores the
        // image height.
        binding.code.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.imagePin.requestFocus()
                ScreenUtilities.hideKeyboard(this)
                validatePassword()
                true
            } else {
                false
            }
        }
    }

    private fun goWizard() {
        WizardActivity.startActivity(this)
        finish()
    }

    private fun updatePassword() {
        // Spaces are stripped, as in NewPassword and ChangePassword, since sign-in strips them too.
        val password = binding.code.text.toString().replace(" ", "")
        val csv = CsvUtility()
        csv.makeRaw(this, Level.INFO, this.localClassName, "Le dio click al boton de siguiente ")
        // Also refreshes the icons. For example, "Abcdefg1" passes, "abcdefg1" fails the
        // capital-letter rule, and "Abcdefgh" fails the digit rule.
        if(verifyText(password)) {
            dialog.show()
            // Because `this` is passed as the listener, the reply arrives in isSuccess or
            // loginError, and each of them dismisses the dialog.
            RequestMethods.UpdatePassword(
                this,
                "12345678A",
                "12345678A",
                SharedPreferencesExtension.getDeviceToken(this),
                "password",
                Constants.parent.mail,
                password,
                Constants.gadgetType,
                this
            )
        } else {
            ScreenUtilities.showSnackBar(this, getString(R.string.invalid_password_message), false)
        }
    }

    /**
     * Each check runs every time, with no early return, so all three icons are updated even after
     * one rule fails. The result is false if any rule fails.
     */
    private fun verifyText(text: String): Boolean {
        var result = true
        if (hasEightChar(text)) {
            showHideAnimation(R.anim.fade_in, binding.imageLength, View.VISIBLE)

        } else {
            showHideAnimation(R.anim.fade_out, binding.imageLength, View.INVISIBLE)
            result = false
        }

        if (hasCapitalLetter(text)) {
            showHideAnimation(R.anim.fade_in, binding.imageUppercase, View.VISIBLE)
        } else {
            showHideAnimation(R.anim.fade_out, binding.imageUppercase, View.INVISIBLE)
            result = false
        }

        if (hasOneNumber(text)) {
            showHideAnimation(R.anim.fade_in, binding.imageNumber, View.VISIBLE)
        } else {
            showHideAnimation(R.anim.fade_out, binding.imageNumber, View.INVISIBLE)
            result = false
        }
        return result
    }

    /**
     * The animation plays only when the visibility actually changes, so repeated keystrokes that
     * keep a rule satisfied don't replay the fade.
     */
    private fun showHideAnimation(fromAlphaIn: Int, view: ImageView, visibility: Int) {
        val anim: Animation = AnimationUtils.loadAnimation(this, fromAlphaIn)
        anim.reset()
        if (view.visibility != visibility) {
            view.visibility = visibility
            view.startAnimation(anim)
        }
    }

    private fun hasCapitalLetter(text: String): Boolean {
        // matches() must cover the whole string, hence the leading and trailing .*. Only ASCII A–Z
        // counts, so "Émile1234" fails this rule.
        val pattern = ".*[A-Z]+.*"
        return Pattern.compile(pattern).matcher(text).matches()
    }

    private fun hasOneNumber(text: String): Boolean {
        // Without the UNICODE_CHARACTER_CLASS flag, \d matches only ASCII 0–9.
        val pattern = ".*\\d+.*"
        return Pattern.compile(pattern).matcher(text).matches()
    }

    private fun hasEightChar(text: String): Boolean {
        // Counts UTF-16 code units, so a character outside the BMP adds 2.
        return text.length >= 8
    }

    private fun validatePassword() {
        updatePassword()
    }

    /**
     * Stores the four token fields from the response, then requests branch settings. Their result
     * arrives in branchSettingsResult or branchSettingsResultCollaborator.
     */
    override fun isSuccess(responseLogin: ResponseLogin) {
        dialog.dismiss()
        SharedPreferencesExtension.setToken(this, responseLogin.access_token)
        SharedPreferencesExtension.setRefreshToken(this, responseLogin.refresh_token)
        SharedPreferencesExtension.setExpiredInToken(this, responseLogin.expires_in)
        SharedPreferencesExtension.setUserAppType(this, responseLogin.user_type)
        RequestMethods.getSettingsBranchByUser(this@ChangeDefaultPassword, this)
    }

    override fun loginError(message: String) {
        dialog.dismiss()
        // Shows a fixed error string, and the incoming message is not displayed.
        ScreenUtilities.showSnackBar(this, getString(R.string.unknow_error), false)
    }

    override fun changePassword() {

    }

    /**
     * Success or failure, the directories are created and the wizard opens. On failure the
     * snackbar is shown just before this activity finishes.
     */
    override fun branchSettingsResult(isSuccess: Boolean, message: String, branch: Branch?) {
        if (isSuccess) {
            branch?.let { branchResponse ->
                if (branchResponse.img.isNullOrEmpty()) {
                    branchResponse.img = SharedPreferencesExtension.getImageSplash(this)
                }
                val branchText = Gson().toJson(branchResponse)
                SharedPreferencesExtension.setSettingsBranch(this, branchText)
            }
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
        FileUtils.createImageS3Directories(this)
        goWizard()
    }

    /**
     * Follows the same flow as branchSettingsResult, but stores the collaborator object directly
     * without a JSON step.
     */
    override fun branchSettingsResultCollaborator(
        isSuccess: Boolean,
        message: String,
        branch: BranchCollaborator?
    ) {
        if (isSuccess) {
            branch?.let {
                SharedPreferencesExtension.setSettingsBranchCollaborator(this, it)
            }
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
        FileUtils.createImageS3Directories(this)
        goWizard()
    }

    override fun showOriginalView() {

    }

    override fun hideOriginalView() {

    }

    // Records the header image height once laid out so it can be restored after collapsing
    private fun startViewThreeObserver() {
        // The listener removes itself on the first layout pass, so originalHeight is measured only
        // once. It then expands the image to that same height.
        binding.imagePin.viewTreeObserver.let { imageViewTreeObserver ->
            if (imageViewTreeObserver.isAlive) {
                imageViewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.imagePin.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        originalHeight = binding.imagePin.measuredHeight
                        collapseImage(false)
                    }
                })
            }
        }
    }

    /**
     * Both branches animate the change with ChangeBounds across viewGroup. A height of 0 hides the
     * image, and originalHeight restores it.
     */
    private fun collapseImage(isCollapsed: Boolean) {

        if (isCollapsed) {
            TransitionManager.beginDelayedTransition(
                binding.viewGroup,
                TransitionSet().addTransition(ChangeBounds()))
            val params = binding.imagePin.layoutParams
            params.height = 0
            binding.imagePin.layoutParams = params
        } else {
            TransitionManager.beginDelayedTransition(
                binding.viewGroup,
                TransitionSet().addTransition(ChangeBounds()))
            val params = binding.imagePin.layoutParams
            params.height = originalHeight
            binding.imagePin.layoutParams = params
        }
    }

    private fun setupProgressBar() {
        dialog = Dialog(this)
        // Not cancelable, so back presses and outside touches cannot dismiss it while a request is
        // running. Only the callbacks close it.
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }
}
