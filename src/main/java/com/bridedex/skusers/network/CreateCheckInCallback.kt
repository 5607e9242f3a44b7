/*
 * Reports to the QR access listener, as one boolean, whether the check-in request succeeded; the
 * response body is ignored.
 */
package com.bridedex.skusers.network

import com.google.gson.JsonElement
import com.bridedex.skusers.listener.QRAccessListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateCheckInCallback(val qrAccessListener: QRAccessListener) : Callback<JsonElement> {
    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        // Any 2xx status counts as success, and any other status gives false.
        if(response.isSuccessful){ qrAccessListener.onCreateCheckIn(true) } else {  qrAccessListener.onCreateCheckIn(false) }
    }

    override fun onFailure(call: Call<JsonElement>, t: Throwable) { qrAccessListener.onCreateCheckIn(false) }
}
