/*
 * Exercises the parent's profile screen. profile opens it from Home's drawer header and waits for
 * the seeded name, and edit taps a field, which opens PropertyActivity, then types the value and
 * saves it. Results are handed back by hand: a finished child's result code and intent go to its
 * starter through receiveResult. Most tests then open the profile again from its intent and check
 * that the server kept the change. Each tap through click first lets 1.1 s pass so the click guard
 * does not swallow it.
 */
package com.bridedex.skusers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.text.Spanned
import android.text.style.ClickableSpan
import com.bridedex.skusers.views.privacypolicy.PrivacyPolicyWebView
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.views.profile.PasswordActivity
import com.bridedex.skusers.views.profile.ProfileActivity
import com.bridedex.skusers.views.profile.PropertyActivity
import com.bridedex.skusers.views.welcome.Welcome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The profile: a name edited through PropertyActivity, a wrong e-mail refused, log out. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private fun click(view: View) {
        AppHost.runUntil(1_100) { false } // past SafeClickListener's 1 s window
        view.performClick()
    }

    private fun profile(): Activity {
        val home = AppHost.parentHome()
        home.onClickHeaderView(0) // the drawer's header
        val profile = AppHost.next() as ProfileActivity
        val name = profile.findViewById<EditText>(R.id.name)
        // The failure message carries the name actually shown.
        assertTrue("name: ${name.text}", AppHost.runUntil { name.text.toString() == "Ana" })
        return profile
    }

    /** Opens the property screen from [field], types [value] and saves. */
    private fun edit(profile: Activity, field: Int, value: String): Activity {
        // The field view itself is tapped, and PropertyActivity is the next activity started.
        click(profile.findViewById(field))
        val property = AppHost.next() as PropertyActivity
        property.findViewById<EditText>(R.id.propertyEditText).setText(value)
        click(property.findViewById(R.id.button))
        // Returned unfinished, so the caller decides whether to wait for it to finish or for an
        // error message.
        return property
    }

    @Test
    fun nameEditedIsShownAndKept() {
        val profile = profile()
        val property = edit(profile, R.id.name, "Anabel")
        assertTrue(AppHost.runUntil { property.isFinishing })
        // Robolectric does not deliver results on its own. The finished property screen's code and
        // intent are passed to the profile as onActivityResult would receive them.
        shadowOf(profile).receiveResult(property.intent, shadowOf(property).resultCode, shadowOf(property).resultIntent)
        assertEquals("Anabel", profile.findViewById<EditText>(R.id.name).text.toString())
        // Opened again, the profile reads the new name from the server.
        val again = AppHost.launch(profile.intent)
        val name = again.findViewById<EditText>(R.id.name)
        assertTrue("name: ${name.text}", AppHost.runUntil { name.text.toString() == "Anabel" })
    }

    @Test
    fun wrongEmailIsRefusedAndLogOutLeadsToWelcome() {
        val profile = profile()
        val property = edit(profile, R.id.email, "ana@")
        val message = RuntimeEnvironment.getApplication().getString(R.string.message_invalid_email)
        // Allows a longer limit of 3 000 for the message.
        assertTrue(AppHost.runUntil(3_000) { AppHost.visibleTexts(property).contains(message) })
        // The invalid e-mail is refused and the property screen stays open.
        assertTrue(!property.isFinishing)
        // Closed by hand before the log-out taps on the profile.
        property.finish()
        // Log out, confirmed: the session is gone and Welcome opens.
        click(profile.findViewById<View>(R.id.logoutLayout).findViewById(R.id.optionLayout))
        // The confirmation dialog's accept button.
        click(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.accept))
        assertTrue(AppHost.next() is Welcome)
        // Once the session is cleared, the token is null or empty.
        assertTrue(SharedPreferencesExtension.getToken(profile).isNullOrEmpty())
    }

    @Test
    fun photoDeletedAndAccountDeletionPageOpened() {
        val profile = profile()
        val delete = profile.findViewById<View>(R.id.deleteImage)
        assertTrue(AppHost.runUntil { delete.visibility == View.VISIBLE }) // the seeded parent has a photo
        click(delete)
        // Accepting the confirmation deletes the photo.
        click(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.accept))
        assertTrue(AppHost.runUntil { delete.visibility == View.GONE })
        // Opened again, the profile has no photo on the server either.
        val again = AppHost.launch(profile.intent)
        assertTrue(AppHost.runUntil { again.findViewById<EditText>(R.id.name).text.toString() == "Ana" })
        assertEquals(View.GONE, again.findViewById<View>(R.id.deleteImage).visibility)
        // The delete-account link opens the deletion page with a token from the server.
        val link = again.findViewById<TextView>(R.id.deleteAccount)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        assertTrue(AppHost.next() is PrivacyPolicyWebView)
        // The URL is printed on failure. It must end in deletion_token= followed by word
        // characters, so an empty token fails the test.
        assertTrue(PrivacyPolicyWebView.url, PrivacyPolicyWebView.url.matches(Regex(".*deletion_token=\\w+")))
    }

    @Test
    fun collaboratorsNewPhotoIsKept() {
        // Signs in as a collaborator instead of the seeded parent.
        val home = AppHost.signIn("carlos@example.com", "Password3")
        val app = RuntimeEnvironment.getApplication()
        // The drawer's header opens the profile once the collaborator's profile has loaded.
        assertTrue(AppHost.runUntil { home.onClickHeaderView(0); shadowOf(app).peekNextStartedActivity() != null })
        val profile = AppHost.next() as ProfileActivity
        // Read before the upload so the stored value can be compared afterwards.
        val before = AppHost.server.field("collaborators", 1, "imageStorage")
        AppHost.tap(profile.findViewById(R.id.backgroundCircle))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choosePicture))
        // The cropper is taken from the started activities but never run; its result is supplied
        // below.
        val cropper = shadowOf(app).nextStartedActivity
        // An 8×8 ARGB bitmap compressed to JPEG at quality 90 gives real image bytes for the
        // bitmap extra.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Delivered to the profile as the cropper's RESULT_OK result, with the bytes under
        // "bitmap".
        shadowOf(profile).receiveResult(cropper, Activity.RESULT_OK, Intent().putExtra("bitmap", jpeg.toByteArray()))
        // Passes only when the stored value is set and differs from the one read before the
        // upload.
        assertTrue(AppHost.runUntil { AppHost.server.field("collaborators", 1, "imageStorage").let { it != null && it != before } })
    }

    @Test
    fun passwordChangedAfterTheCurrentOneIsChecked() {
        val profile = profile()
        val app = RuntimeEnvironment.getApplication()
        // Password9 is not the current password, so the screen shows password_dont_match and
        // PasswordActivity does not open.
        val wrong = edit(profile, R.id.password, "Password9")
        val message = app.getString(R.string.password_dont_match)
        assertTrue(AppHost.runUntil { AppHost.visibleTexts(wrong).contains(message) })
        wrong.finish()
        // Password1 is the current password, so PasswordActivity opens to take the new one.
        val property = edit(profile, R.id.password, "Password1")
        val password = AppHost.next() as PasswordActivity
        password.findViewById<EditText>(R.id.code).setText("NewPass123")
        click(password.findViewById(R.id.button))
        assertTrue(AppHost.runUntil { password.isFinishing })
        // The password screen's result goes to the property screen, which then finishes too.
        shadowOf(property).receiveResult(password.intent, shadowOf(password).resultCode, shadowOf(password).resultIntent)
        assertTrue(property.isFinishing)
        // The new password is now the current one.
        edit(profile, R.id.password, "NewPass123")
        // Entering NewPass123 as the current password now leads on to PasswordActivity, so the
        // server stored it.
        assertTrue(AppHost.next() is PasswordActivity)
    }
}
