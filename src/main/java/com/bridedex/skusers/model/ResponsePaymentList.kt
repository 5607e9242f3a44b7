package com.bridedex.skusers.model

/**
 * A page of payments and the total count.
 */
class ResponsePaymentList {
    var items: ArrayList<PaymentStudent>? = null
    var total: Int = 0
}
