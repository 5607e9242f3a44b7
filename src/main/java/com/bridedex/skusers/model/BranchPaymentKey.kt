package com.bridedex.skusers.model

/**
 * A school's card gateway (OPENPAY or NETPAY) and its keys.
 */
class BranchPaymentKey {
    var gateway: String? = null
    var merchantId: String? = null
    var publicKey: String? = null
    var sandbox: Boolean = false
}
