package com.bridedex.skusers.model

/**
 * The result of a payment: its transaction and whether the parent has invoice data.
 */
class ResponsePayment {
    var transactionId: Long? = null
    var hasBilling: Boolean = false
}
