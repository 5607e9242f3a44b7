/*
 * Parses a successful check-in QR validation reply into ResponseValidateQR with Gson and hands it
 * to the QRAccessListener. Error statuses and transport failures pass null instead.
 */
package com.bridedex.skusers.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.bridedex.skusers.listener.QRAccessListener
import com.bridedex.skusers.model.ResponseValidateQR
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ValidateQRCheckInCallback(
    private val qrAccessListener: QRAccessListener
) : Callback<JsonElement> {
    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        if (response.isSuccessful) {
            // Gson returns null for a null JsonElement, so an empty successful body also reaches
            // the listener as null.
            val responseValidate = Gson().fromJson(response.body(), ResponseValidateQR::class.java)
                qrAccessListener.onValidateQRCheckIn(responseValidate)
        } else
            qrAccessListener.onValidateQRCheckIn(null)
    }

    override fun onFailure(call: Call<JsonElement>, t: Throwable) {
        qrAccessListener.onValidateQRCheckIn(null)
    }
}
