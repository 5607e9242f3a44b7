package com.bridedex.skusers

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import com.bridedex.skusers.model.Contact
import com.bridedex.skusers.model.ContactQR
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.views.permissions.PermissionsGlobalObjects
import com.bridedex.skusers.views.permissions.PhoneActivity
import com.bridedex.skusers.views.permissions.ResumeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** QR permissions (JOBS §13). */
@RunWith(RobolectricTestRunner::class)
class PermissionsTest {

    /** Clicks as a user does, a moment after the last click. */
    private fun click(view: View) {
        AppHost.runUntil(1100) { false }
        assertTrue(view.performClick())
    }

    /** The older flow: the dates and students chosen before, the third party's phone from the contacts, the QR made. */
    @Test
    fun phoneFlowCreatesTheThirdPartyQr() {
        AppHost.startServer()
        AppHost.storeSession("ana@example.com", "Password1")
        PermissionsGlobalObjects.qrObject.apply {
            type = "ONLY_ONCE"
            date = System.currentTimeMillis()
            students.add(Student().apply { id = 3; isSelected = true })
        }
        Robolectric.buildContentProvider(DeviceContacts::class.java).create(ContactsContract.AUTHORITY)
        val phone = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), PhoneActivity::class.java))
        click(phone.findViewById(R.id.searchView))
        val contacts = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        shadowOf(phone).receiveResult(contacts, Activity.RESULT_OK,
            Intent().putExtra("contact", Contact("7", "Elena Ruiz", "+5215512345678", false, "")))
        click(phone.findViewById(R.id.nextButton))
        val resume = AppHost.next() as ResumeActivity
        val qr = resume.intent.getSerializableExtra("contact") as ContactQR
        assertEquals("+5215512345678", qr.phone)
        assertEquals(listOf(3), qr.students.map { it.id })
    }

    /** The phone's contacts: the one that ContactsActivity hands back. */
    class DeviceContacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            if (uri.pathSegments.firstOrNull() != "phone_lookup") null
            else MatrixCursor(arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID)).apply { addRow(arrayOf("Elena Ruiz", "7")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
