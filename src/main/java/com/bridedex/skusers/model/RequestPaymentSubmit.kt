package com.bridedex.skusers.model

/**
 * Body of a card payment: the device session, the card token and the payments paid.
 */
class RequestPaymentSubmit(
    var deviceSessionId: String?,
    var token: String?,
    var ids: List<Long>
)
