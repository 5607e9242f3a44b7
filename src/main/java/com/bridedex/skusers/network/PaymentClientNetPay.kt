/*
 * Implements PaymentClient for the Netpay gateway. On construction it starts a TrustDefender
 * device-profiling session whose asynchronous callback stores the session ID. getToken then sends
 * the card data, that ID and a local IPv4 address to the Netpay token endpoint. fingerprintId is
 * the state shared by the callback, createCardFrom and getDeviceSessionId, and stays null until
 * profiling succeeds. Results reach the caller's TokenCallback as a token string, or as a code and
 * a message.
 */
package com.bridedex.skusers.network

import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.bridedex.skusers.model.ErrorResponse
import com.bridedex.skusers.services.PaymentClient
import com.dalsalio.TrustDefender.TMXConfig
import com.dalsalio.TrustDefender.TMXProfiling
import com.dalsalio.TrustDefender.TMXProfilingConnections.TMXProfilingConnections
import com.dalsalio.TrustDefender.TMXProfilingOptions
import com.dalsalio.TrustDefender.TMXStatusCode
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.ArrayList
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentClientNetPay(
    val publicKey: String,
    isProductive: Boolean,
    baseContext: Context
): PaymentClient {
    /**
     * The second argument selects sandbox, so it is the inverse of isProductive.
     */
    private val api: ApiNetpay = RestClient.getApiNetpayService(!isProductive)
    private val regexIp = "^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$".toRegex()
    /**
     * Set only by the profiling callback on TMX_OK. A token request made earlier sends null and
     * getDeviceSessionId returns "---".
     */
    private var fingerprintId: String? = null

    init {
        val key = if(isProductive) "PRODUCTION_ORG_ID" else "SANDBOX_ORG_ID"

        val connections: TMXProfilingConnections = TMXProfilingConnections()
        // Each profiling connection waits up to 20 seconds and is retried twice.
        connections.setConnectionTimeout(20, TimeUnit.SECONDS)
        connections.setRetryTimes(2)

        val config = TMXConfig()
        config.setContext(baseContext)
        config.setOrgId(key)
        config.setFPServer("h.online-metrix.net")
        config.setRegisterForLocationServices(true)
        config.setProfilingConnections(connections)


        // Initialize the SDK with the configuration
        TMXProfiling.getInstance().init(config)
        val androidId = Settings.Secure.getString(
            baseContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val customAttributes: MutableList<String> = ArrayList()
        customAttributes.add(Build.BRAND)
        customAttributes.add(Build.MANUFACTURER)
        customAttributes.add(Build.MODEL)
        customAttributes.add(androidId)
        // A new random session ID is made for each instance, so every client profiles under its
        // own session.
        val sessionId = UUID.randomUUID().toString()

        val options = TMXProfilingOptions()
        options.setSessionID(sessionId)
        options.setCustomAttributes(customAttributes)

        // A null result is ignored. On any status other than TMX_OK only an error is logged, so
        // fingerprintId keeps its previous value.
        TMXProfiling.getInstance().profile(options) { tmxProfilingResult ->
                if(tmxProfilingResult != null) {
                    val messageId = "NetpayProfiling"
                    val tmxStatusCode = tmxProfilingResult.status
                    if (tmxStatusCode == TMXStatusCode.TMX_OK) {
                        Log.i(messageId, tmxProfilingResult.status.desc + " - " + tmxStatusCode)
                        Log.i(messageId, "Session ID: " + tmxProfilingResult.sessionID)
                        fingerprintId = tmxProfilingResult.sessionID
                    } else {
                        Log.e(messageId, tmxProfilingResult.status.desc + " - " + tmxStatusCode)
                    }
                }
            }
    }

    override fun getGateway(): PaymentClient.Gateway {
        return PaymentClient.Gateway.NETPAY
    }

    override fun getToken(card: PaymentClient.Card, callback: PaymentClient.TokenCallback) {
        // The card is built at call time, so it carries whatever fingerprint and IP exist at that
        // moment.
        api.getToken(publicKey, createCardFrom(card)).enqueue(object: Callback<JsonElement> {
            override fun onResponse(
                call: Call<JsonElement>,
                response: Response<JsonElement>
            ) {
                if(response.isSuccessful) {
                    // A missing body or a missing "token" key makes onSuccess receive null.
                    val jsonObject: JsonObject? = response.body()?.asJsonObject
                    val token: String?  = jsonObject?.get("token")?.asString
                    callback.onSuccess(token)
                } else {
                    if(response.errorBody() != null) {
                        // The error code comes from the parsed body. The second failure argument
                        // is always -1 here.
                        val errorResponse = safeParceError(response.errorBody()!!.bytes())
                        callback.onFailure(errorResponse.code, -1, errorResponse.message ?: "Unknown Error")
                    } else {
                        callback.onFailure(-1, -1, "Unknown Error")
                    }
                }
            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                // Transport failures such as timeouts have no HTTP code, so both codes are -1.
                callback.onFailure(-1, -1, t.message?: "Unknown Error")
            }

        })
    }

    override fun getDeviceSessionId(activity: Activity): String {
        return fingerprintId ?: "---"
    }

    /**
     * Returns a default ErrorResponse for null bytes or unparseable JSON. When errorValue is
     * present it replaces message, so callers can read message alone.
     */
    private fun safeParceError(bytes: ByteArray?): ErrorResponse {
        if(bytes == null) return ErrorResponse()
        return try {
            val errorResponse = Gson().fromJson(String(bytes), ErrorResponse::class.java)
            if(errorResponse.errorValue != null) {
                errorResponse.message = errorResponse.errorValue
            }
            errorResponse
        } catch (e: java.lang.Exception) {
            ErrorResponse()
        }
    }

    private fun createCardFrom(card: PaymentClient.Card): PaymentClientNetPay.Card {
        val netpayCard = PaymentClientNetPay.Card()
        netpayCard.cardHolderName = card.holderName
        netpayCard.cardNumber = card.cardNumber
        netpayCard.cvv2 = card.cvv2
        netpayCard.expMonth = card.expirationMonth
        netpayCard.expYear = card.expirationYear
        netpayCard.deviceFingerPrint = fingerprintId
        netpayCard.ipAddress = getIp()
        return netpayCard
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. Returns
     * "UNKNOWN" when none is found or the enumeration throws.
     */
    private fun getIp(): String {
        try {
            val interfaces: List<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs: List<InetAddress> = Collections.list(intf.inetAddresses)
                for (addr in addrs) {
                    if (!addr.isLoopbackAddress) {
                        val sAddr = addr.hostAddress
                        val isIPv4 = regexIp.containsMatchIn(sAddr)
                        if (isIPv4) return sAddr
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        return "UNKNOWN"
    }

    /**
     * Request payload for the token call, filled only by createCardFrom.
     */
    class Card {
        var cardHolderName: String? = null
        var cardNumber: String? = null
        var cvv2: String? = null
        var expMonth: String? = null
        var expYear: String? = null
        var deviceFingerPrint: String? = null
        var ipAddress: String? = null
    }
}
