/*
 * Adapts the Openpay SDK to PaymentClient. The constructor builds one Openpay client, which
 * getToken and getDeviceSessionId share. getToken copies the app's Card into the SDK's Card. It
 * then turns the SDK's three callback outcomes into TokenCallback calls.
 */
package com.bridedex.skusers.services

import android.app.Activity
import com.bridedex.skusers.R
import mx.openpay.android.Openpay
import mx.openpay.android.OperationCallBack
import mx.openpay.android.OperationResult
import mx.openpay.android.exceptions.OpenpayServiceException
import mx.openpay.android.exceptions.ServiceUnavailableException
import mx.openpay.android.model.Token

class PaymentClientOpenpay: PaymentClient {
    private val opClient: Openpay

    constructor(merchantId: String, publicKey: String, isProductive: Boolean) {
        opClient = Openpay(merchantId, publicKey, isProductive)
    }

    override fun getGateway(): PaymentClient.Gateway {
        return PaymentClient.Gateway.OPENPAY
    }

    override fun getToken(card: PaymentClient.Card, callback: PaymentClient.TokenCallback) {
        opClient.createToken(toOpenpayCard(card), object : OperationCallBack<Token> {
            // Passes on the token id, or null when the result carries no token.
            override fun onSuccess(opResponse: OperationResult<Token?>) {
                callback.onSuccess(opResponse.result?.id)
            }

            // Network failures have no gateway code, so both code and messageId are -1.
            override fun onCommunicationError(error: ServiceUnavailableException) {
                callback.onFailure(-1, -1, error.message ?: "Unknown Error")
            }

            // A null error falls to code -1 and the unknown-error resource. For example, code 3001
            // gives R.string.declined and 2004 gives R.string.invalid_card.
            override fun onError(error: OpenpayServiceException?) {
                // Map Openpay error codes to user-facing string resources
                val code = error?.errorCode ?: -1
                val message = when(code) {
                    2004 -> R.string.invalid_card
                    3001 -> R.string.declined
                    3002 -> R.string.expired
                    3003 -> R.string.insufficient_funds
                    else -> R.string.unknow_error
                }
                // The third argument is the resource id written as decimal digits, not the
                // resolved text.
                callback.onFailure(code, message, message.toString())
            }
        })
    }

    /**
     * Field-by-field copy; null values are copied as they are, with no checks.
     */
    private fun toOpenpayCard(card: PaymentClient.Card): mx.openpay.android.model.Card {
        val opCard = mx.openpay.android.model.Card()
        opCard.holderName = card.holderName
        opCard.cardNumber = card.cardNumber
        opCard.expirationYear = card.expirationYear
        opCard.expirationMonth = card.expirationMonth
        opCard.cvv2 = card.cvv2
        return opCard
    }

    override fun getDeviceSessionId(activity: Activity): String {
        // The device collector's setup returns the session id string as the SDK gives it.
        return opClient.deviceCollectorDefaultImpl.setup(activity)
    }
}
