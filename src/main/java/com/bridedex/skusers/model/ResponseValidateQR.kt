package com.bridedex.skusers.model

/**
 * Whether a scanned access QR is enabled.
 */
class ResponseValidateQR {
    var qrEnabled: Boolean = false
}
