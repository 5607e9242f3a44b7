/*
 * Shows the privacy policy prompt, with one button opening the policy page in PrivacyPolicyWebView
 * and another accepting it. Accepting starts ChangeDefaultPassword, sets
 * Constants.userHasAcceptedPrivacyPolicy and finishes this screen, so back does not return here.
 * The toolbar back link appears only when the previewClass extra is non-empty; startActivity
 * always writes that extra, an empty string by default, so callers that pass no label get no back
 * link.
 */
package com.bridedex.skusers.views.privacypolicy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityPrivacyPolicyBinding
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.views.register.ChangeDefaultPassword

class PrivacyPolicyActivity : BaseActivity() {
    private lateinit var binding: ActivityPrivacyPolicyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
    }

    private fun setupView() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.messageButton.setSafeOnClickListener { showPrivacyPolicy() }
        binding.acceptButton.setSafeOnClickListener { acceptPrivacyPolicy() }
        // let is called without ?., so the block also runs for a null extra; isNullOrEmpty covers
        // both null and empty.
        intent.getStringExtra("previewClass").let {
            if (!it.isNullOrEmpty()) {
                binding.toolbar.backObject.visibility = View.VISIBLE
                binding.toolbar.buttonLeft.setImageResource(R.drawable.ic_back)
                binding.toolbar.previousClass.visibility = View.VISIBLE
                binding.toolbar.previousClass.text = it
                binding.toolbar.previousClass.setTextColor(ContextCompat.getColor(this,R.color.pink_gradient))
                binding.toolbar.previousClass.setSafeOnClickListener { onBackPressed() }
            }
        }

    }

    private fun acceptPrivacyPolicy() {
        // The next screen is started before the flag is set and this one finishes.
        ChangeDefaultPassword.startActivity(this)
        Constants.userHasAcceptedPrivacyPolicy = true
        finish()
    }

    private fun showPrivacyPolicy() {
        PrivacyPolicyWebView.startActivity(this)
    }


    override fun hideOriginalView() {
    }

    override fun showOriginalView() {
    }

    companion object {
        fun startActivity(activity: Activity, previousClass: String = "") {
            val intent = Intent(activity, PrivacyPolicyActivity::class.java)
            intent.putExtra("previewClass", previousClass)
            activity.startActivity(intent)
            // Applied right after startActivity so the switch uses left_in and left_out.
            activity.overridePendingTransition(
                R.anim.left_in,
                R.anim.left_out
            )
        }
    }
}
