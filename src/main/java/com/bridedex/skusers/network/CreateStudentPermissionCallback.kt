/*
 * Turns the outcome of a create-permission request, which has no response body, into a success
 * flag and a message for the lambda.
 */
package com.bridedex.skusers.network

import com.bridedex.skusers.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateStudentPermissionCallback(private val callBack:(status:Boolean, message:String)->Unit) : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if(response.isSuccessful){
            callBack(true, "")
        }else{
            // Every non-2xx status gets R.string.unknow_error, so the caller cannot tell which
            // code was returned.
            callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error))
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error))
    }
}
