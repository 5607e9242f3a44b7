/*
 * Shows community events in a scrolling list grouped by day, fetched page by page from the server
 * and kept in step with calendar changes made here or on other screens. Each request goes through
 * getEventsList with the current offset, page size and search query. communityResult advances the
 * page counter and hands the page to shortList, which sorts it and appends it with day header rows
 * to eventsList, the list the adapter draws. Adding or removing an event from the calendar shows a
 * blocking dialog, and the matching result callback dismisses it, updates the item and broadcasts
 * it. A local broadcast receiver, pull to refresh and filterList each clear the list and reload
 * from the first page.
 */
package com.bridedex.skusers.views.communitysection.event.fragments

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
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentCalendarBinding
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.model.CalendarParent
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.CommunityType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.badge.BadgeUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.calendar.CalendarAdapter
import com.bridedex.skusers.views.adapter.calendar.CalendarListener
import com.bridedex.skusers.views.adapter.events.EventListListener
import com.bridedex.skusers.views.communitysection.event.EventInformationActivity
import com.bridedex.skusers.views.home.listeners.NoticeReadingListener
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

class CalendarFragment : BaseFragment(), EventListListener, SwipeRefreshLayout.OnRefreshListener,
    CommunityListener, CalendarListener, NoticeReadingListener {

    private lateinit var binding: FragmentCalendarBinding
    private lateinit var dialog: Dialog
    private lateinit var eventsBroadCastReceiver: BroadcastReceiver
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * The same instance is handed to CalendarAdapter, so it must be cleared and appended in place
     * rather than reassigned. It holds both event rows and section header rows, so adapter
     * positions index into it directly.
     */
    private var eventsList = ArrayList<CommunityItem>()
    private lateinit var adapter: CalendarAdapter
    /**
     * Set when the scroll listener starts a next-page request and cleared when its answer arrives,
     * so scrolling keeps at most one page request pending.
     */
    private var loading = false
    /**
     * Pages received since the last reset; sent as the page index of the next request and compared
     * with count to decide whether more pages exist.
     */
    private var offset = 0
    /**
     * Total pages from the last answer; it stays 0 until the first answer, so the scroll listener
     * cannot page before then.
     */
    private var count = 0
    private var size = 100
    /**
     * Sent with every request, including refreshes and later pages, until filterList replaces it.
     */
    private var query = ""

    /**
     * Called back when a notice opened from this list has been read; redraws the rows and forwards
     * the badge so other screens can update their counts.
     */
    override fun onRead(noticeId: Int, badge: Badge) {
        adapter.notifyDataSetChanged()
        Log.i("BADGE", "Sending badge event from CalendarFragment")
        BadgeUtilities.sendBroadCastBadge(badge, requireContext())
    }

    override fun onClickCalendar(index: Int) {
        EventInformationActivity.instanceActivity(
            requireActivity(),
            eventsList[index],
            getString(R.string.events),
            true,
            false,
            this
        )
    }

    override fun hideOriginalView() {
    }

    override fun showOriginalView() {
    }

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCalendarBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onClickComment(index: Int) {

    }

    /**
     * Restarts at the first page; count keeps its old value until the next answer replaces it.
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

    /**
     * One click both adds and removes: addEventToCalendar chooses the request from whether the
     * item already has a calendarParent.
     */
    override fun onClickAddCalendar(index: Int) {
        addEventToCalendar(eventsList[index])
    }

    override fun onClickSave(index: Int) {

    }

    override fun onClickDynamicButton(index: Int) {
    }

    /**
     * Shared by first loads, refreshes, filters and paging. The size parameter shadows the page
     * size field and is the value count is derived from. Progress and loading are cleared on every
     * answer, so after a failure scrolling can request the page again; a failure appends nothing
     * and keeps the current rows.
     */
    override fun communityResult(
        isSuccess: Boolean,
        message: String,
        communityList: ArrayList<CommunityItem>?,
        size: Int
    ) {
        binding.progressBarLoadingScreen.visibility = View.GONE
        if (binding.swiperefresh.isRefreshing) {
            binding.swiperefresh.isRefreshing = false
        }
        loading = false
        if (isSuccess) {
            if (communityList != null) {
                // Example: with size 7, count becomes ceil(7 / 3.0) = 3; after the third page
                // offset reaches 3, offset < count fails and the scroll listener stops requesting.
                offset++
                // Number of pages, rounded up
                this.count = BigDecimal(size / 3.0).setScale(0, BigDecimal.ROUND_UP).toInt()
                if (offset >= this.count) {
                    offset = this.count
                }
                shortList(communityList)
            }
        } else {
            ScreenUtilities.showSnackBar(activity, message, false)
        }

    }

    /**
     * Gives the matching item a new empty CalendarParent, which marks it as saved so its next
     * click sends a remove. The dialog is dismissed on both outcomes, and the catch drops any
     * exception from the loop or broadcast, such as requireActivity failing once the fragment is
     * detached.
     */
    override fun addCalendarResult(isSuccess: Boolean, message: String, id: Int) {
        dialog.dismiss()
        if (isSuccess) {
            try {
                for (community in eventsList) {
                    if (community.id == id) {
                        community.calendarParent = CalendarParent()
                        val intent = Intent("keyCommunityEvent")
                        intent.putExtra("notice", community)
                        LocalBroadcastManager.getInstance(requireActivity())
                            .sendBroadcast(intent)
                    }
                }
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {

            }
        } else {
            ScreenUtilities.showSnackBar(activity, message, false)
        }
    }

    /**
     * Mirror of addCalendarResult: clearing calendarParent marks the item as not saved, so its
     * next click sends an add request again.
     */
    override fun removeCalendarResult(isSuccess: Boolean, message: String, id: Int) {
        dialog.dismiss()
        if (!isSuccess) {
            ScreenUtilities.showSnackBar(activity, message, false)
            return
        }
        try {
            for (community in eventsList) {
                if (community.id == id) {
                    community.calendarParent = null
                    val intent = Intent("keyCommunityEvent")
                    intent.putExtra("notice", community)
                    LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
                }
            }
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startUI()
    }

    /**
     * Order matters: the dialog and adapter must exist before the first request, since its
     * callbacks use both.
     */
    private fun startUI() {
        setupProgressBar()
        layoutManager = LinearLayoutManager(activity)
        adapter = CalendarAdapter(requireContext(), eventsList, this)

        binding.swiperefresh.setOnRefreshListener(this)
        binding.recyclerViewEvents.setHasFixedSize(false)
        binding.recyclerViewEvents.adapter = adapter
        binding.recyclerViewEvents.layoutManager = layoutManager
        binding.recyclerViewEvents.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls are checked; a page is requested once the last row is
                // visible, no request is pending and fewer than count pages have been received.
                if (dy > 0) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                    if (!loading) {
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            if (offset < count) {
                                // loading is cleared when the page's answer arrives, so a fast
                                // scroll cannot request the same page twice.
                                loading = true
                                getEventsList()
                            }
                        }
                    }
                }
            }
        })
        getEventsList()
        startBroadcast()
    }

    /**
     * Non-cancellable dialog shown while a calendar add or remove request runs, so no second
     * request can start before the answer.
     */
    private fun setupProgressBar() {
        dialog = Dialog(requireActivity())
        dialog.setCancelable(false)
        val window = dialog.window
        if (window != null)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }

    private fun getEventsList() {
        RequestMethods.getNoticeInCalendar(activity, this, offset, size, query)
    }

    private fun getEventsImages(communityList: ArrayList<CommunityItem>) {

    }

    /**
     * The catch also covers a receiver that was never created because startUI did not run, since
     * reading an unset lateinit property throws.
     */
    override fun onDestroy() {
        try {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(eventsBroadCastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Any previous receiver is unregistered first, so a repeated startUI leaves only one receiver
     * listening.
     */
    private fun startBroadcast() {
        if (::eventsBroadCastReceiver.isInitialized) {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(eventsBroadCastReceiver)
        }
        eventsBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The safe cast makes a missing or differently typed "community" extra yield null,
                // and such intents are ignored.
                val communityItem = intent.getSerializableExtra("community") as? CommunityItem
                val delete = intent.getBooleanExtra("delete", false)

                communityItem?.let {
                    CsvUtility().makeRaw(
                        requireActivity(), Level.INFO, requireActivity().javaClass.simpleName,
                        "se actualizo un anuncio desde otra pantalla: " + it.id
                    )
                    // Only event-type items trigger a reload; other community types are logged and
                    // then ignored.
                    if (communityItem.type == CommunityType.EVENT.type) {
                        processCalendarEvent(it, delete)
                    }
                }
            }
        }
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(eventsBroadCastReceiver, IntentFilter("keyCommunityEvent"))
    }

    /**
     * A changed event may move to another day or drop out of the list, so the whole list is
     * rebuilt from the first page instead of patched in place.
     */
    private fun processCalendarEvent(communityItem: CommunityItem, delete: Boolean) {
        // Reload the whole list from the first page
        eventsList.clear()
        offset = 0
        adapter.notifyDataSetChanged()
        binding.progressBarLoadingScreen.visibility = View.VISIBLE
        getEventsList()
    }

    /**
     * A header is only added together with an event, so the list is empty only when no events were
     * loaded.
     */
    private fun checkSizeList() {
        if (eventsList.isEmpty()) {
            binding.messageEmpty.visibility = View.VISIBLE
        } else {
            binding.messageEmpty.visibility = View.GONE
        }
    }

    /**
     * The result callback for the chosen request dismisses the dialog. The add request's JSON id
     * is the current time in milliseconds converted to Int.
     */
    private fun addEventToCalendar(item: CommunityItem?) {
        dialog.show()
        item?.let {
            if (it.calendarParent == null) {
                val jsonObject = JSONObject()
                jsonObject.put("id", System.currentTimeMillis().toInt())
                RequestMethods.addNoticeToCalendar(
                    activity,
                    this,
                    it.id,
                    jsonObject.toString()
                )
            } else {
                RequestMethods.removeNoticeToCalendar(
                    activity,
                    this,
                    it.id
                )
            }
        }
    }

    /**
     * Sorts the page by startDate ascending and appends it, inserting a header row before the
     * first event of each new day. The first day window comes from the last row already in the
     * list, so when a page starts on the same day the previous page ended, that day's group
     * continues without a second header.
     */
    private fun shortList(communityList: ArrayList<CommunityItem>) {
        CsvUtility().makeRaw(
            requireActivity(), Level.INFO, javaClass.simpleName, "se comenzo a ordenar la lista"
        )
        communityList.sortBy {
            it.startDate
        }
        val communitySize = communityList.size
        if (communitySize > 0) {
            var time = (eventsList.lastOrNull() ?: communityList[0]).startDate.toLong()
            var dateToCompareStart = Date(time)
            dateToCompareStart = TimeUtility.getDateStart(dateToCompareStart)
            var dateToCompareEnd = Date(time)
            dateToCompareEnd = TimeUtility.getDateEnd(dateToCompareEnd)
            for (i in 0 until communitySize) {
                val item = communityList[i]
                time = item.startDate.toLong()
                var date = Date(time)
                // Insert a day header whenever the event falls outside the current day
                if (date.before(dateToCompareStart) ||
                    date.after(dateToCompareEnd) || eventsList.isEmpty()
                ) {
                    // The new window runs from 00:00:00 to 23:59:59 of this event's day in the
                    // device time zone; following events join this group until one falls outside
                    // it.
                    val calendarInitial = Calendar.getInstance()
                    calendarInitial.timeInMillis = time
                    calendarInitial[Calendar.MINUTE] = 0
                    calendarInitial[Calendar.SECOND] = 0
                    calendarInitial[Calendar.HOUR_OF_DAY] = 0
                    val calendarFinish = Calendar.getInstance()
                    calendarFinish.timeInMillis = time
                    calendarFinish[Calendar.MINUTE] = 59
                    calendarFinish[Calendar.SECOND] = 59
                    calendarFinish[Calendar.HOUR_OF_DAY] = 23
                    date = Date(calendarInitial.timeInMillis)
                    dateToCompareStart = date
                    date = Date(calendarFinish.timeInMillis)
                    dateToCompareEnd = date
                    val calendar = CommunityItem()
                    calendar.isSection = true
                    calendar.title = TimeUtility.getTimeHeader(time)
                    eventsList.add(calendar)
                }
                eventsList.add(item)
            }
        }
        adapter.notifyDataSetChanged()
        // checkSizeList then shows the empty message when nothing was loaded.
        loading = false
        checkSizeList()
    }

    /**
     * Uses binding and adapter, so it may only be called once the view has been created.
     */
    fun filterList(query: String) {
        this.query = query
        eventsList.clear()
        offset = 0
        adapter.notifyDataSetChanged()
        binding.progressBarLoadingScreen.visibility = View.VISIBLE
        getEventsList()
    }
}
