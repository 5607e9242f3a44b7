/*
 * Exercises Home and the screens reached from it under Robolectric. Most tests start on a parent's
 * Home through AppHost.parentHome; the ones that sign in through the login screen call
 * AppHost.startServer first. The helpers handle interaction: click lets the main looper pass the
 * click debounce before tapping, drawerItem scrolls the navigation drawer until an item's text
 * matches, and tabNames reads the custom tab views. Effects are checked in three places: on the
 * server through AppHost.server.field, in storage through SharedPreferencesExtension, and in
 * dialogs through ShadowDialog. These checks mostly sit inside AppHost.runUntil, because loads and
 * saves finish asynchronously.
 */
package com.bridedex.skusers

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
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
import com.bridedex.skusers.views.help.WebViewActivity
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import com.bridedex.skusers.model.Version
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.views.welcome.Welcome
import com.bridedex.skusers.pushes.PushService
import com.bridedex.skusers.views.privacypolicy.PrivacyPolicyWebView
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.views.home.fragments.pickup.Students
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Home after sign-in: tabs, drawer items and QR dialogs, settings and notification preferences, prompts (update, rating, satisfaction survey, tutorial), the push token, community search; PasswordActivity's rules. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private fun click(activity: Activity, id: Int) {
        // Past SafeClickListener's 1 s window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // An id of 0 only lets the time pass; drawerItem and the settings test rely on this before
        // clicking a view found some other way.
        if (id != 0) activity.findViewById<View>(id).performClick()
    }

    /**
     * Signs in through the real login screen. If the next activity is not Home, the test fails and
     * names what was shown instead.
     */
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
        // Each tab's name comes from the tabName text in its custom view. A tab without that text
        // yields the string "null", because toString is applied to a null value.
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)?.customView?.findViewById<TextView>(R.id.tabName)?.text.toString() }
    }

    /** Opens the drawer and taps the item called [name]. */
    private fun drawerItem(home: Home, name: Int) {
        click(home, R.id.backgroundCircle)
        val list = home.findViewById<RecyclerView>(R.id.recyclerViewNavigationView)
        val text = home.getString(name)
        // Only bound rows have views, so each position is scrolled to and waited for before its
        // text is read.
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            AppHost.runUntil { list.findViewHolderForAdapterPosition(i) != null }
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            if (row.findViewById<TextView>(R.id.navigationViewItemName)?.text == text) {
                // Only the debounce pause; the row is clicked directly on the next line.
                click(home, 0)
                row.findViewById<View>(R.id.navigationItemRow).performClick()
                return
            }
        }
        // Reached when no item's text equals the resource string exactly.
        throw AssertionError("no drawer item $text")
    }

    /** The drawer's item opens a dialog with the decoded QR image. */
    private fun assertQrDialogShown() {
        assertTrue(AppHost.runUntil(3_000) {
            // Only a dialog that is still showing, with a drawable set on qrImage, counts. An
            // earlier dismissed dialog or an image not yet set keeps waiting, for up to 3 s.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<ImageView>(R.id.qrImage)?.drawable != null
        })
    }

    @Test
    fun drawerShowsMyQrContactAndHelp() {
        val home = AppHost.parentHome()
        val app = RuntimeEnvironment.getApplication()
        // My QR: cached after the profile loaded.
        assertTrue(AppHost.runUntil { SharedPreferencesExtension.getQrParent(home).isNotEmpty() })
        drawerItem(home, R.string.qr_parent)
        assertFalse(home.getString(R.string.update) in AppHost.visibleTexts(home)) // the drawer's header has no dead "update"
        assertQrDialogShown()
        ShadowDialog.getLatestDialog().dismiss()
        drawerItem(home, R.string.contact_support)
        // The condition never holds, so this half-second pause lets the contact item start its
        // intent before nextStartedActivity is read.
        AppHost.runUntil(500) { false }
        val contact = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, contact.action)
        // Only the start of the URI is checked, so the query that follows may vary.
        assertTrue(contact.dataString!!.startsWith("https://api.whatsapp.com/send"))
        drawerItem(home, R.string.help)
        assertTrue(AppHost.next() is WebViewActivity)
    }

    @Test
    fun collaboratorHomeHasAccessAndRoutesTabs() {
        AppHost.startServer()
        val home = login("carlos@example.com", "Password3")
        val app = RuntimeEnvironment.getApplication()
        val tabs = tabNames(home)
        // Prints the tab names so a failing assertion below can be read against them.
        println("Tabs: $tabs")
        assertTrue(tabs.contains(app.getString(R.string.access)))
        assertTrue(tabs.contains(app.getString(R.string.routes)))
        // Notifications must be the last tab, which is why the inbox is selected at tabs.size - 1
        // below.
        assertEquals(app.getString(R.string.notifications), tabs.last())
        // The collaborator's QR, from the drawer.
        drawerItem(home, R.string.qr_collaborator)
        assertQrDialogShown()
        // The collaborator's inbox.
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tabs.size - 1)!!.select()
        val inbox = home.notificationsFragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewCommunity)
        // Once the fragment has loaded, the collaborator's inbox must list exactly two entries.
        assertTrue(AppHost.runUntil { inbox.adapter?.itemCount == 2 })
    }

    @Test
    fun passwordRulesRejectAWeakPassword() {
        AppHost.startServer()
        login("ana@example.com", "Password1")
        val screen = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), PasswordActivity::class.java))
        // Eight lowercase letters and no capital. The length indicator must be visible and the
        // uppercase one not, and submitting must show the invalid-password message within 3 s.
        screen.findViewById<EditText>(R.id.code).setText("abcdefgh")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.imageLength).visibility)
        assertTrue(screen.findViewById<View>(R.id.imageUppercase).visibility != View.VISIBLE)
        click(screen, R.id.button)
        val message = RuntimeEnvironment.getApplication().getString(R.string.invalid_password_message)
        assertTrue(AppHost.runUntil(3000) { AppHost.visibleTexts(screen).contains(message) })
    }


    @Test
    fun notificationCategorySwitchedOffAndOnIsKept() {
        val home = AppHost.parentHome()
        drawerItem(home, R.string.settings_notifications)
        val settings = AppHost.next() as SettingsNotifications
        // The seeded parent receives rounds and community, not attendance.
        assertTrue(AppHost.runUntil { settings.isRoundsActive && settings.isCommunityActive })
        assertTrue(!settings.isAttendanceActive)
        // Tapping rounds turns the category off, and the wait covers the save.
        click(settings, R.id.rounds)
        assertTrue(AppHost.runUntil { !settings.isRoundsActive })
        // Opened again, the screen reads the new state from the server.
        val again = AppHost.launch(settings.intent) as SettingsNotifications
        assertTrue(AppHost.runUntil { again.isCommunityActive })
        assertTrue(!again.isRoundsActive)
        // Turning it back on, on a screen that loaded its state afresh, checks that the switch
        // works in both directions.
        click(again, R.id.rounds)
        assertTrue(AppHost.runUntil { again.isRoundsActive })
    }

    @Test
    fun updatePromptShowsTheVersionCheckedAtStart() {
        AppHost.startServer()
        val app = RuntimeEnvironment.getApplication()
        AppHost.launchApp()
        // The start asks the server for the latest version and keeps it; the seeded one is this app's.
        assertTrue(AppHost.runUntil { SharedPreferencesExtension.getVersion(app) != null })
        // Because the stored version matches this app, the start goes on to Welcome and no dialog
        // is shown.
        assertEquals("1.0.0", SharedPreferencesExtension.getVersion(app)!!.version)
        assertTrue(AppHost.next() is Welcome) // no prompt on the way
        assertTrue(ShadowDialog.getLatestDialog() == null)
        // A newer, required version, kept as the start keeps it: Home asks to update.
        SharedPreferencesExtension.saveVersion(Version().apply { version = "1.1.0"; requiredUpdate = true }, app)
        AppHost.parentHome()
        val message = app.getString(R.string.message_update_version)
        assertTrue(AppHost.runUntil(3_000) {
            // The prompt is recognised by its text view holding message_update_version; any other
            // dialog on top keeps the check failing until the 3 s run out.
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.text)?.text?.toString() == message
        })
    }

    @Test
    fun ratePromptAfterThePickUpWasUsed() {
        // Set as ConfirmRequest sets it once a pick-up is confirmed.
        SharedPreferencesExtension.isAppUsed()
        val home = AppHost.parentHome()
        // The seeded parent has not rated the app nor skipped the in-app rating: the store's rating is offered.
        assertTrue(AppHost.runUntil { home.supportFragmentManager.findFragmentByTag("DialogRateStore") != null })
        val dialog = (home.supportFragmentManager.findFragmentByTag("DialogRateStore") as androidx.fragment.app.DialogFragment).dialog!!
        assertTrue(dialog.isShowing)
        // The never-true wait lets 1.1 s pass before the rate button is pressed.
        AppHost.runUntil(1_100) { false }
        dialog.findViewById<View>(R.id.rate).performClick()
        assertTrue(AppHost.runUntil { !dialog.isShowing })
        // Pressing rate sets both flags, so the app counts as rated and as rated in the store.
        assertTrue(SharedPreferencesExtension.getIsRateApp() && SharedPreferencesExtension.getIsRateAppStore())
    }

    @Test
    fun satisfactionSurveyOfferedOnceRatedUntilAnswered() {
        // Called for their effect, as in the rate test: the app is marked used and rated both
        // in-app and in the store, which is when the survey is offered.
        SharedPreferencesExtension.isAppUsed()
        SharedPreferencesExtension.isRateApp()
        SharedPreferencesExtension.isRateAppStore()
        // Counts every dialog shown so far that has a go_survey button, so the count only grows
        // with each offer, even after one closes.
        fun surveys() = ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.go_survey) != null }
        AppHost.parentHome()
        assertTrue(AppHost.runUntil(3_000) { surveys().size == 1 })
        AppHost.runUntil(1_100) { false }
        surveys()[0].findViewById<View>(R.id.later).performClick()
        assertTrue(!surveys()[0].isShowing)
        // "Later" asks again in a week, not at the next start.
        assertTrue(SharedPreferencesExtension.getSatisfactionSurveyResult()!!.toLong() > System.currentTimeMillis() + 6 * 86_400_000L)
        AppHost.parentHome()
        // A new Home within that week must not add a second survey dialog.
        assertTrue(!AppHost.runUntil(3_000) { surveys().size > 1 })

        // A week later it is offered again; answering it opens the form and ends the prompts.
        SharedPreferencesExtension.nextRequestSurveyDate(System.currentTimeMillis() - 1)
        AppHost.parentHome()
        assertTrue(AppHost.runUntil(3_000) { surveys().size == 2 })
        AppHost.runUntil(1_100) { false }
        surveys()[1].findViewById<View>(R.id.go_survey).performClick()
        // Answering opens the form in PrivacyPolicyWebView, and a later Home must offer no third
        // dialog.
        assertTrue(AppHost.next() is PrivacyPolicyWebView)
        AppHost.parentHome()
        assertTrue(!AppHost.runUntil(3_000) { surveys().size > 2 })
    }

    @Test
    fun newPushTokenIsSentToTheServer() {
        AppHost.parentHome()
        // As Firebase hands the app a new device token.
        Robolectric.buildService(PushService::class.java).create().get().onNewToken("device-token-7")
        // The wait ends once the server's field for that parent holds exactly the new token.
        assertTrue(AppHost.runUntil { AppHost.server.field("parents", 1, "_awsToken") == "device-token-7" })
    }

    @Test
    fun tutorialReplayedFromTheDrawer() {
        val home = AppHost.parentHome()
        val decor = home.window.decorView as android.view.ViewGroup
        // The tutorial is looked for as a FancyShowCaseView attached directly to the window's
        // decor view; null means none is showing.
        fun showcase() = (0 until decor.childCount).map { decor.getChildAt(it) }.firstOrNull { it is me.toptas.fancyshowcase.FancyShowCaseView }
        // No tutorial is showing at this start, so the one seen later comes from the drawer item.
        assertTrue(showcase() == null)
        drawerItem(home, R.string.tutorial)
        assertTrue(AppHost.runUntil(3_000) { showcase() != null })
        AppHost.runUntil(1_100) { false }
        // The close button must remove the showcase from the decor view within 3 s.
        showcase()!!.findViewById<View>(R.id.closeButton).performClick()
        assertTrue(AppHost.runUntil(3_000) { showcase() == null })
    }

    @Test
    fun communitySearchedFromTheToolbar() {
        val home = AppHost.parentHome()
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        // The community tab is found by its label rather than by a fixed index.
        tabs.getTabAt(tabNames(home).indexOf(home.getString(R.string.community)))!!.select()
        val list = home.allCommunityReportsFragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewCommunity)
        // More than one report is required before the search, so a count of exactly 1 after typing
        // shows the filter took effect.
        assertTrue(AppHost.runUntil { (list.adapter?.itemCount ?: 0) > 1 })
        // Setting the text alone filters the list; no button is pressed.
        home.findViewById<EditText>(R.id.searchBarEditText).setText("Festival")
        assertTrue(AppHost.runUntil { list.adapter!!.itemCount == 1 })
        // The drawer still works after a search.
        drawerItem(home, R.string.help)
        assertTrue(AppHost.next() is WebViewActivity)
    }

    @Test
    fun settingsHubOpensFromTheToolbar() {
        val home = AppHost.parentHome()
        // On the pick-up tab the toolbar's right button opens the settings.
        click(home, 0)
        // Looking the button up inside toolbarContent picks that toolbar's right button.
        home.findViewById<View>(R.id.toolbarContent).findViewById<View>(R.id.buttonRight).performClick()
        val settings = AppHost.next() as SettingsActivity
        click(settings, R.id.notificationLayout)
        assertTrue(AppHost.next() is SettingsNotifications)
    }

    @Test
    fun theSavedLogReachesTheServerOverWifi() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(ConnectivityManager::class.java)
        // Marks the active network as Wi-Fi for this test.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        // LoginActivity logs its start before Home does: Home sends the log and the file is emptied.
        AppHost.parentHome()
        val line = "La pantalla inicio correctamente"
        // The log line must first reach the server's parent field and then be gone from the local
        // CSV file.
        assertTrue(AppHost.runUntil { AppHost.server.field("parents", 1, "_log")?.contains(line) == true })
        assertTrue(AppHost.runUntil { line !in File(Constants.getCsvFilePath()).readText() })
    }

    /** The server no longer knows the session's token: the dialog says so, and its Accept opens Welcome, each time. */
    @Test
    fun anExpiredSessionEndsOnWelcomeEveryTime() {
        // Runs twice, so the second pass shows the expiry is handled again after a first return to
        // Welcome.
        repeat(2) {
            val home = AppHost.parentHome()
            AppHost.runUntil(3_000) { false } // Home's first loads answered
            // Replacing the stored token makes the next request carry one that the server does not
            // know.
            SharedPreferencesExtension.setToken(home, "stale")
            // Refreshing the first Students fragment under the pick-up tab sends that request.
            home.pickUp.childFragmentManager.fragments.filterIsInstance<Students>().first().onRefresh()
            assertTrue(AppHost.runUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.accept)?.isShown == true })
            val dialog = ShadowDialog.getLatestDialog()
            // The dialog's text must be the expire_session message itself, not merely some dialog
            // with an accept button.
            assertEquals(home.getString(R.string.expire_session), dialog.findViewById<TextView>(R.id.text).text.toString())
            // The never-true wait lets 1.1 s pass before accept is pressed.
            AppHost.runUntil(1_100) { false }
            dialog.findViewById<View>(R.id.accept).performClick()
            assertTrue(AppHost.next() is Welcome)
        }
    }
}
