/*
 * Lets the user pick a new password during account recovery. A text watcher checks length,
 * uppercase and digit rules on every edit and fades the matching check icons in or out. The
 * continue button or the keyboard's done action checks again and sends the update request. The
 * activity is its own LoginListener and BranchListener, so results come back to its callbacks:
 * success stores tokens and then requests branch settings, whose result opens Home; a
 * change-password reply opens ChangePassword; an error shows a snackbar. The progress dialog is
 * built in startUI and closed by isSuccess, loginError or changePassword.
 */
package com.bridedex.skusers.views.recoveryaccount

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
import com.bridedex.skusers.databinding.ActivityNewPasswordBinding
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
import com.bridedex.skusers.views.login.ChangePassword
import java.util.regex.Pattern

class NewPassword : BaseActivity(), LoginListener, BranchListener {

    private lateinit var binding: ActivityNewPasswordBinding
    /**
     * Built by setupProgressBar; as a lateinit field it must be set before verifyPassword calls
     * show, or access throws.
     */
    private lateinit var dialog : Dialog
    /**
     * Saves the access token, refresh token, expiry and user type, then asks for branch settings
     * with this activity as listener; navigation waits for one of the branch result callbacks.
     */
    override fun isSuccess(responseLogin: ResponseLogin) {
        dialog.dismiss()
        SharedPreferencesExtension.setToken(this@NewPassword, responseLogin.access_token)
        SharedPreferencesExtension.setRefreshToken(this@NewPassword, responseLogin.refresh_token)
        SharedPreferencesExtension.setExpiredInToken(this@NewPassword, responseLogin.expires_in)
        SharedPreferencesExtension.setUserAppType(this@NewPassword, responseLogin.user_type)
        RequestMethods.getSettingsBranchByUser(this@NewPassword, this)

    }
    /**
     * Both outcomes end by creating the image directories and opening Home; a failure only adds a
     * snackbar, and a success with a null branch saves nothing.
     */
    override fun branchSettingsResult(isSuccess: Boolean, message: String, branch: Branch?) {
        if (isSuccess){
            if (branch != null){
                // A null or empty img is replaced by the stored splash image before the branch is
                // saved as JSON.
                if (branch.img.isNullOrEmpty()){
                    branch.img = SharedPreferencesExtension.getImageSplash(this)
                }
                SharedPreferencesExtension.setSettingsBranch(this, Gson().toJson(branch))
            }
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
        FileUtils.createImageS3Directories(this)
        goHome()
    }

    /**
     * Same flow as branchSettingsResult, but the collaborator object is stored directly with no
     * image fallback.
     */
    override fun branchSettingsResultCollaborator(
        isSuccess: Boolean,
        message: String,
        branch: BranchCollaborator?
    ) {
        if (isSuccess){
            if (branch != null){
                SharedPreferencesExtension.setSettingsBranchCollaborator(this, branch)
            }
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }

        FileUtils.createImageS3Directories(this)
        goHome()
    }

    private fun goHome(){
        // Clears the shared student list before Home starts; the flags make Home the root of a
        // fresh task, so back cannot return to the recovery screens.
        Constants.studentList.clear()
        val intent = Intent(this, Home::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
    override fun loginError(message: String) {
        dialog.dismiss()
        ScreenUtilities.showSnackBar(this, message, false)
    }

    /**
     * Closes the dialog and switches to ChangePassword, clearing the task the same way goHome
     * does.
     */
    override fun changePassword() {
        dialog.dismiss()
        goChangePassword()
    }

    /**
     * Required by the listener interface; nothing to do on this screen.
     */
    override fun hideOriginalView() {
    }

    override fun showOriginalView() {
    }

    private fun goChangePassword(){
        val intent = Intent(this, ChangePassword::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI(){
        // Must run first, because dialog is lateinit and later handlers use it.
        setupProgressBar()
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.buttonLeft.visibility = View.VISIBLE
        setSafeOnClickListener(binding.toolbar.buttonLeft) {
            onBackPressed()
        }
        binding.toolbar.titleToolbar.text = getString(R.string.recoveryAccount)

        binding.codeEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                verifyPassword()
                return@setOnEditorActionListener true
            }
            false
        }

        setSafeOnClickListener(binding.continueButton) {
            verifyPassword()
        }

        // The subtitle is hidden while the field has focus and shown again when focus leaves.
        binding.codeEditText.setOnFocusChangeListener { _, hasFocus ->
            collapseImage(hasFocus)
        }

        binding.codeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Empty text fades out all three icons; otherwise verifyText updates them, and its
            // boolean is ignored here.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val str = p0.toString()
                if (str.isNotEmpty()){
                    verifyText(str)
                } else{
                    showHideAnimation(R.anim.fade_out, binding.imageLength, View.INVISIBLE)
                    showHideAnimation(R.anim.fade_out, binding.imageUppercase, View.INVISIBLE)
                    showHideAnimation(R.anim.fade_out, binding.imageNumber, View.INVISIBLE)
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })


        // On done, hides the keyboard and moves focus to the subtitle, which fires the focus
        // listener and shows the subtitle again, then validates.
        binding.codeEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE){
                ScreenUtilities.hideKeyboard(this)
                binding.subtitle.requestFocus()
                binding.codeEditText.clearFocus()
                verifyPassword()
                true
            } else { false }
        }
    }


    /**
     * All three checks run without stopping early, so each icon updates; for example "abcdefg1"
     * shows the length and number icons, hides the uppercase one and returns false.
     */
    private fun verifyText(text: String) : Boolean{
        var correctPassword = true
        if(hasEightChar(text)){
            showHideAnimation(R.anim.fade_in, binding.imageLength, View.VISIBLE)
        } else{
            showHideAnimation(R.anim.fade_out, binding.imageLength, View.INVISIBLE)
            correctPassword = false
        }
        if(hasCapitalLetter(text)){
            showHideAnimation(R.anim.fade_in, binding.imageUppercase, View.VISIBLE)
        } else{
            showHideAnimation(R.anim.fade_out, binding.imageUppercase, View.INVISIBLE)
            correctPassword = false
        }
        if(hasOneNumber(text)){
            showHideAnimation(R.anim.fade_in, binding.imageNumber, View.VISIBLE)
        } else{
            showHideAnimation(R.anim.fade_out, binding.imageNumber, View.INVISIBLE)
            correctPassword = false
        }
        return correctPassword
    }


    private fun hasCapitalLetter(text: String) : Boolean{
        // matches() needs the whole string to match, so the surrounding .* lets one A-Z letter
        // anywhere pass; only ASCII capitals count.
        val pattern  = Pattern.compile(".*[A-Z]+.*")
        val matcher = pattern.matcher(text)
        return matcher.matches()
    }

    private fun hasOneNumber(text: String) : Boolean{
        val pattern  = Pattern.compile(".*\\d+.*")
        val matcher = pattern.matcher(text)
        return matcher.matches()
    }

    private fun hasEightChar(text: String) : Boolean{
        // Counts UTF-16 chars, so a 7-char input fails and 8 passes.
        return (text.length >= 8)
    }


    private fun showHideAnimation(animationValue: Int, imageView: ImageView, visible: Int){
        val fadeInAnimation = AnimationUtils.loadAnimation(this, animationValue)
        fadeInAnimation.reset()
        // Does nothing when the icon is already in the target state, so repeated keystrokes don't
        // replay the fade.
        if (imageView.visibility != visible){
            imageView.visibility = visible
            imageView.startAnimation(fadeInAnimation)

        }
    }

    private fun collapseImage(isCollapsed : Boolean){
        if(isCollapsed){
            binding.subtitle.visibility = View.GONE
        } else{
            binding.subtitle.visibility = View.VISIBLE
        }
    }


    private fun verifyPassword(){
        // Spaces are removed before checking and sending, so "Abc 12345" is checked as "Abc12345",
        // which is 8 chars and passes.
        val password = binding.codeEditText.text.toString().replace(" ","")
        if(verifyText(password)){
            dialog.show()
            // The reply arrives through isSuccess, changePassword or loginError, and each of these
            // dismisses the dialog.
            RequestMethods.UpdatePassword(this, "12345678A", "12345678A",
                SharedPreferencesExtension.getDeviceToken(this), "password" ,Constants.userEmail, password, Constants.gadgetType, this)
        } else{
            ScreenUtilities.showSnackBar(this, getString(R.string.invalid_password_message), false)
        }
    }


    private fun setupProgressBar(){
        dialog = Dialog(this)
        // Not cancelable, so the user can't close it while waiting; only the callbacks close it.
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }
}
