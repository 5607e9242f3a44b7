package com.bridedex.skusers.model

/**
 * The parent's invoice data: name, RFC (tax id) and CFDI use.
 */
class BillingData {
    var name: String? = null
    var rfc: String? = null
    var use: String? = null
}
