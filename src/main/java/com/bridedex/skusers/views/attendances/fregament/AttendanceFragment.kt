/*
 * Shows a student's attendance statistics one week or one month at a time and lets the user step
 * back and forward between periods. Every period change clears the shared list, posts a fetch to
 * the week or month request method and refills the list from its callback. The callback then
 * updates the empty-state view, the date range text and the period label, in that order. setupView
 * must run before getStatistics, since it assigns the lateinit adapter that the fetch path
 * notifies.
 */
package com.bridedex.skusers.views.attendances.fregament

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentAttendanceBinding
import com.bridedex.skusers.model.AttendanceStatisticsModel
import com.bridedex.skusers.network.RequestMethodsV2
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.attendances.adapter.AttendanceAdapter

private const val IS_WEEK = "IS_WEEK"

class AttendanceFragment : BaseFragment() {

    /**
     * Stays true when the fragment has no arguments; it is only overwritten in onCreate.
     */
    private var isWEEK:Boolean = true
    private val attendanceList: ArrayList<AttendanceStatisticsModel> = ArrayList()
    private lateinit var adapter: AttendanceAdapter
    private lateinit var binding: FragmentAttendanceBinding
    /**
     * Period offset sent to the request methods: 0 is the current week or month, and each tap on
     * previews or next moves it by one with no bound.
     */
    private var currentFilter:Int = 0

    companion object {
        @JvmStatic
        fun newInstance(isWeek:Boolean) = AttendanceFragment().apply {
            arguments = Bundle().apply {
                putBoolean(IS_WEEK, isWeek)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getBoolean returns false when the key is absent, so a bundle without IS_WEEK
        // selects month mode.
        arguments?.let { isWEEK = it.getBoolean(IS_WEEK) }
    }

    override fun provideYourFragmentView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentAttendanceBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun hideOriginalView() {}

    override fun showOriginalView() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupView() {
        setupCurrentWeekMonthText()
        binding.previews.setSafeOnClickListener {
            // The label is not refreshed here; processResponseData refreshes it once the response
            // for the new offset arrives.
            currentFilter--
            getStatistics()
        }
        binding.nextButton.setSafeOnClickListener {
            currentFilter++
            getStatistics()
        }
        // Flips the tapped row's isCollapse flag and starts a 100 ms AutoTransition on the list,
        // so the layout change that follows is animated.
        adapter = AttendanceAdapter(attendanceList){ position->
            attendanceList[position].isCollapse = !attendanceList[position].isCollapse
            val transition = AutoTransition()
            transition.duration = 100
            TransitionManager.beginDelayedTransition(binding.attendancesRecyclerView,transition)
        }
        adapter.setHasStableIds(true)
        binding.attendancesRecyclerView.setHasFixedSize(true)
        binding.attendancesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.attendancesRecyclerView.adapter = adapter
        getStatistics()
    }

    private fun setupCurrentWeekMonthText(){
        if (isWEEK){
            // Only offset 0 gets the "this week" text; any other offset, such as -1 or 2, shows
            // the generic week text.
            if (currentFilter == 0){
                binding.intervalLabel.text = getString(R.string.this_week)
            }else{
                binding.intervalLabel.text = getString(R.string.week)
            }
        }else{
            if (currentFilter == 0){
                binding.intervalLabel.text = getString(R.string.this_month)
            }else{
                binding.intervalLabel.text = getString(R.string.month)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun getStatistics(){
        // Rows from the previous period are removed right away, and posting to the RecyclerView
        // delays the fetch until after that queued update.
        attendanceList.clear()
        adapter.notifyDataSetChanged()
        binding.attendancesRecyclerView.post {
            getData()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun getData(){
        // The progress dialog stays up until processResponseData hides it.
        dialogBaseFragment.show()
        if (isWEEK){
            RequestMethodsV2.getStatisticsStudentWeek(currentFilter){ startDate, endDate, collaps, message ->
                processResponseData(startDate, endDate, collaps, message)
            }
        }else{
            RequestMethodsV2.getStatisticsStudentMonth(currentFilter){ startDate, endDate, collaps, message ->
                processResponseData(startDate, endDate, collaps, message)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun processResponseData(startDate: Long, endDate: Long,
                                    collaps: ArrayList<AttendanceStatisticsModel>?, message: String) {
        dialogBaseFragment.hide()
        // The dialog is hidden before this check, so it is dismissed even when the fragment has
        // been detached and no views are touched.
        if (!isAdded) return
        // A null list shows the message in a snackbar. A non-empty list is added after its rows
        // are marked collapsed, and an empty list adds nothing and shows no snackbar. Both null
        // and empty end in the empty-state view.
        collaps?.let {
            if (it.isNotEmpty()){
                it.forEach { attendance ->
                    attendance.isCollapse = true
                }
                attendanceList.addAll(it)
                adapter.notifyDataSetChanged()
            }
        } ?: run {
            ScreenUtilities.showSnackBar(
                requireActivity(),
                message,
                false
            )
        }
        processAttendanceList()
        setupDataLabel(startDate, endDate)
        setupCurrentWeekMonthText()
    }

    private fun setupDataLabel(startDate: Long, endDate: Long){
        // An empty list shows "N/A - N/A" whatever dates came back.
        if (attendanceList.isEmpty()){
            binding.intervalText.text = "N/A - N/A"
        }else{
            // "MMMM dd" gives the full month name and a two-digit day, so each bound reads like
            // "March 05".
            val startLabel = TimeUtility.getCompleteDateByPattern(startDate, "MMMM dd")
            val endLabel = TimeUtility.getCompleteDateByPattern(endDate, "MMMM dd")
            val interval = "$startLabel - $endLabel"
            binding.intervalText.text = interval
        }
    }

    private fun processAttendanceList(){
        if (attendanceList.isEmpty()){
            binding.messageEmpty.visibility = View.VISIBLE
            binding.attendancesRecyclerView.visibility = View.GONE
        }else{
            binding.messageEmpty.visibility = View.GONE
            binding.attendancesRecyclerView.visibility = View.VISIBLE
        }
    }
}
