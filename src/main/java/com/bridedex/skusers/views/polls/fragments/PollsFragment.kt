/*
 * Shows one paged, filterable list of poll results, in a student or tutor variant chosen by the
 * is_parent argument. Pages are fetched through RequestMethods.getAllPollResults with the current
 * offset, page size, filter name, parent id, optional picked date and the variant flag; each
 * response reaches pollsListener, which appends to pollList and notifies the adapter built over
 * that list. requestGeneration, bumped by onRefresh and by the DATE branch of startFilter, lets
 * listeners from superseded requests drop their results, while loading blocks overlapping
 * scroll-triggered loads. New polls also arrive through a local broadcast and go to the top of the
 * list, and pending polls open PollsAnswersActivity, whose result code 100 reloads the list.
 */
package com.bridedex.skusers.views.polls.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.DatePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentPollsBinding
import com.bridedex.skusers.model.PollResult
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.PollFilters
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.polls.PollAdapter
import com.bridedex.skusers.views.adapter.polls.PollResultListListener
import com.bridedex.skusers.views.adapter.polls.PollResultsListener
import com.bridedex.skusers.views.home.fragments.surveys.SurveysFragment
import com.bridedex.skusers.views.polls.PollsAnswersActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

// Bundle key for the fragment's "is parent" argument
private const val ARG_IS_PARENT = "is_parent"

class PollsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Position of the next page to request; moved forward by sizeList after each successful
     * response and reset to 0 by a refresh or the date filter. Example: after three pages it is
     * 60.
     */
    private var offset = 0
    /**
     * Page size sent with every request and the step offset moves by.
     */
    private var sizeList = 20
    /**
     * Set only by the date picker and cleared by startFilter, so it is null in every request until
     * a date is chosen.
     */
    private var dateSelected: Date? = null
    /**
     * Blocks new page requests while one is in flight. It is cleared when the response to the
     * current request arrives.
     */
    private var loading = false
    /**
     * Counts list resets. Each listener captures the value when it is created, and a response
     * whose captured value differs is ignored. Example: a request sent at 3 that answers after a
     * refresh moved the count to 4 is dropped.
     */
    private var requestGeneration = 0
    /**
     * Total reported by the last successful response; the large starting value lets the first
     * scroll load pass the offset checks before any size is known.
     */
    private var totalItems = 100000
    private lateinit var adapter: PollAdapter
    private var pollList = ArrayList<PollResult>()
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Read from the arguments in onCreate; it picks the filter colour, the broadcast action, the
     * request variant and the flag sent to the answers screen.
     */
    private var isParent = false
    internal lateinit var binding: FragmentPollsBinding
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Filter name sent with each request, set in createFilters to TODAY, ALL, DONE, PENDING or
     * DATE; it starts as TODAY to match the first label shown.
     */
    internal var filter = "TODAY"
    /**
     * Created in setupBroadCast and unregistered in onDestroy.
     */
    private lateinit var pollBroadCastReceiver: BroadcastReceiver

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPollsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun hideOriginalView() {

    }

    override fun showOriginalView() {

    }

    override fun onRefresh() {
        // A refresh restarts paging from the first page. The list is emptied and the adapter
        // notified now; responses to earlier requests are ignored.
        offset = 0
        requestGeneration++
        pollList.clear()
        adapter.notifyDataSetChanged()
        // Blocks the scroll listener from starting another page request until this one's response
        // arrives.
        loading = true
        getPollList()
    }

    override fun onDestroy() {
        try {
            // Inside try because the receiver is lateinit and is unassigned if setupBroadCast
            // never ran; the resulting exception is printed and destruction continues.
            LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(pollBroadCastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, before the fragment starts, as the activity result API requires.
        // Result code 100 from the answers screen reloads the list from the first page.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == 100) {
                onRefresh()
            }
        }
        arguments?.let {
            // Same key that newInstance writes; without arguments the student variant is used.
            isParent = it.getBoolean("is_parent")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startView()
    }

    private fun startView() {
        // Tutor variant gets the purple filter bar, student variant the pink one.
        if (isParent) {
            binding.filterCombo.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.purple_gradient
                )
            )
        } else {
            binding.filterCombo.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.pink_gradient
                )
            )
        }
        // Pull-to-refresh calls onRefresh on this fragment.
        binding.swiperefresh.setOnRefreshListener(this)

        // Initial label and date match the TODAY filter the field starts with.
        binding.typeFilter.text = getString(R.string.today_filter)
        binding.dateText.text = getDateToday()

        // On first view creation the list is empty, so the empty message shows until the first
        // page arrives.
        createFilters()

        // The adapter is built over pollList, the same list every response and push appends to.
        adapter = PollAdapter(requireContext(), pollList, onPollResultClick(), isParent)
        layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewPolls.adapter = adapter
        binding.recyclerViewPolls.layoutManager = layoutManager
        binding.recyclerViewPolls.addOnScrollListener(scrollListener())

        // The receiver is registered before the first load, so pushed polls arriving during it are
        // inserted too.
        setupBroadCast()
        checkPushPollResult()
    }

    /**
     * Opens a poll pushed through SurveysFragment's shared fields if it is still pending, then
     * starts a page load. The open is posted to the main looper, after 500 ms when asyncNavigation
     * is set and otherwise on the next pass, and happens only when SurveysFragment.isPollParent
     * matches this fragment's variant, so of the two tabs only the matching one opens it.
     */
    internal fun checkPushPollResult() {
        SurveysFragment.pushedPollResult?.let { pollResult ->
            if (pollResult.status == PollResult.Status.PENDING) {
                val delay = if (SurveysFragment.asyncNavigation) 500L else 0L
                Handler(Looper.getMainLooper()).postDelayed({
                    if (SurveysFragment.isPollParent == isParent) {
                        navigateToDetail(pollResult, isFromNotification = true)
                    }
                }, delay)
            }
        }
        // Runs whether or not a pushed poll exists; on first view this is the initial load.
        getPollList()
    }


    /**
     * Unregisters any earlier receiver before creating and registering a new one, so a recreated
     * view does not leave two receivers each inserting the same pushed poll. The tutor variant
     * listens for broadCastPollVisitPush and the student variant for broadCastPollPush. Exceptions
     * are printed and swallowed, leaving the list without push updates.
     */
    private fun setupBroadCast() {
        try {
            if (this::pollBroadCastReceiver.isInitialized) {
                LocalBroadcastManager.getInstance(requireContext())
                    .unregisterReceiver(pollBroadCastReceiver)
            }
            pollBroadCastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    val poll = intent?.getSerializableExtra("pollPush")
                    // A missing extra or one that is not a PollResult is ignored.
                    if (poll != null && poll is PollResult) {
                        addReportItem(poll)
                    }
                }
            }

            if (isParent) {
                LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                    pollBroadCastReceiver,
                    IntentFilter("broadCastPollVisitPush")
                )
            } else {
                LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                    pollBroadCastReceiver,
                    IntentFilter("broadCastPollPush")
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Inserts at the top without changing offset or totalItems; any exception is dropped silently.
     */
    private fun addReportItem(item: PollResult) {
        try {
            pollList.add(0, item)
            adapter.notifyDataSetChanged()
            checkList()
        } catch (_: Exception) {
        }
    }

    /**
     * Loads the next page when a downward scroll reaches the end: visible child count plus first
     * visible position must reach the item count. Example: 8 children visible from position 12
     * with 20 items gives 20, so a load starts if none is in flight and offset is below
     * totalItems.
     */
    private fun scrollListener() =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Upward scrolls and passes with dy of 0 never start a load.
                if (dy > 0) {
                    val visibleItemCount = layoutManager.childCount
                    val pastVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    val total = layoutManager.itemCount
                    if (!loading)
                        if ((visibleItemCount + pastVisibleItem) >= total)
                            if (offset < totalItems) {
                                showLoading()
                                loading = true
                                getPollList()
                            }
                }
            }
        }

    /**
     * Only pending polls open the answers screen; taps on polls in any other status do nothing.
     */
    private fun onPollResultClick(): PollResultListListener {
        return object : PollResultListListener {
            override fun toAnswers(item: PollResult) {
                if (item.status == PollResult.Status.PENDING) {
                    navigateToDetail(item)
                }
            }
        }
    }

    /**
     * Sends the poll as Gson JSON under CONTENT_DATA together with the variant flag, and labels
     * the back link with the notifications or poll list string depending on origin. Launching
     * through resultLauncher is what makes a returned code of 100 reload this list.
     */
    private fun navigateToDetail(
        item: PollResult, isParent: Boolean = this.isParent,
        isFromNotification: Boolean = false
    ) {
        val intent = Intent(activity, PollsAnswersActivity::class.java)
        if (isFromNotification) {
            intent.putExtra("previewClass", getString(R.string.notifications))
        } else {
            intent.putExtra("previewClass", getString(R.string.poll_list))
        }
        intent.putExtra(PollsAnswersActivity.CONTENT_DATA, Gson().toJson(item))
        intent.putExtra(PollsAnswersActivity.IS_PARENT, isParent)
        intent.putExtra("isFromNotifications", isFromNotification)
        resultLauncher.launch(intent)
    }

    /**
     * Makes the bottom progress bar visible unless the swipe spinner is already showing, then
     * resets alpha to 0 and animates to alpha 1 and translationY 0 with zero duration, so it
     * appears at once.
     */
    private fun showLoading() {
        if (binding.progressBarLayout.progressBar.visibility != View.VISIBLE) {
            if (!binding.swiperefresh.isRefreshing) {
                binding.progressBarLayout.progressBar.visibility = View.VISIBLE
            }
        }
        binding.progressBarLayout.progressBar.alpha = 0.0F

        binding.progressBarLayout.progressBar.animate().translationY(0F).alpha(1F)
            .setListener(null).duration = 0L
    }

    /**
     * Sets the empty message, then wires the filter bar to a choice dialog; each choice stores the
     * filter name, updates the label and calls startFilter.
     */
    private fun createFilters() {
        if (pollList.isEmpty()) {
            binding.messageEmpty.visibility = View.VISIBLE
        } else {
            binding.messageEmpty.visibility = View.GONE
        }
        binding.filterCombo.setSafeOnClickListener {
            val dialogUtils = DialogUtils()
            dialogUtils.showDialogChooseFilterPolls(
                requireActivity(),
                object : DialogListener.DialogChooseFilter {
                    override fun filterSelected(type: PollFilters) {
                        // Cleared for every choice and refilled only by TODAY.
                        binding.dateText.text = ""
                        when (type) {
                            PollFilters.ALL -> {
                                filter = "ALL"
                                binding.typeFilter.text = getString(R.string.all_filter)
                                startFilter()
                            }

                            PollFilters.TODAY -> {
                                filter = "TODAY"
                                binding.typeFilter.text = getString(R.string.today_filter)
                                binding.dateText.text = getDateToday()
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

                            PollFilters.DATE -> {
                                filter = "DATE"
                                binding.typeFilter.text = getString(R.string.by_date)
                                startFilter()
                            }

                            else -> {}
                        }
                    }
                }
            )
        }
    }

    /**
     * Hides the picked-date chip and forgets the previous date. DATE clears the list and bumps
     * requestGeneration so late answers are dropped, but sends no request until a date is picked,
     * so dismissing the picker leaves the list empty; every other filter refreshes at once.
     */
    internal fun startFilter() {
        binding.datePicked.visibility = View.GONE
        dateSelected = null
        if (filter == "DATE") {
            offset = 0
            requestGeneration++
            pollList.clear()
            adapter.notifyDataSetChanged()
            checkList()
            showDatePicker()
        } else {
            onRefresh()
        }
    }

    private fun showDatePicker() {
        val c = Calendar.getInstance()
        DatePickerDialog(
            requireContext(),
            onDatePicked(),
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * Only year, month and day are set, so the hour and minute stay those of the current moment in
     * GMT. The month arrives zero-based from DatePickerDialog, the same base Calendar uses. The
     * chip then shows the date and reopens the picker when tapped, and onRefresh requests with the
     * new date.
     */
    private fun onDatePicked(): DatePickerDialog.OnDateSetListener {
        return DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            val calendar = Calendar.getInstance()
            // Switching to GMT before setting the fields makes the picked day a GMT day, matching
            // the zone formatter prints in.
            calendar.timeZone = TimeZone.getTimeZone("GMT")
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            dateSelected = calendar.time
            binding.datePicked.visibility = View.VISIBLE
            binding.datePicked.setOnClickListener {
                showDatePicker()
            }
            binding.dateToFilter.text = formatter().format(dateSelected!!)
            onRefresh()
        }
    }

    /**
     * Builds a new formatter on each call with the full month name, two-digit day and four-digit
     * year, in GMT so the printed day matches the one picked.
     */
    private fun formatter(): SimpleDateFormat {
        val format = "MMMM/dd/yyyy"
        val receivedFormat = SimpleDateFormat(format)
        receivedFormat.timeZone = TimeZone.getTimeZone("GMT")
        return receivedFormat
    }

    /**
     * Produces a label of the form (dd-Month) from the current time through TimeUtility;
     * capitalize upper-cases only the first letter of the month name.
     */
    internal fun getDateToday(): String {
        val date = Date()
        val day = TimeUtility.getCompleteDateByPattern(date.time, "dd")
        val month = TimeUtility.getCompleteDateByPattern(date.time, "MMMM").capitalize()
        return "($day-$month)"
    }

    /**
     * Returns without a request once offset exceeds totalItems. Example: with 45 items, offsets 0,
     * 20 and 40 are requested; afterwards offset is 60 and further calls stop here.
     */
    private fun getPollList() {
        if (offset > totalItems) return
        RequestMethods.getAllPollResults(
            requireActivity(),
            pollsListener(),
            offset,
            sizeList,
            filter,
            getParentIdFromPreferences(),
            dateSelected,
            isParent
        )
    }

    /**
     * Falls back to 0 when no parent is stored or its id is null.
     */
    private fun getParentIdFromPreferences(): Int {
        SharedPreferencesExtension.getParent(requireContext())?.let { parent ->
            parent.id?.let {
                return it
            }
        }
        return 0
    }

    /**
     * A new listener is made for each request, which is what ties each response to the generation
     * current when it was sent.
     */
    private fun pollsListener() = object : PollResultsListener {
        private val generation = requestGeneration

        override fun onPollResults(
            isSuccess: Boolean,
            message: String,
            list: MutableList<PollResult>?,
            size: Int
        ) {
            // Spinners are hidden even for stale responses, so a dropped answer still ends the
            // pull-to-refresh indicator.
            binding.progressBar.visibility = View.GONE
            if (binding.swiperefresh.isRefreshing)
                binding.swiperefresh.isRefreshing = false
            // Stale response: loading and the list are left as the newer request set them.
            if (generation != requestGeneration) return
            loading = false
            hideLoading()
            if (isSuccess) {
                if (list != null) {
                    // offset moves by the page size, not by the number of items returned, and
                    // totalItems takes the server's size.
                    offset += sizeList
                    totalItems = size
                    pollList.addAll(list)
                    adapter.notifyDataSetChanged()
                    checkList()
                }
            } else {
                // On failure offset is unchanged, so the next scroll to the end asks for the same
                // page again.
                ScreenUtilities.showSnackBar(requireActivity(), message, false)
            }
        }
    }

    /**
     * Slides the progress bar down by its own height while fading it out, makes it non-clickable
     * as the animation starts and sets it GONE when it ends.
     */
    private fun hideLoading() {
        binding.progressBarLayout.progressBar.animate()
            .translationY(binding.progressBarLayout.progressBar.height.toFloat()).alpha(0.0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.progressBarLayout.progressBar.isClickable = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.progressBarLayout.progressBar.visibility = View.GONE
                }
            })
    }

    /**
     * Called after each change to pollList so the empty message tracks its contents.
     */
    private fun checkList() {
        if (pollList.isEmpty()) {
            binding.messageEmpty.visibility = View.VISIBLE
        } else {
            binding.messageEmpty.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Writes under is_parent, the key onCreate reads.
         */
        fun newInstance(isParent: Boolean): PollsFragment {
            val fr = PollsFragment()
            val b = Bundle()
            b.putBoolean("is_parent", isParent)
            fr.arguments = b
            return fr
        }
    }
}
