package com.bridedex.skusers.locationservice

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.bridedex.skusers.BridedexUserActivity
import com.bridedex.skusers.MyLocationService
import com.bridedex.skusers.R
import com.bridedex.skusers.listener.LocationListener
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.locationservice.models.MyLocationError
import com.bridedex.skusers.locationservice.models.MyLocationObject
import com.bridedex.skusers.locationservice.notifications.NotificationsUtilities
import com.bridedex.skusers.locationservice.permissions.LocationPermissionsUtility
import com.bridedex.skusers.model.ResponseGpsStatus
import com.bridedex.skusers.model.ResponseLocation
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.awslog.AWSLogs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * Starts and stops MyLocationService, and the sending of the parent's location while students wait
 * in the queue: the sender is an instance of this class registered on EventBus, which sends each
 * MyLocationObject that the service posts with RequestMethods.sendLocation.
 */
class GPSManager : LocationListener {

    @Subscribe
    fun onLocation(myLocationObject: MyLocationObject) {
        val data = JSONObject()
        data.put("latitude", myLocationObject.location.latitude)
        data.put("longitude", myLocationObject.location.longitude)
        data.put("positionAccuracy", myLocationObject.location.accuracy.toDouble())
        data.put("locationAccuracyStatus", myLocationObject.accurate)
        RequestMethods.sendLocation(context, data.toString(), this)
    }

    override fun onResponseLocation(responseLocation: ResponseLocation?) {
        AWSLogs.instance.debug("LOCATION_SENT: ${responseLocation?.code}")
    }

    companion object {
        private val sender = GPSManager()
        private val context: Context get() = BridedexUserActivity.appContext

        /**
         * True while locations are being sent; a screen that waited for one fix then leaves the
         * service running.
         */
        fun isEvenBusRegister(): Boolean = EventBus.getDefault().isRegistered(sender)

        /**
         * Without the location permission the service is not started: the waiting screens get a
         * MyLocationError and the user a notification that opens Home to grant it.
         */
        fun startService() {
            if (!LocationPermissionsUtility.checkPermissionLocation(context)) {
                NotificationsUtilities.showNotificationNoPermissions(context)
                EventBus.getDefault().post(MyLocationError().apply { message = context.getString(R.string.enable_location_permissions) })
                return
            }
            ContextCompat.startForegroundService(context, Intent(context, MyLocationService::class.java))
        }

        fun stopService() {
            context.stopService(Intent(context, MyLocationService::class.java))
        }

        fun startThreadSendLocation() {
            if (!isEvenBusRegister()) EventBus.getDefault().register(sender)
            startService()
        }

        /**
         * Stops only a sending that runs, so a screen still waiting for its fix keeps the service.
         */
        fun stopThreadSendLocation() {
            if (!isEvenBusRegister()) return
            EventBus.getDefault().unregister(sender)
            stopService()
        }

        /**
         * Locations are sent while the server has students of the parent in the queue; any other
         * answer (none, or no answer) stops the sending.
         */
        fun verifyStudentQueued() {
            RequestMethods.haveStudentsInStatusQueue(context, object : StudentsListener {
                override fun haveStudentsInQueue(responseGpsStatus: ResponseGpsStatus?) {
                    if (responseGpsStatus != null) startThreadSendLocation() else stopThreadSendLocation()
                }
            })
        }
    }
}
