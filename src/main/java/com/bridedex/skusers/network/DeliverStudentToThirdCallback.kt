/*
 * Maps the HTTP status of a delivery request to a success flag and a localized message for the
 * lambda; the body is never read.
 */
package com.bridedex.skusers.network

import com.bridedex.skusers.R
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeliverStudentToThirdCallback(private val callBack : (status:Boolean, message:String)->Unit) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // 200 gives R.string.register_success_route, 404 gives R.string.qr_not_found and 400 gives
        // R.string.invalid_qr_route; any other code, including another 2xx, reports
        // R.string.unknow_error.
        when(response.code()){
            200 -> {
                callBack(true, RequestMethodsV2.context.getString(R.string.register_success_route))
            }
            404 -> {
                callBack(false, RequestMethodsV2.context.getString(R.string.qr_not_found))
            }
            400 -> {
                callBack(false, RequestMethodsV2.context.getString(R.string.invalid_qr_route))
            }
            else -> {
                callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error))
            }
        }
    }

    /**
     * A transport failure also reports R.string.unknow_error.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error))
    }

}
