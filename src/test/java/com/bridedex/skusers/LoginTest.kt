/*
 * Drives the login flow under Robolectric against the test server that AppHost starts. Welcome's
 * login button opens LoginActivity, whose fields are filled and submitted through AppHost's type
 * and click helpers. Each test starts the server first, then takes the activity the last action
 * started from AppHost.next. Stored preferences are read back to confirm a sign-in left a token
 * and user type behind.
 */
package com.bridedex.skusers

import android.app.Activity
import android.content.Intent
import android.text.InputType
import android.view.View
import android.widget.EditText
import com.bridedex.skusers.AppHost.click
import com.bridedex.skusers.AppHost.shows
import com.bridedex.skusers.AppHost.type
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.views.home.Home
import com.bridedex.skusers.views.login.ChangePassword
import com.bridedex.skusers.views.login.LoginActivity
import com.bridedex.skusers.views.welcome.Welcome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Welcome's login button, LoginActivity's checks, sign-in and the forced password change. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private fun openLogin(): Activity {
        val welcome = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), Welcome::class.java))
        click(welcome, R.id.login)
        // The non-null assertion fails at once if the click started nothing, and the also block
        // checks the started screen's type before returning it.
        return AppHost.next()!!.also { assertTrue(it is LoginActivity) }
    }

    /**
     * Both fields are typed before each click, so every attempt overwrites whatever the previous
     * one left.
     */
    private fun signIn(login: Activity, mail: String, password: String) {
        type(login, R.id.email, mail)
        type(login, R.id.password, password)
        click(login, R.id.signIn)
    }

    @Test
    fun logInWithEmailAndPasswordOpensHome() {
        AppHost.startServer()
        val login = openLogin()
        signIn(login, "ana@example.com", "Password1")
        val home = AppHost.next()
        assertTrue("shown: $home", home is Home)
        // A non-empty stored token shows that the sign-in response was persisted, not only that
        // Home opened.
        assertNotEquals("", SharedPreferencesExtension.getToken(login))
        assertEquals("PARENT", SharedPreferencesExtension.getUserAppType(login))
    }

    @Test
    fun emptyAndMalformedFieldsAndWrongCredentialsAreReported() {
        AppHost.startServer()
        val login = openLogin()
        // The four attempts run in order on one screen: a missing email, an email with no domain
        // suffix, a missing password, then a well-formed pair the server rejects. Each message is
        // checked before the next attempt.
        signIn(login, "", "Password1")
        assertTrue(shows(login, login.getString(R.string.enter_your_email)))
        signIn(login, "ana@example", "Password1")
        assertTrue(shows(login, login.getString(R.string.message_invalid_email)))
        signIn(login, "ana@example.com", "")
        assertTrue(shows(login, login.getString(R.string.message_not_password)))
        signIn(login, "ana@example.com", "Wrong1234")
        assertTrue(shows(login, login.getString(R.string.invalid_user_password)))
        // After the rejected credentials the button is usable again, no activity has been started
        // and no token has been saved.
        assertTrue(login.findViewById<View>(R.id.signIn).isEnabled)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals("", SharedPreferencesExtension.getToken(login))
    }

    @Test
    fun showHidePasswordTogglesTheInputType() {
        AppHost.startServer()
        val login = openLogin()
        val password = login.findViewById<EditText>(R.id.password)
        // Each click flips the input type, first to the visible-password variation and then back
        // to the masked text-class-plus-password pair.
        click(login, R.id.showHidePassword)
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.inputType)
        click(login, R.id.showHidePassword)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType)
    }

    @Test
    fun aUserWhoMustChangeThePasswordChangesItAndIsSignedIn() {
        AppHost.startServer()
        val login = openLogin()
        signIn(login, "elena@example.com", "Password4")
        val change = AppHost.next()
        assertTrue("shown: $change", change is ChangePassword)
        type(change!!, R.id.lastPassword, "Password4")
        type(change, R.id.newPassword, "Newpass5")
        // The confirmation differs from the new password by one character, so the screen must stay
        // and show the mismatch message before the matching retry is accepted.
        type(change, R.id.newPasswordConfirm, "Newpass6")
        click(change, R.id.continueButton)
        assertTrue(shows(change, change.getString(R.string.password_dont_match)))
        type(change, R.id.newPasswordConfirm, "Newpass5")
        click(change, R.id.continueButton)
        val home = AppHost.next()
        assertTrue("shown: $home", home is Home)
        // The new password now signs in without the forced change.
        val again = openLogin()
        signIn(again, "elena@example.com", "Newpass5")
        assertTrue(AppHost.next() is Home)
    }
}
