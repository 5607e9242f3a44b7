/*
 * Turns a route-list reply into one (status, message, routeData) call on the lambda, with texts
 * read from RequestMethodsV2.context.
 */
package com.bridedex.skusers.network

import com.bridedex.skusers.R
import com.bridedex.skusers.model.RouteDataModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The body is passed on only for 200; every other status passes null with a message for it.
 */
class GetRouteListCallback(
    private val callBack: (status: Boolean, message: String, routeData: RouteDataModel?) -> Unit
) : Callback<RouteDataModel> {
    override fun onResponse(call: Call<RouteDataModel>, response: Response<RouteDataModel>) {
        // Only the HTTP status picks the branch, so a 201 or any other 2xx falls to the generic
        // error.
        when (response.code()) {
            // The body may still be null, so status true can arrive with null routeData.
            200 -> callBack(true, "", response.body())
            400 -> callBack(false, RequestMethodsV2.context.getString(R.string.unauthorized_user), null)
            404 -> callBack(false, RequestMethodsV2.context.getString(R.string.route_not_found), null)
            else -> callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error), null)
        }
    }

    /**
     * A transport or conversion failure gives the same generic error as an unknown status.
     */
    override fun onFailure(call: Call<RouteDataModel>, t: Throwable) {
        callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error), null)
    }
}
