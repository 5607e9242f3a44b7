/*
 * Maps the HTTP status of a route status change to a success flag and a localized message for the
 * lambda, with one fixed string per recognised code and the body never read.
 */
package com.bridedex.skusers.network

import com.bridedex.skusers.R
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangeStatusRouteCallback(
    private val callBack : (status:Boolean, message:String)->Unit
): Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only the exact code decides, so 200 succeeds with R.string.route_fihish_success while a
        // 201 or 204 falls to else and reports failure with R.string.unknow_error.
        when(response.code()){
            200 -> {
                callBack(true, RequestMethodsV2.context.getString(R.string.route_fihish_success))
            }
            404 -> {
                callBack(false, RequestMethodsV2.context.getString(R.string.not_found_register))
            }
            409 -> {
                callBack(false, RequestMethodsV2.context.getString(R.string.route_in_incorrect_status))
            }
            // A 400 is reported with R.string.unauthorized_user rather than the generic error
            // text.
            400 -> {
                callBack(false, RequestMethodsV2.context.getString(R.string.unauthorized_user))
            }
            else -> {
                callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error))
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error))
    }
}
