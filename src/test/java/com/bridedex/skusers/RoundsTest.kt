/*
 * Covers the rounds screens for a signed-in parent, with native graphics so bitmaps hold real
 * pixels. roundsScreen opens RoundsActivity and waits for its pages, which page returns by
 * fragment type; dialogView reaches the latest dialog. Screens started for a result are run by
 * hand: back pauses the parent, delivers the child's result and resumes the parent, in the order
 * the system uses. QR codes come either from scan, which calls the scanner view's stored callback
 * with a text, or from qrPicture, a real QR bitmap served under a content Uri and decoded through
 * the GalleryBitmaps shadow. The 1.1 s idles let click guards lapse between taps.
 */
package com.bridedex.skusers

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.bridedex.skusers.AppHost.click
import com.bridedex.skusers.AppHost.texts
import com.bridedex.skusers.customsviews.QRScannerView
import com.bridedex.skusers.views.profile.PropertyActivity
import com.bridedex.skusers.views.rounds.RoundsActivity
import com.bridedex.skusers.views.rounds.createround.CustomizeRound
import com.bridedex.skusers.views.rounds.createround.ReadStudentQR
import com.bridedex.skusers.views.rounds.createround.ResumeRound
import com.bridedex.skusers.views.rounds.createround.StudentsOfRounds
import com.bridedex.skusers.views.rounds.detailsround.DetailsRound
import com.bridedex.skusers.views.rounds.detailsround.StudentsOfRoundsDetails
import com.bridedex.skusers.views.rounds.fragments.Invitations
import com.bridedex.skusers.views.rounds.fragments.MyRounds
import com.bridedex.skusers.views.rounds.fragments.inscribed.Inscribed
import com.bridedex.skusers.views.rounds.fragments.inscribed.StudentsInscribed
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.ByteArrayOutputStream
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

/** Rounds (JOBS §7): my rounds, the rounds my students are in, invitations, creating a round, a round's details and members. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoundsTest {

    /**
     * The latest dialog's whole view tree, so clicks by text and lookups by id reach its content.
     * The !! fails when the dialog has no window.
     */
    private fun dialogView() = ShadowDialog.getLatestDialog().window!!.decorView

    /** Hands a finished screen's result to the screen that started it, which then resumes, as the system does. */
    private fun back(child: Activity, parent: Activity) {
        // The child must have finished, so its result code and intent are set.
        assertTrue(child.isFinishing)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(parent)
        // The parent is paused before the result arrives and resumed after it, so work the parent
        // does on resume sees what the result changed.
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(parent)
    }


    /** The scanner reads [text] from the camera. */
    @Suppress("UNCHECKED_CAST")
    private fun scan(camera: ReadStudentQR, text: String) {
        // The scanner view's private qrCallBack field is read by reflection and called with text,
        // so the camera's decoding is never used.
        val callback = QRScannerView::class.java.getDeclaredField("qrCallBack").apply { isAccessible = true }
        (callback.get(camera.findViewById(R.id.scanner)) as (String) -> Unit)(text)
    }

    /** Rounds, as Home's drawer opens it, with my rounds and my students' rounds loaded. */
    private fun roundsScreen(): RoundsActivity {
        // Started through the static starter, with the parent's Home as the caller.
        RoundsActivity.startActivity(AppHost.parentHome())
        val rounds = AppHost.next() as RoundsActivity
        // Waits until both pages show their seeded titles, and asserts the result.
        assertTrue(AppHost.runUntil { "Ronda de los vecinos" in texts(rounds.page<MyRounds>()) && "Ronda Pérez" in texts(rounds.page<Inscribed>()) })
        return rounds
    }

    private inline fun <reified T> RoundsActivity.page() =
        supportFragmentManager.fragments.first { it is T }.requireView()

    @Test
    fun myRoundsInscribedAndAnInvitationAccepted() {
        val rounds = roundsScreen()
        // This wait's result is not checked; the assertions after it are.
        AppHost.runUntil { "Ronda Pérez" in texts(rounds.page<Invitations>()) }
        // My page holds exactly one title starting with Ronda.
        assertEquals(listOf("Ronda de los vecinos"), texts(rounds.page<MyRounds>()).filter { it.startsWith("Ronda") })
        assertTrue(texts(rounds.page<Inscribed>()).toString(), "Ronda Pérez" in texts(rounds.page<Inscribed>()))
        // Confirming an invitation needs no dialog.
        rounds.page<Invitations>().findViewById<View>(R.id.confirmButton).performClick()
        AppHost.runUntil { "Ronda Pérez" !in texts(rounds.page<Invitations>()) }
        // messageEmpty shows once no invitation is left.
        assertTrue(rounds.page<Invitations>().findViewById<View>(R.id.messageEmpty).isShown)
    }

    @Test
    fun anInvitationRefused() {
        val rounds = roundsScreen()
        AppHost.runUntil { "Ronda Pérez" in texts(rounds.page<Invitations>()) }
        rounds.page<Invitations>().findViewById<View>(R.id.refuseButton).performClick()
        // Refusing asks for confirmation, which is accepted by its label.
        click(dialogView(), rounds.getString(R.string.accept))
        AppHost.runUntil { "Ronda Pérez" !in texts(rounds.page<Invitations>()) }
        assertTrue(rounds.page<Invitations>().findViewById<View>(R.id.messageEmpty).isShown)
    }

    /** Picks one own student, scans one from the camera and one from a gallery picture, names the round, creates it. */
    @Test
    @Config(shadows = [GalleryBitmaps::class])
    fun createARoundWithOwnAndScannedStudents() {
        val rounds = roundsScreen()
        AppHost.camera()
        rounds.page<MyRounds>().findViewById<View>(R.id.add_button).performClick()
        // The dialog's forever option opens StudentsOfRounds.
        click(dialogView(), rounds.getString(R.string.forever))
        val pick = AppHost.next() as StudentsOfRounds
        // The condition never holds, so the full 3 000 passes before the add button is tapped.
        AppHost.runUntil(3000) { false }
        pick.findViewById<View>(R.id.add_button).performClick()
        // takePhoto opens the list of the parent's own students to pick from.
        dialogView().findViewById<View>(R.id.takePhoto).performClick()
        AppHost.runUntil(300) { false }
        // Picks the student by the name shown in the dialog.
        click(dialogView(), "Sofía García")
        dialogView().findViewById<View>(R.id.buttonReady).performClick()

        // Each add first waits 1.1 s so the button's guard lapses.
        pick.findViewById<View>(R.id.add_button).let { AppHost.runUntil(1100) { false }; it.performClick() }
        // In this dialog, choosePicture opens ReadStudentQR.
        dialogView().findViewById<View>(R.id.choosePicture).performClick()
        val camera = AppHost.next() as ReadStudentQR
        // JSON naming a student by idS 4.
        scan(camera, "{\"idS\":\"4\"}")
        back(camera, pick)
        val picked = pick.findViewById<RecyclerView>(R.id.recyclerViewStudent)
        // The own student plus the scanned one makes 2.
        assertTrue(AppHost.runUntil { picked.adapter!!.itemCount == 2 })

        pick.findViewById<View>(R.id.add_button).let { AppHost.runUntil(1100) { false }; it.performClick() }
        dialogView().findViewById<View>(R.id.choosePicture).performClick()
        val gallery = AppHost.next() as ReadStudentQR
        // buttonRight asks for a picture through ACTION_GET_CONTENT, which the next lines check.
        gallery.findViewById<View>(R.id.buttonRight).performClick()
        val picker = shadowOf(gallery).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // The chosen picture holds a QR code for idS 5.
        shadowOf(gallery).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(qrPicture("{\"idS\":\"5\"}")))
        back(gallery, pick)
        // Three after the QR from the gallery.
        assertTrue(AppHost.runUntil { picked.adapter!!.itemCount == 3 })
        pick.findViewById<View>(R.id.add_button).let { AppHost.runUntil(1100) { false }; it.performClick() }
        dialogView().findViewById<View>(R.id.takePhoto).performClick()
        AppHost.runUntil(300) { false }
        // Mateo and Valentina are left to pick, once each, after the screen reloaded on each return.
        assertEquals(2, dialogView().findViewById<RecyclerView>(R.id.recyclerViewStudent).adapter!!.itemCount)
        // Closes the list without picking anyone.
        dialogView().findViewById<View>(R.id.cancel).performClick()

        pick.findViewById<View>(R.id.nextButton).performClick()
        val customize = AppHost.next() as CustomizeRound
        // The name is set directly, then the guard is left to lapse before continuing.
        customize.findViewById<TextView>(R.id.nameRound).text = "Ronda del parque"
        AppHost.runUntil(1100) { false }
        customize.findViewById<View>(R.id.nextButton).performClick()
        val resume = AppHost.next() as ResumeRound
        assertTrue("Ronda del parque" in texts(resume.window.decorView))
        resume.findViewById<View>(R.id.nextButton).performClick()
        // Creating the round finishes ResumeRound. Each result is then passed back up the chain to
        // RoundsActivity, innermost screen first.
        AppHost.runUntil { resume.isFinishing }
        back(resume, customize)
        back(customize, pick)
        back(pick, rounds)
        AppHost.runUntil { "Ronda del parque" in texts(rounds.page<MyRounds>()) }
        assertTrue("Ronda del parque" in texts(rounds.page<MyRounds>()))
    }

    /** A picture of a QR code, as the gallery hands it over. */
    private fun qrPicture(text: String): Uri {
        // A 300×300 BitMatrix. Each module becomes a black or white pixel, so the picture decodes
        // back to text.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        for (x in 0 until 300) for (y in 0 until 300) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        // Saved as PNG, so every pixel keeps its exact colour.
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val uri = Uri.parse("content://media/external/images/media/5")
        // The resolver's shadow serves the PNG bytes for that Uri, from a fresh stream on each
        // open.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
        return uri
    }

    /** MediaStore's getBitmap as the framework reads a picture (Robolectric's own hands back a blank one). */
    @Implements(MediaStore.Images.Media::class)
    class GalleryBitmaps {
        companion object {
            @JvmStatic @Implementation
            fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap = BitmapFactory.decodeStream(resolver.openInputStream(uri))
        }
    }

    @Test
    fun aWrongQrIsRefused() {
        val rounds = roundsScreen()
        AppHost.camera()
        rounds.page<MyRounds>().findViewById<View>(R.id.add_button).performClick()
        click(dialogView(), rounds.getString(R.string.forever))
        val pick = AppHost.next() as StudentsOfRounds
        pick.findViewById<View>(R.id.add_button).performClick()
        dialogView().findViewById<View>(R.id.choosePicture).performClick()
        val camera = AppHost.next() as ReadStudentQR
        // Text that is not a student's JSON is refused, and the scanner stays open.
        scan(camera, "not a student")
        assertFalse(camera.isFinishing)
    }

    /** My round renamed (its date stays once members confirmed), its picture changed, then deleted. */
    @Test
    fun myRoundEditedAndDeleted() {
        val rounds = roundsScreen()
        // Opens my round by its title.
        click(rounds.page<MyRounds>(), "Ronda de los vecinos")
        val details = AppHost.next() as DetailsRound
        AppHost.runUntil(1100) { false }
        // nameLayout opens PropertyActivity for the round's name.
        details.findViewById<View>(R.id.nameLayout).performClick()
        val property = AppHost.next() as PropertyActivity
        property.findViewById<TextView>(R.id.propertyEditText).text = "Ronda del barrio"
        AppHost.runUntil(1100) { false }
        property.findViewById<View>(R.id.button).performClick()
        AppHost.runUntil { property.isFinishing }
        // The new name reaches the details screen through its result.
        back(property, details)
        assertTrue(texts(details.window.decorView).toString(), "Ronda del barrio" in texts(details.window.decorView))
        // The round has three members, as seeded.
        assertEquals("3", details.findViewById<TextView>(R.id.integrantsValue).text.toString())
        details.findViewById<View>(R.id.eventualDate).performClick() // members have confirmed: the date stays
        assertTrue(AppHost.runUntil { details.getString(R.string.date_no_change) in texts(details.window.decorView) })
        details.findViewById<View>(R.id.backgroundCircle).performClick()
        dialogView().findViewById<View>(R.id.choosePicture).performClick()
        val cropper = shadowOf(details).nextStartedActivityForResult
        val photo = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The cropper is never run; its RESULT_OK result with PNG bytes under "bitmap" is
        // delivered directly.
        shadowOf(details).receiveResult(cropper.intent, Activity.RESULT_OK, Intent().putExtra("bitmap", photo.toByteArray()))
        AppHost.runUntil { !ShadowDialog.getLatestDialog().isShowing } // the upload's progress dialog
        // labelPhoto reads change_photo once a picture is set.
        assertEquals(details.getString(R.string.change_photo), details.findViewById<TextView>(R.id.labelPhoto).text.toString())
        AppHost.runUntil(1100) { false }
        details.findViewById<View>(R.id.delete).performClick()
        // Deleting asks for confirmation, which is accepted by its label.
        click(dialogView(), details.getString(R.string.accept))
        // The details screen finishes once the round is deleted.
        assertTrue(AppHost.runUntil { details.isFinishing })
        back(details, rounds)
        AppHost.runUntil(1000) { false }
        assertFalse(texts(rounds.page<MyRounds>()).any { it.startsWith("Ronda de") }) // "de los vecinos", renamed "del barrio"
    }

    /** My round's members: my Valentina invited, a member taken out, Lucía scanned in. */
    @Test
    fun myRoundMembersInvitedTakenOutAndScanned() {
        val rounds = roundsScreen()
        AppHost.camera()
        click(rounds.page<MyRounds>(), "Ronda de los vecinos")
        val details = AppHost.next() as DetailsRound
        AppHost.runUntil(1100) { false }
        // lastNameLayout opens the members list.
        details.findViewById<View>(R.id.lastNameLayout).performClick()
        val members = AppHost.next() as StudentsOfRoundsDetails
        val list = members.findViewById<RecyclerView>(R.id.recyclerViewStudents)
        // Waits for three members and for no dialog showing before any tap.
        assertTrue(AppHost.runUntil { list.adapter!!.itemCount == 3 && !ShadowDialog.getLatestDialog().isShowing })
        AppHost.runUntil(1100) { false }
        members.findViewById<View>(R.id.add_button).performClick()
        dialogView().findViewById<View>(R.id.takePhoto).performClick()
        AppHost.runUntil(300) { false }
        click(dialogView(), "Valentina García")
        dialogView().findViewById<View>(R.id.buttonReady).performClick()
        // Adding Valentina makes 4.
        assertTrue(AppHost.runUntil { list.adapter!!.itemCount == 4 })

        // The first row's deleteInvitation, once confirmed, brings the list back to 3.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.deleteInvitation).performClick()
        click(dialogView(), members.getString(R.string.accept))
        assertTrue(AppHost.runUntil { list.adapter!!.itemCount == 3 })

        AppHost.runUntil(1100) { false }
        members.findViewById<View>(R.id.add_button).performClick()
        dialogView().findViewById<View>(R.id.choosePicture).performClick()
        val camera = AppHost.next() as ReadStudentQR
        // The scan adds the student with idS 5, bringing the list to 4.
        scan(camera, "{\"idS\":\"5\"}")
        back(camera, members)
        assertTrue(AppHost.runUntil { list.adapter!!.itemCount == 4 })
        // Pressing back finishes the members screen with a result for the details screen.
        members.onBackPressed()
        back(members, details)
        // After the result, the details screen shows the new count, 4.
        assertEquals("4", details.findViewById<TextView>(R.id.integrantsValue).text.toString())
    }

    @Test
    fun leaveARoundMyStudentIsInscribedIn() {
        val rounds = roundsScreen()
        click(rounds.page<Inscribed>(), "Ronda Pérez")
        val inscribed = AppHost.next() as StudentsInscribed
        val members = inscribed.findViewById<RecyclerView>(R.id.recyclerViewStudents)
        // Rows are searched among the laid-out children, so the wait is on the child count rather
        // than the adapter's.
        AppHost.runUntil { members.childCount == 2 }
        // The child view that holds Valentina García's name.
        val valentina = (0 until members.childCount).map { members.getChildAt(it) }.first { "Valentina García" in texts(it) }
        AppHost.runUntil(1100) { false }
        valentina.findViewById<View>(R.id.goOutRound).performClick()
        // Leaving is confirmed, and it finishes the inscribed screen.
        click(dialogView(), inscribed.getString(R.string.accept))
        AppHost.runUntil { inscribed.isFinishing }
        back(inscribed, rounds)
        // Once the result is back, Ronda Pérez leaves the Inscribed page.
        AppHost.runUntil { "Ronda Pérez" !in texts(rounds.page<Inscribed>()) }
        assertTrue("Ronda Pérez" !in texts(rounds.page<Inscribed>()))
    }
}
