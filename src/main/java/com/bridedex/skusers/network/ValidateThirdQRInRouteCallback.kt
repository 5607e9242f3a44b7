/*
 * Maps the reply to a third-party contact QR check on a route to the caller's lambda. On 200 it
 * passes the parsed ContactQRRoute; on any other outcome it passes null with a localized reason
 * chosen by status code.
 */
package com.bridedex.skusers.network

import com.bridedex.skusers.R
import com.bridedex.skusers.model.ContactQRRoute
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ValidateThirdQRInRouteCallback(
    private val callBack: (ContactQRRoute?, String) -> Unit
) : Callback<ContactQRRoute> {
    override fun onResponse(call: Call<ContactQRRoute>, response: Response<ContactQRRoute>) {
        when (response.code()) {
            // The message argument is filled even on success, so callers must decide by whether
            // the contact is null, not by the text.
            200 -> callBack(response.body(), RequestMethodsV2.context.getString(R.string.unknow_error))
            400 -> callBack(null, RequestMethodsV2.context.getString(R.string.invalid_qr_route))
            404 -> callBack(null, RequestMethodsV2.context.getString(R.string.qr_not_found))
            403 -> callBack(null, RequestMethodsV2.context.getString(R.string.route_inactive))
            409 -> callBack(null, RequestMethodsV2.context.getString(R.string.route_invalid))
            else -> callBack(null, RequestMethodsV2.context.getString(R.string.unknow_error))
        }
    }

    override fun onFailure(call: Call<ContactQRRoute>, t: Throwable) {
        callBack(null, RequestMethodsV2.context.getString(R.string.unknow_error))
    }
}
