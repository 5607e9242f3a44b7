package com.tellevan.internetconnection.interceptor

import com.tellevan.internetconnection.NetworkChangeManager
import com.tellevan.internetconnection.models.NotificationInternetFrom
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor to detect no internet connection in case of any API call failing with:
 * - [UnknownHostException]
 * - [SocketException]
 * - [SocketTimeoutException]
 */
class SANetworkInterceptor : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    try {
      // A successful call returns here without posting any status.
      return chain.proceed(request)
    } catch (e: Exception) {
      val hasNoInternet: Boolean = when (e) {
        is UnknownHostException -> true
        is SocketTimeoutException -> true
        is SocketException -> true
        else -> false
      }
      // Only these three exception types post an offline status.
      if (hasNoInternet) {
        NetworkChangeManager.notifyStatus(false, NotificationInternetFrom.REQUEST)
      }
      // The original exception propagates to the caller.
      throw e
    }
  }
}
