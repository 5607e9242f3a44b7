package com.bridedex.skusers

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Home's location prompt. In a class of its own: DialogsLocation shows its dialog once per process
 * until it is answered, and other tests leave it unanswered.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionPromptTest {

    @Test
    fun locationPermissionAskedWhenMissing() {
        val home = AppHost.parentHome()
        val title = home.getString(R.string.enable_location_permissions)
        assertTrue(AppHost.runUntil(3_000) {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.text_dialog)?.text?.toString() == title
        })
        AppHost.runUntil(1_100) { false }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.accept).performClick()
        val asked = shadowOf(home).lastRequestedPermission
        assertTrue(asked != null && asked.requestedPermissions.contains(android.Manifest.permission.ACCESS_FINE_LOCATION))
    }
}
