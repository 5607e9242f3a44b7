/*
 * Shows a paged, searchable list of event-type community items in a RecyclerView and keeps it in
 * step with the server, the device calendar and other screens. Pages are requested through
 * RequestMethods with offset and size. Results come back to this fragment as a CommunityListener
 * and are appended to eventsList. EventsAdapter holds that same list, so every change is followed
 * by a notify call. Images for each item load on their own and are patched into rows by index.
 * Local broadcasts, registered in startUI and removed in onDestroyView, add, update, remove or
 * toggle items changed on other screens, and adding to the calendar may first go through a runtime
 * permission request.
 */
package com.bridedex.skusers.views.communitysection.event.fragments

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentEventsBinding
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.model.CalendarParent
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.model.CommunityItemNotification
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.CommunityNotificationType
import com.bridedex.skusers.utils.CommunityType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.NoticeConfirm
import com.bridedex.skusers.utils.badge.BadgeUtilities
import com.bridedex.skusers.utils.calendarutils.CalendarDTO
import com.bridedex.skusers.utils.calendarutils.CalendarUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.events.EventListListener
import com.bridedex.skusers.views.adapter.events.EventsAdapter
import com.bridedex.skusers.views.communitysection.event.EventInformationActivity
import com.bridedex.skusers.views.home.listeners.NoticeReadingListener
import org.json.JSONObject
import java.io.Serializable
import java.math.BigDecimal

/**
 * Acts as its own adapter click listener, refresh listener, network result listener and read
 * listener, so all callbacks mutate the same eventsList and adapter.
 */
class EventsFragment : BaseFragment(), EventListListener,
    SwipeRefreshLayout.OnRefreshListener, CommunityListener, NoticeReadingListener {


    /**
     * Set only when the host activity implements OnEventListener; otherwise comment clicks do
     * nothing.
     */
    private var listener: OnEventListener? = null
    private lateinit var binding: FragmentEventsBinding
    private lateinit var adapter: EventsAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Shared by reference with EventsAdapter, which reads it directly, so changes here must be
     * followed by a notify call on the adapter.
     */
    private val eventsList = ArrayList<CommunityItem>()
    /**
     * Zero-based page index sent with each request; communityResult advances it once per
     * successful page.
     */
    private var offset = 0
    /**
     * Page size passed to getAllCommunity.
     */
    private var size = 3
    /**
     * Total page count derived from the server's total in communityResult; scrolling stops
     * requesting pages once offset reaches it.
     */
    private var count = 0
    /**
     * Search text sent with every page request; filterList changes it, and onRefresh keeps it.
     */
    private var query: String = ""
    /**
     * True while a page requested by scrolling is in flight and the adapter shows its loading row,
     * which blocks a second scroll request.
     */
    private var loading = false
    private lateinit var dialog: Dialog
    private lateinit var noticeBroadCastReceiver: BroadcastReceiver
    private lateinit var addDeleteCalendarReceiver: BroadcastReceiver
    private lateinit var permissionBroadCastReceiver: BroadcastReceiver
    private lateinit var noticeUpdateBroadCastReceiver: BroadcastReceiver

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEventsBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Restarts paging from the first page with the current query; clearing before the request
     * keeps the reloaded pages from being appended to the old ones.
     */
    override fun onRefresh() {
        offset = 0
        eventsList.clear()
        adapter.notifyDataSetChanged()
        getEventsList()
    }

    override fun onClickDescription(index: Int) {
        EventInformationActivity.instanceActivity(
            requireActivity(),
            eventsList[index],
            getString(R.string.events),
            true,
            false,
            this
        )
    }

    override fun onClickComment(index: Int) {
        listener?.showCommentView(eventsList[index])
    }

    /**
     * The index is stored first so the permission callback can resume the same item after the user
     * grants access.
     */
    override fun onClickAddCalendar(index: Int) {
        indexOfEventToAddToCalendar = index
        if (CalendarUtilities.checkPermissionCalendar()) {
            addEventToCalendar(eventsList[index])
        } else {
            requestMultiplePermissions.launch(
                arrayOf(
                    android.Manifest.permission.READ_CALENDAR,
                    android.Manifest.permission.WRITE_CALENDAR
                )
            )
        }
    }

    /**
     * The size parameter shadows the page-size field and carries the total item count on the
     * server, not the length of communityList.
     */
    override fun communityResult(
        isSuccess: Boolean,
        message: String,
        communityList: ArrayList<CommunityItem>?,
        size: Int
    ) {
        // The progress bar and swipe spinner are hidden on both success and failure, so neither
        // stays visible after an error.
        binding.progressBarLoadingScreen.visibility = View.GONE
        if (binding.swiperefresh.isRefreshing) {
            binding.swiperefresh.isRefreshing = false
        }
        if (isSuccess) {
            communityList?.let { list ->
                offset++
                // Number of pages of three items, rounded up
                val temp = BigDecimal(size / 3.0).setScale(0, 0).toInt()
                // With a total of 7, 7 / 3.0 is 2.33, which rounds up to 3 pages. The literal 3.0
                // equals the current page-size field, so count is a page count only while size
                // stays 3.
                count = temp
                // Clamps offset so it never passes the page count. With count 3, the third result
                // sets offset to 3, and the scroll check offset < count then stops further
                // requests.
                if (offset >= temp) {
                    offset = temp
                }
                // The loading row added by the scroll listener is removed before the new items are
                // appended, so it does not end up between pages.
                if (loading) {
                    adapter.removeLoading()
                }
                eventsList.addAll(list)
                adapter.notifyDataSetChanged()
                loading = false
                getEventsImages(list)
                checkSizeList()
                // A successful result with a null list changes nothing but the spinners.
                CommunityItem.confirmReception(list, null)
            }
        } else {
            if (loading) {
                adapter.removeLoading()
                loading = false
            }
            ScreenUtilities.showSnackBar(activity, message, false)
        }
    }

    /**
     * Copies the fetched image list into the matching row and stops at the first match.
     */
    override fun imageNoticeResultThumb(
        isSuccess: Boolean,
        message: String,
        communityItem: CommunityItem?
    ) {
        if (isSuccess) {
            CsvUtility().makeRaw(
                requireActivity(),
                Level.INFO,
                requireActivity().javaClass.simpleName,
                "imagen de una noticia fue obtenida correctamente: ${communityItem?.id}"
            )
            for (i in eventsList.indices) {
                if (communityItem != null && communityItem.id == eventsList[i].id) {
                    eventsList[i].imgs = communityItem.imgs
                    // Posting the adapter update to the RecyclerView queue runs it after any
                    // layout pass in progress.
                    binding.recyclerViewEvents.post {
                        adapter.updateImageNotice(
                            i,
                            communityItem.imgs
                        )
                    }
                    break
                }
            }
        } else {
            ScreenUtilities.showSnackBar(activity, message, false)
        }
    }

    /**
     * The dialog shown by addEventToCalendar is dismissed first, whatever the outcome.
     */
    override fun addCalendarResult(isSuccess: Boolean, message: String, id: Int) {
        dialog.dismiss()
        if (isSuccess) {
            try {
                // The loop does not break, so every item with this id is marked, saved to the
                // device calendar and broadcast.
                for (item in eventsList) {
                    if (item.id == id) {
                        // A non-null calendarParent marks the item as being in the calendar;
                        // addEventToCalendar reads it to choose between add and remove.
                        item.calendarParent = CalendarParent()
                        // Tells other screens about the change, with delete false meaning added.
                        // Any exception in this block is swallowed, so the adapter may not refresh
                        // when one occurs.
                        val intent = Intent("keyCommunityEvent")
                        intent.putExtra("community", item.getBroadCastItem() as Serializable?)
                        intent.putExtra("delete", false)
                        CalendarUtilities.saveCommunicateInCalendars(
                            CalendarDTO.getCalendarDTOFromCommunityItem(
                                item
                            ), requireActivity()
                        )
                        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
                    }
                }
                adapter.notifyDataSetChanged()
            } catch (ignored: Exception) {
            }
        } else {
            ScreenUtilities.showSnackBar(activity, message, false)
        }
    }

    /**
     * Mirrors addCalendarResult: on success it clears calendarParent, deletes the device calendar
     * entry and broadcasts with delete true.
     */
    override fun removeCalendarResult(isSuccess: Boolean, message: String, id: Int) {
        dialog.dismiss()
        if (!isSuccess) {
            ScreenUtilities.showSnackBar(activity, message, false)
            return
        }
        try {
            for (item in eventsList) {
                if (item.id == id) {
                    item.calendarParent = null
                    val intent = Intent("keyCommunityEvent")
                    intent.putExtra("community", item.getBroadCastItem() as Serializable?)
                    intent.putExtra("delete", true)
                    CalendarUtilities.deleteCalendarCommunicate(
                        CalendarDTO.getCalendarDTOFromCommunityItem(
                            item
                        )
                    )
                    LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
                }
            }
            adapter.notifyDataSetChanged()
        } catch (ignored: Exception) {
        }
    }


    /**
     * Runs before onViewCreated, so listener is already set by the time any row can be clicked.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnEventListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startUI()
    }

    /**
     * setupProgressBar runs first so the dialog exists before any calendar click can call show or
     * dismiss on it.
     */
    private fun startUI() {
        setupProgressBar()
        layoutManager = LinearLayoutManager(activity)
        adapter = EventsAdapter(requireContext(), eventsList, this)
        binding.swiperefresh.setOnRefreshListener(this)
        binding.recyclerViewEvents.setHasFixedSize(false)
        binding.recyclerViewEvents.adapter = adapter
        binding.recyclerViewEvents.layoutManager = layoutManager
        binding.recyclerViewEvents.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls are checked, so scrolling up never triggers a page load.
                if (dy > 0) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                    // Loads more once the last item is on screen. With 3 items, first visible
                    // position 1 and 2 visible rows, 1 + 2 >= 3 holds.
                    if (!loading && visibleItemCount + pastVisibleItems >= totalItemCount) {
                        if (offset < count) {
                            adapter.addLoading()
                            loading = true
                            getEventsList()
                        }
                    }
                }
            }
        })
        // Receivers are registered before the first request, so a broadcast arriving during the
        // first load is not missed.
        startBroadcast()
        getEventsList()
    }

    private fun setupProgressBar() {
        // A non-cancelable, transparent-background dialog used as a blocking spinner while a
        // calendar add or remove request runs.
        dialog = Dialog(requireActivity())
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }

    /**
     * The result arrives in communityResult; paging state is changed only there and in the callers
     * that reset it.
     */
    private fun getEventsList() {
        RequestMethods.getAllCommunity(
            activity,
            this, offset, size, CommunityType.EVENT.type, query
        )
    }

    /**
     * If a receiver was never assigned, the lateinit access throws. The catch then skips the
     * remaining unregisters but still lets super.onDestroyView run. startUI registers them again
     * when the view is recreated.
     */
    override fun onDestroyView() {
        try {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(noticeBroadCastReceiver)

            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(noticeUpdateBroadCastReceiver)

            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(permissionBroadCastReceiver)

            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(addDeleteCalendarReceiver)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    /**
     * If any step throws, the remaining receivers are left unregistered and the exception is
     * swallowed. onDestroyView then stops at the first receiver that was never assigned.
     */
    private fun startBroadcast() {
        try {
            noticeBroadCastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // The safe cast yields null when the extra is missing or of another type, and
                    // the broadcast is then ignored.
                    val itemTemp = intent.getSerializableExtra("notice") as? CommunityItem

                    itemTemp?.let { item ->
                        if (activity is Activity) {
                            if (item.type == CommunityType.EVENT.type) {
                                // The broadcast payload is used only for its id and type; the full
                                // item is fetched again before it is prepended to the list.
                                RequestMethods.getOneNotice(
                                    requireActivity(),
                                    object : CommunityListener {
                                        override fun oneNoticeResult(
                                            isSuccess: Boolean,
                                            message: String,
                                            communityItem: CommunityItem?
                                        ) {
                                            communityItem?.let {
                                                addAnnouncementItem(it)
                                            }
                                        }
                                    }, item.id
                                )
                            }
                        }
                    }
                }
            }

            // This action is also registered for noticeUpdateBroadCastReceiver below, so one
            // broadcast reaches both receivers, each reading a different extra.
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                noticeBroadCastReceiver,
                IntentFilter("broadCastNoticeNotificationPush")
            )

            // Reacts to calendar changes made on another screen by toggling this fragment's local
            // copy, without a server request.
            addDeleteCalendarReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val itemTemp = intent.getSerializableExtra("community") as? CommunityItem
                    itemTemp?.let { item ->
                        if (activity is Activity) {
                            CsvUtility().makeRaw(
                                activity as Activity,
                                Level.INFO,
                                activity?.javaClass?.simpleName!!,
                                "se actualizo un anuncio desde otra pantalla: ${item.id}"
                            )

                            if (item.type == CommunityType.EVENT.type) {
                                processCalendarEvent(item.id)
                            }
                        }
                    }
                }
            }

            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                addDeleteCalendarReceiver,
                IntentFilter("keyCommunityEventCalendar")
            )

            // Updates a student's confirmation status inside an event when it changes on another
            // screen.
            permissionBroadCastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // A missing id reads as 0.
                    val idCommunity = intent.getIntExtra("idCommunity", 0)
                    val studentTemp = intent.getSerializableExtra("student") as? Student

                    if (activity is Activity) {

                        studentTemp?.let { student ->

                            CsvUtility().makeRaw(
                                activity as Activity,
                                Level.INFO,
                                activity?.javaClass?.simpleName!!,
                                "se actualizo un permiso desde otra pantalla: $idCommunity"
                            )

                            processStudentPermission(
                                idCommunity,
                                student
                            )
                        }
                    }
                }
            }

            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                permissionBroadCastReceiver,
                IntentFilter("keyPermissionEvent")
            )

            // Handles update or removal notices for items already in the list.
            this.noticeUpdateBroadCastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val communityNotification =
                        intent.getSerializableExtra("communityNotification") as? CommunityItemNotification<*>

                    if (communityNotification != null) {
                        CsvUtility().makeRaw(
                            requireActivity(),
                            Level.INFO,
                            requireActivity().javaClass.simpleName,
                            "se actualizo una noticia desde otra pantalla: ${communityNotification.id}"
                        )
                        updateCommunityItem(communityNotification)
                    }
                }
            }

            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                this.noticeUpdateBroadCastReceiver,
                IntentFilter("broadCastNoticeNotificationPush")
            )

        } catch (ignored: Exception) {
        }
    }

    /**
     * Student-type notifications are skipped. Any other entity is turned into a CommunityItem by
     * passing it through a Gson JSON tree, which accepts whatever map or object type the generic
     * notification holds.
     */
    private fun updateCommunityItem(communityNotification: CommunityItemNotification<*>?) {
        communityNotification?.type?.let {
            if (it != CommunityNotificationType.STUDENT.rawValue) {
                val gson = Gson()
                val item: CommunityItem? = gson.fromJson(
                    gson.toJsonTree(communityNotification?.entity).asJsonObject,
                    CommunityItem::class.java
                )
                item?.let { temp ->
                    if (item.statusParent == NoticeConfirm.UPDATE.rawValue) {
                        for (data in eventsList) {
                            if (temp.id == data.id) {
                                if (item.statusParent == NoticeConfirm.UPDATE.rawValue) {
                                    data.updateInformation(item)
                                    // The images are cleared before getImageS3 because each image
                                    // callback appends to imgs; without the clear, the old images
                                    // would stay ahead of the new ones.
                                    data.imgs.clear()
                                    getImageS3(data)
                                }
                            }
                        }
                        adapter.notifyDataSetChanged()
                    } else {
                        eventsList.removeAll { tempData ->
                            tempData.id == temp.id
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Finds the first event with this id that has a students list, updates the matching student
     * and stops. Events with this id but no students list are skipped and the search goes on.
     */
    private fun processStudentPermission(idCommunity: Int, studentTemp: Student) {
        for (data in eventsList) {
            if (idCommunity == data.id) {
                data.students?.let { list ->
                    for (student in list) {
                        if (student.id == studentTemp.id) {
                            student.noticeConfirm = studentTemp.noticeConfirm
                            adapter.notifyDataSetChanged()
                        }
                    }
                } ?: continue
                // Reached only when students was non-null, so the search stops after the first
                // event that was actually checked.
                break
            }
        }
    }

    /**
     * Adds an item pushed from outside to the top of the list, then loads its images and updates
     * the empty message. Errors are swallowed.
     */
    internal fun addAnnouncementItem(item: CommunityItem) {
        try {
            eventsList.add(0, item)
            adapter.notifyDataSetChanged()
            getImageS3(item)
            checkSizeList()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Does nothing while the fragment is detached. LocalFileManager calls back once per image, and
     * each call appends that image to the first item whose id matches idCommunity.
     */
    private fun getImageS3(item: CommunityItem) {
        activity?.let { activity ->
            LocalFileManager(activity, object : LocalFileManagerListener {
                override fun imageResultCommunity(
                    image: String,
                    idCommunity: Long,
                    idImageStorage: Long
                ) {
                    for (i in eventsList.indices) {
                        val data = eventsList[i]
                        // The callback id is a Long and the item id an Int, so the item id is
                        // widened to Long before comparing.
                        if (idCommunity == data.id.toLong()) {
                            data.imgs.add(image)
                            binding.recyclerViewEvents.post {
                                adapter.updateImageNotice(
                                    i,
                                    data.imgs
                                )
                            }
                            break
                        }
                    }
                }
            }).getImageDataCommunity(item.id, item.imageStorage)
        }
    }

    /**
     * Toggles calendar membership: an item in the calendar is taken out and one not in it is
     * added. Only the first item with this id changes.
     */
    private fun processCalendarEvent(id: Int) {
        for (item in eventsList) {
            if (id == item.id) {
                item.calendarParent?.let {
                    item.calendarParent = null
                } ?: kotlin.run {
                    item.calendarParent = CalendarParent()
                }
                adapter.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * map is used only to call getImageS3 on each item; the resulting list is discarded.
     */
    private fun getEventsImages(communityList: ArrayList<CommunityItem>) {
        communityList.map {
            getImageS3(it)
        }
    }

    /**
     * Called after every change that can empty or fill the list from outside the pager.
     */
    private fun checkSizeList() {
        if (eventsList.isEmpty()) {
            binding.messageEmpty.visibility = View.VISIBLE
        } else {
            binding.messageEmpty.visibility = View.GONE
        }
    }

    /**
     * Works as a toggle: an item without calendarParent is added, one with it is removed. The
     * dialog is shown even for a null event, and in that case no request runs, so nothing
     * dismisses it.
     */
    private fun addEventToCalendar(event: CommunityItem?) {
        dialog.show()
        event?.let {
            if (it.calendarParent == null) {
                val json = JSONObject()
                // The id sent with the add request is the current time in milliseconds narrowed to
                // Int, which keeps only the low 32 bits.
                json.put("id", System.currentTimeMillis().toInt())
                RequestMethods.addNoticeToCalendar(activity,
                    this@EventsFragment,
                    it.id,
                    json.toString())
            } else {
                RequestMethods.removeNoticeToCalendar(activity,
                    this@EventsFragment,
                    it.id)
            }
        }
    }

    /**
     * Starts a new search from the first page. The full-screen progress bar stays visible until
     * communityResult hides it.
     */
    fun filterList(query: String) {
        this.query = query
        offset = 0
        eventsList.clear()
        adapter.notifyDataSetChanged()
        binding.progressBarLoadingScreen.visibility = View.VISIBLE
        getEventsList()
    }

    override fun onClickSave(index: Int) {

    }

    override fun onClickCommunityItem(index: Int) {

    }

    override fun onClickDynamicButton(index: Int) {
    }

    /**
     * Implemented by the host activity to show the comment screen for an item.
     */
    interface OnEventListener {
        fun showCommentView(communityItem: CommunityItem)
    }

    override fun showOriginalView() {
    }

    override fun hideOriginalView() {
    }

    /**
     * Holds the row that started the permission request, so the granted callback knows which item
     * to add.
     */
    private var indexOfEventToAddToCalendar: Int? = null

    /**
     * Registered as a property initializer, so the launcher exists before the fragment reaches
     * STARTED, as the Activity Result API requires. The pending add proceeds only if both calendar
     * permissions are granted; a denial just drops it.
     */
    val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.all { it.value }) {
                indexOfEventToAddToCalendar?.let {
                    // The stored index is read against the current list, which may have changed
                    // while the permission dialog was shown.
                    addEventToCalendar(eventsList[it])
                }
            }
        }

    /**
     * Marks only the first item with this id as watched, then passes the badge on to other
     * screens.
     */
    override fun onRead(noticeId: Int, badge: Badge) {
        eventsList.firstOrNull { it.id == noticeId }?.watched = true
        adapter.notifyDataSetChanged()
        Log.i("BADGE", "Sending badge event from EventsFragment")
        BadgeUtilities.sendBroadCastBadge(badge, requireContext())
    }
}
