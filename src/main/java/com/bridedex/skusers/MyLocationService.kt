/*
 * Goes foreground on each start, and the first start that finds GPS or network location on
 * subscribes this listener to each enabled provider. onLocationChanged keeps the tightest fix in
 * best and, using the range and time-out that getSetting reads from the stored branch, either
 * waits or posts and restarts the wait. onDestroy removes the subscription and clears
 * locationManager, so a later start subscribes afresh.
 */
package com.bridedex.skusers

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.IBinder
import android.os.Looper
import com.bridedex.skusers.locationservice.models.MyLocationError
import com.bridedex.skusers.locationservice.models.MyLocationObject
import com.bridedex.skusers.locationservice.notifications.NotificationsUtilities
import com.bridedex.skusers.utils.SettingType
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.TimeToSleepLocation
import com.bridedex.skusers.utils.dialogs.DialogUtils
import org.greenrobot.eventbus.EventBus

/**
 * Foreground service that reads the device's location (LocationManager) while GPSManager needs it,
 * under the "GPS in use" notification. Each fix goes out on EventBus as a MyLocationObject, accurate
 * when it lies within the branch's ACCURATE_LOCATION_RANGE metres. Fixes that are not accurate wait
 * up to ACCURATE_LOCATION_TIME_OUT seconds from the last one sent; then the best of them goes out
 * marked inaccurate, with the bad-accuracy notification.
 */
class MyLocationService : Service(), LocationListener {

    /**
     * Set only after updates are requested, so a repeated start keeps the existing subscription
     * instead of adding a second one.
     */
    private var locationManager: LocationManager? = null
    private var best: Location? = null
    /**
     * Milliseconds of the subscription or of the last post; the time-out is measured from here.
     */
    private var waitingSince = 0L

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The notification is shown before the provider check, so even a start that ends in stopSelf
     * has gone foreground first.
     */
    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationsUtilities.createNotificationChannel(this, getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
        }
        val notification = NotificationsUtilities.getNotificationGPSInUse(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        if (locationManager == null) {
            val manager = getSystemService(LOCATION_SERVICE) as LocationManager
            val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).filter { manager.isProviderEnabled(it) }
            // With both providers off, the error is posted and the service stops; locationManager
            // stays null, so the next start checks again.
            if (providers.isEmpty()) {
                EventBus.getDefault().post(MyLocationError().apply { message = getString(R.string.location_is_disable) })
                stopSelf()
                return START_NOT_STICKY
            }
            // The time-out counts from the subscription, not from the first fix.
            waitingSince = System.currentTimeMillis()
            providers.forEach {
                manager.requestLocationUpdates(it, TimeToSleepLocation.TIME_5_SECONDS.time.toLong(), 0f, this, Looper.getMainLooper())
            }
            locationManager = manager
        }
        return START_NOT_STICKY
    }

    override fun onLocationChanged(location: Location) {
        // Accuracy is a radius in metres, so smaller is better; on a tie the newer fix wins.
        if (best.let { it == null || location.accuracy <= it.accuracy }) best = location
        DialogUtils.updateDialogGettingLocation(this, location.accuracy.toInt())
        val accurate = location.accuracy <= getSetting(SettingType.locationRange, DEFAULT_RANGE_METRES)
        // E.g. with a 20 s time-out and a 100 m range, a 150 m fix arriving 12 000 ms after
        // waitingSince returns here; one arriving at 21 000 ms goes on and is posted.
        if (!accurate && System.currentTimeMillis() - waitingSince < getSetting(SettingType.locationTimeOut, DEFAULT_TIME_OUT_SECONDS) * 1000L) return
        if (!accurate) NotificationsUtilities.showBadAccuracyNotification(this)
        // An accurate fix is sent as it came, even if best was tighter; an inaccurate one is
        // replaced by best.
        EventBus.getDefault().post(MyLocationObject(if (accurate) location else best ?: location, accurate))
        best = null
        waitingSince = System.currentTimeMillis()
    }

    /**
     * Takes the branch setting whose name equals type.rawValue; no branch, no such setting, or a
     * value that is not an integer gives default.
     */
    private fun getSetting(type: SettingType, default: Int): Int =
        SharedPreferencesExtension.getSettingsBranch(this)?.settings
            ?.firstOrNull { it.name == type.rawValue }?.value?.toIntOrNull() ?: default

    override fun onDestroy() {
        locationManager?.removeUpdates(this)
        locationManager = null
        super.onDestroy()
    }

    companion object {
        private const val NOTIFICATION_ID = 3591900
        private const val DEFAULT_RANGE_METRES = 100
        private const val DEFAULT_TIME_OUT_SECONDS = 20
    }
}
