package com.bridedex.skusers.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Passes the plain-text deletion token, or an empty string when none came back.
 */
class GetTokenToDeleteCallback(
    private val callBack: (token: String) -> Unit
) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        callBack(if (response.isSuccessful) response.body()?.trim() ?: "" else "")
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        callBack("")
    }
}
