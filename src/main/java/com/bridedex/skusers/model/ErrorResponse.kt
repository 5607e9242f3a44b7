package com.bridedex.skusers.model

/**
 * An error body {code, message, errorValue}; errorValue, when present, is the message to show.
 */
class ErrorResponse : Response() {
    var errorValue: String? = null
}
