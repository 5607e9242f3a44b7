/*
 * Exercises the community notices end to end under Robolectric, against the server whose address
 * the RestClient.SERVER_URL_PROPERTY system property holds. Before each test a session is stored
 * and the parent's profile is fetched and saved; tests that need another account store a second
 * session over the first. The feed fragment is hosted in a bare AppCompatActivity, and taps on its
 * cards go through rowView, which scrolls to the card and lays the list out so a view holder
 * exists. After each action the tests check what the screen shows and, through notice(), what the
 * server now holds, so a change must reach the server.
 */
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
import android.os.Bundle
import com.bridedex.skusers.pushes.PushService
import com.google.firebase.messaging.RemoteMessage
import android.os.Looper
import android.view.View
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
import com.google.gson.Gson
import com.bridedex.skusers.views.commentview.fragments.subcommentfragment.SubCommentsFragment
import com.bridedex.skusers.model.Parent
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.io.File
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.app.AlertDialog
import com.bridedex.skusers.views.pdfview.PDFActivity
import java.net.HttpURLConnection
import java.net.URL

/**
 * The community jobs against the stand-in server, with the session the app stores after a login
 * of ana@example.com (five notices: announcement, event, permission, report, attendance).
 */
@RunWith(RobolectricTestRunner::class)
class CommunityTest {

    @Before
    fun session() = storeSession("ana@example.com", "Password1")

    /** The session the app stores after a login of [email], and the parent's profile as Home stores it. */
    private fun storeSession(email: String, password: String) {
        // The session comes first: the profile request below sends the token it leaves in
        // Constants.wsToken.
        AppHost.session(email, password)
        val profile = URL(System.getProperty(RestClient.SERVER_URL_PROPERTY) + "parent/getProfile/v2").openConnection() as HttpURLConnection
        // The same two headers as the app's parent requests; notice() and the notifications
        // request send them too.
        profile.setRequestProperty("Authorization", Constants.wsToken)
        profile.setRequestProperty("userType", "P")
        val parent = Gson().fromJson(profile.inputStream.bufferedReader().readText(), Parent::class.java)
        val app = RuntimeEnvironment.getApplication()
        // Both the id and the whole parent are saved, since screens read one or the other from
        // SharedPreferences.
        SharedPreferencesExtension.saveParenId(app, parent.id)
        SharedPreferencesExtension.saveParent(parent, app)
    }

    /** The notice as the stand-in now holds it for this parent. */
    private fun notice(id: Int): JSONObject {
        val connection = URL(System.getProperty(RestClient.SERVER_URL_PROPERTY) + "notice/$id").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", Constants.wsToken)
        connection.setRequestProperty("userType", "P")
        val body = JSONObject(connection.inputStream.bufferedReader().readText())
        // A body with no entity object, such as the one carrying code 404 after a delete, is
        // returned whole.
        return body.optJSONObject("entity") ?: body
    }

    /** A tap as a user gives it, past the 1 s guard of the app's safe click listeners. */
    private fun tap(view: View) {
        // Advancing the main looper 1100 ms takes the tap past the click guard; performClick
        // returning true shows a listener was set, and idle() then runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue("not clickable: $view", view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialogView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)

    /** Lays a list out as a tall screen would, its rows bound. */
    private fun layOut(list: RecyclerView, height: Int = 4000) {
        // Exact 1080-wide measure and layout make the RecyclerView bind rows without a real
        // window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, height)
    }

    /** A tap on a row of the feed as it shows now: rows rebind when their images arrive. */
    private fun tapRow(fragment: AllCommunityReportsFragment, type: String, id: Int) {
        // The row is looked up afresh on each tap, since a card rebinds when its images arrive and
        // an older view may be detached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue(rowView(fragment, type, id).performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The screen that a tap on the [type] card's [area] opens: a [screen] showing [text]. */
    private fun openFromFeed(fragment: AllCommunityReportsFragment, type: String, area: Int, screen: Class<out Activity>, text: String): Activity {
        tapRow(fragment, type, area)
        // AppHost.next() gives the activity the tap started; its class is checked before its text.
        val opened = AppHost.next()!!
        assertTrue("shown: $opened", screen.isInstance(opened))
        assertTrue(shows(opened, text))
        return opened
    }

    private fun rowView(fragment: AllCommunityReportsFragment, type: String, id: Int): View {
        val list = fragment.binding.recyclerViewCommunity
        // Only the first card of that type is used; the id parameter is a view id inside that
        // card.
        val index = fragment.communityList.indexOfFirst { it.type == type }
        // Scrolling before layout brings the card on screen, so findViewHolderForAdapterPosition
        // finds its holder.
        list.scrollToPosition(index)
        layOut(list)
        return list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById(id)
    }

    /**
     * A substring match over all visible texts, retried until runUntil gives up.
     */
    private fun shows(activity: Activity, text: String) = AppHost.runUntil { AppHost.visibleTexts(activity).any { text in it } }

    /** The feed hosted as Home hosts it, its first page asked for before it shows. */
    private fun feed(): AllCommunityReportsFragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before the fragment is added, so its views inflate with the app's
        // styles.
        host.setTheme(R.style.AppTheme)
        val fragment = AllCommunityReportsFragment()
        fragment.getInitialList()
        // commitNow runs the transaction at once, so binding is ready on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // With no animator, a changed row is rebound in its own holder instead of a second one
        // during an animation, so the holder found by position is the one on screen.
        fragment.binding.recyclerViewCommunity.itemAnimator = null // rows rebind in place as images arrive
        return fragment
    }

    /**
     * Waits up to 30 s for exactly five notices; on failure the message lists the types that did
     * arrive.
     */
    private fun loaded(fragment: AllCommunityReportsFragment) =
        assertTrue("feed: ${fragment.communityList.map { it.type }}", AppHost.runUntil(30_000) { fragment.communityList.size == 5 })

    private fun rows(fragment: AllCommunityReportsFragment) = fragment.communityList.map { it.title }

    @Test
    fun feedShowsEveryNoticeTypeAndSearchesAndRefreshes() {
        val fragment = feed()
        loaded(fragment)
        // Compared as a set: the order of the types is not checked.
        assertEquals(setOf("A", "E", "P", "R", "N"), fragment.communityList.map { it.type }.toSet())
        val list = fragment.binding.recyclerViewCommunity
        assertEquals(5, list.adapter!!.itemCount)

        fragment.getFilterList("visita+al+museo") // as Home's search bar hands "visita al museo" on
        assertTrue(AppHost.runUntil { fragment.communityList.size == 1 })
        assertEquals(listOf("Permiso para visita al museo"), rows(fragment))

        fragment.getFilterList("nothing like this")
        // The wait is not asserted by itself; the two checks after it carry the failure.
        AppHost.runUntil { fragment.binding.messageEmpty.isShown }
        assertTrue(fragment.communityList.isEmpty())
        assertTrue(fragment.binding.messageEmpty.isShown)

        // An empty filter brings back the full list of five.
        fragment.getFilterList("")
        loaded(fragment)
        fragment.onRefresh()
        // After a refresh the list again holds five, so a reload replaces the rows and does not
        // append them.
        loaded(fragment)
        // The silent confirmation of reception went out for the page shown.
        assertTrue(AppHost.runUntil { notice(4).getBoolean("received") })
    }

    @Test
    fun feedLoadsItsNextPageWhenScrolledToTheEnd() {
        storeSession("luis@example.com", "Password2") // twelve notices: a page of ten and two more
        val fragment = feed()
        // The first page holds ten of the twelve.
        assertTrue(AppHost.runUntil { fragment.communityList.size == 10 })
        val list = fragment.binding.recyclerViewCommunity
        // Laid out at a phone's 1920 px height, so the ten rows overflow it and a scroll can reach
        // the end.
        layOut(list, 1920) // a phone's screen
        // 40 000 px goes far past the last row and triggers the next page.
        list.scrollBy(0, 40_000)
        assertTrue(AppHost.runUntil { fragment.communityList.size == 12 })
        // Twelve distinct ids show that the second page was appended without repeating the first.
        assertEquals(12, fragment.communityList.distinctBy { it.id }.size)
    }

    @Test
    fun announcementsListLoadsItsPagesOnScroll() {
        storeSession("luis@example.com", "Password2") // eleven announcements, three a page
        val announcements = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), AnnouncementActivity::class.java))
        val list = announcements.findViewById<RecyclerView>(R.id.recyclerViewAnnouncement)
        assertTrue(AppHost.runUntil { list.adapter!!.itemCount == 3 })
        repeat(3) {
            // Each scroll adds a page of three, capped at eleven: 3 becomes 6, 6 becomes 9, and 9
            // becomes min(12, 11) = 11.
            val expected = minOf(list.adapter!!.itemCount + 3, 11)
            // Laid out again on each pass, since the rows just added must be bound before the
            // scroll reaches them.
            layOut(list, 1200)
            list.scrollBy(0, 40_000)
            assertTrue("${list.adapter!!.itemCount} rows", AppHost.runUntil { list.adapter!!.itemCount == expected })
        }
        layOut(list, 1200)
        // A fourth scroll adds no rows but brings the last one into view.
        list.scrollBy(0, 40_000)
        assertTrue(shows(announcements, "Aviso de grupo 10")) // the oldest, on the last page
    }

    @Test
    fun feedSavesAnnouncementsPutsEventsInTheDeviceCalendarAndDeletesANotice() {
        val fragment = feed()
        loaded(fragment)
        // The same control toggles the saved mark: the first tap sets it and the second clears it,
        // each checked in the list and on the server.
        tapRow(fragment, "A", R.id.dynamicLayout)
        assertTrue(AppHost.runUntil { fragment.communityList.first { it.type == "A" }.saved })
        assertTrue(notice(1).getBoolean("saved"))
        tapRow(fragment, "A", R.id.dynamicLayout)
        assertTrue(AppHost.runUntil { !fragment.communityList.first { it.type == "A" }.saved })
        assertFalse(notice(1).getBoolean("saved"))

        val app = RuntimeEnvironment.getApplication()
        val resolver = shadowOf(app.contentResolver)
        // Without the calendar permissions nothing is sent: the app asks for them.
        tapRow(fragment, "E", R.id.dynamicLayout)
        // One second passes without permission, and the server must still hold no calendarParent
        // for the event.
        AppHost.runUntil(1000) { false }
        assertTrue(notice(2).isNull("calendarParent"))
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        tapRow(fragment, "E", R.id.dynamicLayout)
        assertTrue(AppHost.runUntil { fragment.communityList.first { it.type == "E" }.calendarParent != null })
        assertFalse(notice(2).isNull("calendarParent"))
        // single() requires exactly one insert into the calendar's events table.
        val inserted = resolver.insertStatements.single { it.uri == CalendarContract.Events.CONTENT_URI }
        assertEquals("Festival de primavera", inserted.contentValues.getAsString(CalendarContract.Events.TITLE))
        tapRow(fragment, "E", R.id.dynamicLayout)
        assertTrue(AppHost.runUntil { fragment.communityList.first { it.type == "E" }.calendarParent == null })
        assertTrue(notice(2).isNull("calendarParent"))
        // A delete is addressed to an event's own URI, which begins with the events URI; exactly
        // one must have been made.
        assertEquals(1, resolver.deleteStatements.count { it.uri.toString().startsWith(CalendarContract.Events.CONTENT_URI.toString()) })

        // Delete a notice from the feed: no card control calls this listener method; it is called as one would.
        fragment.onClickDeleteNotice(fragment.communityList.indexOfFirst { it.type == "R" })
        // The list drops to four, and the server answers 404 for that notice.
        assertTrue(AppHost.runUntil { fragment.communityList.size == 4 })
        assertEquals(404, notice(4).getInt("code"))
        fragment.onRefresh()
        // After a refresh there are still four, so the delete reached the server.
        assertTrue(AppHost.runUntil { fragment.communityList.size == 4 })
    }

    @Test
    fun readAnAnnouncementItsImagesCommentsAndSaveItToStoredNotices() {
        val fragment = feed()
        loaded(fragment)
        val detail = openFromFeed(fragment, "A", R.id.informationLayoutCommunity, AnnouncementInformationActivity::class.java, "Les damos la bienvenida")
        // Opening the detail marks the notice as watched on the server.
        assertTrue(AppHost.runUntil { notice(1).getBoolean("watched") })

        val pager = detail.findViewById<ViewPager>(R.id.imageEventAdapter)
        assertTrue(AppHost.runUntil { pager.childCount > 0 })
        // The pager's first page is the first image; tapping it opens the image viewer.
        tap(pager.getChildAt(0))
        assertTrue(AppHost.next() is ImagesNoticeDetails)

        // Comments: the panel with the notice heading its thread (kept in the app, no endpoint).
        tap(detail.findViewById(R.id.commentLayout))
        assertTrue(AppHost.runUntil { (detail as AppCompatActivity).supportFragmentManager.fragments.any { it is SubCommentsFragment && it.isVisible } })
        val panel = (detail as AppCompatActivity).supportFragmentManager.fragments.first { it is SubCommentsFragment }.requireView()
        val reply = panel.findViewById<EditText>(R.id.commentEditText)
        reply.setText("Gracias por el aviso")
        // An IME Done action submits the reply as the keyboard would.
        reply.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val thread = panel.findViewById<RecyclerView>(R.id.recyclerViewComments)
        // The thread is laid out inside the condition, so a row added since the last try is bound
        // before the texts are read.
        assertTrue(AppHost.runUntil { layOut(thread); "Gracias por el aviso" in AppHost.texts(thread) })
        // The reply is signed by the signed-in parent.
        assertTrue(AppHost.texts(thread).toString(), "Ana García " in AppHost.texts(thread))
        detail.onBackPressed()

        tap(detail.findViewById(R.id.dynamicLayout))
        assertTrue(AppHost.runUntil { notice(1).getBoolean("saved") })
        // Saving from the detail marks the notice saved on the server and shows the saved label.
        assertTrue(shows(detail, detail.getString(R.string.saved)))

        val stored = AppHost.launch(Intent(detail, StoredActivity::class.java))
        assertTrue(shows(stored, "Bienvenida al ciclo escolar"))
        val list = stored.findViewById<RecyclerView>(R.id.recyclerViewStored)
        layOut(list)
        // Deleting a stored notice takes three taps: the card's options, delete, then accept in
        // the confirmation dialog.
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.moreOptions))
        tap(dialogView(R.id.delete))
        tap(dialogView(R.id.accept))
        assertTrue(AppHost.runUntil { !notice(1).getBoolean("saved") })
        // The notice is unsaved on the server and the stored list ends empty.
        assertTrue(AppHost.runUntil { list.adapter!!.itemCount == 0 })
    }

    @Test
    fun eventDetailConfirmsMyAttendanceAndAnswersPerStudent() {
        val fragment = feed()
        loaded(fragment)
        val detail = openFromFeed(fragment, "E", R.id.informationLayoutCommunity, EventInformationActivity::class.java, "Festival de primavera")

        tap(detail.findViewById(R.id.confirm_my_attendance_layout))
        tap(dialogView(R.id.takePhoto))
        // The option with id takePhoto in the confirmation dialog is the one that sets the
        // parent's status to "A".
        assertTrue(AppHost.runUntil { notice(2).getString("statusParent") == "A" })

        val students = detail.findViewById<RecyclerView>(R.id.recyclerViewStudentPermission)
        assertTrue(AppHost.runUntil { layOut(students); students.findViewHolderForAdapterPosition(0) != null })
        // The student's answer goes through imageCheck and the dialog option with id
        // choosePicture, and is expected to set that student's noticeConfirm to "C".
        tap(students.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.imageCheck))
        tap(dialogView(R.id.choosePicture))
        assertTrue(AppHost.runUntil {
            val first = notice(2).getJSONArray("students").getJSONObject(0)
            first.getString("noticeConfirm") == "C"
        })

        // The festival's programme is an image: fetched, then opened in the PDF viewer (Robolectric has
        // no PdfDocument, so the PDF made from it stays a phone's work).
        val files = detail.findViewById<RecyclerView>(R.id.recyclerViewFiles)
        assertTrue(AppHost.runUntil { layOut(files); files.findViewHolderForAdapterPosition(0) != null })
        tap(files.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.fileView))
        // An AlertDialog is shown first; its positive button goes on to the PDF viewer.
        assertTrue(AppHost.runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.next() is PDFActivity)
        // The fetched image is kept under the PDF path as a non-empty .jpg.
        assertTrue(File(Constants.getPdfPath()).listFiles()!!.any { it.name.endsWith(".jpg") && it.length() > 0 })
    }

    @Test
    fun permissionIsAuthorisedAndReportConfirmed() {
        val fragment = feed()
        loaded(fragment)
        val permission = openFromFeed(fragment, "P", R.id.dynamicLayout, PermissionInformationActivity::class.java, "Permiso para visita al museo")
        // Inside the permission detail, dynamicLayout opens the dialog; takePhoto then accept sets
        // the status to "A".
        tap(permission.findViewById(R.id.dynamicLayout))
        tap(dialogView(R.id.takePhoto))
        tap(dialogView(R.id.accept))
        assertTrue(AppHost.runUntil { notice(3).getString("statusParent") == "A" })

        val report = openFromFeed(fragment, "R", R.id.dynamicLayout, ReportsInformationActivity::class.java, "Sofía presentó dolor de cabeza")
        tap(report.findViewById(R.id.confirmButton))
        // The confirmed button showing is the screen's answer; the server's confirmParent flag is
        // checked after it.
        assertTrue(AppHost.runUntil { report.findViewById<View>(R.id.confirmedButton).isShown })
        assertTrue(notice(4).getBoolean("confirmParent"))
    }

    @Test
    fun listsOfAnnouncementsEventsPermissionsAndReports() {
        val app = RuntimeEnvironment.getApplication()
        val announcements = AppHost.launch(Intent(app, AnnouncementActivity::class.java))
        assertTrue(shows(announcements, "Bienvenida al ciclo escolar"))
        // The announcements list must not show the event's title.
        assertFalse(AppHost.visibleTexts(announcements).any { "Festival" in it })
        val events = AppHost.launch(Intent(app, EventActivity::class.java))
        assertTrue(shows(events, "Festival de primavera"))
        // On the pager's second page the event is still shown.
        events.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        assertTrue(shows(events, "Festival de primavera"))
        val permissions = AppHost.launch(Intent(app, PermissionCommunityActivity::class.java))
        assertTrue(shows(permissions, "Permiso para visita al museo"))
        // A pushed permission notice is fetched and put on top of the permissions.
        val list = permissions.findViewById<RecyclerView>(R.id.recyclerViewReports)
        // The count is read before the push, so exactly one added row is expected.
        val before = list.adapter!!.itemCount
        Robolectric.buildService(PushService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle().apply {
            // A push of type NTC carries the notice as JSON in notification; this one names notice
            // 3, of type P.
            putString("type", "NTC"); putString("alert", "Nuevo permiso")
            putString("notification", """{"id":3,"type":"P","title":"Permiso para visita al museo"}""")
        }))
        assertTrue(AppHost.runUntil { list.adapter!!.itemCount == before + 1 })
        val reports = AppHost.launch(Intent(app, ReportsActivity::class.java))
        assertTrue(shows(reports, "Reporte de enfermería"))
    }

    @Test
    fun attendanceNoticeOpensItsDetail() {
        val fragment = feed()
        loaded(fragment)
        // The raw first page of notifications is fetched here to find the one of type STD.
        val connection = URL(System.getProperty(RestClient.SERVER_URL_PROPERTY) + "parent/notifications?offset=0&size=10").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", Constants.wsToken)
        connection.setRequestProperty("userType", "P")
        val entity = JSONObject(connection.inputStream.bufferedReader().readText()).getJSONArray("entity")
        val attendance = (0 until entity.length()).map { entity.getJSONObject(it) }.first { it.getString("type") == "STD" }
        // Passing true with the item opens its detail screen directly, as a tap on the
        // notification would.
        fragment.updateCommunityItem(Gson().fromJson(attendance.toString(), CommunityItemNotification::class.java), true)
        val detail = AppHost.next()!!
        assertTrue(detail is AttendancesInformation)
        assertTrue(shows(detail, "Mateo llegó a la escuela."))
        // The detail shows the attendance message and the student's name.
        assertTrue(shows(detail, "Mateo"))
    }
}
