/*
 * Walks account recovery from LoginActivity through VerifyEmail, ScreenCode and NewPassword
 * against AppHost's server. It drives the screens with AppHost's type, click and shows helpers and
 * takes each new screen from AppHost.next. The full path ends on Home with a stored token. The
 * other tests check the messages for an unknown e-mail and a wrong code, and the live marks of the
 * password rules. startServer runs before each test's first screen.
 */
package com.bridedex.skusers

import android.app.Activity
import android.content.Intent
import android.view.View
import com.bridedex.skusers.AppHost.click
import com.bridedex.skusers.AppHost.shows
import com.bridedex.skusers.AppHost.type
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.views.home.Home
import com.bridedex.skusers.views.login.LoginActivity
import com.bridedex.skusers.views.recoveryaccount.NewPassword
import com.bridedex.skusers.views.recoveryaccount.ScreenCode
import com.bridedex.skusers.views.recoveryaccount.VerifyEmail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Account recovery from the sign-in screen: e-mail, code, new password, signed in. */
@RunWith(RobolectricTestRunner::class)
class RecoveryTest {

    private fun verifyEmail(): Activity {
        val login = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))
        // The recovery link on the sign-in screen opens VerifyEmail.
        click(login, R.id.recoveryPassword)
        // The !! fails if no screen was started.
        return AppHost.next()!!.also { assertTrue(it is VerifyEmail) }
    }

    @Test
    fun recoverTheAccountWithTheCodeAndANewPassword() {
        AppHost.startServer()
        val verify = verifyEmail()
        type(verify, R.id.email, "luis@example.com")
        click(verify, R.id.continueButton)
        val code = AppHost.next()
        // On failure the message names the screen that was shown instead.
        assertTrue("shown: $code", code is ScreenCode)
        // The code this flow goes on with.
        type(code!!, R.id.codeEditText, "135790")
        click(code, R.id.continueButton)
        val newPassword = AppHost.next()
        assertTrue("shown: $newPassword", newPassword is NewPassword)
        type(newPassword!!, R.id.codeEditText, "Renewed77")
        click(newPassword, R.id.continueButton)
        // The new password leads straight to Home.
        val home = AppHost.next()
        assertTrue("shown: $home", home is Home)
        // Home comes with a stored token other than the empty string.
        assertNotEquals("", SharedPreferencesExtension.getToken(home))
    }

    @Test
    fun unknownEmailAndWrongCodeAreReported() {
        AppHost.startServer()
        val verify = verifyEmail()
        type(verify, R.id.email, "nobody@example.com")
        click(verify, R.id.continueButton)
        // The unknown e-mail keeps VerifyEmail open and shows not_found_accound.
        assertTrue(shows(verify, verify.getString(R.string.not_found_accound)))
        type(verify, R.id.email, "luis@example.com")
        click(verify, R.id.continueButton)
        val code = AppHost.next()!!
        // 000000 is refused with invalid_code.
        type(code, R.id.codeEditText, "000000")
        click(code, R.id.continueButton)
        assertTrue(shows(code, code.getString(R.string.invalid_code)))
        // Null, because no screen was started after the wrong code.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun newPasswordShowsItsRulesLiveAndRefusesOneThatBreaksThem() {
        AppHost.startServer()
        // Opened on its own, with no earlier steps, to check only its rules.
        val newPassword = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), NewPassword::class.java))
        val rules = listOf(R.id.imageLength, R.id.imageUppercase, R.id.imageNumber)
        // The three rule marks in the order length, uppercase, number; each is true when visible.
        fun shown() = rules.map { newPassword.findViewById<View>(it).visibility == View.VISIBLE }
        type(newPassword, R.id.codeEditText, "abc")
        // abc meets none of the rules.
        assertEquals(listOf(false, false, false), shown())
        type(newPassword, R.id.codeEditText, "abcdefgh1")
        // abcdefgh1 meets length and number but has no uppercase letter.
        assertEquals(listOf(true, false, true), shown())
        click(newPassword, R.id.continueButton)
        // Continue is refused while any rule is unmet.
        assertTrue(shows(newPassword, newPassword.getString(R.string.invalid_password_message)))
        type(newPassword, R.id.codeEditText, "Abcdefgh1")
        // Abcdefgh1 meets all three rules.
        assertEquals(listOf(true, true, true), shown())
    }
}
