/*
 * Checks the current password and a new password typed twice, then sends both to the server. If
 * the server accepts, the new tokens are stored, the branch settings are fetched, and the user
 * goes to Home. The steps form one chain through callbacks: changePasswordRequest calls
 * RequestMethods.changePassword, which answers through isSuccess, loginError or changePassword.
 * isSuccess starts getSettingsBranchByUser, and both branch callbacks end in goHome. Shared state
 * is read from and written to Constants: userEmail and gadgetType are read, wsToken is written,
 * and studentList is cleared.
 */
package com.bridedex.skusers.views.login

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityChangePasswordBinding
import com.bridedex.skusers.listener.BranchListener
import com.bridedex.skusers.listener.LoginListener
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.model.BranchCollaborator
import com.bridedex.skusers.model.ResponseLogin
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.files.FileUtils
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.home.Home
import java.util.regex.Pattern

/**
 * Opened when the server answers a sign-in with "new password required" (Constants.userEmail
 * holds the email: LoginActivity sets it, and NewPassword keeps the one VerifyEmail set). The
 * user gives the current password and a new one that follows the rules, and is signed in with it.
 */
class ChangePassword : BaseActivity(), LoginListener, BranchListener {

    private lateinit var binding: ActivityChangePasswordBinding
    /**
     * This is lateinit and is built by setupProgressBar. It is non-cancelable, so Back cannot hide
     * it while a request is running.
     */
    private lateinit var dialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        // This must run first, because changePasswordRequest calls dialog.show() and would fail on
        // an uninitialised lateinit.
        setupProgressBar()
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.buttonLeft.visibility = View.VISIBLE
        binding.toolbar.buttonLeft.setSafeOnClickListener { onBackPressed() }
        binding.toolbar.titleToolbar.text = getString(R.string.new_password)
        binding.continueButton.setSafeOnClickListener { changePasswordRequest() }
        // Pressing Done on the keyboard in the confirmation field submits the form, just like the
        // button. Other editor actions return false so they keep their default behaviour.
        binding.newPasswordConfirm.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                changePasswordRequest()
                true
            } else false
        }
        // Only the new-password field is watched, so the rule icons update with each keystroke in
        // that field.
        binding.newPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                verifyText(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /** Shows the icon of each rule the text meets; true when it meets all three. */
    private fun verifyText(text: String): Boolean {
        // Each pattern is wrapped in .* and tested with matches(), so it means "contains
        // somewhere". For example, "Abcdefg1" passes all three rules, while "abcdefgh1" fails the
        // uppercase rule. Only A to Z count as uppercase.
        val length = text.length >= 8
        val uppercase = Pattern.compile(".*[A-Z]+.*").matcher(text).matches()
        val number = Pattern.compile(".*\\d+.*").matcher(text).matches()
        showRule(binding.imageLength, length)
        showRule(binding.imageUppercase, uppercase)
        showRule(binding.imageNumber, number)
        return length && uppercase && number
    }

    private fun showRule(imageView: ImageView, isMet: Boolean) {
        val visibility = if (isMet) View.VISIBLE else View.INVISIBLE
        // The icon is changed and animated only when its state flips. Typing more characters that
        // keep a rule met does not replay the fade.
        if (imageView.visibility != visibility) {
            imageView.visibility = visibility
            imageView.startAnimation(AnimationUtils.loadAnimation(this, if (isMet) R.anim.fade_in else R.anim.fade_out))
        }
    }

    private fun changePasswordRequest() {
        ScreenUtilities.hideKeyboard(this)
        // Every space is removed, not only the ones at the ends, so "my Pass1" becomes "myPass1".
        // The confirmation is stripped the same way before the two are compared.
        val oldPassword = binding.lastPassword.text.toString().replace(" ", "")
        val password = binding.newPassword.text.toString().replace(" ", "")
        // The checks run in order, and only the first failing one shows its snackbar.
        when {
            oldPassword.isEmpty() -> ScreenUtilities.showSnackBar(this, getString(R.string.message_not_password), false)
            // Calling verifyText here also refreshes the rule icons for the stripped value.
            !verifyText(password) -> ScreenUtilities.showSnackBar(this, getString(R.string.invalid_password_message), false)
            password != binding.newPasswordConfirm.text.toString().replace(" ", "") ->
                ScreenUtilities.showSnackBar(this, getString(R.string.password_dont_match), false)
            else -> {
                dialog.show()
                // The email comes from Constants.userEmail, and the grant type is "password". The
                // answer comes back to this activity as LoginListener.
                RequestMethods.changePassword(
                    this, "<CLIENT_ID>", "<CLIENT_SECRET>",
                    SharedPreferencesExtension.getDeviceToken(this), "password",
                    Constants.userEmail, oldPassword, password, Constants.gadgetType, this
                )
            }
        }
    }

    override fun isSuccess(responseLogin: ResponseLogin) {
        dialog.dismiss()
        // The new access token is kept in memory and in preferences before the branch settings
        // request is made.
        Constants.wsToken = responseLogin.access_token
        SharedPreferencesExtension.setToken(this, responseLogin.access_token)
        SharedPreferencesExtension.setRefreshToken(this, responseLogin.refresh_token)
        SharedPreferencesExtension.setExpiredInToken(this, responseLogin.expires_in)
        SharedPreferencesExtension.setUserAppType(this, responseLogin.user_type)
        // The answer comes through branchSettingsResult or branchSettingsResultCollaborator, and
        // both of them end in goHome.
        RequestMethods.getSettingsBranchByUser(this, this)
    }

    override fun loginError(message: String) {
        dialog.dismiss()
        ScreenUtilities.showSnackBar(this, message, false)
    }

    /** The server still asks for a new password: the new one was refused (e.g. equal to the old). */
    override fun changePassword() {
        dialog.dismiss()
        ScreenUtilities.showSnackBar(this, getString(R.string.message_new_password), false)
    }

    override fun branchSettingsResult(isSuccess: Boolean, message: String, branch: Branch?) {
        if (isSuccess) {
            if (branch != null) {
                // A branch without an image takes the stored splash image before the branch is
                // saved as JSON.
                if (branch.img.isNullOrEmpty()) branch.img = SharedPreferencesExtension.getImageSplash(this)
                SharedPreferencesExtension.setSettingsBranch(this, Gson().toJson(branch))
            }
        } else {
            // A failed settings request only shows its message. The code below still runs, so
            // sign-in goes on to Home either way.
            ScreenUtilities.showSnackBar(this, message, false)
        }
        FileUtils.createImageS3Directories(this)
        goHome()
    }

    override fun branchSettingsResultCollaborator(isSuccess: Boolean, message: String, branch: BranchCollaborator?) {
        if (isSuccess) {
            if (branch != null) SharedPreferencesExtension.setSettingsBranchCollaborator(this, branch)
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
        FileUtils.createImageS3Directories(this)
        goHome()
    }

    private fun goHome() {
        // The student list is cleared so Home starts without the students of an earlier session.
        Constants.studentList.clear()
        val intent = Intent(this, Home::class.java)
        // These flags clear the task, so Back from Home does not return to this screen or to
        // sign-in.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /** The callers cleared the task, so Back goes to a new sign-in screen. */
    override fun onBackPressed() {
        // super.onBackPressed is not called, so the back press by itself does not finish this
        // activity.
        LoginActivity.startActivity(this, true, getString(R.string.back))
    }

    /**
     * This only hides the keyboard, and showOriginalView does nothing.
     */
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
