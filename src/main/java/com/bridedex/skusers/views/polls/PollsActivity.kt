/*
 * Shows a paged, filterable list of poll results and opens the answers screen for pending polls.
 * startUI wires the filter combo, adapter, scroll listener and broadcast receiver, then either
 * opens a poll handed over through the companion fields or asks for the first page. Every request
 * goes through getPollList with the current offset, page size, filter string and selected date,
 * and pollsListener appends each page, advances offset and stores the total the server reports.
 * Filter changes, date picks, swipe refresh and some activity results reset offset and the list
 * before asking again. Broadcasts push single polls onto the top of the list.
 */
package com.bridedex.skusers.views.polls

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.DatePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.DatePicker
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityPollsBinding
import com.bridedex.skusers.model.PollResult
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.PollFilters
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.ParentObjects
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.polls.PollAdapter
import com.bridedex.skusers.views.adapter.polls.PollResultListListener
import com.bridedex.skusers.views.adapter.polls.PollResultsListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class PollsActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: ActivityPollsBinding
    /**
     * Request code handed to PollsAnswersActivity. onActivityResult refreshes on result 100 only
     * when this code comes back.
     */
    val idCallResult = 6299
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: PollAdapter
    /**
     * Starts high so neither getPollList's guard nor the scroll check blocks the first page. Each
     * successful response replaces it with the size the server reports.
     */
    private var totalItems = 100000
    /**
     * Grows by sizeList per successful page, not by how many items arrived. After two pages it is
     * 40, even if the second page held 5 items.
     */
    private var offset = 0
    private var sizeList = 20
    /**
     * Blocks a second page request while one is running; any response clears it.
     */
    private var loading = false
    private val pollList = arrayListOf<PollResult>()
    private lateinit var pollBroadCastReceiver: BroadcastReceiver

    /**
     * Null unless the DATE filter is active and a day was picked. startFilter clears it on every
     * filter change.
     */
    private var dateSelected: Date? = null

    private var count = 0
    /**
     * String sent with each request. createFilters sets it to ALL, DATE, DONE, PENDING or TODAY,
     * and the default matches the today label that startUI shows.
     */
    var filter = "TODAY"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPollsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    override fun hideOriginalView() { }
    override fun showOriginalView() { }

    companion object {
        /**
         * Static fields, so they outlive the activity instance. instanceActivity sets them and
         * startUI reads them; only navigateToDetail clears pushedPollResult.
         */
        var pushedPollResult: PollResult? = null
        var asyncNavigation = false

        fun instanceActivity(
            activity: Activity,
            previousClassName: String,
            pollResult: PollResult? = null,
            async: Boolean = false
        ) {
            // Only the previous screen's label travels in the intent. The poll and the async flag
            // are stored in the companion fields after startActivity is called, and startUI reads
            // them during onCreate.
            val intent = Intent(activity, PollsActivity::class.java)
            intent.putExtra("previewClass", previousClassName)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
            pushedPollResult = pollResult
            asyncNavigation = async
        }
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(getActivity())
        binding.swiperefresh.setOnRefreshListener(this)

        binding.typeFilter.text = getString(R.string.today_filter)
        binding.dateText.text = getDateToday()

        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setOnClickListener {
            onBackPressed()
        }

        val previousClass = intent.getStringExtra("previewClass")
        if (previousClass != null) {
            binding.toolbar.previousClass.text = previousClass
        } else {
            binding.toolbar.previousClass.text = getString(R.string.back)
        }

        createFilters()

        adapter = PollAdapter(this, pollList, onPollResultClick(), false)
        layoutManager = LinearLayoutManager(this)

        binding.recyclerViewPolls.adapter = adapter
        binding.recyclerViewPolls.layoutManager = layoutManager
        binding.recyclerViewPolls.addOnScrollListener(scrollListener())

        // A pending poll handed over on start opens its detail instead of loading the list
        val pollResult = pushedPollResult
        if (pollResult != null) {
            if (pollResult.status == PollResult.Status.PENDING) {
                if (asyncNavigation) {
                    // The no-argument Handler binds to the current thread's looper, which is the
                    // main thread here because startUI runs from onCreate. The detail screen opens
                    // 500 ms later.
                    Handler().postDelayed({
                        navigateToDetail(pollResult)
                    }, 500)
                } else {
                    navigateToDetail(pollResult)
                }
            } else {
                getPollList()
            }
        } else {
            getPollList()
        }

        // The receiver is registered after the first request is sent, so a pushed poll arriving
        // before the page returns is inserted at the top and the page is appended after it.
        setupBroadCast()
    }

    /**
     * Builds the label from the day digits and the month name with its first letter upper-cased.
     * For example, day "05" and month "march" give "(05-March)".
     */
    fun getDateToday(): String {
        val today = Date()
        val day = TimeUtility.getCompleteDateByPattern(today.time, "dd")
        val month = TimeUtility.getCompleteDateByPattern(today.time, "MMMM")
        return "($day" + "-" + "${month.capitalize()})"
    }

    private fun navigateToDetail(pollResult: PollResult) {
        PollsAnswersActivity.instanceActivity(
            getActivity(),
            getString(R.string.poll_list),
            pollResult,
            idCallResult,
            false
        )
        // Cleared so that the next start of this activity does not reopen the same poll.
        pushedPollResult = null
    }

    private fun onPollResultClick(): PollResultListListener {
        return object : PollResultListListener{
            override fun toAnswers(item: PollResult) {
                // Only pending items open the answers screen; taps on any other status do nothing.
                if (item.status == PollResult.Status.PENDING) {
                    PollsAnswersActivity.instanceActivity(
                        getActivity(),
                        getString(R.string.poll_list),
                        item,
                        idCallResult,
                        false
                    )
                }
            }
        }
    }

    fun createFilters() {
        val layout = binding.filterCombo
        layout.setSafeOnClickListener {
            DialogUtils().showDialogChooseFilterPolls(this, object : DialogListener.DialogChooseFilter{
                override fun filterSelected(type: PollFilters) {
                    // The date label is emptied for every choice, and only the TODAY branch fills
                    // it again.
                    binding.dateText.text = ""
                    when (type) {
                        PollFilters.ALL -> {
                            filter = "ALL"
                            binding.typeFilter.text = getString(R.string.all_filter)
                            startFilter()
                        }
                        PollFilters.DATE -> {
                            filter = "DATE"
                            binding.typeFilter.text = getString(R.string.by_date)
                            startFilter()
                        }
                        PollFilters.DONE -> {
                            filter = "DONE"
                            binding.typeFilter.text = getString(R.string.done_filter)
                            startFilter()
                        }
                        PollFilters.PENDING -> {
                            filter = "PENDING"
                            binding.typeFilter.text = getString(R.string.pending_filter)
                            startFilter()
                        }
                        PollFilters.TODAY -> {
                            filter = "TODAY"
                            binding.typeFilter.text = getString(R.string.today_filter)
                            binding.dateText.text = getDateToday()
                            startFilter()
                        }
                        else -> { }
                    }
                }
            })
        }
    }

    /**
     * Hides the picked-date chip and drops the old date first. DATE waits for the picker before
     * loading. If the picker is dismissed without a pick, no request is made and the old items
     * stay on screen.
     */
    fun startFilter() {
        binding.datePicked.visibility = View.GONE
        dateSelected = null
        if (filter == "DATE") {
            showDatePicker()
        } else {
            onRefresh()
        }
    }

    private fun showDatePicker() {
        // The picker opens on today's date in the device's default zone.
        val c = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(
            this,
            onDatePicked(),
            c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.show()
    }

    private fun onDatePicked(): DatePickerDialog.OnDateSetListener {
        return object : DatePickerDialog.OnDateSetListener{
            override fun onDateSet(p0: DatePicker?, year: Int, month: Int, day: Int) {
                val dateTime = Calendar.getInstance()
                // Only year, month and day are set. The zone is switched after the fields were
                // computed, so the hour and minute keep the device's local clock values, read as
                // GMT. The picker's month is zero-based, the same as Calendar.MONTH.
                dateTime.timeZone = TimeZone.getTimeZone("GMT")
                dateTime.set(Calendar.YEAR, year)
                dateTime.set(Calendar.MONTH, month)
                dateTime.set(Calendar.DAY_OF_MONTH, day)
                dateSelected = dateTime.time
                binding.datePicked.visibility = View.VISIBLE
                // Tapping the chip reopens the picker, and a new pick replaces dateSelected and
                // refreshes again.
                binding.datePicked.setOnClickListener {
                    showDatePicker()
                }
                binding.dateToFilter.text = formatter().format(dateSelected)
                onRefresh()
            }

            /**
             * Formats in GMT, the same zone used to build dateSelected, so the label shows the
             * picked day as a full month name, day and year.
             */
            private fun formatter(): SimpleDateFormat {
                val format = SimpleDateFormat("MMMM/dd/yyyy")
                format.timeZone = TimeZone.getTimeZone("GMT")
                return format
            }
        }
    }

    /**
     * Resets paging to the first page and empties the list. It sets loading before the request so
     * that scrolling cannot fire a second request before this one answers. totalItems keeps its
     * old value until the response replaces it.
     */
    override fun onRefresh() {
        offset = 0
        pollList.clear()
        adapter.notifyDataSetChanged()
        loading = true
        getPollList()
    }

    override fun onDestroy() {
        try {
            // pollBroadCastReceiver is lateinit. If setupBroadCast never assigned it, reading it
            // throws, and that exception is caught here.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(pollBroadCastReceiver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroy()
    }

    private fun setupBroadCast() {
        try {
            pollBroadCastReceiver = object: BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // The safe cast ignores a missing extra or one of another type. A valid poll
                    // is logged by id at INFO level through CsvUtility and then inserted.
                    val pushedPoll = intent.getSerializableExtra("pollPush") as? PollResult
                    if (pushedPoll != null) {
                        CsvUtility().makeRaw(this@PollsActivity, Level.INFO, this@PollsActivity.javaClass.simpleName, "se levantl la encuesta: ${pushedPoll.id}")
                        addReportItem(pushedPoll)
                    }
                }
            }
            LocalBroadcastManager.getInstance(this).registerReceiver(pollBroadCastReceiver, IntentFilter("broadCastPollPush"))
        } catch (ex: Exception) { ex.printStackTrace() }
    }

    /**
     * Inserts at position 0 without touching offset, so later page requests still use the
     * server-side paging position. Any exception here is swallowed.
     */
    private fun addReportItem(item: PollResult) {
        try {
            pollList.add(0, item)
            adapter.notifyDataSetChanged()
            checkList()
        } catch (ex: Exception) { }
    }

    // Loads the next page once the end of the list is scrolled into view
    private fun scrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger a page load.
                if (dy > 0) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // Fires when the last item is visible. For example, with 20 items loaded and 7
                    // visible from position 13, 13 + 7 = 20 ≥ 20, so the next page is requested.
                    if (!loading && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        // With a reported total of 45, pages at offsets 0, 20 and 40 load. At
                        // offset 60 no more requests are made.
                        if (offset < totalItems) {
                            showLoading()
                            loading = true
                            getPollList()
                        }
                    }
                }
            }
        }
    }

    private fun showLoading() {
        if (binding.progressBarLayout.progressBar.visibility != View.VISIBLE) {
            if (!binding.swiperefresh.isRefreshing) {
                binding.progressBarLayout.progressBar.visibility = View.VISIBLE
            }
        }
        // setListener(null) removes the listener that hideLoading left on the view's animator.
        // Without it, the end of this show animation would run hideLoading's onAnimationEnd and
        // set the bar to GONE again.
        binding.progressBarLayout.progressBar.alpha = 0f
        binding.progressBarLayout.progressBar.animate()
            .translationY(0F)
            .alpha(1f)
            .setListener(null)
            .duration = 0
    }

    /**
     * Slides the bar down by its own height while fading it, then sets it to GONE when the
     * animation ends. Every response calls this, even when the bar was never shown.
     */
    private fun hideLoading() {
        binding.progressBarLayout.progressBar.animate()
            .translationY(binding.progressBarLayout.progressBar.height.toFloat())
            .alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.progressBarLayout.progressBar.isClickable = false
                }

                override fun onAnimationEnd(animator: Animator) {
                    super.onAnimationEnd(animator)
                    binding.progressBarLayout.progressBar.visibility = View.GONE
                }
            })
    }

    /**
     * Shows the empty message whenever the list holds no items. It runs after each page and each
     * pushed poll.
     */
    private fun checkList() {
        if (pollList.isEmpty()) {
            binding.messageEmpty.visibility = View.VISIBLE
        } else {
            binding.messageEmpty.visibility = View.GONE
        }
    }

    private fun getPollList() {
        // Requests stop only once offset is greater than totalItems, so an offset equal to the
        // total still goes out. The scroll listener applies the stricter offset < totalItems check
        // before calling here.
        if (offset > totalItems) return
        RequestMethods.getAllPollResults(
            this,
            pollsListener(),
            offset,
            sizeList,
            filter,
            ParentObjects.getParentId(),
            dateSelected,
            false
        )
    }

    private fun pollsListener(): PollResultsListener {
        return object : PollResultsListener{
            override fun onPollResults(
                isSuccess: Boolean,
                message: String,
                list: MutableList<PollResult>?,
                size: Int
            ) {
                // This is the plain progressBar, separate from the one in progressBarLayout that
                // hideLoading animates.
                binding.progressBar.visibility = View.GONE
                if (binding.swiperefresh.isRefreshing) {
                    binding.swiperefresh.isRefreshing = false
                }
                // Cleared before the success check, so a failed page can be retried by scrolling
                // again.
                this@PollsActivity.loading = false
                hideLoading()

                if (isSuccess) {
                    // A success with a null list leaves paging, the total and the list unchanged.
                    if (list != null) {
                        this@PollsActivity.offset += this@PollsActivity.sizeList
                        // The size from the server becomes the paging limit that the scroll
                        // listener and getPollList check.
                        this@PollsActivity.totalItems = size
                        this@PollsActivity.pollList.addAll(list)
                        adapter.notifyDataSetChanged()
                        checkList()
                    }
                } else {
                    ScreenUtilities.showSnackBar(
                        this@PollsActivity.getActivity(),
                        message,
                        false
                    )
                }
            }
        }
    }

    /**
     * Lets code inside anonymous listeners pass the activity, where this would refer to the
     * listener object.
     */
    fun getActivity(): Activity {
        return  this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 100 refreshes only when it answers idCallResult, while result 108 refreshes
        // whatever the request code was. Any other result is ignored.
        when (resultCode) {
            100 -> {
                if (requestCode == idCallResult) {
                    onRefresh()
                }
            }
            108 -> {
                onRefresh()
            }
        }
    }
}
