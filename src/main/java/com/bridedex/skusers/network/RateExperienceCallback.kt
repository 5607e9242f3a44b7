package com.bridedex.skusers.network

import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//Avaliation
class RateExperienceCallback : Callback<JsonElement> {

    /**
     * The rate is sent and forgotten: both outcomes are ignored, as for SkipRateCallback.
     */
    override fun onFailure(call: Call<JsonElement>, t: Throwable) {

    }

    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {

    }

}
