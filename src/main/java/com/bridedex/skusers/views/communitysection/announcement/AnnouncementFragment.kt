/*
 * Shows a paged, searchable list of announcement items in a RecyclerView and keeps it in step with
 * the rest of the app. Pages are requested through RequestMethods.getAllCommunity and arrive in
 * communityResult. That method appends them, advances the page counter and starts employee photo
 * loads. Scrolling to the end, pull-to-refresh and the search bar all lead back into
 * getAnnouncementList. Three local broadcast receivers, registered in startBroadcast and removed
 * in onDestroy, insert new announcements, apply edits or removals made on other screens, and
 * toggle the saved flag. announcementList backs the adapter, so each change to it is followed by
 * an adapter notification.
 */
package com.bridedex.skusers.views.communitysection.announcement

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentAnnouncementBinding
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.model.CommunityItemNotification
import com.bridedex.skusers.model.Employee
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.CommunityNotificationType
import com.bridedex.skusers.utils.CommunityType
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.NoticeConfirm
import com.bridedex.skusers.utils.badge.BadgeUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.CommunityObjects
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.announcement.AnnouncementAdapter
import com.bridedex.skusers.views.adapter.announcement.AnnouncementListListener
import com.bridedex.skusers.views.home.listeners.NoticeReadingListener
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.NoSuchElementException

/**
 * Implements the adapter click callbacks, the network result callbacks and the notice-read
 * callback, so the fragment itself is passed as the listener to the adapter, RequestMethods and
 * the detail activity.
 */
class AnnouncementFragment : BaseFragment(), AnnouncementListListener,
    CommunityListener,
    SwipeRefreshLayout.OnRefreshListener, NoticeReadingListener {

    private lateinit var binding: FragmentAnnouncementBinding
    /**
     * The adapter receives this list by reference, so the code mutates it in place and then
     * notifies the adapter; being a val, it is never replaced.
     */
    private val announcementList = arrayListOf<CommunityItem>()

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: AnnouncementAdapter

    /**
     * Counts pages loaded, not items: each successful result adds one, the value is capped at
     * count, and refresh or a new search resets it to 0 before it is sent with the next request.
     */
    private var offset = 0
    /**
     * Sent as the page size with each request; communityResult divides by the literal 3 rather
     * than by this field to get the page count.
     */
    private var size = 3
    /**
     * Total number of pages, derived from the size reported in communityResult; while offset is
     * below it, scrolling to the end asks for another page.
     */
    private var count = 0
    /**
     * True while a scroll-triggered page request is pending; it blocks further scroll requests and
     * tells communityResult to remove the adapter's loading row.
     */
    private var loading = false

    /**
     * Runs the delayed search; pending callbacks are cleared on each keystroke, on the keyboard
     * Done action and in onDestroy.
     */
    private val mHandler = Handler()
    /**
     * Filter text sent with every list request; refresh and paging keep it, and only the search
     * bar changes it.
     */
    private var query = ""
    private lateinit var announcementBroadCast: BroadcastReceiver
    /**
     * Set only when the host activity implements OnAnnouncementListener; otherwise comment clicks
     * do nothing.
     */
    private var listener: OnAnnouncementListener? = null
    private lateinit var noticeBroadCastReceiver: BroadcastReceiver
    private lateinit var noticeUpdateBroadCastReceiver: BroadcastReceiver

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAnnouncementBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The list is built here rather than in onViewCreated, so all setup and the first request wait
     * for this callback.
     */
    override fun showOriginalView() {
        setupView()
    }

    override fun hideOriginalView() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AnnouncementFragment.OnAnnouncementListener) {
            listener = context
        }
    }

    /**
     * Wires the adapter, pull-to-refresh and the paging scroll listener, registers the receivers,
     * requests the first page and finally attaches the search listeners.
     */
    private fun setupView() {

        layoutManager = LinearLayoutManager(activity)
        adapter = AnnouncementAdapter(requireContext(), announcementList, this)

        binding.swiperefresh.setOnRefreshListener(this)
        binding.recyclerViewAnnouncement.setHasFixedSize(false)
        binding.recyclerViewAnnouncement.adapter = adapter
        binding.recyclerViewAnnouncement.layoutManager = layoutManager

        binding.recyclerViewAnnouncement.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

                    // Example: 5 visible rows starting at position 10 of 15 gives 5 + 10 >= 15, so
                    // the end is reached and the next page is requested if one remains.
                    if (!loading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {

                        if (offset < count) {
                            // The loading row is added before the flag is set; communityResult
                            // removes it on both success and failure.
                            adapter.addLoading()
                            loading = true
                            getAnnouncementList()
                        }
                    }
                }
            }
        })

        startBroadcast()
        getAnnouncementList()
        setupSearchBar()
    }

    private fun setupSearchBar() {

        binding.searchBarEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                // Each keystroke cancels the pending search, so only text left unchanged for two
                // seconds triggers a request.
                mHandler.removeCallbacksAndMessages(null)

                // Debounce: filter only after typing pauses
                mHandler.postDelayed({

                    // Single-character text is ignored, while an emptied box runs the unfiltered
                    // search again; spaces become '+' before the query is stored.
                    if (text.toString().length >= 2 || text.isNullOrEmpty()) {
                        query = text.toString().replace(" ", "+")
                        getListByFilter()
                    }

                }, 2000)

            }

            override fun afterTextChanged(text: Editable?) {

            }
        })

        binding.searchBarEditText.setOnEditorActionListener { _, actionId, _ ->

            if (actionId == EditorInfo.IME_ACTION_DONE) {

                // Done searches at once with the text as typed, cancelling any delayed search;
                // here spaces are kept and there is no length check. Returning false lets the
                // default editor action run as well.
                mHandler.removeCallbacksAndMessages(null)
                query = binding.searchBarEditText.text.toString()
                getListByFilter()
            }

            return@setOnEditorActionListener false
        }
    }

    /**
     * A new filter restarts paging from the first page and empties the list before requesting it.
     */
    private fun getListByFilter() {
        offset = 0
        announcementList.clear()
        adapter.notifyDataSetChanged()
        getAnnouncementList()
    }

    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        // The receivers are lateinit and only assigned in startBroadcast; the catch keeps
        // onDestroy from failing when they were never created.
        try {

            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(announcementBroadCast)
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(noticeBroadCastReceiver)
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(noticeUpdateBroadCastReceiver)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        super.onDestroy()
    }

    /**
     * The first two receivers share the action broadCastNoticeNotificationPush, so each such
     * broadcast reaches both; each acts only when its own extra, notice or communityNotification,
     * is present.
     */
    private fun startBroadcast() {

        noticeBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                if (intent.getSerializableExtra("notice") != null && intent.getSerializableExtra("notice") is CommunityItem) {

                    val notice = intent.getSerializableExtra("notice") as CommunityItem

                    // Only announcement-type notices are handled; the full item is fetched by id
                    // and inserted at the top when the fetch returns a non-null item.
                    if (notice.type == CommunityType.ANNOUNCEMENT.type) {

                        val listenerNotice = object : CommunityListener {

                            override fun oneNoticeResult(
                                isSuccess: Boolean,
                                message: String,
                                communityItem: CommunityItem?
                            ) {

                                if (communityItem != null) {
                                    addAnnouncementItem(communityItem)
                                }
                            }
                        }

                        RequestMethods.getOneNotice(requireActivity(), listenerNotice, notice.id)
                    }
                }
            }
        }

        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            noticeBroadCastReceiver,
            IntentFilter("broadCastNoticeNotificationPush")
        )

        noticeUpdateBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                // The safe cast yields null for a missing or differently typed extra, so
                // broadcasts meant for the other receiver on the shared action are ignored.
                val communityNotification =
                    intent.getSerializableExtra("communityNotification") as? CommunityItemNotification<*>

                if (communityNotification != null) {

                    val utility = CsvUtility()
                    utility.makeRaw(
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
            noticeUpdateBroadCastReceiver,
            IntentFilter("broadCastNoticeNotificationPush")
        )

        // Receives keyCommunityStored, which this fragment also sends from saveAnnouncementResult
        // without the update flag; its own broadcast is therefore only logged and the saved flag
        // is not toggled twice.
        announcementBroadCast = object : BroadcastReceiver() {

            override fun onReceive(context: Context, intent: Intent) {

                val communityItem = intent.getSerializableExtra("community") as? CommunityItem

                if (communityItem != null) {

                    // With update true, the saved flag of the matching item is flipped locally
                    // without a network call.
                    if (intent.getBooleanExtra("update", false)) {
                        processSaveAnnouncement(communityItem.id)
                    }

                    val utility = CsvUtility()
                    utility.makeRaw(
                        requireActivity(),
                        Level.INFO,
                        requireActivity().javaClass.simpleName,
                        "se actualizo un anuncio desde otra pantalla: ${communityItem.id}"
                    )
                }
            }
        }

        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(announcementBroadCast, IntentFilter("keyCommunityStored"))
    }

    /**
     * Null notifications, null types and student notifications are skipped.
     */
    private fun updateCommunityItem(communityNotification: CommunityItemNotification<*>?) {

        if (communityNotification != null &&
            communityNotification.type != null &&
            communityNotification.type != CommunityNotificationType.STUDENT.rawValue
        ) {

            // The generic entity becomes a CommunityItem by serializing it to a Gson JSON tree and
            // reading that back; asJsonObject throws if the entity is not a JSON object.
            val gson = Gson()
            val jsonElement = gson.toJsonTree(communityNotification.entity)
            val communityItem =
                gson.fromJson(jsonElement.asJsonObject, CommunityItem::class.java)

            if (communityItem != null) {

                // An UPDATE status merges the new data into every item with the same id and
                // reloads employee photos; any other status removes those items.
                if (communityItem.statusParent == NoticeConfirm.UPDATE.rawValue) {

                    announcementList.forEach {

                        if (communityItem.id == it.id && communityItem.statusParent == NoticeConfirm.UPDATE.rawValue) {
                            it.updateInformation(communityItem)
                        }
                    }

                    getEmployeeItem()
                    adapter.notifyDataSetChanged()

                } else {

                    // An explicit iterator is used so items can be removed while walking the list.
                    val iterator = announcementList.iterator()
                    while (iterator.hasNext()) {

                        val next = iterator.next()
                        if (next.id == communityItem.id) {
                            iterator.remove()
                        }
                    }

                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Inserts at the top, then loads the item's images and the employee photos and refreshes the
     * empty message. Exceptions are caught and ignored, so a failure leaves the item in the list
     * but skips the later steps.
     */
    fun addAnnouncementItem(noticeItem: CommunityItem) {

        try {

            announcementList.add(0, noticeItem)
            adapter.notifyDataSetChanged()

            getImageS3(noticeItem)
            getEmployeeItem()
            checkSizeList()

        } catch (ex: Exception) {
        }
    }

    /**
     * The local file manager reports each image through the callback; it is appended to the first
     * item whose id matches, and the loop stops there. Nothing is requested when the fragment has
     * no activity.
     */
    private fun getImageS3(item: CommunityItem) {

        val listener = object : LocalFileManagerListener {

            override fun imageResultCommunity(
                imageInBase64: String,
                idCommunity: Long,
                idImage: Long,
            ) {
                announcementList.forEach {

                    if (it.id.toLong() == idCommunity) {
                        it.imgs.add(imageInBase64)
                        adapter.notifyDataSetChanged()
                        return
                    }
                }
            }
        }

        activity?.let {

            LocalFileManager(it, listener)
                .getImageDataCommunity(item.id, item.imageStorage)
        } ?: return
    }

    /**
     * Flips the saved flag of the first item with this id only; an unknown id changes nothing.
     */
    private fun processSaveAnnouncement(noticeId: Int) {

        announcementList.forEach {

            if (noticeId == it.id) {
                it.saved = !it.saved
                adapter.notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * Requests the photo of each item's employee, creating one LocalFileManager per item and
     * stopping if the fragment loses its activity. The shared callback fills the photo into every
     * item whose employee has that id and no photo yet. It posts the adapter update to the
     * RecyclerView so it runs on the UI thread.
     */
    private fun getEmployeeItem(): Unit {

        val listener = object : LocalFileManagerListener {

            override fun imageResultEmployee(imageInBase64: String, employeeId: Long) {

                announcementList.forEachIndexed { index, employee ->

                    if (employee.employee != null && employee.employee?.img.isNullOrEmpty() &&
                        (employee.employee?.id != null && employee.employee?.id == employeeId)
                    ) {
                        employee.employee?.img = imageInBase64
                        binding.recyclerViewAnnouncement.post {
                            adapter.updateImageEmployee(index, imageInBase64)
                        }
                    }
                }
            }
        }

        for (item in announcementList) {

            val activity = activity ?: return
            val localFileManager = LocalFileManager(activity, listener)

            // Skips items without an employee id
            val employeeId = item.employee?.id ?: continue
            localFileManager.getImageByType(
                employeeId,
                item.employee?.imageStorage,
                ImageType.employee
            )
        }
    }

    /**
     * Every load goes through here with the current page counter, page size, announcement type and
     * filter; the reply arrives in communityResult.
     */
    private fun getAnnouncementList() {

        RequestMethods.getAllCommunity(
            activity,
            this,
            offset,
            size,
            CommunityType.ANNOUNCEMENT.type,
            query
        )
    }

    /**
     * The size parameter, not the field, is divided by 3 to get the page count. The
     * announcementList parameter shadows the field, so the field is reached through this.
     */
    override fun communityResult(
        isSuccess: Boolean,
        message: String,
        announcementList: ArrayList<CommunityItem>?,
        size: Int
    ) {
        binding.progressBarLoadingScreen.visibility = View.GONE

        if (binding.swiperefresh.isRefreshing) {
            binding.swiperefresh.isRefreshing = false
        }

        if (isSuccess) {

            if (announcementList != null) {

                // Example: a size of 7 gives 7 / 3 = 2.33, rounded up to 3 pages; after the third
                // page offset reaches 3 and scrolling stops requesting more.
                offset++
                count = BigDecimal(
                    (size.div(3.toDouble()))
                ).setScale(0, RoundingMode.UP).toInt()

                // Capping keeps offset within the page count, so offset < count in the scroll
                // listener stays false once the last page is in.
                if (offset >= count) {
                    offset = count
                }

                if (loading) {
                    adapter.removeLoading()
                }

                this.announcementList.addAll(announcementList)
                adapter.notifyDataSetChanged()
                loading = false

                getEmployeeItem()
                checkSizeList()

                // Reception is confirmed for the newly received page only, not the whole list.
                CommunityItem.confirmReception(announcementList, null)

            }

        } else {
            ScreenUtilities.showSnackBar(activity, message, false)
        }

        // On failure or a null list, the loading row added by the scroll listener is still removed
        // here and paging is unlocked. On success this block is skipped, because loading was
        // already cleared.
        if (loading) {
            adapter.removeLoading()
            loading = false
        }
    }

    /**
     * Fills a fetched employee photo into every item with that employee id and no photo yet, also
     * storing it in CommunityObjects; the adapter updates are posted to the UI thread.
     */
    override fun employeeImageResult(isSuccess: Boolean, message: String, employee: Employee?) {

        announcementList.forEachIndexed { index, communityItem ->

            if (communityItem.employee != null && employee != null &&
                (communityItem.employee?.img.isNullOrEmpty()) &&
                employee.id != null && communityItem.employee?.id == employee.id
            ) {

                communityItem.employee?.img = employee.img

                CommunityObjects.addNewImageEmployee(employee)

                binding.recyclerViewAnnouncement.post {
                    adapter.updateImageEmployee(index, employee.img)
                }
            }
        }
    }

    /**
     * Result of the request made in onClickDynamicButton; the dialog shown there is dismissed
     * whatever the outcome.
     */
    override fun saveAnnouncementResult(isSuccess: Boolean, message: String, announcementId: Int) {

        dialogBaseFragment.dismiss()

        if (isSuccess) {

            announcementList.forEachIndexed { index, communityItem ->

                if (communityItem.id == announcementId) {
                    // Only the first item with this id is toggled. The change is broadcast so
                    // other screens can update, and this fragment's own receiver sees it without
                    // the update flag.
                    communityItem.saved = !communityItem.saved

                    val message = Intent("keyCommunityStored")
                    message.putExtra("community", communityItem)
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(message)

                    binding.recyclerViewAnnouncement.post {
                        adapter.updateItem(index, communityItem)
                    }
                    return
                }
            }

        } else {
            ScreenUtilities.showSnackBar(activity, getString(R.string.unknow_error), false)
        }
    }

    private fun checkSizeList() {
        binding.messageEmpty.visibility = if (announcementList.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun imageNoticeResultThumb(
        isSuccess: Boolean,
        message: String,
        communityItem: CommunityItem?
    ) {

        // Replaces the image list of the first item whose id matches the returned item; a null
        // item changes nothing.
        announcementList.forEach {

            if (communityItem != null && communityItem.id == it.id) {
                it.imgs = communityItem.imgs
                adapter.notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * Marks the matching notice as watched and forwards the badge.
     */
    override fun onRead(noticeId: Int, badge: Badge) {
        announcementList.firstOrNull { it.id == noticeId }?.let {
            it.watched = true
            adapter.notifyDataSetChanged()
            Log.i("BADGE", "Sending badge event from " + "AnnouncementFragment")
        }
        // The badge is forwarded even when no item in this list matches the id.
        BadgeUtilities.sendBroadCastBadge(badge, requireContext())
    }

    /**
     * Pull-to-refresh keeps the current query and restarts paging from the first page; the spinner
     * is hidden in communityResult.
     */
    override fun onRefresh() {
        offset = 0
        announcementList.clear()
        adapter.notifyDataSetChanged()
        getAnnouncementList()
    }

    override fun onClickDescription(index: Int) {

        // The index comes from the adapter and must be valid for announcementList; the fragment
        // itself is handed to the detail screen as its last argument.
        val communityItem = announcementList[index]

        AnnouncementInformationActivity.instanceActivity(
            requireActivity(),
            communityItem,
            getString(R.string.announcements),
            false,
            this
        )
    }

    override fun onClickSave(index: Int) {

    }

    override fun onClickComment(index: Int) {

        listener?.showCommentView(announcementList[index])
    }

    override fun onClickDynamicButton(index: Int) {

        val communityItem = announcementList[index]
        // Shows the blocking dialog and requests the save; saveAnnouncementResult later dismisses
        // the dialog and flips the flag.
        dialogBaseFragment.show()
        RequestMethods.saveAnnouncement(activity, this, communityItem.id)
    }

    override fun onClickCommunityItem(index: Int) {

    }

    /**
     * Implemented by the host activity to open the comments of an item; attached in onAttach.
     */
    interface OnAnnouncementListener {
        fun showCommentView(noticeItem: CommunityItem)
    }
}
