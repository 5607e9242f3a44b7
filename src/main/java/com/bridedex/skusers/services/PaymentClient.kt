/*
 * Hides two card payment gateways behind one interface. Callers fill a Card, whose fields all
 * start as null, and call getToken. They get back either a token or a failure (code, string
 * resource id and message) through TokenCallback. getDeviceSessionId returns a session id for an
 * Activity. The companion factory picks the implementation from a BranchPaymentKey.
 */
package com.bridedex.skusers.services

import android.app.Activity
import android.content.Context
import com.bridedex.skusers.model.BranchPaymentKey
import com.bridedex.skusers.network.PaymentClientNetPay

interface PaymentClient {

    enum class Gateway {
        OPENPAY,
        NETPAY
    }

    class Card {
        var holderName: String? = null
        var cardNumber: String? = null
        var expirationMonth: String? = null
        var expirationYear: String? = null
        var cvv2: String? = null
    }

    interface TokenCallback {
        fun onSuccess(token: String?)
        fun onFailure(code: Int, messageId: Int, message: String)
    }

    fun getGateway(): Gateway

    fun getToken(card: Card, callback: TokenCallback)

    fun getDeviceSessionId(activity: Activity): String

    companion object {
        fun createPayentClient(key: BranchPaymentKey, baseContext: Context): PaymentClient {
            val gateway =
                Gateway.valueOf(key.gateway.toString())
            when (gateway) {
                // The key's sandbox flag is inverted into a production flag, and a null public key
                // or merchant id is passed on as an empty string.
                Gateway.NETPAY -> return PaymentClientNetPay(
                    key.publicKey ?: "",
                    !key.sandbox,
                    baseContext
                )
                Gateway.OPENPAY -> return PaymentClientOpenpay(
                    key.merchantId ?: "",
                    key.publicKey ?: "",
                    !key.sandbox
                )
            }
        }
    }
}
