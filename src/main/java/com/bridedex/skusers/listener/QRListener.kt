/*
 * qrResult must be overridden; the cancel and delete callbacks default to doing nothing, and only
 * delete allows a null id.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.model.ContactQR

interface QRListener {
    fun qrResult(isSuccess: Boolean, message: String, qr: ContactQR?)
    fun qrCancelResult(isSuccess: Boolean, message: String, id: String) {}
    fun qrDeleteResult(isSuccess: Boolean, message: String, id: String?) {}
}
