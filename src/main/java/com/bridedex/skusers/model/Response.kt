package com.bridedex.skusers.model

import java.io.Serializable

/**
 * The server's envelope {code, message, entity}. The typed envelopes below add their entity.
 */
open class Response : Serializable {
    var code: Int = 0
    var message: String? = null
}
