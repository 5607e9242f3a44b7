/*
 * Passes the lambda a success flag, a message and the route student payload, choosing the outcome
 * from the HTTP status code.
 */
package com.bridedex.skusers.network

import com.bridedex.skusers.R
import com.bridedex.skusers.model.RouteStudentsDataModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetPendingStudentOfRouteCallback(
    private val callBack: (status: Boolean, message: String, payload: RouteStudentsDataModel?)->Unit)
    : Callback<RouteStudentsDataModel> {
    override fun onResponse(
        call: Call<RouteStudentsDataModel>,
        response: Response<RouteStudentsDataModel>
    ) {
        when(response.code()){
            200 -> {
                // On success the message is empty, and body() may still be null, so the payload
                // stays nullable even when the flag is true.
                callBack(true, "", response.body())
            }
            404 -> {
                // A 404 gives R.string.not_available; every other non-200 code, and any transport
                // failure, gives R.string.unknow_error with a null payload.
                callBack(false, RequestMethodsV2.context.getString(R.string.not_available), null)
            }
            else -> {
                callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error), null)
            }
        }
    }

    override fun onFailure(call: Call<RouteStudentsDataModel>, t: Throwable) {
        callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error), null)
    }
}
