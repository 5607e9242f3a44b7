package com.bridedex.skusers.listener

import com.bridedex.skusers.model.ResponseValidateQR

/**
 * A class, not an interface: the access screen creates it as `object : QRAccessListener()`.
 */
abstract class QRAccessListener {
    abstract fun onValidateQRCheckIn(responseValidateQR: ResponseValidateQR?)
    abstract fun onValidateQRCheckOut(responseValidateQR: ResponseValidateQR?)
    abstract fun onCreateCheckIn(isSuccess: Boolean)
    abstract fun onCreateCheckOut(isSuccess: Boolean)
}
