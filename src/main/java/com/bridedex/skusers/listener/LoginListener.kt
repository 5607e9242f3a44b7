/*
 * Login results, plus log-out, code checks and email checks as nested interfaces that a class
 * implements separately; every member is abstract, so an implementer overrides all callbacks of
 * the interface it takes.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.model.ResponseLogin

interface LoginListener {
    fun isSuccess(responseLogin: ResponseLogin)
    fun loginError(message: String)
    fun changePassword()

    interface LogOut {
        fun logOut(isSuccess: Boolean, message: String)
        fun expireSession()
    }

    interface VerifyCode {
        fun verityCode(isSuccess: Boolean)
    }

    interface VerifyEmail {
        fun verityEmail(isSuccess: Boolean)
    }
}
