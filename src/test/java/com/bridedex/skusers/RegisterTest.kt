/*
 * Registers a new parent starting from Welcome. ValidatePinActivity takes the school PIN,
 * PrivacyPolicyActivity must be accepted, ChangeDefaultPassword sets the password, and
 * WizardActivity leads to Home. Each screen is taken in turn from AppHost.next and checked by
 * type. The wizard's buttons get raw touch events through tap, and the student photo goes through
 * a real CropperImage whose gallery pick and result are handed over by hand. A second test checks
 * that an empty PIN and a wrong one both stop on the first screen.
 */
package com.bridedex.skusers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.AppHost.click
import com.bridedex.skusers.AppHost.shows
import com.bridedex.skusers.AppHost.type
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.views.cropper.CropperImage
import com.bridedex.skusers.views.home.Home
import com.bridedex.skusers.views.privacypolicy.PrivacyPolicyActivity
import com.bridedex.skusers.views.privacypolicy.PrivacyPolicyWebView
import com.bridedex.skusers.views.register.ChangeDefaultPassword
import com.bridedex.skusers.views.register.ValidatePinActivity
import com.bridedex.skusers.views.register.wizard.WizardActivity
import com.bridedex.skusers.views.welcome.Welcome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Registration: school PIN, privacy policy, new password, first-run wizard, Home. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {

    /** The wizard's buttons answer touches, not clicks. */
    private fun tap(activity: Activity, id: Int) {
        val view = activity.findViewById<View>(id)
        // A down then an up at (1, 1) inside the view, both with time 0 and no meta state.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        // The condition never holds, so this always waits the full 500 for the touch to take
        // effect.
        AppHost.runUntil(500) { false }
    }

    private fun validatePin(): Activity {
        val welcome = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), Welcome::class.java))
        // The register button on Welcome opens ValidatePinActivity.
        click(welcome, R.id.register)
        return AppHost.next()!!.also { assertTrue(it is ValidatePinActivity) }
    }

    @Test
    fun registerWithThePinThroughThePolicyPasswordAndWizardToHome() {
        AppHost.startServer()
        val pin = validatePin()
        // The PIN this flow goes on with.
        type(pin, R.id.code, "482913")
        click(pin, R.id.nextButton)
        val privacy = AppHost.next()
        assertTrue("shown: $privacy", privacy is PrivacyPolicyActivity)
        // The policy's link opens the web page, and the policy screen stays open to be accepted
        // afterwards.
        click(privacy!!, R.id.messageButton)
        assertTrue(AppHost.next() is PrivacyPolicyWebView)
        click(privacy, R.id.acceptButton)
        val password = AppHost.next()
        assertTrue("shown: $password", password is ChangeDefaultPassword)
        // A space typed in the password is left out, as the sign-in screen leaves it out.
        type(password!!, R.id.code, "Marta 2024")
        click(password, R.id.nextButton)
        val wizard = AppHost.next()
        // Read from the test server, where the space is gone.
        assertEquals("Marta2024", AppHost.server.field("parents", 3, "_password"))
        assertTrue("shown: $wizard", wizard is WizardActivity)
        // A token is stored by the time the wizard shows.
        assertNotEquals("", SharedPreferencesExtension.getToken(wizard))
        // From the first page to the students' page.
        tap(wizard!!, R.id.nextButton)
        studentPhotoThroughTheCropper(wizard)
        // Moves on from the students' page.
        tap(wizard, R.id.nextButton)
        // With the car module on, the wizard first offers My cars or Home.
        ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<View>(R.id.cancel) }.lastOrNull()?.performClick()
        val home = AppHost.next()
        assertTrue("shown: $home", home is Home)
    }

    /** The students' page: a student's picture from the gallery, cropped in CropperImage and uploaded. */
    private fun studentPhotoThroughTheCropper(wizard: Activity) {
        val students = wizard.findViewById<RecyclerView>(R.id.recyclerViewStudent)
        assertTrue(AppHost.runUntil { students.findViewHolderForAdapterPosition(0) != null })
        // The first student's row opens the picture dialog.
        students.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rootLayout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.choosePicture).performClick()
        // The wizard's request for the cropper is taken and run as a real CropperImage.
        val started = shadowOf(wizard).nextStartedActivityForResult
        val cropper = AppHost.launch(started.intent) as CropperImage
        // The cropper, in turn, asks for a gallery picture.
        val pick = shadowOf(cropper).nextStartedActivityForResult
        val picture = File(wizard.cacheDir, "student.jpg")
        // An 800×600 JPEG written to the cache directory is the picture the gallery returns.
        picture.outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Delivered as the gallery's RESULT_OK result, with the file's Uri as its data.
        shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        click(cropper, R.id.save)
        assertTrue(AppHost.runUntil { cropper.isFinishing })
        // The cropper's result goes to the wizard, which then shows image_updated.
        shadowOf(wizard).receiveResult(started.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        assertTrue(shows(wizard, wizard.getString(R.string.image_updated)))
    }

    @Test
    fun emptyAndWrongPinsAreRefused() {
        AppHost.startServer()
        val pin = validatePin()
        // Continuing with nothing typed shows enter_code.
        click(pin, R.id.nextButton)
        assertTrue(shows(pin, pin.getString(R.string.enter_code)))
        type(pin, R.id.code, "111111")
        click(pin, R.id.nextButton)
        // 111111 is refused with invalid_code_message.
        assertTrue(shows(pin, pin.getString(R.string.invalid_code_message)))
        // Null, because neither attempt started a screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
