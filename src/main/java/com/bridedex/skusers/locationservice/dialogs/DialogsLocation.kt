/*
 * Shows the location-permission dialogs and opens this app's settings page. The companion keeps a
 * flag and a weak reference to the showing activity, shared across calls, so the simple permission
 * dialog appears only once at a time. Each of its buttons clears the flag, then reports the choice
 * through DialogPermissions. The background-location dialog keeps no such state and sends its
 * settings button to openSettings.
 */
package com.bridedex.skusers.locationservice.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.Settings
import android.view.Window
import android.widget.TextView
import java.lang.ref.WeakReference
import com.bridedex.skusers.R
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.utils.setSafeOnClickListener

class DialogsLocation {

    companion object {
        /**
         * Stays true from showing until a button is pressed; since the dialog is not cancelable, a
         * button press is the only path that resets it.
         */
        private var showDialogRequestPermissions = false
        /**
         * Held weakly so a finished activity can still be collected; it is used only to tell
         * whether the flag belongs to a live dialog.
         */
        private var permissionDialogActivity: WeakReference<Activity>? = null

        fun showDialogRequestPermissions(
            activity: Activity,
            listener: DialogPermissions
        ) {
            //The flag is set while the dialog is shown, so it is not shown more than once at a time.
            if (showDialogRequestPermissions &&
                permissionDialogActivity?.get()?.let { !it.isFinishing && !it.isDestroyed } == true
            ) {
                // Skips only when the flag is set and the recorded activity is still alive. If
                // that activity finished or was collected while its dialog was up, the flag is
                // stale and a new dialog is shown for the new activity.
                return
            } else {
                showDialogRequestPermissions = true
                permissionDialogActivity = WeakReference(activity)
            }
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_request_simple_location_permission)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val accept: TextView = dialog.findViewById(R.id.accept)
            val cancel: TextView = dialog.findViewById(R.id.cancel)
            accept.setSafeOnClickListener {
                listener.accept()
                showDialogRequestPermissions = false
                dialog.dismiss()
            }
            cancel.setSafeOnClickListener {
                ScreenUtilities.showSnackBar(
                    activity,
                    activity.getString(R.string.message_error_permissions_location),
                    false
                )
                showDialogRequestPermissions = false
                listener.cancel()
                dialog.dismiss()
            }
            dialog.show()
        }

        /**
         * Each call builds a new dialog with no guard. The view held in cancel is the
         * open_settings button, which dismisses before leaving for settings, while accept only
         * dismisses.
         */
        fun showDialogRequestBackgroundLocationPermissions(activity: Activity) {
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_request_location_permissions)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val accept: TextView = dialog.findViewById(R.id.accept)
            val cancel: TextView = dialog.findViewById(R.id.open_settings)
            cancel.setSafeOnClickListener {
                dialog.dismiss()
                openSettings(activity)
            }
            accept.setSafeOnClickListener { dialog.dismiss() }
            dialog.show()
        }

        private fun openSettings(activity: Activity) {
            // The package URI selects this app's own details page, and NEW_TASK starts settings in
            // its own task.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.packageName, null)
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }

    interface DialogPermissions {
        fun accept()
        fun cancel()
    }

    interface DialogSuggestListener {
        fun accept()
    }
}
