package com.bridedex.skusers.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.model.CommunityItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfirmReceptionCallback(private val listener: CommunityListener?, items : ArrayList<CommunityItem>) : Callback<JsonElement> {

    private val items = items

    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        if(response.isSuccessful){
            // The body is re-parsed into the app Response model; its code field, not only the HTTP
            // status, must be 200 for the listener to get a successful result.
            val response = Gson().fromJson(response.body(), com.bridedex.skusers.model.Response::class.java)
            if(response.code == 200){
                listener?.confirmReception(status = true, message = "", items = items)
            } else {
                listener?.confirmReception(status = false, message = "", items = items)
            }
        } else {
            listener?.confirmReception(status = false, message = "", items = items)
        }
    }

    override fun onFailure(call: Call<JsonElement>, t: Throwable) {
        listener?.confirmReception(status = false, message = t.message ?: "", items = items)
    }
}
