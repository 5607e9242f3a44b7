/*
 * Runs the drivers screens end to end under Robolectric, against the seeded data that AppHost
 * serves. The test opens the list from a parent's Home, then exercises the add and edit form, the
 * property editor, and the share and delete actions on the list rows. Screens load and save
 * asynchronously, so each step waits with AppHost.runUntil for a row to appear or disappear. The
 * system does not pass a finished child activity's result back to its parent here, so returnResult
 * does it by hand. It must be called child by child, in the order the screens close, before the
 * parent can refresh.
 */
package com.bridedex.skusers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.views.drivers.AddEditDrivers
import com.bridedex.skusers.views.drivers.DriversActivity
import com.bridedex.skusers.views.profile.PropertyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream

/** Drivers (JOBS §12): the list, add (an e-mail already used, then a new one), edit, share the invitation, delete. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1800dp") // tall enough for every row of the list
class DriversTest {

    /** Clicks as a user does, a moment after the last click. */
    private fun click(view: View) {
        // The condition never holds, so this waits the full 1100 ms before every click; a click
        // that follows an earlier one too quickly would otherwise fall inside a debounce window.
        AppHost.runUntil(1100) { false }
        // performClick returns true only when a click listener ran, so a view without one fails
        // the test here.
        assertTrue(view.performClick())
    }

    /** Hands the finished [child]'s result back to [parent], as the system does. */
    private fun returnResult(parent: Activity, child: Activity) {
        // Waiting for isFinishing first ensures the child has already set its result code and
        // intent before they are read and delivered.
        assertTrue(AppHost.runUntil { child.isFinishing })
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    /**
     * Looks only at the RecyclerView's attached and shown children, so a recycled or scrolled-out
     * row is not found; the tall screen qualifier keeps every row attached. Returns null when no
     * row's permissionsName text equals [name] exactly.
     */
    private fun row(list: Activity, name: String): View? {
        val rows = list.findViewById<RecyclerView>(R.id.recyclerViewDrivers)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.isShown && it.findViewById<android.widget.TextView>(R.id.permissionsName).text.toString() == name }
    }

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    @Test
    fun listAddEditShareAndDeleteDrivers() {
        val home = AppHost.parentHome()
        DriversActivity.startActivity(home)
        val list = AppHost.next()!!
        // The visible texts are the failure message, so a list that never shows the seeded driver
        // reports what it did show.
        assertTrue(AppHost.visibleTexts(list).toString(), AppHost.runUntil { row(list, "Jorge Díaz") != null })

        // Add: an e-mail that a parent already uses is refused; a new one is saved, with a photo.
        click(list.findViewById(R.id.add_button))
        val add = AppHost.next() as AddEditDrivers
        type(add, R.id.nameEditText, "Pedro")
        type(add, R.id.lastNameEditText, "Gómez")
        type(add, R.id.emailEditText, "luis@example.com")
        click(add.findViewById(R.id.buttonRight))
        // The refused e-mail shows its error on the form, and the form must stay open, so nothing
        // was saved.
        assertTrue(AppHost.runUntil { add.getString(R.string.email_already_used_by_parent) in AppHost.visibleTexts(add) })
        assertFalse(add.isFinishing)
        click(add.findViewById(R.id.backgroundCircle))
        // The avatar circle opens a picture dialog; the cropper it starts is taken from the
        // application shadow so that its result can be faked.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choosePicture))
        val cropper = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // An 8 by 8 bitmap, compressed to JPEG at quality 90, gives the bytes returned under the
        // "bitmap" extra as the cropper's OK result.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(add).receiveResult(cropper, Activity.RESULT_OK, Intent().putExtra("bitmap", jpeg.toByteArray()))
        type(add, R.id.emailEditText, "pedro@example.com")
        click(add.findViewById(R.id.buttonRight))
        // Saving finishes the form; only after its result reaches the list can the list show the
        // new driver beside the seeded one.
        returnResult(list, add)
        assertTrue(AppHost.runUntil { row(list, "Pedro Gómez") != null && row(list, "Jorge Díaz") != null })

        // Edit the name through the property screen.
        AppHost.tap(row(list, "Pedro Gómez")!!) // the row's centre, as a finger
        val edit = AppHost.next() as AddEditDrivers
        click(edit.findViewById(R.id.nameEditText))
        val property = AppHost.next() as PropertyActivity
        type(property, R.id.propertyEditText, "Pablo")
        click(property.findViewById(R.id.button))
        // The property screen returns the new name to the edit form, and the back press then
        // finishes the form, whose result in turn must reach the list.
        returnResult(edit, property)
        edit.onBackPressed()
        returnResult(list, edit)
        // Checking both the new name and the absence of the old one shows the row was renamed
        // rather than added.
        assertTrue(AppHost.visibleTexts(list).toString(), AppHost.runUntil { row(list, "Pablo Gómez") != null && row(list, "Pedro Gómez") == null })

        // Share Jorge's invitation.
        click(row(list, "Jorge Díaz")!!.findViewById(R.id.shareQR))
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Sharing opens a chooser, so the shared text is the EXTRA_TEXT of the intent wrapped
        // under EXTRA_INTENT.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text is the failure message, so a missing invitation path shows what was sent
        // instead.
        assertTrue(shared, shared.contains("invitation/driver/10"))

        // Delete Pablo.
        click(row(list, "Pablo Gómez")!!.findViewById(R.id.showOptions))
        // Delete is an item in the dialog opened by the row's options button; afterwards only that
        // row may disappear from the list.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.deleteNotification))
        assertTrue(AppHost.runUntil { row(list, "Pablo Gómez") == null && row(list, "Jorge Díaz") != null })
    }
}
