/*
 * Receives a ResponseThirdQRs that may be null, a message and a success flag, in that order.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.model.ResponseThirdQRs

interface ValidateThirdQRBeforeRequestListener {
    fun onValidateThirdQRBeforeRequest(response: ResponseThirdQRs?, message: String, isSuccess: Boolean)
}
