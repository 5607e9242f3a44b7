/*
 * Maps the HTTP status of a QR-based route registration to a success flag and a localized message
 * for the caller's lambda. Only status 200 gives true. Messages come from string resources through
 * the shared RequestMethodsV2.context, which must be set before a reply arrives.
 */
package com.bridedex.skusers.network

import com.bridedex.skusers.R
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterStudentInRouteByQRCallback(
    private val callBack: (Boolean, String) -> Unit
) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            200 -> callBack(true, RequestMethodsV2.context.getString(R.string.register_success_route))
            400 -> callBack(false, RequestMethodsV2.context.getString(R.string.unauthorized_user))
            404 -> callBack(false, RequestMethodsV2.context.getString(R.string.student_not_authorized))
            //CODE: REGISTRATION PREVIUSLY DONE
            409 -> callBack(false, RequestMethodsV2.context.getString(R.string.student_previusly_registered))
            else -> callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error))
        }
    }

    /**
     * Transport errors get the same generic message as status codes that are not listed.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error))
    }

}
