package com.bridedex.skusers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import com.bridedex.skusers.model.CommunityItemNotification
import com.bridedex.skusers.model.PaymentStudent
import com.bridedex.skusers.views.payments.PaymentsActivity
import com.google.gson.Gson
import com.bridedex.skusers.views.communitysection.announcement.AnnouncementInformationActivity
import com.bridedex.skusers.views.communitysection.attendances.AttendancesInformation
import com.bridedex.skusers.views.home.fragments.notifications.QRStatusInformation
import org.robolectric.RuntimeEnvironment
import com.bridedex.skusers.views.home.Home
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The notifications tab: the inbox with its pages, a notification opened (and marked read), one deleted, all deleted. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    private fun inbox(home: Home): RecyclerView {
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        val list = home.notificationsFragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewCommunity)
        assertTrue(AppHost.runUntil { (list.adapter?.itemCount ?: 0) > 1 })
        AppHost.runUntil(1_100) { false }
        return list
    }

    private fun row(list: RecyclerView, index: Int, id: Int): View {
        list.scrollToPosition(index)
        AppHost.runUntil { list.findViewHolderForAdapterPosition(index) != null }
        return list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById(id)
    }

    private fun clickInLatestDialog(id: Int) {
        AppHost.runUntil(1_100) { false }
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    }

    @Test
    fun inboxOpensAndDeletesNotifications() {
        val home = AppHost.parentHome()
        val list = inbox(home)
        var count = list.adapter!!.itemCount
        assertEquals(10, count) // the first page of the seeded parent's 12, newest first
        assertTrue(AppHost.visibleTexts(home).contains("Entrada"))
        // Scrolled to its end, the inbox loads the next page.
        assertTrue(AppHost.runUntil { list.scrollBy(0, 2_000); list.adapter!!.itemCount == 12 })
        list.scrollToPosition(0)
        count = list.adapter!!.itemCount
        // The newest, the student's entrance, opens its attendance detail and is marked read.
        assertEquals(View.VISIBLE, row(list, 0, R.id.notificationDot).visibility)
        row(list, 0, R.id.informationLayoutCommunity).performClick()
        assertTrue(AppHost.next() is AttendancesInformation)
        assertTrue(AppHost.runUntil { row(list, 0, R.id.notificationDot).visibility == View.GONE })
        // A notice's notification fetches the notice and opens it.
        row(list, 6, R.id.informationLayoutCommunity).performClick()
        assertTrue(AppHost.next() is AnnouncementInformationActivity)
        // One deleted through its options.
        row(list, 1, R.id.showOptions).performClick()
        clickInLatestDialog(R.id.deleteNotification)
        assertTrue(AppHost.runUntil { list.adapter!!.itemCount == count - 1 })
        // All deleted from the toolbar's right button, after a confirmation; the server's inbox is empty too.
        home.findViewById<View>(R.id.toolbarContent).findViewById<View>(R.id.buttonRight).performClick()
        clickInLatestDialog(R.id.deleteNotification)
        clickInLatestDialog(R.id.accept)
        assertTrue(AppHost.runUntil { list.adapter!!.itemCount == 0 })
        val empty = home.notificationsFragment.requireView().findViewById<View>(R.id.messageEmpty)
        home.notificationsFragment.onRefresh() // pulled down to reload
        assertTrue(AppHost.runUntil { empty.visibility == View.VISIBLE })
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(AppHost.visibleTexts(home).contains(home.getString(R.string.not_notifications)))
    }

    @Test
    fun pushIntentsOpenTheirScreens() {
        AppHost.parentHome()
        // The intent a student's suspended-QR push opens when tapped (IPushService.processSQRNotification).
        val notice = Gson().fromJson("""{"id":3,"type":"SQR","title":"QR suspendido","description":"El QR de Valentina está suspendido.",
            "entity":{"id":3,"firstName":"Valentina","lastName":"García","qrEnabled":false}}""", CommunityItemNotification::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), Home::class.java)
            .putExtra("communityNotification", notice).putExtra("goNotifications", true)
        val home = AppHost.launch(intent) as Home
        val detail = AppHost.next()
        assertTrue("shown: $detail", detail is QRStatusInformation)
        assertTrue(AppHost.visibleTexts(detail!!).contains("Valentina García"))
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(tabs.tabCount - 1, tabs.selectedTabPosition)
        // A pending payment's push opens the payments.
        val payment = Gson().fromJson("""{"id":2}""", PaymentStudent::class.java)
        AppHost.launch(Intent(RuntimeEnvironment.getApplication(), Home::class.java)
            .putExtra("goPaymentItem", true).putExtra("singlePayment", payment))
        assertTrue(AppHost.next() is PaymentsActivity)
    }
}
