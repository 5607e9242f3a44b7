/*
 * Checks and requests the app's foreground location permissions, and sends the user to system
 * settings screens the app depends on. Everything is a stateless companion function taking an
 * Activity or Context; the only shared value is the request code used by the legacy permission
 * request. In the dialog-driven path, checkPermissionLocationAndRequest shows an explanation
 * dialog. Accepting it opens the system prompt, and cancelling can leave the screen and post an
 * error event on the default EventBus. requestPermissionsAndCheckGPS uses the Activity Result API
 * instead, and once every permission is granted it runs guaranteeBackgroundLocation and then
 * GPSManager.verifyStudentQueued.
 */
package com.bridedex.skusers.locationservice.permissions

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat

import com.bridedex.skusers.R
import com.bridedex.skusers.BridedexUserActivity
import com.bridedex.skusers.locationservice.GPSManager
import com.bridedex.skusers.locationservice.dialogs.DialogsLocation
import com.bridedex.skusers.model.MessageEvent
import com.bridedex.skusers.utils.LocalNotificationsId
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.screen.LocalNotifications
import com.bridedex.skusers.views.home.Home

import org.greenrobot.eventbus.EventBus

/**
 * Never instantiated for its behaviour; callers use the companion functions directly.
 */
class LocationPermissionsUtility {

    companion object {

        /**
         * Request code handed to ActivityCompat.requestPermissions, so the activity can match the
         * result in its onRequestPermissionsResult.
         */
        private val codeRequestPermissionsLocation = 34

        /**
         * Read-only check with no UI: true only when fine and coarse location are both granted, so
         * a user who allowed only approximate location gets false.
         */
        fun checkPermissionLocation(context: Context): Boolean {

            val access_fine_location =
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            val access_coarse_location =
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

            val permissions_accept = PackageManager.PERMISSION_GRANTED
            return (
                access_fine_location == permissions_accept &&
                    access_coarse_location == permissions_accept
                )
        }

        /**
         * Same two-permission check, but on failure it shows the explanation dialog and returns
         * false at once. The user's answer is never reflected in this return value, so callers
         * must check again later.
         */
        fun checkPermissionLocationAndRequest(
            context: Activity,
            goBackScreenWithNoPermissions: Boolean = false
        ): Boolean {

            val access_fine_location =
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            val access_coarse_location =
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

            val permissions_accept = PackageManager.PERMISSION_GRANTED
            if (access_fine_location == permissions_accept &&
                access_coarse_location == permissions_accept
            ) {
                return true
            }

            // The prompt is only reached through the dialog's accept callback, never directly from
            // here.
            DialogsLocation.showDialogRequestPermissions(
                context,
                getListenerRequestPermissionsAccept(context, goBackScreenWithNoPermissions)
            )
            return false
        }

        /**
         * Builds the callbacks for the explanation dialog, capturing the activity and the
         * back-navigation flag.
         */
        private fun getListenerRequestPermissionsAccept(
            activity: Activity,
            goBackScreenWithNoPermissions: Boolean
        ): DialogsLocation.DialogPermissions {
            return object : DialogsLocation.DialogPermissions {
                override fun accept() {
                    requestPermissionLocation(activity)
                }

                override fun cancel() {
                    // With the default flag of false, cancelling simply closes the dialog and the
                    // screen stays.
                    if (goBackScreenWithNoPermissions) {
                        // Navigates away first, then posts the error text as a MessageEvent so a
                        // subscriber on the screen underneath can show it.
                        activity.onBackPressed()
                        EventBus.getDefault().post(
                            MessageEvent(
                                activity.getString(
                                    R.string.message_error_permissions_location
                                )
                            )
                        )
                    }
                }
            }
        }

        /**
         * Requests fine and coarse location in one prompt; the outcome arrives asynchronously in
         * the activity's permission result callback, not here.
         */
        fun requestPermissionLocation(activity: Activity) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                codeRequestPermissionsLocation
            )
        }

        /**
         * On API level 29 and above it returns true without checking anything. Below that it
         * returns the foreground permission state. When that state is false, it either posts a
         * local notification or shows a dialog leading to the app's settings page. Example: API
         * 28, permissions denied, app in the foreground and activity non-null, so the dialog is
         * shown and false is returned.
         */
        fun guaranteeBackgroundLocation(activity: Activity?, context: Context): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true

            val permissionsOk = checkPermissionLocation(context)
            var response = true

            if (!permissionsOk) {
                response = false
                // While the app is in the background there is no visible screen to host a dialog,
                // so a local notification is used instead.
                if (BridedexUserActivity.isInBackground) {
                    LocalNotifications.showLocalNotification(
                        context,
                        LocalNotificationsId.locationServiceIsDisable.id
                    )
                } else {
                    val permissionListener = object : DialogsLocation.DialogPermissions {
                        override fun accept() {
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            // Builds a package: URI for this app, so the settings screen opens
                            // directly on the app's own details page.
                            val uri = Uri.fromParts("package", activity?.packageName, null)
                            intent.data = uri
                            activity?.startActivity(intent)
                        }

                        override fun cancel() {
                        }
                    }
                    // A null activity skips the dialog, so the user gets no prompt at all; the
                    // function still returns false.
                    if (activity != null) {
                        DialogsLocation.showDialogRequestPermissions(activity, permissionListener)
                    }
                }
            }

            return response
        }

        /**
         * Only the GPS provider is checked; if it is off, a dialog with Cancel and an
         * open-settings button is shown and false is returned. Network-based location being on
         * does not count.
         */
        @SuppressLint("MissingPermission")
        fun isGpsEnable(activity: Context): Boolean {
            val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            try {
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.location_is_disable))
                        .setNegativeButton(activity.getText(R.string.cancel), null)
                        .setPositiveButton(R.string.open_settings) { paramDialogInterface, _ ->
                            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        }
                        .show()
                    return false
                }
            } catch (ex: Exception) {
            }

            return true
        }

        fun checkBackgroundPermissions(context: Context): Boolean {
            return true
        }

        /**
         * Compares Build.MANUFACTURER, ignoring case, against a fixed list and sets an explicit
         * component for that vendor's auto-start or power-saving settings screen. Manufacturers
         * not in the list get no dialog and no intent.
         */
        fun checkDevice(activity: Activity) {
            try {
                val intent = Intent()
                var manufacturer = Build.MANUFACTURER

                // Set to true by each matched branch; it is the only signal that intent has a
                // component worth launching.
                var tieneConfig = false

                if (manufacturer.equals("xiaomi", ignoreCase = true)) {
                    intent.component = ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"
                    )
                    tieneConfig = true
                } else if (manufacturer.equals("oppo", ignoreCase = true)) {
                    intent.component =
                        ComponentName(
                            "com.coloros.safecenter",
                            "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                        )
                    tieneConfig = true
                } else if (manufacturer.equals("vivo", ignoreCase = true)) {
                    intent.component = ComponentName(
                        "com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                    )
                    tieneConfig = true
                } else if (manufacturer.equals("letv", ignoreCase = true)) {
                    intent.component = ComponentName(
                        "com.letv.android.letvsafe",
                        "com.letv.android.letvsafe.AutobootManageActivity"
                    )
                    tieneConfig = true
                } else if (manufacturer.equals("honor", ignoreCase = true)) {
                    intent.component = ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity"
                    )
                    tieneConfig = true
                } else if (manufacturer.equals("asus", ignoreCase = true)) {
                    intent.component = ComponentName(
                        "com.asus.mobilemanager",
                        "com.asus.mobilemanager.powersaver.PowerSaverSettings"
                    )
                    tieneConfig = true
                } else if (manufacturer.equals("nokia", ignoreCase = true)) {
                    intent.component = ComponentName(
                        "com.evenwell.powersaving.g3",
                        "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity"
                    )
                    tieneConfig = true
                } else if (manufacturer.equals("huawei", ignoreCase = true)) {
                    intent.component = ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                    )
                    tieneConfig = true
                }

                if (tieneConfig)
                    // The screen is opened only after the user confirms in this dialog, through
                    // getListener.
                    DialogUtils().showDialogAccept(
                        activity,
                        getListener(intent, activity),
                        "Permiso necesario",
                        "Para que Bridedex funcione correctamente, es necesario habilitar la opción de Inicio automatico"
                    )
            } catch (e: Exception) {
            }
        }

        /**
         * The accept callback launches the vendor intent. ActivityNotFoundException is caught
         * because the named component may not exist on the device, in which case confirming does
         * nothing.
         */
        private fun getListener(intent: Intent, context: Context): DialogListener.DialogConfirm {
            return object : DialogListener.DialogConfirm {
                override fun accept() {
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }
        }

        /**
         * Este método es para solicitar permisos por medio de la nueva función de google
         */
        fun requestPermissionsAndCheckGPS(activity: Home) {
            // registerForActivityResult has to be called before the activity reaches STARTED. This
            // function must therefore run while Home is being created, or registration fails.
            val requestPermissionLauncher = activity.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { permissions ->
                val allGranted = permissions.all { it.value }
                if (allGranted) {
                    // Runs before verifyStudentQueued; its boolean result is ignored here.
                    LocationPermissionsUtility.guaranteeBackgroundLocation(activity, activity)
                    GPSManager.verifyStudentQueued()
                }
            }

            // Shows the system prompt for both permissions at once; the result is delivered to the
            // callback registered above.
            requestPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }
}
