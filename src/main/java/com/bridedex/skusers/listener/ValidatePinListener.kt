/*
 * Receives a ResponseParent that may be null; no message or success flag comes with it.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.model.ResponseParent

interface ValidatePinListener {
    fun validatePinResult(responseLogin: ResponseParent?)
}
