/*
 * Converts a successful check-out QR validation reply into ResponseValidateQR with Gson and passes
 * it to the QRAccessListener's check-out method. Non-2xx statuses and transport failures deliver
 * null.
 */
package com.bridedex.skusers.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.bridedex.skusers.listener.QRAccessListener
import com.bridedex.skusers.model.ResponseValidateQR
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ValidateQRCheckOutCallback(
    private val qrAccessListener: QRAccessListener
) : Callback<JsonElement> {
    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        if (response.isSuccessful) {
            // A null body makes Gson return null, so the listener cannot tell an empty success
            // from a failure.
            val responseValidate = Gson().fromJson(response.body(), ResponseValidateQR::class.java)
                qrAccessListener.onValidateQRCheckOut(responseValidate)
        } else
            qrAccessListener.onValidateQRCheckOut(null)
    }

    override fun onFailure(call: Call<JsonElement>, t: Throwable) {
        qrAccessListener.onValidateQRCheckOut(null)
    }

}
