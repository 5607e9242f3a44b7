/*
 * Runs the login screen: it checks the typed email or phone number and password, sends them
 * through RequestMethods.Login, and handles the result through the LoginListener and
 * BranchListener callbacks. After a successful login, the returned tokens and user type go into
 * SharedPreferencesExtension, and the branch settings are requested. Both branch settings
 * callbacks store what arrived, create local directories and replace the task with Home. A
 * non-cancelable progress dialog is shown before the request and dismissed when it fails or
 * succeeds. A changePassword callback sends the user to ChangePassword instead, and most user
 * actions are logged through CsvUtility.
 */
package com.bridedex.skusers.views.login

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.TypedValue
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityLoginBinding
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
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.home.Home
import com.bridedex.skusers.views.recoveryaccount.ScreenCode
import com.bridedex.skusers.views.recoveryaccount.VerifyEmail
import java.util.regex.Pattern

class LoginActivity : BaseActivity(), LoginListener, TextToSpeech.OnInitListener, DialogListener.DialogRecovery,
    BranchListener {

    /**
     * Inflated in onCreate; every other member reads views through it, so none may run before
     * onCreate.
     */
    private lateinit var binding: ActivityLoginBinding
    /**
     * Created in setupProgressBar; it is nullable, so the show and dismiss calls do nothing if it
     * was never built.
     */
    private var dialog: Dialog? = null

    companion object {
        /**
         * With isTop true, the new screen clears the whole task and the calling activity is
         * finished. With isTop false, the caller stays on the back stack. The previousClassName
         * value travels as the "previewClass" extra and becomes the back-title text.
         */
        fun startActivity(
            activity: Activity,
            isTop: Boolean = true,
            previousClassName: String
        ) {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("previewClass", previousClassName)
            if (isTop) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TOP).or(Intent.FLAG_ACTIVITY_CLEAR_TASK))
            activity.startActivity(intent)
            if (isTop) activity.finish()
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val previewClass =
            intent.getStringExtra("previewClass")

        // With no extra, the title keeps the text set in the layout.
        if (previewClass != null) binding.titleBack.text = previewClass

        binding.signIn.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            this.resources.getDimension(R.dimen.textSizeButton)
        )

        setupProgressBar()


        binding.signIn.setSafeOnClickListener {
            signInMethod()
        }

        with(binding) {
            buttonLeft.setSafeOnClickListener {
                onBackPressed()
            }

            titleBack.setSafeOnClickListener {
                onBackPressed()
            }
        }



        binding.showHidePassword.setSafeOnClickListener {
            showHidePW()
        }

        binding.recoveryPassword.setSafeOnClickListener {
            goRecoveryScreen()
        }

        StatusBarUtilities.setStatusBarPurple(this)


        // The keyboard's done action submits the form just as the button does. Returning true
        // consumes only that action; any other action returns false and keeps its default
        // handling.
        binding.password.setOnEditorActionListener { _, id: Int, _ ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                signInMethod()
                return@setOnEditorActionListener true
            }
            false
        }

        val csvUtility = CsvUtility()
        csvUtility.makeRaw(this,Level.INFO,this.localClassName,"La pantalla inicio correctamente")
    }

    private fun showHidePW() {
        // Switches inputType between 144 and 129. Any value other than 144 is set to 144, and the
        // icon is swapped to match.
        if (binding.password.inputType == 144) {
            binding.password.inputType = 129
            changeImages(R.drawable.ic_showpassword)
            val csvUtility = CsvUtility()
            csvUtility.makeRaw(this,Level.INFO,this.localClassName,"Mostro la contraseña")
        } else {
            binding.password.inputType = 144
            changeImages(R.drawable.ic_hidepassword)
            val csvUtility = CsvUtility()
            csvUtility.makeRaw(this,Level.INFO,this.localClassName,"Oculto la contraseña")
        }
        // Moves the cursor to the end of the current text after the input type changes.
        binding.password.setSelection(binding.password.text.length)
    }

    /**
     * Fades the eye icon out, sets the new drawable only when the fade-out ends, then fades it
     * back in. The image therefore never changes while it is visible.
     */
    private fun changeImages(newImage: Int) {
        val animation =
            AnimationUtils.loadAnimation(this@LoginActivity, R.anim.fade_out)
        val animIn = AnimationUtils.loadAnimation(this@LoginActivity, R.anim.fade_in)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(finishedAnimation: Animation) {
                binding.showHidePassword.setImageResource(newImage)
                animIn.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}

                    override fun onAnimationEnd(animation: Animation) {}

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                binding.showHidePassword.startAnimation(animIn)
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })
        binding.showHidePassword.startAnimation(animation)
    }

    override fun onInit(status: Int) {
    }

    override fun showOriginalView() {
    }

    override fun hideOriginalView() {
    }

    private fun goRecoveryScreen(){
        val csvUtility = CsvUtility()
        csvUtility.makeRaw(this,Level.INFO,this.localClassName,"Dio click al boton recuperar contraseña")
        startActivity(Intent(this, VerifyEmail::class.java))
        overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    private fun signInMethod() {
        var emailText = binding.email.text.toString().replace(" ", "")
        var passwordText = binding.password.text.toString().replace(" ", "")
        // Checks run in order: empty email, then format, then empty password. Only the first
        // failure shows a snackbar, and the request starts only when all three pass.
        if (emailText.isNotEmpty()) {
            if (isEmailValid(emailText)) {
                if (passwordText.isNotEmpty()) {
                    runOnUiThread { dialog?.show() }
                    startLogin(emailText, passwordText)
                } else {
                    ScreenUtilities.showSnackBar(
                        this, getString(R.string.message_not_password), false
                    )
                }
            } else {
                ScreenUtilities.showSnackBar(this, getString(R.string.message_invalid_email), false)
            }
        } else {
            ScreenUtilities.showSnackBar(this, getString(R.string.enter_your_email), false)
        }
    }

    private fun startLogin(emailText: String, passwordText: String) {
        // The button stays disabled while the request runs; only loginError turns it back on,
        // because the success path leaves this screen.
        binding.signIn.isEnabled = false
        // Sends the credentials with the "password" grant type, the stored device token and
        // Constants.gadgetType. This activity is passed as the LoginListener that receives
        // loginError, isSuccess or changePassword.
        RequestMethods.Login(
            this,
            "<CLIENT_ID>",
            "<CLIENT_SECRET>",
            SharedPreferencesExtension.getDeviceToken(this),
            "password",
            emailText,
            passwordText,
            Constants.gadgetType,
            this
        )
    }

    override fun loginError(message: String) {
        binding.signIn.isEnabled = true
        ScreenUtilities.showSnackBar(this,message,false)
        dialog?.dismiss()
    }

    /**
     * Stores the access token both in Constants.wsToken and in preferences, along with the refresh
     * token, expiry and user type. It then asks for the branch settings, passing this activity as
     * the BranchListener.
     */
    override fun isSuccess(responseLogin: ResponseLogin) {
        dialog?.dismiss()
        Constants.wsToken = responseLogin.access_token
        SharedPreferencesExtension.setToken(this, responseLogin.access_token)
        SharedPreferencesExtension.setRefreshToken(this, responseLogin.refresh_token)
        SharedPreferencesExtension.setExpiredInToken(this, responseLogin.expires_in)
        SharedPreferencesExtension.setUserAppType(this, responseLogin.user_type)
        RequestMethods.getSettingsBranchByUser(this,this)
    }

    override fun branchSettingsResult(isSuccess: Boolean, message: String, branch: Branch?) {
        if (isSuccess) {
            if (branch != null) {
                // If the branch has no image, the stored splash image is used instead before the
                // branch is saved as JSON.
                if (branch.img.isNullOrEmpty()) branch.img = SharedPreferencesExtension.getImageSplash(this)
                SharedPreferencesExtension.setSettingsBranch(this, Gson().toJson(branch))
            }
        }else{
            ScreenUtilities.showSnackBar(this,message,false)
        }
        // This runs whether the fetch succeeded or failed, so a failure shows its message and
        // still continues to Home.
        LocalFileManager.createDirectories(this)
        goHome()
    }

    override fun branchSettingsResultCollaborator(
        isSuccess: Boolean,
        message: String,
        branch: BranchCollaborator?
    ) {
        if (isSuccess) {
            if (branch != null) {
                SharedPreferencesExtension.setSettingsBranchCollaborator(this, branch)
            }
        }else{
            ScreenUtilities.showSnackBar(this,message,false)
        }
        // Same ending as branchSettingsResult; here the collaborator branch object is stored
        // directly, not as JSON.
        LocalFileManager.createDirectories(this)
        goHome()
    }

    private fun isEmailValid(email: String): Boolean {
        val expression = "^([0-9]{9})|([A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,})$"
        val pattern = Pattern.compile(expression)
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }

    private fun goHome() {
        // The shared student list is emptied before Home starts.
        Constants.studentList.clear()
        val intent = Intent(this, Home::class.java)
        // Clears the task so that Back from Home cannot return to the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TOP).or(Intent.FLAG_ACTIVITY_CLEAR_TASK))
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun setupProgressBar() {
        dialog = Dialog(this)
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setContentView(R.layout.progress_dialog)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val csvUtility = CsvUtility()
        csvUtility.makeRaw(this,Level.INFO,this.localClassName,"Dio click al boton de back")
    }

    /**
     * The email argument is not used; the call only opens ScreenCode on top of this screen.
     */
    override fun accept(email: String) {
        startActivity(Intent(this, ScreenCode::class.java))
    }

    private fun goChangePassword(){
        // Like goHome, this clears the task and finishes the login screen.
        val intent = Intent(this, ChangePassword::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TOP).or(Intent.FLAG_ACTIVITY_CLEAR_TASK))
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun changePassword() {
        dialog?.dismiss()
        // Saves the email field's text as typed, for the ChangePassword screen to read from
        // Constants.
        Constants.userEmail = binding.email.text.toString()
        goChangePassword()
    }
}
