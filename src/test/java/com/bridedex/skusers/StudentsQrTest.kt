/*
 * Robolectric tests of the QR student screens, reached through Home's drawer and the students
 * grid. studentDetails opens the grid, waits for its three students and taps one by name to reach
 * StudentDetails. The Valentina test follows a disabled QR to its reason dialog, then leaves a
 * round through EnrolledRoundStudents. The Sofía test checks the share chooser and replaces the
 * photo through CropperImage. The photo result is judged through StudentsLists.studentDetails, a
 * global object that the details screen and this test both read.
 */
package com.bridedex.skusers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.bridedex.skusers.AppHost.click
import com.bridedex.skusers.AppHost.texts
import com.bridedex.skusers.views.cropper.CropperImage
import com.bridedex.skusers.views.students.EnrolledRoundStudents
import com.bridedex.skusers.views.students.StudentDetails
import com.bridedex.skusers.views.students.StudentsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream

/** QR students (JOBS §14): the grid, a student's QR, photo and rounds. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StudentsQrTest {

    /**
     * Gives the decor view of the latest plain Dialog that Robolectric's ShadowDialog recorded.
     * The QR reason dialog is a DialogFragment, so it is found through its tag instead.
     */
    private fun dialogView() = ShadowDialog.getLatestDialog().window!!.decorView

    /** The QR students grid, as Home's drawer opens it, then one student's detail. */
    private fun studentDetails(name: String): StudentDetails {
        StudentsActivity.startActivity(AppHost.parentHome())
        val grid = AppHost.next() as StudentsActivity
        val list = grid.findViewById<RecyclerView>(R.id.recyclerViewStudent)
        // The result is asserted, so a grid that never fills fails here rather than at the click.
        assertTrue(AppHost.runUntil { list.adapter!!.itemCount == 3 })
        // A name not found within a limit of 2000 brings on a scroll to position 2, the last of
        // the three items, and a second wait. The second wait's result is not checked.
        if (!AppHost.runUntil(2000) { name in texts(grid.window.decorView) }) {
            list.scrollToPosition(2) // the grid is taller than the screen
            AppHost.runUntil { name in texts(grid.window.decorView) }
        }
        // The cast throws if the tap leads anywhere other than StudentDetails.
        click(grid.window.decorView, name)
        return AppHost.next() as StudentDetails
    }

    @Test
    fun aDisabledQrTellsWhyAndTheStudentLeavesARound() {
        val details = studentDetails("Valentina")
        val message = details.findViewById<TextView>(R.id.qr_message)
        // Valentina's QR is disabled, so its message is expected to show; tapping the message
        // brings up the reason under the tag qr_disabled_dialog.
        AppHost.runUntil { message.isShown }
        message.performClick()
        AppHost.runUntil { details.supportFragmentManager.findFragmentByTag("qr_disabled_dialog") != null }
        val reason = (details.supportFragmentManager.findFragmentByTag("qr_disabled_dialog") as DialogFragment).requireDialog().window!!.decorView
        // Every text in the dialog goes into the failure message, so a missing reason shows what
        // was there instead.
        assertTrue(texts(reason).toString(), "Credencial en reposición" in texts(reason))

        // The runUntil condition is never true, so it waits out its whole limit of 1100 before the
        // rounds button is tapped.
        details.findViewById<View>(R.id.rounds).let { AppHost.runUntil(1100) { false }; it.performClick() }
        val enrolled = AppHost.next() as EnrolledRoundStudents
        assertTrue(AppHost.runUntil { "Ronda Pérez" in texts(enrolled.window.decorView) })
        // Confirming and accepting removes the student from the round, which the test sees as the
        // round's name leaving the screen.
        enrolled.findViewById<View>(R.id.confirmButton).performClick()
        click(dialogView(), enrolled.getString(R.string.accept))
        assertTrue(AppHost.runUntil { "Ronda Pérez" !in texts(enrolled.window.decorView) })
    }

    @Test
    fun anEnabledQrIsSharedAndThePhotoChanged() {
        val details = studentDetails("Sofía")
        // The condition never holds, so the whole limit of 3000 passes before the QR message's
        // GONE visibility is read.
        AppHost.runUntil(3000) { false }
        assertEquals(View.GONE, details.findViewById<View>(R.id.qr_message).visibility)
        details.findViewById<View>(R.id.share_qr).performClick()
        // Sharing is checked only through the chooser intent that Robolectric recorded on the
        // application.
        val share = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)

        details.findViewById<View>(R.id.change_photo).performClick()
        dialogView().findViewById<View>(R.id.choosePicture).performClick()
        val cropper = shadowOf(details).nextStartedActivityForResult
        assertEquals(CropperImage::class.java.name, cropper.intent.component!!.className)
        val photo = ByteArrayOutputStream()
        // A blank 40 by 40 ARGB bitmap, compressed to PNG, is the cropped picture; it goes back to
        // the details screen under the bitmap extra.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo)
        // This is the image id from before the upload. A null id also works as a starting point,
        // since only a change is asserted.
        val stored = StudentsLists.studentDetails.imageStorage?.id
        shadowOf(details).receiveResult(cropper.intent, Activity.RESULT_OK, Intent().putExtra("bitmap", photo.toByteArray()))
        AppHost.runUntil { StudentsLists.studentDetails.imageStorage?.id != stored } // the stand-in's answer
        details.onBackPressed() // hands the student back to the grid
        // The id is checked after the back press, so it must still be the new one once the student
        // is handed back.
        assertNotEquals(stored, StudentsLists.studentDetails.imageStorage?.id)
    }
}
