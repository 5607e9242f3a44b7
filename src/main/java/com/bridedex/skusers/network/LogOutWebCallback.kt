/*
 * Reports a web logout to LoginListener.LogOut, taking its texts from the context passed in and
 * not from RequestMethodsV2.
 */
package com.bridedex.skusers.network

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.bridedex.skusers.R
import com.bridedex.skusers.listener.LoginListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A web admin's logout: body code 200 is success, HTTP 401 an expired session, anything else the
 * generic error.
 */
class LogOutWebCallback(
    private val loginListener: LoginListener.LogOut,
    private val context: Context
) : Callback<JsonElement> {
    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        // A 2xx alone is not enough, since the body's envelope code must be 200. A null body
        // parses to null and fails the check.
        if (response.isSuccessful && Gson().fromJson(response.body(), com.bridedex.skusers.model.Response::class.java)?.code == 200) {
            loginListener.logOut(true, "")
        } else if (response.code() == 401) {
            // HTTP 401 is never successful, so it always reaches this branch, which ends the
            // session in place of logOut.
            loginListener.expireSession()
        } else {
            loginListener.logOut(false, context.getString(R.string.unknow_error))
        }
    }

    override fun onFailure(call: Call<JsonElement>, t: Throwable) {
        loginListener.logOut(false, context.getString(R.string.unknow_error))
    }
}
