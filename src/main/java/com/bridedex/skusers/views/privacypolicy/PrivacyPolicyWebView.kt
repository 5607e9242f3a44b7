/*
 * Shows a web page in a WebView under a toolbar whose back link calls onBackPressed. The address
 * comes from the url extra, else from the shared companion url, which startActivity sets to the
 * same value it puts in the extra. JavaScript, wide viewport, overview mode and DOM storage are
 * enabled, and the client loads every followed link inside this WebView rather than handing it
 * elsewhere.
 */
package com.bridedex.skusers.views.privacypolicy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityPrivacyPolicyViewBinding
import com.bridedex.skusers.utils.StatusBarUtilities

class PrivacyPolicyWebView : BaseActivity() {
    private lateinit var binding: ActivityPrivacyPolicyViewBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyPolicyViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.buttonLeft.setImageResource(R.drawable.ic_back)
        binding.toolbar.previousClass.visibility = View.VISIBLE
        // Falls back to the back string only when the extra is missing; an empty label from
        // startActivity shows as empty text.
        binding.toolbar.previousClass.text =
            intent.getStringExtra("previewClass") ?: getString(R.string.back)
        binding.toolbar.previousClass.setTextColor(ContextCompat.getColor(this, R.color.pink_gradient))
        binding.toolbar.backObject.setSafeOnClickListener { onBackPressed() }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
        }
        binding.webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String
            ): Boolean {
                // Returning true after loadUrl tells the WebView the navigation was handled here,
                // so it stays in this view.
                view?.loadUrl(url)
                return true
            }
        }
        // Reads the url extra that startActivity puts, falling back to the shared companion url.
        binding.webView.loadUrl(intent.getStringExtra("url") ?: url)
    }

    override fun hideOriginalView() {
    }

    override fun showOriginalView() {
    }

    companion object {
        /**
         * One value is shared by all instances; it is used only when the screen is launched
         * without a url extra.
         */
        var url: String = ""
        /**
         * Callers that pass no url get the default one; previousClass defaults to an empty string,
         * which leaves the toolbar label blank.
         */
        fun startActivity(
            activity: Activity,
            previousClass: String = "",
            url: String = "http://school-app.example/privacy.html"

        ) {
            val intent = Intent(activity, PrivacyPolicyWebView::class.java)
            intent.putExtra("previewClass", previousClass)
            intent.putExtra("url", url)
            // Assigned before startActivity as the fallback when the screen has no url extra.
            this.url = url
            activity.startActivity(intent)
            activity.overridePendingTransition(
                R.anim.left_in,
                R.anim.left_out
            )
        }
    }

}
