package com.bridedex.skusers.model

/**
 * The OAuth-style token answer of a login.
 */
class ResponseLogin {
    var access_token: String? = null
    var refresh_token: String? = null
    var expires_in: Long? = null
    var user_type: String? = null
}
