/*
 * Adapts a paged students-of-route reply into a four-argument lambda call. The list passed is
 * never null, because an empty list stands in for it, and the total falls back to 0.
 */
package com.bridedex.skusers.network

import com.bridedex.skusers.R
import com.bridedex.skusers.model.ResponseStudentSimpleModel
import com.bridedex.skusers.model.StudentSimpleModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Passes one page of the route's students and the total count; a failure passes an empty page
 * with the message for its status.
 */
class GetStudentsOfRouteCallback(
    private val callBack: (status: Boolean, message: String, students: ArrayList<StudentSimpleModel>, total: Int) -> Unit
) : Callback<ResponseStudentSimpleModel> {
    override fun onResponse(
        call: Call<ResponseStudentSimpleModel>,
        response: Response<ResponseStudentSimpleModel>
    ) {
        // Only the HTTP status picks the branch, so any status but 200, other 2xx included, sends
        // a message with an empty page.
        when (response.code()) {
            // A 200 with no body gives true, an empty list and 0, which looks the same as a route
            // with no students.
            200 -> callBack(true, "", response.body()?.items ?: arrayListOf(), response.body()?.total ?: 0)
            400 -> callBack(false, RequestMethodsV2.context.getString(R.string.unauthorized_user), arrayListOf(), 0)
            404 -> callBack(false, RequestMethodsV2.context.getString(R.string.route_not_found), arrayListOf(), 0)
            else -> callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error), arrayListOf(), 0)
        }
    }

    /**
     * A transport failure is reported like an unknown status.
     */
    override fun onFailure(call: Call<ResponseStudentSimpleModel>, t: Throwable) {
        callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error), arrayListOf(), 0)
    }
}
