/*
 * OkHttp interceptor that returns every response unchanged. On HTTP 401 it also shows the
 * expired-session dialog on the current foreground activity; accepting that dialog opens the
 * Welcome screen.
 */
package com.bridedex.skusers.network

import android.app.Activity
import com.bridedex.skusers.utils.LifeCycle.ApplicationLifeCycleHandler
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.views.welcome.Welcome
import okhttp3.Interceptor
import okhttp3.Response

class UnauthorizedInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        // An exception here propagates to the caller; the request is not proceeded again.
        val response = chain.proceed(request)

        // With no tracked activity, no dialog is shown, but the 401 response still reaches the
        // caller.
        if (response.code() == 401) {
            // Read once so the UI-thread lambda uses the same activity that was checked.
            val activity = this.activity
            // Interceptors run off the main thread, so the dialog is posted to the UI thread.
            activity?.runOnUiThread {
                DialogUtils.showDialogExpireSession(activity, getListener(activity))
            }
        }

        return response
    }

    val activity : Activity?
        get() = ApplicationLifeCycleHandler.activity

    private fun getListener(activity: Activity): DialogListener.DialogExpireSession = object: DialogListener.DialogExpireSession{
        override fun accept() {
            Welcome.startActivity(activity)
        }
    }
}
