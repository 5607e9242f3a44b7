/*
 * Reports, through a (status, message) lambda, whether notifying a route's destination succeeded.
 */
package com.bridedex.skusers.network

import com.bridedex.skusers.R
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Maps the HTTP status alone to (success, message) and never reads the body.
 */
class NotifyDestinationCallback(
    private val callBack: (status: Boolean, message: String) -> Unit
) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // For example, 409 gives false with the route_in_incorrect_status text, and 201 falls to
        // the generic error.
        when (response.code()) {
            // Success also carries a text to show, where the other callbacks here pass an empty
            // message.
            200 -> callBack(true, RequestMethodsV2.context.getString(R.string.destination_notified_success))
            400 -> callBack(false, RequestMethodsV2.context.getString(R.string.unauthorized_user))
            404 -> callBack(false, RequestMethodsV2.context.getString(R.string.not_found_destination))
            409 -> callBack(false, RequestMethodsV2.context.getString(R.string.route_in_incorrect_status))
            else -> callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error))
        }
    }

    /**
     * A transport failure sends the same generic error as an unknown status.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error))
    }
}
