/*
 * Shows a web page inside a screen with a back-button toolbar. startActivity puts the URL under
 * the "fileURL" extra, opens this activity and applies a slide animation. onCreate inflates the
 * layout, then startUI styles the toolbar and loads that URL into the WebView.
 */
package com.bridedex.skusers.views.help

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.WebViewBinding
import com.bridedex.skusers.utils.StatusBarUtilities

class WebViewActivity : BaseActivity() {

    private lateinit var binding: WebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        with(binding.toolbar) {
            backObject.visibility = View.VISIBLE
            buttonLeft.setImageResource(R.drawable.ic_back)
            previousClass.visibility = View.VISIBLE
            previousClass.text = getString(R.string.back)
            previousClass.setTextColor(ContextCompat.getColor(this@WebViewActivity, R.color.pink_gradient))
            // Back in the toolbar follows the same path as the system back action.
            backObject.setSafeOnClickListener {
                onBackPressed()
            }
        }
        val url = intent.getStringExtra("fileURL")
        if (url != null) {
            binding.webView.loadUrl(url)
        } else {
            onBackPressed()
        }
    }

    /**
     * The two view hooks required by BaseActivity do nothing on this screen.
     */
    override fun hideOriginalView() {
    }

    override fun showOriginalView() {
    }

    companion object {
        fun startActivity(activity: Activity, url: String){
            val intent = Intent(activity, WebViewActivity::class.java)
            // This key must match the one startUI reads; if they differ, the URL is null and the
            // screen closes.
            intent.putExtra("fileURL", url)
            activity.startActivity(intent)
            // Called right after startActivity so these enter and exit animations apply to this
            // transition.
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }
}
