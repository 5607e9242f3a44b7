/*
 * Exercises the app's background work under Robolectric: location fixes sent while students are
 * queued and stopped by a push, the error the screens get when location permission is missing, and
 * the connectivity banner on the Welcome screen. LocationEvents is registered on the default
 * EventBus to collect what the location code posts; the two location tests register it before they
 * trigger anything and unregister it at their end. Each test first prepares its state through
 * AppHost: a session for the location tests, a running server for the banner test.
 */
package com.bridedex.skusers

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.widget.TextView
import com.bridedex.skusers.locationservice.GPSManager
import com.bridedex.skusers.locationservice.models.MyLocationError
import com.bridedex.skusers.locationservice.models.MyLocationObject
import com.bridedex.skusers.pushes.PushService
import com.bridedex.skusers.views.welcome.Welcome
import com.google.firebase.messaging.RemoteMessage
import com.tellevan.internetconnection.NetworkChangeManager
import com.tellevan.internetconnection.models.NotificationInternetFrom
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the app's location service posts on EventBus, as the waiting screens receive it. */
class LocationEvents {
    /**
     * Fixes are kept in the order they are posted; the first test reads only the first one.
     */
    val fixes = ArrayList<MyLocationObject>()
    val errors = ArrayList<MyLocationError>()
    /**
     * With no thread mode given, EventBus calls each method on the posting thread and picks it by
     * parameter type, so MyLocationObject posts land in fixes and MyLocationError posts in errors.
     */
    @Subscribe fun onFix(fix: MyLocationObject) { fixes.add(fix) }
    @Subscribe fun onError(error: MyLocationError) { errors.add(error) }
}

/** Location tracking while students are queued, and the connectivity banner. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {

    /**
     * A getter, so each use reads the application Robolectric has set up for the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun locationIsSentWhileStudentsAreQueuedAndStopsByPush() {
        AppHost.session("ana@example.com", "Password1")
        // Both location permissions are granted here; the permission test leaves them out and
        // expects an error.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        // The GPS provider must be enabled on the shadow for the simulated fix to be delivered.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Registered before queuing, so no fix posted after the service starts is missed.
        val events = LocationEvents().also { EventBus.getDefault().register(it) }

        GPSManager.verifyStudentQueued()
        // GPSManager registering itself on EventBus is the sign that sending has started; the
        // method name is used as it stands.
        assertTrue(AppHost.runUntil { GPSManager.isEvenBusRegister() })
        // A condition that is never true makes runUntil only let 3000 ms of app time pass before
        // the fix is simulated.
        AppHost.runUntil(3000) { false }
        // The fix has an 8 m accuracy and the current time; the test expects it to come through
        // flagged accurate.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 19.4326; longitude = -99.1332; accuracy = 8f; time = System.currentTimeMillis() }
        shadowOf(manager).simulateLocation(fix)
        assertTrue(AppHost.runUntil { events.fixes.isNotEmpty() })
        assertTrue(events.fixes[0].accurate)
        // The notification titles are only printed, not asserted.
        val inUse = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        println("Notifications: ${inUse.map { it.extras.getCharSequence("android.title") }}")

        // A LOC push with sendLocation 0 stops the sending.
        val bundle = Bundle().apply { putString("type", "LOC"); putString("notification", "{\"sendLocation\":0}") }
        // PushService is created through Robolectric's service lifecycle and handed the message
        // directly, as Firebase would hand it.
        Robolectric.buildService(PushService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
        // Checked with no wait, so the stop has to take effect within onMessageReceived itself.
        assertFalse(GPSManager.isEvenBusRegister())
        EventBus.getDefault().unregister(events)
    }

    @Test
    fun withoutLocationPermissionTheScreensAreTold() {
        AppHost.session("ana@example.com", "Password1")
        val events = LocationEvents().also { EventBus.getDefault().register(it) }
        GPSManager.startService()
        // Checked at once: the error has to be posted during startService, and exactly once.
        assertEquals(1, events.errors.size)
        // generateSequence drains every started-service intent until the shadow returns null; the
        // list is the assertion's message.
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component?.className }.toList()
        assertFalse(started.toString(), started.contains(com.bridedex.skusers.MyLocationService::class.java.name))
        EventBus.getDefault().unregister(events)
    }

    @Test
    fun connectivityBannerSlidesInAndOut() {
        AppHost.startServer()
        val screen = AppHost.launch(Intent(app, Welcome::class.java))
        NetworkChangeManager.notifyStatus(false, NotificationInternetFrom.CHANGE_STATE)
        assertTrue(AppHost.runUntil { screen.findViewById<android.view.View>(R.id.internet_layout) != null })
        val banner = screen.findViewById<android.view.View>(R.id.internet_layout)
        println("Offline banner: ${banner.findViewById<TextView>(R.id.internet_text_status).text}")
        assertTrue(banner.findViewById<TextView>(R.id.internet_text_status).text.isNotBlank())
        NetworkChangeManager.notifyStatus(true, NotificationInternetFrom.CHANGE_STATE)
        // Right after reconnection the banner is still attached while it slides out.
        assertNotNull(screen.findViewById(R.id.internet_layout))
        assertTrue(AppHost.runUntil { screen.findViewById<android.view.View>(R.id.internet_layout) == null })

        // Offline again while the banner slides out after a reconnection: a banner stays up.
        NetworkChangeManager.notifyStatus(false, NotificationInternetFrom.CHANGE_STATE)
        NetworkChangeManager.notifyStatus(true, NotificationInternetFrom.CHANGE_STATE)
        NetworkChangeManager.notifyStatus(false, NotificationInternetFrom.CHANGE_STATE)
        // Three seconds pass after a quick offline, online, offline sequence; the last offline
        // must win over the pending slide-out.
        AppHost.runUntil(3_000) { false }
        assertNotNull(screen.findViewById(R.id.internet_layout))
    }
}
