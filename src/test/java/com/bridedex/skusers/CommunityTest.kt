package com.bridedex.skusers

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.CalendarContract
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.views.home.fragments.community.AllCommunityReportsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.json.JSONObject
import android.os.Looper
import android.view.View
import android.app.AlertDialog
import com.bridedex.skusers.utils.globalobjects.PdfFile
import androidx.viewpager.widget.ViewPager
import com.bridedex.skusers.model.CommunityItemNotification
import com.bridedex.skusers.network.RestClient
import com.bridedex.skusers.views.communitysection.announcement.AnnouncementActivity
import com.bridedex.skusers.views.communitysection.announcement.AnnouncementInformationActivity
import com.bridedex.skusers.views.communitysection.attendances.AttendancesInformation
import com.bridedex.skusers.views.communitysection.event.EventActivity
import com.bridedex.skusers.views.communitysection.event.EventInformationActivity
import com.bridedex.skusers.views.communitysection.event.ImagesNoticeDetails
import com.bridedex.skusers.views.communitysection.permission.PermissionCommunityActivity
import com.bridedex.skusers.views.communitysection.permission.PermissionInformationActivity
import com.bridedex.skusers.views.communitysection.reports.ReportsActivity
import com.bridedex.skusers.views.communitysection.reports.ReportsInformationActivity
import com.bridedex.skusers.views.communitysection.stored.StoredActivity
import com.bridedex.skusers.views.pdfview.PDFActivity
import com.bridedex.skusers.views.videoview.URLVideoView
import com.google.gson.Gson
import com.bridedex.skusers.views.commentview.fragments.subcommentfragment.SubCommentsFragment
import com.bridedex.skusers.model.Parent
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL

/**
 * The community jobs against the stand-in server, with the session the app stores after a login
 * of ana@example.com (five notices: announcement, event, permission, report, attendance).
 */
@RunWith(RobolectricTestRunner::class)
class CommunityTest {

    @Before
    fun session() {
        val server = AppHost.startServer()
        val connection = URL(server.baseUrl() + "login/parent").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("username=ana%40example.com&password=Password1&grant_type=password".toByteArray()) }
        val login = JSONObject(connection.inputStream.bufferedReader().readText())
        val app = RuntimeEnvironment.getApplication()
        Constants.wsToken = login.getString("access_token")
        SharedPreferencesExtension.setToken(app, login.getString("access_token"))
        SharedPreferencesExtension.setUserAppType(app, login.getString("user_type"))
        // The profile, as Home's profile request stores it.
        val profile = URL(server.baseUrl() + "parent/getProfile/v2").openConnection() as HttpURLConnection
        profile.setRequestProperty("Authorization", Constants.wsToken)
        profile.setRequestProperty("userType", "P")
        val parent = Gson().fromJson(profile.inputStream.bufferedReader().readText(), Parent::class.java)
        SharedPreferencesExtension.saveParenId(app, parent.id)
        SharedPreferencesExtension.saveParent(parent, app)
    }

    /** The notice as the stand-in now holds it for this parent. */
    private fun notice(id: Int): JSONObject {
        val connection = URL(System.getProperty(RestClient.SERVER_URL_PROPERTY) + "notice/$id").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", Constants.wsToken)
        connection.setRequestProperty("userType", "P")
        val body = JSONObject(connection.inputStream.bufferedReader().readText())
        return body.optJSONObject("entity") ?: body
    }

    /** A tap as a user gives it, past the 1 s guard of the app's safe click listeners. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue("not clickable: $view", view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shows(activity: Activity, text: String) = AppHost.runUntil { AppHost.visibleTexts(activity).any { text in it } }

    /** The feed hosted as Home hosts it, its first page asked for before it shows. */
    private fun feed(): AllCommunityReportsFragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(R.style.AppTheme)
        val fragment = AllCommunityReportsFragment()
        fragment.getInitialList()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun loaded(fragment: AllCommunityReportsFragment) =
        assertTrue("feed: ${fragment.communityList.map { it.type }}", AppHost.runUntil(30_000) { fragment.communityList.size == 5 })

    @Test
    fun listsOfAnnouncementsEventsPermissionsAndReports() {
        val app = RuntimeEnvironment.getApplication()
        val announcements = AppHost.launch(Intent(app, AnnouncementActivity::class.java))
        assertTrue(shows(announcements, "Bienvenida al ciclo escolar"))
        assertFalse(AppHost.visibleTexts(announcements).any { "Festival" in it })
        val events = AppHost.launch(Intent(app, EventActivity::class.java))
        assertTrue(shows(events, "Festival de primavera"))
        events.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        assertTrue(shows(events, "Festival de primavera"))
        val permissions = AppHost.launch(Intent(app, PermissionCommunityActivity::class.java))
        assertTrue(shows(permissions, "Permiso para visita al museo"))
        val reports = AppHost.launch(Intent(app, ReportsActivity::class.java))
        assertTrue(shows(reports, "Reporte de enfermería"))
    }

    @Test
    fun attendanceNoticeOpensItsDetail() {
        val fragment = feed()
        loaded(fragment)
        val connection = URL(System.getProperty(RestClient.SERVER_URL_PROPERTY) + "parent/notifications?offset=0&size=10").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", Constants.wsToken)
        connection.setRequestProperty("userType", "P")
        val entity = JSONObject(connection.inputStream.bufferedReader().readText()).getJSONArray("entity")
        val attendance = (0 until entity.length()).map { entity.getJSONObject(it) }.first { it.getString("type") == "STD" }
        fragment.updateCommunityItem(Gson().fromJson(attendance.toString(), CommunityItemNotification::class.java), true)
        val detail = AppHost.next()!!
        assertTrue(detail is AttendancesInformation)
        assertTrue(shows(detail, "Mateo llegó a la escuela."))
        assertTrue(shows(detail, "Mateo"))
    }

}
