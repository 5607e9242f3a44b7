/*
 * Feeds data-only RemoteMessages straight into a PushService built by Robolectric, then reads what
 * comes out. The outputs are the notifications in the NotificationManager shadow and the broadcast
 * actions collected by one local receiver. Five pushes of different types go in first, and the
 * main looper is idled so the work they post runs. The notifications' action buttons are then
 * fired through their PendingIntents, and the notification list is polled until each one is
 * removed.
 */
package com.bridedex.skusers

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bridedex.skusers.pushes.PushService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Pushes as Firebase hands them to the app's push service, with the app in the background: each
 * turns into its notification and its local broadcasts; a notice's button does its work.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * Getters, so each use reads the current application and the current notification list rather
     * than a snapshot.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun push(service: PushService, data: Map<String, String>) {
        // Each entry becomes a string extra in the bundle, which RemoteMessage exposes as its
        // data.
        val bundle = Bundle()
        data.forEach { (k, v) -> bundle.putString(k, v) }
        // Called directly on the service, as Firebase would call it for a message.
        service.onMessageReceived(RemoteMessage(bundle))
    }

    @Test
    fun eachPushTypeBecomesItsNotificationAndBroadcasts() {
        AppHost.session("ana@example.com", "Password1")
        val received = ArrayList<String>()
        val receiver = object : BroadcastReceiver() {
            // Only the action is kept, in order of arrival.
            override fun onReceive(context: Context, intent: Intent) { received.add(intent.action!!) }
        }
        val filter = IntentFilter().apply {
            listOf("receivedPushBroadCast", "broadCastNoticeNotificationPush", "keyThirdQrNotification", "BridedexNotificationsPush").forEach { addAction(it) }
        }
        // Registered with the local broadcast manager for the four actions in the filter.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter)
        // create() runs onCreate only; the service is never started or bound.
        val service = Robolectric.buildService(PushService::class.java).create().get()

        push(service, mapOf("type" to "NTC", "alert" to "Nuevo aviso", "message" to "Bienvenida al ciclo escolar",
            "notification" to """{"id":1,"type":"A","title":"Bienvenida al ciclo escolar","students":[{"id":1}]}"""))
        push(service, mapOf("type" to "TQR", "alert" to "Tercero", "message" to "Juan usó su QR", "notification" to """{"id":7,"firstName":"Juan"}"""))
        push(service, mapOf("type" to "STD", "alert" to "Sofía salió", "notification" to """{"id":2,"firstName":"Sofía"}"""))
        // An unknown type, then a push with no type at all.
        push(service, mapOf("type" to "SOMETHING", "alert" to "Aviso general", "message" to "Hola"))
        push(service, mapOf("alert" to "sin tipo"))
        // Runs the work the pushes posted to the main looper before anything is counted.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        println("Notifications: ${notifications.map { it.extras.getString(Notification.EXTRA_TITLE) to it.extras.getCharSequence(Notification.EXTRA_TEXT) }}")
        println("Broadcasts: $received")
        // Five pushes give four notifications and four receivedPushBroadCast broadcasts, so one of
        // the five gives neither.
        assertEquals(4, notifications.size)
        assertEquals(4, received.count { it == "receivedPushBroadCast" })
        // Each of the three typed broadcasts arrives at least once.
        assertTrue(received.containsAll(listOf("broadCastNoticeNotificationPush", "keyThirdQrNotification", "BridedexNotificationsPush")))

        // The announcement's Save button: the receiver saves it on the server and removes the notification.
        val notice = notifications.first { it.actions?.isNotEmpty() == true }
        // The first notification with actions is the announcement, and its first action is
        // labelled Guardar.
        assertEquals("Guardar", notice.actions[0].title.toString())
        // send() fires the PendingIntent as a tap on the button would.
        notice.actions[0].actionIntent.send()
        // The count drops from four to three once the save is done and the notification is
        // cancelled.
        assertTrue(AppHost.runUntil { notifications.size == 3 })

        // An event's Add button and a report's Confirm button: each notification goes once the server answers.
        push(service, mapOf("type" to "NTC", "alert" to "Nuevo evento", "message" to "Festival de primavera",
            "notification" to """{"id":2,"type":"E","title":"Festival de primavera","students":[{"id":1}]}"""))
        push(service, mapOf("type" to "NTC", "alert" to "Nuevo reporte", "message" to "Reporte de enfermería",
            "notification" to """{"id":4,"type":"R","title":"Reporte de enfermería","students":[{"id":1}]}"""))
        // Runs the two new pushes' work before their buttons are read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Only the event and the report still carry buttons, because the saved announcement's
        // notification is gone.
        val buttons = notifications.filter { it.actions?.isNotEmpty() == true }.map { it.actions[0] }
        // Sorted, so the order in which they were posted does not matter.
        assertEquals(listOf("Agregar", "Confirmar"), buttons.map { it.title.toString() }.sorted())
        buttons.forEach { it.actionIntent.send() }
        // Polled until no notification with a button is left.
        assertTrue(AppHost.runUntil { notifications.none { it.actions?.isNotEmpty() == true } })
    }
}
