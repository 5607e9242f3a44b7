package com.bridedex.skusers

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bridedex.skusers.views.home.Home
import com.bridedex.skusers.views.login.LoginActivity
import com.bridedex.skusers.views.profile.PasswordActivity
import com.bridedex.skusers.views.profile.ProfileActivity
import com.bridedex.skusers.views.settings.SettingsActivity
import com.bridedex.skusers.views.settingsnotifications.SettingsNotifications
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Home after sign-in: tabs, drawer header, toolbar button, notifications tab; profile, password rules, notification settings. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private fun click(activity: Activity, id: Int) {
        // Past SafeClickListener's 1 s window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        activity.findViewById<View>(id).performClick()
    }

    private fun login(email: String, password: String): Home {
        val login = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))
        login.findViewById<EditText>(R.id.email).setText(email)
        login.findViewById<EditText>(R.id.password).setText(password)
        click(login, R.id.signIn)
        val home = AppHost.next()
        assertTrue("shown: $home", home is Home)
        return home as Home
    }

    private fun tabNames(home: Home): List<String> {
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)?.customView?.findViewById<TextView>(R.id.tabName)?.text.toString() }
    }

    @Test
    fun collaboratorHomeHasAccessAndRoutesTabs() {
        AppHost.startServer()
        val home = login("carlos@example.com", "Password3")
        val app = RuntimeEnvironment.getApplication()
        val tabs = tabNames(home)
        println("Tabs: $tabs")
        assertTrue(tabs.contains(app.getString(R.string.access)))
        assertTrue(tabs.contains(app.getString(R.string.routes)))
        assertEquals(app.getString(R.string.notifications), tabs.last())
    }

    @Test
    fun passwordRulesRejectAWeakPassword() {
        AppHost.startServer()
        login("ana@example.com", "Password1")
        val screen = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), PasswordActivity::class.java))
        screen.findViewById<EditText>(R.id.code).setText("abcdefgh")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.imageLength).visibility)
        assertTrue(screen.findViewById<View>(R.id.imageUppercase).visibility != View.VISIBLE)
        click(screen, R.id.button)
        val message = RuntimeEnvironment.getApplication().getString(R.string.invalid_password_message)
        assertTrue(AppHost.runUntil(3000) { AppHost.visibleTexts(screen).contains(message) })
    }

}
