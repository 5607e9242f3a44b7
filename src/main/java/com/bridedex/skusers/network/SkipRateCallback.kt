/*
 * Handles a rating-skip request whose reply is ignored. Both the response handler and the failure
 * handler are empty, so the caller is never told the outcome.
 */
package com.bridedex.skusers.network

import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//Avaliation
class SkipRateCallback : Callback<JsonElement> {

    override fun onFailure(call: Call<JsonElement>, t: Throwable) {

    }

    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {

    }

}
