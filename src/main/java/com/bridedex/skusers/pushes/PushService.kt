package com.bridedex.skusers.pushes

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.SharedPreferencesExtension

/**
 * Receives the app's pushes (Firebase Cloud Messaging): a new device token goes to registerToken,
 * each message's data payload to processNotificationPush.
 */
class PushService : FirebaseMessagingService(), IPushService {

    override fun onNewToken(token: String) {
        registerToken(applicationContext, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        processNotificationPush(applicationContext, remoteMessage.data)
    }

    override fun getToken(): String = SharedPreferencesExtension.getDeviceToken(applicationContext)

    override fun getDeviceGadget(): String = Constants.gadgetType

    override fun getDevice(): String = Constants.device
}
