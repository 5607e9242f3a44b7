/*
 * Shows the user's notifications in a paged RecyclerView and opens the matching detail screen when
 * one is tapped. Pages are requested through RequestMethods, starting from the current list size,
 * and the answers come back through the overridden result callbacks (communityNotificationResult,
 * oneNoticeResult, deleteNoticeNotification), which change the shared notificationsList and
 * refresh the adapter. Pull to refresh, a push broadcast and reconnecting reload the list, while a
 * notice-update broadcast inserts or patches one item by id. startUI must run before any loading,
 * because it creates the adapter, the scroll pager and the broadcast receivers that onDestroyView
 * unregisters. The host activity is reached through OnNotificationsFragmentListener for its right
 * button, progress bar and survey navigation.
 */
package com.bridedex.skusers.views.home.fragments.notifications

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentNotificationsHomeBinding
import com.bridedex.skusers.listener.BadgeListener
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.model.Appointment
import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.model.CommunityItemNotification
import com.bridedex.skusers.model.PaymentStudent
import com.bridedex.skusers.model.PollResult
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.CommunityNotificationType
import com.bridedex.skusers.utils.CommunityType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.NotificationType
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.TypeNotification
import com.bridedex.skusers.utils.badge.BadgeUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.extension.containIndex
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.community.CommunityListListener
import com.bridedex.skusers.views.adapter.notification.NotificationAdapter
import com.bridedex.skusers.views.appointment.AppointmentDetails
import com.bridedex.skusers.views.communitysection.announcement.AnnouncementInformationActivity
import com.bridedex.skusers.views.communitysection.attendances.AttendancesInformation
import com.bridedex.skusers.views.communitysection.event.EventInformationActivity
import com.bridedex.skusers.views.communitysection.reports.ReportsInformationActivity
import com.bridedex.skusers.views.home.listeners.NoticeReadingListener
import com.bridedex.skusers.views.payments.PaymentsActivity
import com.bridedex.skusers.views.rounds.RoundsActivity
import java.math.BigDecimal

class NotificationsFragment: BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    CommunityListListener, CommunityListener, NoticeReadingListener {

    /**
     * Inflated in provideYourFragmentView; every view access below depends on it being set first.
     */
    private lateinit var binding: FragmentNotificationsHomeBinding
    /**
     * Set in onAttach only when the host implements the interface; while it is null, every host
     * call below is skipped.
     */
    private var localListener: OnNotificationsFragmentListener? = null
    /**
     * Captured in startUI. Navigation checks it before starting an activity, and
     * updateCommunityItem polls it to know when the fragment is ready.
     */
    private var localActivity: Activity? = null
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * When true, onViewCreated loads the first page. It only helps if getInitialList() is called
     * before the view is created.
     */
    var getInitialList = false
    var isForeground = false
    /**
     * Passed to the detail activities as the screen they were opened from. It is set to the
     * community label by updateCommunityItem, and oneNoticeResult sets it back to the
     * notifications label after opening a screen.
     */
    private var previousClassName = ""
    /**
     * Lets showOriginalView reload only on a change from offline to online, not on every call.
     */
    private var hasInternet = true
    /**
     * Counts result pages received, capped at count. It is not the request offset;
     * getNotificationsList sends the list size instead.
     */
    private var offset = 0
    /**
     * Total number of pages, rounded up in communityNotificationResult. The scroll listener stops
     * paging once offset reaches it.
     */
    private var count = 0
    /**
     * Guards the scroll listener against asking for a second page while one is still pending.
     */
    private var loading = false
    /**
     * The adapter is built on this list in startUI, so each change made to it here is followed by
     * notifyDataSetChanged.
     */
    private val notificationsList = ArrayList<CommunityItemNotification<*>>()
    /**
     * Page size sent with each request. It is also the divisor used to turn the size reported in
     * results into a page count.
     */
    private var size = 10
    /**
     * One-shot flag. getList clears it and nothing in this class sets it back, so only the first
     * getList call loads.
     */
    private var getList = true
    /**
     * Created in startUI; callbacks that touch it before then would throw.
     */
    lateinit var adapter: NotificationAdapter
    private lateinit var noticeUpdateBroadCastReceiver: BroadcastReceiver
    private lateinit var pushBroadCastReceiver: BroadcastReceiver

    /**
     * Called back from a detail screen after a notice is read. It redraws the rows and forwards
     * the new badge counts; noticeId is not used.
     */
    override fun onRead(noticeId: Int, badge: Badge) {
        adapter.notifyDataSetChanged()
        BadgeUtilities.sendBroadCastBadge(badge, requireContext())
    }

    /**
     * Answer to getOneNotice, sent from onClickDescription or continueUpdateCommunityItem. The
     * dialog and progress bar shown before that request are hidden here first, whether the request
     * worked or failed.
     */
    override fun oneNoticeResult(isSuccess: Boolean, message: String, communityItem: CommunityItem?) {
        dialogBaseFragment.dismiss()
        localListener?.showHideProgressBar(false)
        if (isSuccess) {
            // Nothing opens if the item or its type is null or the fragment is detached.
            communityItem?.type?.let { type ->
                (activity as? Activity)?.let {
                    when (type) {
                        CommunityType.ANNOUNCEMENT.type,
                        CommunityType.NURSING.type -> {
                            AnnouncementInformationActivity.instanceActivity(
                                it,
                                communityItem,
                                previousClassName,
                                true,
                                this,
                            )
                        }

                        CommunityType.REPORT.type  -> {
                            ReportsInformationActivity.instanceActivity(
                                it,
                                communityItem,
                                previousClassName,
                                this,
                            )
                        }

                        CommunityType.EVENT.type  -> {
                            EventInformationActivity.instanceActivity(
                                it,
                                communityItem,
                                previousClassName,
                                true,
                                false,
                                this,
                            )
                        }

                        // These types have no detail screen here, so a tap only results in the
                        // read confirmation.
                        CommunityType.PERMIT.type,
                        CommunityType.STORED.type -> {}

                        CommunityType.NOTIFICATION.type -> {}

                    }
                    // Resets the origin label, so a community label set by updateCommunityItem
                    // applies to one opening only.
                    previousClassName = getString(R.string.notifications)
                }

            }
        } else {
            ScreenUtilities.showSnackBar(activity, message, false)
        }
    }
    /**
     * The size argument shadows the page-size field, which is why the field is read as this.size
     * below.
     */
    override fun communityNotificationResult(
        isSuccess: Boolean,
        message: String,
        communityList: ArrayList<CommunityItemNotification<*>>?,
        size: Int
    ) {
        // The base class handling runs first; everything after it only updates this screen.
        super.communityNotificationResult(isSuccess, message, communityList, size)
        try {
            binding.progressBarLoadingScreen.visibility = View.GONE
            if (binding.swiperefresh.isRefreshing) {
                binding.swiperefresh.isRefreshing = false
            }
            // loading is cleared on every result, so the scroll listener can request a page again.
            if (loading) {
                binding.progressBarLayout.visibility = View.GONE
                loading = false
            }
            if (isSuccess) {
                if (communityList != null) {
                    // Worked example: size 25 with page size 10 gives 2.5. setScale with rounding
                    // mode 0 (ROUND_UP) makes count 3, so after the first page offset is 1 and two
                    // more scroll loads are allowed.
                    offset++
                    count = BigDecimal(size.toDouble() / this.size).setScale(
                        0,
                        0
                    ).toInt()
                    if (offset >= count) {
                        offset = count
                    }
                    // New pages are appended, so rows already loaded keep their positions.
                    notificationsList.addAll(communityList)
                    adapter.notifyDataSetChanged()
                    checkSizeList()
                    // The tutorial check runs only when both location permissions are granted.
                    if (checkPermissions()) {
                        checkTutorialState()
                    }
                }
            } else {
                // A failed request still updates the empty message, since the list may have been
                // cleared before the request.
                checkSizeList()
                ScreenUtilities.showSnackBar(activity, message, false)
            }
        } catch (e: Exception) {
        }
        // Runs after the try block, so the badge broadcast goes out even if updating the views
        // threw.
        getBadges()
    }
    /**
     * Sends a local broadcast on the "badgeBroadCast" action with the "badge" extra set to false.
     * Its receiver is not in this class.
     */
    private fun getBadges() {
        activity?.let {
            val intent = Intent("badgeBroadCast")
            intent.putExtra("badge", false)
            LocalBroadcastManager.getInstance(it)
                .sendBroadcast(intent)
        }
    }
    /**
     * True only when both fine and coarse location are granted. It returns false while no activity
     * has been captured. The result is also logged through CsvUtility before it is returned.
     */
    private fun checkPermissions(): Boolean {
        return localActivity?.let {
            val mPermission1 = ActivityCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION)
            val mPermission2 = ActivityCompat.checkSelfPermission(it, Manifest.permission.ACCESS_COARSE_LOCATION)
            val utilities = CsvUtility()
            utilities.makeRaw(it, Level.INFO, it.localClassName, "Verificacion de permisos" +  (mPermission1 == PackageManager.PERMISSION_GRANTED
                    && mPermission2 == PackageManager.PERMISSION_GRANTED))
            mPermission1 == PackageManager.PERMISSION_GRANTED
                    && mPermission2 == PackageManager.PERMISSION_GRANTED
        } ?: false
    }
    /**
     * Shows the empty message and hides the host's right button when there are no rows, and the
     * reverse otherwise. It is called after each change to the list's size.
     */
    fun checkSizeList() {
        if (notificationsList.isEmpty()) {
            binding.messageEmpty.visibility = View.VISIBLE
            localListener?.setVisibilityRightButton(View.GONE)
        } else {
            binding.messageEmpty.visibility = View.GONE
            localListener?.setVisibilityRightButton(View.VISIBLE)
        }
    }
    /**
     * Answer to deleteNoticeNotification. Every row carrying notificationId is removed, not only
     * the first one; the badge argument is not used.
     */
    override fun deleteNoticeNotification(isSuccess: Boolean, message: String, badge: Badge?, notificationId: Int) {
        dialogBaseFragment.dismiss()
        if (isSuccess) {
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // loop runs.
            with(notificationsList.iterator()) {
                while (hasNext()) {
                    val item = next()
                    if (item.id == notificationId) {
                        remove()
                    }
                }
            }
            adapter.notifyDataSetChanged()
            checkSizeList()
        } else {
            ScreenUtilities.showSnackBar(localActivity, message, false)
        }
    }
    // Generic Listeners
    override fun onClickCommunityItem(index: Int) {

    }
    /**
     * Opens the screen that matches the tapped notification's type. An unread notification is also
     * marked read on the server, in parallel with the navigation rather than before it.
     */
    override fun onClickDescription(index: Int) {
        notificationsList.containIndex(index) {
            val notification = notificationsList[index]

            if (notification.watched.not()) {
                // Only a successful confirmation marks the row watched and updates the badge. On
                // failure the row stays unread.
                val listener = object : BadgeListener {
                    override fun getBadgeResult(isSuccess: Boolean, message: String, badge: Badge?) {
                        if (isSuccess) {
                            notification.watched = true
                            adapter.notifyDataSetChanged()
                            badge?.let {
                                BadgeUtilities.sendBroadCastBadge(badge, requireContext())
                            }
                        }
                    }
                }
                RequestMethods.confirmReading(
                    activity, listener, notification.id.toLong(), false)
            }

            // Types not listed here do nothing beyond the read confirmation.
            when (notification.type) {
                "NOT", "NTC" -> {
                    // The entity is of a generic type, so it is turned into a JSON tree and parsed
                    // again as the concrete model. asJsonObject throws if the entity is not
                    // serialized as a JSON object.
                    val gson = Gson()
                    val entityJson = gson.toJsonTree(notification.entity)
                    val result = gson.fromJson(entityJson.asJsonObject, CommunityItem::class.java)
                    // The full notice is fetched, and navigation continues in oneNoticeResult,
                    // which also hides this dialog.
                    dialogBaseFragment.show()
                    RequestMethods.getOneNotice(
                        activity, this, result.id
                    )
                }
                "STD", NotificationType.P_T_ROUTE.rawValue, NotificationType.ENT.rawValue -> {
                    if (localActivity != null) {
                        AttendancesInformation.instanceActivity(localActivity!!, notification, getString(R.string.notifications))
                    }
                }

                "INV" -> {
                    if (localActivity != null) {
                        RoundsActivity.startActivity(localActivity!!, getString(R.string.notifications), 2)
                    }
                }

                "POLL" -> {
                    if (localActivity != null) {
                        val gson =  Gson()
                        val entityJson = gson.toJsonTree(notification.entity)
                        val result = gson.fromJson(entityJson.asJsonObject, PollResult::class.java)
                        // Polls and visit polls differ only in the last argument, isPollParent,
                        // which is true for the visit-poll branch.
                        localListener?.goSurveyFragment(result, false, false)
                    }

                }
                "VST_POLL" -> {
                    if (localActivity != null) {
                        val gson =  Gson()
                        val entityJson = gson.toJsonTree(notification.entity)
                        val result = gson.fromJson(entityJson.asJsonObject, PollResult::class.java)
                        localListener?.goSurveyFragment(result, false, true)
                    }
                }

                "PAYMENT" -> {
                    if (localActivity != null) {
                        val gson =  Gson()
                        val entityJson = gson.toJsonTree(notification.entity)
                        val result = gson.fromJson(entityJson.asJsonObject, PaymentStudent::class.java)
                        PaymentsActivity.instanceActivity(localActivity!!, getString(R.string.notifications), result, false)
                    }
                }

                // The entity is converted before the activity check, so a conversion error can
                // occur even when no screen would open.
                TypeNotification.VST.rawValue -> {
                    val gson =  Gson()
                    val entityJson = gson.toJsonTree(notification.entity)
                    val result = gson.fromJson(entityJson.asJsonObject, Appointment::class.java)
                    if (localActivity == null) return@containIndex
                    AppointmentDetails.startActivity(localActivity!!, getString(R.string.notifications), result)

                }

                TypeNotification.PQR.rawValue,  TypeNotification.SQR.rawValue -> {
                    if (localActivity == null) return@containIndex
                    QRStatusInformation.instanceActivity(localActivity!!, notification, getString(R.string.notifications))
                }
            }
        }
    }
    override fun onClickComment(index: Int) {

    }
    /**
     * The notice id is read when the dialog opens, not when the user confirms.
     */
    override fun onClickDeleteNotice(index: Int) {
        // The index is read straight away; the server's answer comes back through
        // deleteNoticeNotification.
        val noticeId = notificationsList[index].id
        val item = object : DialogListener.DialogDeleteItem {
            override fun delete() {
                dialogBaseFragment.show()
                // Uses the id captured when the dialog opened, so later list changes do not matter.
                RequestMethods.deleteNoticeNotification(
                    activity, this@NotificationsFragment, noticeId, true)
            }
        }
        // The delete request is sent only if the user picks delete in this dialog.
        DialogUtils().showDialogChooseOptionNotification(
            requireActivity(),
            item
        )
    }
    override fun onClickDynamicButton(index: Int) {

    }
    /**
     * The full reload starts from offset 0 because the list is emptied first, and
     * getNotificationsList uses the list size as the offset. count is not reset here but is worked
     * out again when the result arrives. Push broadcasts also come through here.
     */
    override fun onRefresh() {
        offset = 0
        notificationsList.clear()
        adapter.notifyDataSetChanged()
        getNotificationsList()
    }
    // Init Interface
    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater, not the given inflater, and without
        // attaching to parent.
        binding = FragmentNotificationsHomeBinding.inflate(layoutInflater)
        return binding.root
    }
    /**
     * On reconnecting, the list is not cleared, so the reload continues from the current list size
     * and appends to it.
     */
    override fun showOriginalView() {
        if (hasInternet.not()) {
            hasInternet = true
            getNotificationsList()
        }
        // The host is told about the connection on every call, even when nothing is reloaded.
        localListener?.isConnected()
    }
    override fun hideOriginalView() {
        hasInternet = false
    }
    /**
     * startUI must come before the first load, since the load needs the adapter and binding it
     * sets up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startUI()
        try {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (getInitialList) {
            getNotificationsList()
        }
    }
    /**
     * A host that does not implement the listener leaves localListener null; the fragment still
     * works, but without host callbacks.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnNotificationsFragmentListener) {
            localListener = context
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The receivers are lateinit and set only in startUI, which registers them again when the
        // view is recreated; the exception is swallowed when the view was never created.
        try {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(noticeUpdateBroadCastReceiver)
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(pushBroadCastReceiver)
        } catch (e: Exception) {

        }
    }
    /**
     * Sets up the list, the pager and the receivers. It runs on each view creation, so a recreated
     * view gets a new adapter on the same list.
     */
    private fun startUI() {
        previousClassName = getString(R.string.notifications)
        localActivity = activity
        try {
            binding.swiperefresh.setOnRefreshListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        adapter = NotificationAdapter(
            requireContext(), notificationsList, this
        )
        binding.recyclerViewCommunity.adapter = adapter
        layoutManager = LinearLayoutManager(
            activity
        )
        binding.recyclerViewCommunity.setHasFixedSize(false)
        binding.recyclerViewCommunity.layoutManager = layoutManager
        binding.recyclerViewCommunity.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Only downward scrolls are checked. Example: 5 rows on screen, first visible at 6 and
            // 10 rows in total gives 11 ≥ 10, so a page is requested if offset is below count.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
                    if (!loading) {
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount && offset < count) {
                            binding.progressBarLayout.visibility = View.VISIBLE
                            loading = true
                            getNotificationsList()
                        }
                    }
                }
            }
        })
        // Receivers are registered after the adapter exists, because their handlers redraw it.
        setupBroadCast()
        // Collaborator users skip the profile check.
        if (SharedPreferencesExtension.isCollaboratorUser().not()) {
            checkPermissionsProfile()
        }
    }
    /**
     * Shows an error dialog when the stored branch settings are missing or have no profiles.
     * Nothing else here is blocked.
     */
    private fun checkPermissionsProfile() {
        val branch = SharedPreferencesExtension.getSettingsBranch(context)
        if (branch == null || branch.profiles.isEmpty()) {
            activity?.let { DialogUtils().showDialogShomethingWentWrong(it) }
        }
    }
    /**
     * Sets up two local receivers: one patches a single notice, and the other reloads the whole
     * list on any push. Both are unregistered in onDestroyView.
     */
    private fun setupBroadCast() {
        noticeUpdateBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val communityNotification = intent.getSerializableExtra("communityNotification") as? CommunityItemNotification<*>
                communityNotification?.let { notice ->
                    notice.id.let { id ->
                        if (id > 0) {
                            addNotificationUpdate(notice)
                        }
                    }
                }
            }
        }
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            noticeUpdateBroadCastReceiver!!,
            IntentFilter("broadCastNoticeNotificationPush")
        )
        pushBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val pushType = intent.getStringExtra("newPushType")
                // Any push triggers a full reload, whatever its type extra holds.
                onRefresh()
            }
        }
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            pushBroadCastReceiver!!,
            IntentFilter("receivedPushBroadCast")
        )
    }
    /**
     * Merges a pushed notice by id. An unknown id is inserted at the top; for example, id 7 not in
     * the list becomes row 0. A known id only has its text and date updated in place.
     */
    private fun addNotificationUpdate(item: CommunityItemNotification<*>) {
        var isNew = true
        notificationsList.forEach { notification ->
            if (notification.id == item.id) {
                isNew = false
            }
        }
        if (isNew) {
            notificationsList.add(0, item)
            adapter.notifyDataSetChanged()
        } else {
            updateNotificationItem(item)
        }
        checkSizeList()
    }
    /**
     * Copies title, description and date only. The watched state and the entity of the existing
     * row are kept.
     */
    private fun updateNotificationItem(item: CommunityItemNotification<*>) {
        for (index in notificationsList.indices) {
            val notification = notificationsList[index]
            if (item.id == notification.id) {
                notification.title = item.title
                notification.description = item.description
                notification.date = item.date
                adapter.notifyDataSetChanged()
            }
        }
    }
    /**
     * Requests the next page, with the list size as the offset and the page size as the limit. For
     * example, with 20 rows loaded it asks for rows 20 to 29. The answer comes through
     * communityNotificationResult.
     */
    private fun getNotificationsList() {
        binding.messageEmpty.visibility = View.GONE
        RequestMethods.getNotifications(activity, this, notificationsList.size, size)
    }
    /**
     * Clears and reloads the list, but only on the first call.
     */
    fun getList() {
        try {
            if (getList) {
                getList = false
                notificationsList.clear()
                adapter.notifyDataSetChanged()
                getNotificationsList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun getInitialList() {
        getInitialList = true
    }
    /**
     * Empties the list on screen only; no request is sent from here.
     */
    fun deleteAllNotifications() {
        notificationsList.clear()
        adapter.notifyDataSetChanged()
        checkSizeList()
    }
    /**
     * Has no body here, so the permission-gated call in communityNotificationResult currently has
     * no effect.
     */
    fun checkTutorialState() {
    }
    /**
     * Can be called before the fragment is attached. The thread checks again every 100 ms until
     * startUI has set localActivity.
     */
    fun <T> updateCommunityItem(communityNotification: CommunityItemNotification<T>?, goCommunityItem: Boolean) {
        // Waits in the background until the fragment has an activity, then continues on the UI thread
        Thread {
            var synchronise = true
            while (synchronise) {
                if (localActivity == null) {
                    Thread.sleep(100)
                } else {
                    // Set before the UI work runs, so the screen opened by oneNoticeResult records
                    // the community section as its origin.
                    previousClassName = getString(R.string.community)
                    localActivity?.runOnUiThread {
                        // The list is loaded first only if it is still empty, so rows already
                        // loaded are not requested twice.
                        if (notificationsList.isEmpty()) {
                            getNotificationsList()
                        }
                        continueUpdateCommunityItem(communityNotification, goCommunityItem)
                    }
                    synchronise = false
                }
            }
        }.start()
    }
    /**
     * Student notifications are skipped. Other types are converted to a CommunityItem and fetched
     * in full, with the dialog and host progress bar shown until oneNoticeResult hides them.
     */
    private fun <T> continueUpdateCommunityItem(communityNotification: CommunityItemNotification<T>?, goCommunityItem: Boolean) {
        communityNotification?.let {
            communityNotification.type?.let { type ->
                if (type != CommunityNotificationType.STUDENT.rawValue) {
                    val gson = Gson()
                    val entityJson = gson.toJsonTree(communityNotification.entity)
                    val result = gson.fromJson(entityJson.asJsonObject, CommunityItem::class.java)
                    result?.let {
                        dialogBaseFragment.show()
                        localListener?.showHideProgressBar(true)
                        RequestMethods.getOneNotice(activity, this, result.id)
                    }
                }
            }
        }
    }
    // Listener
    interface OnNotificationsFragmentListener {
        /**
         * Receives View.VISIBLE or View.GONE from checkSizeList, based on whether the list has
         * rows.
         */
        fun setVisibilityRightButton(visibility: Int)
        fun isConnected()
        /**
         * This class always passes async as false and sets isPollParent only for visit polls.
         */
        fun goSurveyFragment(pollResult: PollResult, async: Boolean, isPollParent: Boolean)
        /**
         * Set to true before the fetch in continueUpdateCommunityItem and back to false in
         * oneNoticeResult.
         */
        fun showHideProgressBar(isShowProgressBar: Boolean)
    }

}
