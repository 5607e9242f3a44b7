/*
 * Reports the result of a collaborator QR access check to a listener as a nullable message. An
 * empty string means the QR was accepted, a resource message means it was rejected, and null means
 * the request itself failed.
 */
package com.bridedex.skusers.network

import com.google.gson.JsonElement
import com.bridedex.skusers.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ValidateQRAccessCollaboratorCallback(
    private val listener: (String?) -> Unit
) : Callback<JsonElement> {
    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        // Among successful replies, only 200 counts as accepted. Others, such as 204, get the
        // not-found message.
        if (response.isSuccessful)
            when (response.code()) {
                200 -> {
                    listener("")
                }
                400 -> {

                    listener(RequestMethodsV2.context.getString(R.string.invalid_qr_or_pending_surveys))
                }
                else -> {
                    listener(RequestMethodsV2.context.getString(R.string.no_qr_found))
                }
            }
        else if (response.code() == 400) {
            listener(RequestMethodsV2.context.getString(R.string.invalid_qr_or_pending_surveys))
        } else {
            listener(RequestMethodsV2.context.getString(R.string.no_qr_found))
        }

    }

    override fun onFailure(call: Call<JsonElement>, t: Throwable) {
        listener(null)
    }

}
