package com.bridedex.skusers.utils.screen

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.bridedex.skusers.R
import com.bridedex.skusers.utils.LifeCycle.ApplicationLifeCycleHandler
import com.google.android.material.snackbar.Snackbar

/**
 * Screen helpers: the app's snackbars (green when something went right, red when not, orange for
 * a missing permission), the keyboard, HTML text, notifications and the screen transition.
 */
object ScreenUtilities {

    private const val SNACKBAR_LINES = 4

    /**
     * Shows message over the activity's content; a null activity (a fragment no longer attached)
     * shows nothing. Posted to the UI thread, so callbacks from any thread may call it.
     */
    private fun snackBar(activity: Activity?, message: String?, color: Int, duration: Int, top: Boolean) {
        if (activity == null || message.isNullOrEmpty()) return
        activity.runOnUiThread {
            if (activity.isFinishing) return@runOnUiThread
            val content = activity.findViewById<View>(android.R.id.content) ?: return@runOnUiThread
            val snackbar = Snackbar.make(content, message, Snackbar.LENGTH_LONG)
            if (duration > 0) snackbar.duration = duration
            val view = snackbar.view
            view.setBackgroundColor(ContextCompat.getColor(activity, color))
            view.findViewById<TextView>(R.id.snackbar_text)?.apply {
                setTextColor(ContextCompat.getColor(activity, R.color.white))
                maxLines = SNACKBAR_LINES
            }
            if (top) {
                (view.layoutParams as? FrameLayout.LayoutParams)?.let {
                    it.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    view.layoutParams = it
                }
            }
            snackbar.show()
        }
    }

    private fun colorOf(isCorrect: Boolean) = if (isCorrect) R.color.custom_green_two else R.color.red_message

    fun showSnackBar(activity: Activity?, message: String?, isCorrect: Boolean) =
        snackBar(activity, message, colorOf(isCorrect), 0, false)

    fun showSnackBarTop(activity: Activity?, message: String?, isCorrect: Boolean) =
        snackBar(activity, message, colorOf(isCorrect), 0, true)

    /** duration in milliseconds. */
    fun showSnackBarWithTime(activity: Activity?, message: String?, isCorrect: Boolean, duration: Int) =
        snackBar(activity, message, colorOf(isCorrect), duration, false)

    /** The warning shown when the user may not change something. */
    fun showSnackBarOrange(activity: Activity?, message: String?) =
        snackBar(activity, message, R.color.orange_color, 0, false)

    fun hideKeyboard(activity: Activity?) {
        if (activity == null) return
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
    }

    fun fromHtml(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * Clears every notification of the app from the status bar while the app is open (its screens
     * show the news themselves); a push that comes while it is in the background keeps its own.
     */
    @JvmStatic
    fun removeAllNotifications(context: Context) {
        if (ApplicationLifeCycleHandler.isInBackground) return
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()
    }

    /** The transition of a screen opened forward: it comes in from the right. */
    fun showLeftAnimationTranslation(activity: Activity) {
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }
}
