/*
 * Turns the reply to a student route registration into three values for the caller's lambda: a
 * flag saying the server handled the request, a localized message, and whether every student was
 * updated. Only status 200 sets the first flag. The third flag is true only when the body's total
 * and updated counts match.
 */
package com.bridedex.skusers.network

import com.bridedex.skusers.R
import com.bridedex.skusers.model.RouteStudentsDataModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterStudentInRouteCallback(
    private val callBack: (Boolean, String, Boolean) -> Unit
) : Callback<RouteStudentsDataModel> {
    override fun onResponse(call: Call<RouteStudentsDataModel>, response: Response<RouteStudentsDataModel>) {
        // Only successful replies, 404 and 409 reach the when block. Any other error code gets the
        // generic message.
        if (response.isSuccessful || response.code() == 404 || response.code() == 409) {
            when (response.code()) {
                200 -> {
                    // A missing body or count falls back to -1, which fails the check below. For
                    // example, total 5 and updated 3 give true, the partial-error message and
                    // false.
                    val total = response.body()?.total ?: -1
                    val updated = response.body()?.updated ?: -1
                    if (total == updated && total > -1)
                        callBack(true, RequestMethodsV2.context.getString(R.string.register_success_route), true)
                    else
                        callBack(true, RequestMethodsV2.context.getString(R.string.message_error_register_students), false)
                }
                //Unauthorized user
                404 -> callBack(false, RequestMethodsV2.context.getString(R.string.student_not_authorized), false)
                //CODE: REGISTRATION PREVIUSLY DONE
                409 -> callBack(false, RequestMethodsV2.context.getString(R.string.student_previusly_registered), false)
                else -> callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error), false)
            }
        } else callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error), false)

    }

    override fun onFailure(call: Call<RouteStudentsDataModel>, t: Throwable) {
        callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error), false)
    }

}
