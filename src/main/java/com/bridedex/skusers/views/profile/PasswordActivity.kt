/*
 * Lets the user choose a new password and sends it to the server as a profile update. setupView
 * reads a Parent and a CollaboratorProfile from the launching intent. It wires the toolbar back
 * button, the submit button and the keyboard Done action, and it rechecks the typed text on every
 * change, fading three rule icons in or out. Once all three rules pass, updatePassword shows a
 * progress dialog and picks the collaborator or parent request from the stored user app type. The
 * ProfileListener callbacks dismiss that dialog and return the updated object as the activity
 * result.
 */
package com.bridedex.skusers.views.profile

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityPasswordBinding
import com.bridedex.skusers.listener.ProfileListener
import com.bridedex.skusers.model.CollaboratorProfile
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.UserAppType
import com.bridedex.skusers.utils.screen.ScreenUtilities
import java.io.Serializable
import java.util.regex.Pattern

class PasswordActivity : BaseActivity(), ProfileListener {

    private lateinit var binding: ActivityPasswordBinding
    var parent: Parent? = null
    var collaboratorProfile: CollaboratorProfile? = null
    /**
     * Created in setupProgressBar during setupView, then shown before each request and dismissed
     * in both listener callbacks, so it must exist before any submit.
     */
    private lateinit var dialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    private fun setupView() {
        StatusBarUtilities.setStatusBarWhite(this)

        // The key "perent" must match the one instanceActivity writes and updateProfile returns.
        // When the extra is missing, parent stays null, and getParentObject then serializes null.
        parent = intent.getSerializableExtra("perent") as Parent?
        collaboratorProfile = intent.getSerializableExtra("collaborator_profile") as CollaboratorProfile?
        setupProgressBar()

        binding.toolbar.buttonLeft.visibility = View.VISIBLE

        binding.toolbar.buttonLeft.setSafeOnClickListener {
            onBackPressed()
        }
        binding.toolbar.titleToolbar.text = getString(R.string.welcome)
        binding.toolbar.titleToolbar.setTextColor(ContextCompat.getColor(this, android.R.color.black))
        binding.toolbar.titleToolbar.textSize = 25F
        binding.toolbar.titleToolbar.setTypeface(null, Typeface.BOLD)

        binding.button.setSafeOnClickListener {
            validatePassword()
        }

        // Every edit rechecks non-empty text. An emptied field hides all three rule icons
        // directly.
        binding.code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s.toString()
                if (text.isNotEmpty())
                    verifyText(text)
                else {
                    showHideAnimation(R.anim.fade_out, binding.imageLength, View.INVISIBLE)
                    showHideAnimation(R.anim.fade_out, binding.imageUppercase, View.INVISIBLE)
                    showHideAnimation(R.anim.fade_out, binding.imageNumber, View.INVISIBLE)
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        // Done hides the keyboard and submits, and returning true consumes the action. Any other
        // action returns false and keeps its default handling.
        binding.code.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ScreenUtilities.hideKeyboard(this)
                validatePassword()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false

        }
    }

    /**
     * ProfileListener hook that only hides the keyboard. showOriginalView below has an empty body.
     */
    override fun hideOriginalView() {
        ScreenUtilities.hideKeyboard(this)
    }

    override fun showOriginalView() {

    }

    private fun validatePassword() {
        updatePassword()
    }

    /**
     * isValid becomes true only when the length rule passes, and each later failing rule resets it
     * to false, so the result is true only if all three hold. Every icon is updated on every call.
     * Example: "abcdefgH" has 8 chars and an uppercase letter but no digit, so it returns false
     * with the length and uppercase icons shown and the number icon hidden.
     */
    private fun verifyText(text: String): Boolean {
        var isValid = false

        if (hasEightChar(text)) {
            showHideAnimation(R.anim.fade_in, binding.imageLength, View.VISIBLE)
            isValid = true
        } else
            showHideAnimation(R.anim.fade_out, binding.imageLength, View.INVISIBLE)

        if (hasCapitalLetter(text))
            showHideAnimation(R.anim.fade_in, binding.imageUppercase, View.VISIBLE)
        else {
            isValid = false
            showHideAnimation(R.anim.fade_out, binding.imageUppercase, View.INVISIBLE)
        }

        if (hasOneNumber(text))
            showHideAnimation(R.anim.fade_in, binding.imageNumber, View.VISIBLE)
        else {
            isValid = false
            showHideAnimation(R.anim.fade_out, binding.imageNumber, View.INVISIBLE)
        }

        return isValid
    }

    /**
     * The fade plays only when the visibility actually changes, so keystrokes that leave a rule's
     * state unchanged do not restart it.
     */
    private fun showHideAnimation(animationId: Int, imageView: ImageView, visibility: Int) {
        val animation = AnimationUtils.loadAnimation(this, animationId)
        animation.reset()
        if (imageView.visibility != visibility) {
            imageView.visibility = visibility
            imageView.startAnimation(animation)
        }
    }

    private fun hasCapitalLetter(password: String): Boolean {
        // matches() must cover the whole string, so the surrounding .* turn this into a "contains"
        // test. Only ASCII A-Z counts, so "É" alone fails.
        return Pattern.compile(".*[A-Z]+.*").matcher(password).matches()
    }

    // Presence of a digit
    private fun hasOneNumber(password: String): Boolean {
        // Without UNICODE_CHARACTER_CLASS, \d matches only ASCII 0-9.
        return Pattern.compile(".*\\d+.*").matcher(password).matches()
    }

    private fun hasEightChar(password: String): Boolean {
        // length counts UTF-16 units, so a character outside the BMP counts as two.
        return password.length >= 8
    }

    /**
     * Failing text shows a snackbar and sends nothing. An app type equal to WEB_ADMIN's raw value
     * takes the collaborator request, and any other type takes the parent request.
     */
    private fun updatePassword() {
        if (verifyText(binding.code.text.toString())) {
            dialog.show()
            if (SharedPreferencesExtension.getUserAppType(this) == UserAppType.WEB_ADMIN.rawValue)
                RequestMethods.updateCollaboratorProfile(this, getCollaboratorObject(), this)
            else
                RequestMethods.updateProfile(this, getParentObject(), this)
        } else {
            ScreenUtilities.showSnackBar(this, getString(R.string.invalid_password_message), false)
        }
    }

    private fun getParentObject(): String {

        // Both safe calls do nothing when parent is null, and Gson then yields the text "null".
        parent?.passwd = binding.code.text.toString()
        parent?.oldpasswd = Constants.oldPassword

        val gson = Gson()
        return gson.toJson(parent)
    }

    private fun getCollaboratorObject(): String {

        // The field names are swapped compared with Parent: password carries the old value and
        // newPassword the typed one.
        collaboratorProfile?.password = Constants.oldPassword
        collaboratorProfile?.newPassword = binding.code.text.toString()

        val gson = Gson()
        return gson.toJson(collaboratorProfile)
    }

    /**
     * The dialog is dismissed first in both outcomes. On success, qr is cleared before the parent
     * goes back under "perent".
     */
    override fun updateProfile(isSuccess: Boolean, message: String) {
        dialog.dismiss()
        if (isSuccess) {
            parent?.qr = ""
            val intent = Intent()
            intent.putExtra("perent", parent)
            setResult(Activity.RESULT_OK, intent)
            finish()
            overridePendingTransition(R.anim.right_in, R.anim.right_out)
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    /**
     * This mirrors updateProfile but returns the collaborator under "collaborator_profile".
     */
    override fun updateProfileCollaborator(isSuccess: Boolean, message: String) {
        dialog.dismiss()
        if (isSuccess) {
            collaboratorProfile?.qr = ""
            val intent = Intent()
            intent.putExtra("collaborator_profile", collaboratorProfile)
            setResult(Activity.RESULT_OK, intent)
            finish()
            overridePendingTransition(R.anim.right_in, R.anim.right_out)
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    private fun setupProgressBar() {
        dialog = Dialog(this)
        // Making the dialog non-cancelable stops back or outside taps from hiding it while a
        // request is pending.
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        dialog.setContentView(R.layout.progress_dialog)
    }

    companion object {

        /**
         * qr is cleared before the parent is passed in, and only the parent extra is set, so
         * collaboratorProfile arrives null. The caller receives the updated parent in
         * onActivityResult with request code 1.
         */
        fun instanceActivity(activity: Activity, parent: Parent) {

            parent.qr = ""
            val intent = Intent(activity, PasswordActivity::class.java)
            intent.putExtra("perent", parent)
            activity.startActivityForResult(intent, 1)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }
}
