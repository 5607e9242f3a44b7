/*
 * Drives the QR permission screens from a signed-in parent's Home under Robolectric, on a tall
 * screen so every list row is laid out as a child view. Rows are found by their shown names rather
 * than adapter positions. Clicks go through a helper that waits past the click guard and asserts
 * the view is shown and handled. Results between activities are handed back explicitly with
 * returnResult, innermost screen first. The phone flow reads device contacts from a stub provider
 * registered under the contacts authority.
 */
package com.bridedex.skusers

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bridedex.skusers.model.ContactQR
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.views.adapter.permissions.PermissionAdapter
import com.bridedex.skusers.views.home.fragments.qr_permissions.QRPermissions
import com.bridedex.skusers.views.home.fragments.qr_permissions.fragments.permission_student.PermissionStudents
import com.bridedex.skusers.views.home.fragments.qr_permissions.fragments.permission_student.adapter.PermissionStudentAdapter
import com.bridedex.skusers.views.home.fragments.qr_permissions.fragments.third_party.ThirdParty
import com.bridedex.skusers.views.permissions.ContactsActivity
import com.bridedex.skusers.views.permissions.PermissionStudentDetails
import com.bridedex.skusers.views.permissions.PermissionsActivity
import com.bridedex.skusers.views.permissions.PermissionsDetails
import com.bridedex.skusers.views.permissions.PermissionsGlobalObjects
import com.bridedex.skusers.views.permissions.PhoneActivity
import com.bridedex.skusers.views.permissions.ResumeActivity
import com.bridedex.skusers.views.permissions.SelectStudents
import com.bridedex.skusers.views.permissions.ThirdQrContact
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** QR permissions (JOBS §13): third parties' QRs, students' checkout authorisations, a new permission, the older phone flow. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1800dp") // tall enough for every row of the lists
class PermissionsTest {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Clicks as a user does, on a view shown, a moment after the last click. */
    private fun click(view: View) {
        // The 1100 ms wait clears the one-second window of the click guard, so a click right after
        // another is not dropped.
        AppHost.runUntil(1100) { false }
        // performClick returns false when no click listener ran, so this also fails on a view that
        // is shown but not clickable.
        assertTrue(view.isShown && view.performClick())
    }

    /**
     * Only the latest dialog is searched, so this must run after the dialog the step expects has
     * been shown.
     */
    private fun clickDialog(id: Int) = click(ShadowDialog.getLatestDialog().findViewById(id))

    /** Hands the finished [child]'s result back to [parent], as the system does. */
    private fun returnResult(parent: Activity, child: Activity) {
        // Waiting for finish first ensures the result code and intent read from the child's shadow
        // are the ones it set before finishing.
        assertTrue(AppHost.runUntil { child.isFinishing })
        // The child's own intent is passed as the request intent; receiveResult uses it to find
        // the request the parent started the child with.
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    /** Home's Permissions tab, shown. */
    private fun permissionsTab(): QRPermissions {
        val home = AppHost.parentHome()
        val pager = home.findViewById<ViewPager>(R.id.viewPager)
        // The index of Home's permissions fragment is not fixed here, so the pager's pages are
        // searched for it. The loop repeats until the adapter exists and the fragment is attached.
        assertTrue(AppHost.runUntil {
            val adapter = pager.adapter as? FragmentPagerAdapter
            // === compares instances, so only the exact fragment Home holds is matched.
            val index = adapter?.let { (0 until it.count).firstOrNull { i -> it.getItem(i) === home.qrPermission } }
            index?.let { pager.setCurrentItem(it, false) } // no scroll left running to take a touch
            index != null && home.qrPermission.isAdded
        })
        return home.qrPermission
    }

    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.recyclerViewPermission)

    /**
     * Only attached child views are read, so rows outside the laid-out area would be missed; the
     * tall-screen qualifier keeps them all laid out.
     */
    private fun Fragment.rows() = list().let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    private fun Fragment.names() = rows().map { it.findViewById<TextView>(R.id.permissionsName).text.toString() }

    /**
     * first throws when no row shows the name, so a missing row fails the test at the lookup.
     */
    private fun Fragment.row(name: String) = rows().first { it.findViewById<TextView>(R.id.permissionsName).text.toString() == name }

    /**
     * A row counts as expired only when its expired view is VISIBLE; GONE and INVISIBLE both read
     * as active.
     */
    private fun View.expired() = findViewById<View>(R.id.expiredView).visibility == View.VISIBLE

    @Test
    fun thirdPartyQrsListDetailsCancelReactivateShareDelete() {
        // single also asserts that exactly one ThirdParty child fragment exists.
        val third = permissionsTab().childFragmentManager.fragments.filterIsInstance<ThirdParty>().single()
        // Order as well as membership is compared, so the two seeded names must come in this
        // order.
        assertTrue("${third.names()} ${AppHost.visibleTexts(third.requireActivity())}", AppHost.runUntil { third.names() == listOf("Carmen López", "Roberto Sánchez") })
        assertTrue(third.row("Roberto Sánchez").expired() && !third.row("Carmen López").expired())

        // Share Carmen's QR from her row: the QR picture goes to the share sheet.
        click(third.row("Carmen López").findViewById(R.id.shareQR))
        // The share starts a chooser, and the intent wrapped in its EXTRA_INTENT carries the PNG
        // type.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals("image/png", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)

        // Her details, then cancel it there; the list, fetched again on return, shows it expired.
        AppHost.tap(third.row("Carmen López"))
        // Only the screen's type and the shown name are checked before cancelling.
        val details = AppHost.next() as PermissionsDetails
        assertTrue(AppHost.visibleTexts(details).toString(), "Carmen López" in AppHost.visibleTexts(details))
        click(details.findViewById(R.id.cancelPermission))
        // Cancelling asks for confirmation in a dialog, and nothing changes until accept is
        // clicked.
        clickDialog(R.id.accept)
        assertTrue(AppHost.runUntil { details.isFinishing })
        third.onRefresh() // the list is fetched again when Home resumes
        assertTrue(AppHost.runUntil { third.names().size == 2 && third.row("Carmen López").expired() })

        // Reactivate it with a swipe to the right: the dates, then the QR's summary.
        (third.list().adapter as PermissionAdapter).reactivateItem(third.names().indexOf("Carmen López"))
        // reactivateItem shows a confirmation first; accepting it opens the dates screen taken
        // next.
        clickDialog(R.id.accept)
        val dates = AppHost.next()!!
        // The dates screen is matched by its simple class name, spelled as the class declares it.
        assertEquals("DateActiviy", dates.javaClass.simpleName)
        click(dates.findViewById(R.id.nextButton))
        val resume = AppHost.next() as ResumeActivity
        click(resume.findViewById(R.id.share)) // (one test shares: FileProvider keeps the first test's cache folder)
        // The second share's chooser is the next started activity after the first one was consumed
        // above.
        assertEquals("image/png", shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        click(resume.findViewById(R.id.closeButton))
        // Checked right after the click with no wait, so the summary must finish synchronously on
        // close.
        assertTrue(resume.isFinishing)
        third.onRefresh()
        assertTrue(AppHost.runUntil { third.names().size == 2 && !third.row("Carmen López").expired() })
        // Besides the expired view being hidden, the row's texts must no longer include the
        // expired label.
        assertFalse(app.getString(R.string.expired_permission) in AppHost.texts(third.row("Carmen López")))

        // Delete Roberto's with a swipe to the left.
        (third.list().adapter as PermissionAdapter).deleteItem(third.names().indexOf("Roberto Sánchez"))
        // Deleting needs the same confirmation dialog as reactivating.
        clickDialog(R.id.accept)
        // Comparing with a one-item list shows both that the deleted row is gone and that the
        // other remains.
        assertTrue(AppHost.runUntil { third.names() == listOf("Carmen López") })
    }

    /** Students' rows in SelectStudents, by first name. */
    private fun student(select: Activity, name: String): View {
        // Rows are matched by the prefix of their name text, and the returned view is the row's
        // studentRow click target rather than the name.
        val rv = select.findViewById<RecyclerView>(R.id.recyclerViewStudent)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.studentName).text.startsWith(name) }
            .findViewById(R.id.studentRow)
    }

    @Test
    fun newThirdPartyPermission() {
        val tab = permissionsTab()
        val third = tab.childFragmentManager.fragments.filterIsInstance<ThirdParty>().single()
        // Waiting for both seeded rows ensures the list has loaded before the new permission is
        // added.
        assertTrue(AppHost.runUntil { third.names().size == 2 })
        click(tab.requireView().findViewById(R.id.addPermission))
        val option = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(R.id.rootLayout)
        // The option is found by its text among the dialog's children, not by its position.
        click((0 until option.childCount).map { option.getChildAt(it) }.first { (it as? TextView)?.text == app.getString(R.string.for_one_day) })
        val dates = AppHost.next()!!
        click(dates.findViewById(R.id.nextButton))
        val select = AppHost.next() as SelectStudents
        // Three students are offered in this flow.
        assertTrue(AppHost.runUntil { select.findViewById<RecyclerView>(R.id.recyclerViewStudent).childCount == 3 })

        // Sofía is in Carmen's permission today: a warning, then the server refuses it.
        click(student(select, "Sofía"))
        click(student(select, "Valentina"))
        click(select.findViewById(R.id.nextButton))
        // This accept dismisses the warning about a student already in a permission today; the
        // refusal only comes after confirm.
        clickDialog(R.id.accept)
        val contact = AppHost.next() as ThirdQrContact
        contact.findViewById<EditText>(R.id.nameEditText).setText("Elena")
        contact.findViewById<EditText>(R.id.lastNameEditText).setText("Ruiz")
        click(contact.findViewById(R.id.confirm))
        // The refusal shows the generic error string and leaves the contact screen open.
        assertTrue(AppHost.runUntil { app.getString(R.string.unknow_error) in AppHost.visibleTexts(contact) })
        assertFalse(contact.isFinishing)

        // Valentina alone: the QR is made and shown; closing the summary closes the flow.
        contact.onBackPressed()
        // The selection survives going back, so this second click deselects the first student.
        // That leaves only id 3 selected, as the summary's extra shows below.
        click(student(select, "Sofía"))
        // With the warned student deselected, no warning dialog appears, so no accept click
        // follows.
        click(select.findViewById(R.id.nextButton))
        val contact2 = AppHost.next() as ThirdQrContact
        contact2.findViewById<EditText>(R.id.nameEditText).setText("Elena")
        contact2.findViewById<EditText>(R.id.lastNameEditText).setText("Ruiz")
        click(contact2.findViewById(R.id.confirm))
        val resume = AppHost.next() as ResumeActivity
        // The summary receives the QR contact as a Serializable extra, and its students list must
        // hold id 3 alone.
        assertEquals(listOf(3), (resume.intent.getSerializableExtra("contact") as ContactQR).students.map { it.id })
        click(resume.findViewById(R.id.closeButton))
        // Results travel back one step at a time, innermost first: summary to contact, contact to
        // selection, selection to dates. The dates screen must then finish.
        returnResult(contact2, resume)
        returnResult(select, contact2)
        returnResult(dates, select)
        assertTrue(dates.isFinishing)
        third.onRefresh()
        // Sorted, because the new permission's position in the list is not asserted.
        assertTrue(AppHost.runUntil { third.names().sorted() == listOf("Carmen López", "Elena Ruiz", "Roberto Sánchez") })
    }

    @Test
    fun studentsCheckoutAuthorisationsAddCancelDelete() {
        val tab = permissionsTab()
        // Page 1 of the tab's inner pager holds the students' authorisations.
        tab.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val students = tab.childFragmentManager.fragments.filterIsInstance<PermissionStudents>().single()
        // One authorisation is seeded, so one row is expected before adding.
        assertTrue(AppHost.runUntil { students.isAdded && students.rows().size == 1 })

        // A new one for today: Valentina already has one, so Sofía and Mateo are offered.
        click(tab.requireView().findViewById(R.id.addPermission))
        val option = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(R.id.rootLayout)
        click(option.getChildAt(option.childCount - 1)) // by period
        val dates = AppHost.next()!!
        click(dates.findViewById(R.id.nextButton))
        val select = AppHost.next() as SelectStudents
        assertTrue(AppHost.runUntil { select.findViewById<RecyclerView>(R.id.recyclerViewStudent).childCount == 2 })
        click(student(select, "Mateo"))
        click(select.findViewById(R.id.nextButton))
        clickDialog(R.id.accept) // Mateo is in Carmen's QR today: a warning first
        // A second dialog, with its own accept_button id, follows the warning and must be accepted
        // before the selection finishes.
        clickDialog(R.id.accept_button)
        returnResult(dates, select)
        // Handing the dates result to Home's activity is what lets the list grow to two rows.
        returnResult(tab.requireActivity(), dates)
        assertTrue(AppHost.runUntil { students.rows().size == 2 })

        // Cancel the new one in its details, then delete the first with a swipe to the left.
        click(students.rows()[1].findViewById(R.id.permissionsRow))
        val details = AppHost.next() as PermissionStudentDetails
        click(details.findViewById(R.id.cancelPermission))
        clickDialog(R.id.accept)
        returnResult(tab.requireActivity(), details)
        // Only the cancelled row may show expired; the first must stay active.
        assertTrue(AppHost.runUntil { students.rows()[1].expired() && !students.rows()[0].expired() })
        (students.list().adapter as PermissionStudentAdapter).deleteItem(0)
        // Deleting asks for the same confirmation as the third-party list.
        clickDialog(R.id.accept)
        assertTrue(AppHost.runUntil { students.rows().size == 1 })
    }

    /** The older flow, which no screen opens any more: its list (cancel, share), and a QR by phone from the contacts. */
    @Test
    fun olderFlowByPhoneAndContacts() {
        AppHost.parentHome()
        // Launched straight from an intent once parentHome has signed a parent in.
        val list = AppHost.launch(Intent(app, PermissionsActivity::class.java))
        val rv = list.findViewById<RecyclerView>(R.id.recyclerViewPermission)
        // A local function, so each call re-reads the RecyclerView's current children.
        fun names() = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.permissionsName).text.toString() }
        assertTrue(AppHost.runUntil { names() == listOf("Carmen López", "Roberto Sánchez") })
        click(rv.getChildAt(0).findViewById(R.id.shareQR))
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The wrapped intent's address extra must hold the first permission's phone number.
        assertEquals("+5215544443333", shared.getStringExtra("address"))
        // The cancel here starts with a long click. performLongClick returns true only if a
        // listener handled it.
        assertTrue(rv.getChildAt(0).findViewById<View>(R.id.permissionsRow).performLongClick())
        clickDialog(R.id.accept)
        assertTrue(AppHost.runUntil { names() == listOf("Roberto Sánchez") })

        // The dates and students chosen before; the third party's phone from the contacts.
        PermissionsGlobalObjects.qrObject.apply {
            // The shared qrObject is written directly: a one-time type, the current time as its
            // date, and student id 3 selected, the id checked in the summary below.
            type = "ONLY_ONCE"
            date = System.currentTimeMillis()
            students.add(Student().apply { id = 3; isSelected = true })
        }
        // Granted first, so the contacts screen may query the provider.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        // Registers the stub under the contacts authority, so the screen's contact queries reach
        // it.
        Robolectric.buildContentProvider(DeviceContacts::class.java).create(ContactsContract.AUTHORITY)
        val phone = AppHost.launch(Intent(app, PhoneActivity::class.java))
        click(phone.findViewById(R.id.searchView))
        val contacts = AppHost.next() as ContactsActivity
        val rows = contacts.findViewById<RecyclerView>(R.id.recyclerViewContact)
        assertTrue(AppHost.runUntil { rows.childCount == 2 }) // the letter E, then Elena
        // Child 1 is the contact's row, after the letter header at child 0.
        click(rows.getChildAt(1).findViewById(R.id.contactRow))
        // The picked contact goes back to the phone screen, which must then hold its number before
        // next is clicked.
        returnResult(phone, contacts)
        click(phone.findViewById(R.id.nextButton))
        val resume = AppHost.next() as ResumeActivity
        val qr = resume.intent.getSerializableExtra("contact") as ContactQR
        // The expected number is the one the stub's phones cursor returns.
        assertEquals("+5215512345678", qr.phone)
        assertEquals(listOf(3), qr.students.map { it.id })
    }

    /** The phone's contacts: one, with one number. */
    class DeviceContacts : ContentProvider() {
        /**
         * Returning true reports that the provider loaded.
         */
        override fun onCreate() = true
        /**
         * Dispatches on the URI path alone; selection, arguments and order are ignored.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            when {
                // One contact with id 7, flagged as having a phone number, so a phones query for
                // it is expected to follow.
                uri.path == "/contacts" -> MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER)).apply { addRow(arrayOf("7", "Elena Ruiz", 1)) }
                // Every phones query returns this one mobile number, whatever contact id it asks
                // for.
                uri.path == "/data/phones" -> MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE))
                    .apply { addRow(arrayOf("+5215512345678", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)) }
                // Any phone lookup answers with the same contact's name and id, whatever number is
                // asked.
                uri.pathSegments.firstOrNull() == "phone_lookup" -> MatrixCursor(arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID))
                    .apply { addRow(arrayOf("Elena Ruiz", "7")) }
                else -> null // no photo
            }
        override fun getType(uri: Uri): String? = null
        /**
         * Writes change nothing: inserts return null, and deletes and updates report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
