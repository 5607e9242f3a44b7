/*
 * Maps the status of a parent QR access check to an authorization flag and a localized message for
 * the caller's lambda. Only 200 authorizes. Statuses 400 and 404 share the invalid-QR message,
 * while other codes and transport failures get the generic error message.
 */
package com.bridedex.skusers.network

import com.bridedex.skusers.R
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ValidateQRAccessParentCallback(
    private val callBack: (Boolean, String) -> Unit
) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            200 -> callBack(true, RequestMethodsV2.context.getString(R.string.access_authorized))
            400 -> callBack(false, RequestMethodsV2.context.getString(R.string.invalid_qr_parent))
            404 -> callBack(false, RequestMethodsV2.context.getString(R.string.invalid_qr_parent))
            else -> callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error))
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error))
    }

}
