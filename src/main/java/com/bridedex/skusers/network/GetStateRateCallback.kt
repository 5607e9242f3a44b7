/*
 * Reads the rate state from a profile reply and hands it to
 * RateExperienceListener.onSuccessGetState.
 */
package com.bridedex.skusers.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.bridedex.skusers.listener.RateExperienceListener
import com.bridedex.skusers.model.RateState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The profile body carries appRated and skipRateApp; the listener hears only a parsed success.
 */
class GetStateRateCallback(
    private val rateExperienceListener: RateExperienceListener
) : Callback<JsonElement> {
    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            // Gson maps the JsonElement straight into RateState, and a body of the wrong shape
            // throws here inside onResponse.
            rateExperienceListener.onSuccessGetState(Gson().fromJson(body, RateState::class.java))
        }
    }

    /**
     * Failures are dropped, so the listener is never told and callers must not wait for it.
     */
    override fun onFailure(call: Call<JsonElement>, t: Throwable) {}
}
