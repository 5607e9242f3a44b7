/*
 * Receives a success flag, a message, a read-only List that may be null, and a separate size.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.model.PaymentStudent

interface PaymentListener {
    fun paymentResult(isSuccess: Boolean, message: String, paymentList: List<PaymentStudent>?, size: Int)
}
