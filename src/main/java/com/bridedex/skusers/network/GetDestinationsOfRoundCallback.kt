/*
 * Passes the lambda a success flag, a localized message and the list of destinations read from the
 * response, chosen by the HTTP status code alone.
 */
package com.bridedex.skusers.network

import com.bridedex.skusers.R
import com.bridedex.skusers.model.DestinationModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every branch here passes a list, never null, as RequestMethodsV2 and its caller expect.
 */
class GetDestinationsOfRoundCallback(
    private val callBack : (status:Boolean, message:String, destinationsModel : ArrayList<DestinationModel>)->Unit
) : Callback<ArrayList<DestinationModel>> {
    override fun onResponse(
        call: Call<ArrayList<DestinationModel>>,
        response: Response<ArrayList<DestinationModel>>
    ) {
        // Only 200 is treated as success; 404 and 400 get their own strings, and any other code,
        // including another 2xx, falls to else.
        when(response.code()){
            200 -> {
                // On a 200 the body can still be null, for example with no content, so it is
                // replaced by an empty list and the caller sees success with zero destinations.
                callBack(true, RequestMethodsV2.context.getString(R.string.route_started_success), response.body() ?: arrayListOf())
            }
            404 -> {
                callBack(false, RequestMethodsV2.context.getString(R.string.not_found_register), arrayListOf())
            }
            400 -> {
                // A 400 is reported with R.string.unauthorized_user.
                callBack(false, RequestMethodsV2.context.getString(R.string.unauthorized_user), arrayListOf())
            }
            else -> {
                callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error), arrayListOf())
            }
        }
    }

    override fun onFailure(call: Call<ArrayList<DestinationModel>>, t: Throwable) {
        // A transport failure also gets a fresh empty list.
        callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error), arrayListOf())
    }
}
