/*
 * Shows the user's appointments for a date range, with pull-to-refresh, a today or by-date filter,
 * and a button on each row that adds the appointment to the device calendar or removes it. On
 * startup, onCreate calls startUI, and startUI calls setupList, which makes the first
 * getAppointments request. The response arrives in onGetAppointments, which refills the shared
 * appointments list that the adapter draws, sets each row's calendar flag, and redraws the list.
 * Calendar changes go through getListener, which updates one row's flag. Results from the
 * permission request and from the detail screen return through the registered result launchers.
 */
package com.bridedex.skusers.views.appointment

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.DatePicker
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.ActivityAppointment2Binding
import com.bridedex.skusers.listener.AppointmentsListener
import com.bridedex.skusers.model.Appointment
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.LifeCycle.ApplicationLifeCycleHandler
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.calendarutils.CalendarDTO
import com.bridedex.skusers.utils.calendarutils.CalendarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.utils.PollFilters
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.views.appointment.adapter.AppointmentAdapter
import com.bridedex.skusers.views.appointment.adapter.AppointmentListListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/*
* "previewClass" example
* pass context.getString(R.string.profile) in previewClass parameter from the view
*
*
* How to start the activity:
*
*   AppointmentActivity.startActivity(this, previewClass)
*
*
*
* */


class AppointmentActivity : AppCompatActivity(),
    AppointmentListListener,
    AppointmentsListener,
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * The caller's label is stored under "previewClass", and startUI shows it as the back text
         * in the toolbar.
         */
        fun startActivity(activity: Activity, previousClassName: String) {
            val intent = Intent(activity, AppointmentActivity::class.java)
            intent.putExtra("previewClass", previousClassName)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }


    lateinit var binding: ActivityAppointment2Binding
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * offset and count are paging state that only the scroll listener reads; a further page is
     * requested only while offset is below count.
     */
    private var offset = 0
    private var size = 100
    private var count = 0
    /**
     * Stops the scroll listener from starting a second page request while one is marked as
     * loading.
     */
    private var loading = false
    /**
     * This one list backs the adapter, so it is refilled in place with clear and addAll and never
     * reassigned.
     */
    private val appointments = ArrayList<Appointment>()
    private lateinit var adapter: AppointmentAdapter
    /**
     * Keeps the tapped row's position while the calendar permission dialog is open, so the
     * permission callback can finish the action for that row.
     */
    private var indexOfEventToAddToCalendar: Int? = null
    /**
     * When null, getAppointments loads from today to seven months ahead; when set, both the start
     * and the end of the range are this day.
     */
    private var dateSelected: Date? = null

    /**
     * Holds either "TODAY" or "DATE"; startFilter checks only for "DATE".
     */
    var filter = "TODAY"


    /**
     * On success, the whole list is replaced, and a null list counts as empty. Calendar flags are
     * worked out before the adapter is notified, so rows draw in the right state. On failure, the
     * current list is kept and only a toast is shown.
     */
    override fun onGetAppointments(
        isSuccess: Boolean,
        arrayList: ArrayList<Appointment>?
    ) {
        if (isSuccess) {
            appointments.clear()
            appointments.addAll(arrayList.orEmpty())
            checkCalendar()
            adapter.notifyDataSetChanged()
            showHideEmptyMessage()
        } else {
            Toast.makeText(this, getString(R.string.unknow_error), Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Asks the device calendar about every appointment, one query for each item, on every
     * successful load.
     */
    private fun checkCalendar() {
        for (appointment in appointments)
            appointment.isInCalendar = CalendarUtilities.isInCalendarItem(
                CalendarDTO.getCalepndarDTOFromAppointment(appointment)
            )
    }

    /**
     * The spinner is hidden at once rather than when the response arrives, and the reload uses the
     * current dateSelected.
     */
    override fun onRefresh() {
        binding.swiperefresh.isRefreshing = false
        getAppointments()
    }

    /**
     * The chosen appointment goes to AppointmentDetails through a static field, not the intent.
     * Launching through resultLauncher lets that screen's calendar change come back to this list.
     */
    override fun onClickAppointment(index: Int) {
        AppointmentDetails.appointment = appointments[index]
        val intent = Intent(this, AppointmentDetails::class.java)
        intent.putExtra("previewClass", getString(R.string.appointments))
        resultLauncher.launch(intent)
        overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }


    override fun onClickAddCalendar(position: Int) {
        indexOfEventToAddToCalendar = position
        if (CalendarUtilities.checkPermissionCalendar()) {
            addDeleteEventOfCalendar(position)
        } else {
            requestMultiplePermissions.launch(
                arrayOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                )
            )
        }
    }

    /**
     * Works as a toggle: an item not in the calendar is saved, and one already in it is deleted.
     * Both paths report back through a listener bound to this index.
     */
    private fun addDeleteEventOfCalendar(index: Int) {
        val item = appointments[index]
        val calendar =
            CalendarDTO.getCalepndarDTOFromAppointment(item)
        if (!item.isInCalendar)
            CalendarUtilities.saveCommunicateInCalendars(calendar, this, getListener(index))
        else
            CalendarUtilities.deleteCalendarCommunicate(calendar, getListener(index))
    }


    /**
     * Registered as a property initializer, so it exists before the activity starts, which the
     * Activity Result API requires. The action continues only if every requested permission is
     * granted; any denial does nothing.
     */
    val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            when {
                permissions.entries.all { it.value } -> {
                    indexOfEventToAddToCalendar?.let { addDeleteEventOfCalendar(it) }
                }
            }
        }


    /**
     * The returned listener captures index and updates only that row. notifyDataSetChanged is
     * posted to the RecyclerView so it runs on the UI thread. The snackbar uses the activity held
     * by ApplicationLifeCycleHandler, not this one.
     */
    private fun getListener(index: Int) = object : CalendarUtilities.CalendarUtilitiesListener {
        override fun onItemAddRemoveToCalendar(
            calendarDTO: CalendarDTO,
            isInCalendar: Boolean
        ) {
            appointments[index].isInCalendar = isInCalendar
            binding.appointmentRecyclerview.post {
                adapter.notifyDataSetChanged()
            }
            if (isInCalendar)
                ScreenUtilities.showSnackBar(
                    ApplicationLifeCycleHandler.activity,
                    getString(R.string.appointment_added),
                    true
                )
            else
                ScreenUtilities.showSnackBar(
                    ApplicationLifeCycleHandler.activity,
                    getString(R.string.appointment_removed),
                    true
                )

        }
    }

    /**
     * The binding must be inflated before startUI, because all of the UI setup reads from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAppointment2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        startUI()

    }


    /**
     * setupList runs before createFilters, because it builds the adapter and starts the first load
     * that the empty-message check and the filters rely on.
     */
    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.swiperefresh.setOnRefreshListener(this)

        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener {
            onBackPressed()
        }

        // Shows the label passed by the caller; this is null if the activity was started without
        // the extra.
        binding.toolbar.previousClass.text = intent.getStringExtra("previewClass")
        binding.toolbar.previousClass.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.pink_gradient
            )
        )
        binding.toolbar.buttonLeft.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.pink_gradient
            )
        )

        binding.toolbar.buttonRight.visibility = View.GONE
        binding.toolbar.titleToolbar.text = getString(R.string.appointments)

        setupList()

        binding.typeFilter.text = getString(R.string.appointments)
        createFilters()

    }

    /**
     * Each tap on the filter control builds a new dialog listener. Choosing an option clears
     * dateText and sets the label. PollFilters values other than TODAY and DATE are ignored.
     */
    private fun createFilters() {
        showHideEmptyMessage()
        binding.filterCombo.setSafeOnClickListener {
            val listener = object : DialogListener.DialogChooseFilter {
                override fun filterSelected(type: PollFilters) {
                    binding.dateText.text = ""
                    when (type) {
                        PollFilters.TODAY -> {
                            filter = "TODAY"
                            binding.typeFilter.text = getString(R.string.appointments)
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
            val utils = DialogUtils()
            utils.showDialogChooseFilterPolls(
                this as Activity,
                listener,
                false,
                getString(R.string.all_appointments)
            )
        }
    }

    private fun showHideEmptyMessage() {
        if (appointments.isEmpty())
            binding.messageEmpty.visibility = View.VISIBLE
        else
            binding.messageEmpty.visibility = View.GONE
    }

    /**
     * Clears the chosen date first. For "DATE", nothing reloads until a date is picked, so
     * cancelling the picker leaves the old list on screen.
     */
    internal fun startFilter() {
        binding.datePicked.visibility = View.GONE
        dateSelected = null
        if (filter == "DATE")
            showDatePicker()
        else onRefresh()
    }

    /**
     * The picker opens on the current local date.
     */
    private fun showDatePicker() {
        val cal = Calendar.getInstance()
        val dialogDate = DatePickerDialog(
            this,
            onDatePicked(),
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        )
        dialogDate.show()
    }

    private fun onDatePicked(): DatePickerDialog.OnDateSetListener =
        object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(p0: DatePicker?, year: Int, month: Int, day: Int) {
                // The calendar is set to GMT so that the GMT formatter shows the same day that was
                // picked. The hour and minute of the current moment are kept. MONTH is zero-based,
                // so a picked month of 0 formats as "January".
                val cal = Calendar.getInstance()
                cal.timeZone = TimeZone.getTimeZone("GMT")
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, month)
                cal.set(Calendar.DAY_OF_MONTH, day)
                dateSelected = cal.time

                binding.datePicked.visibility = View.VISIBLE
                // Tapping the date chip reopens the picker so the user can choose another day.
                binding.datePicked.setOnClickListener {
                    showDatePicker()
                }

                Log.e("onDateSet", formatter().format(dateSelected!!))

                binding.dateToFilter.text = formatter().format(dateSelected!!)

                onRefresh()
            }

            // MMMM gives the full month name in the default locale, for example "March/05/"
            // followed by the year.
            private fun formatter(): SimpleDateFormat {
                var format = SimpleDateFormat("MMMM/dd/yyyy")
                format.timeZone = TimeZone.getTimeZone("GMT")
                return format
            }


        }

    /*
        HELPER METHODS
     */

    private fun getDateToday(): String {
        // Returns a string like "(05-March)", with the month name capitalized.
        val date = Date()
        val day = TimeUtility.getCompleteDateByPattern(date.time, "dd")
        val month =
            TimeUtility.getCompleteDateByPattern(date.time, "MMMM").capitalize()
        return "($day-$month)"
    }

    /**
     * Seven months ahead of now in local time; this is the default end of the range.
     */
    private fun getEndDate(): Date {
        val cal: Calendar = Calendar.getInstance()
        cal.add(Calendar.MONTH, 7)
        return cal.time
    }

    /*
        RECYCLERVIEW
     */

    private fun setupList() {
        // The adapter is given the same appointments list, so changes made here show after a
        // notify call.
        adapter = AppointmentAdapter(this, appointments, this)
        layoutManager = LinearLayoutManager(this)
        binding.appointmentRecyclerview.adapter = adapter
        binding.appointmentRecyclerview.layoutManager = layoutManager
        binding.appointmentRecyclerview.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs only on downward scrolls. The last item is visible when the visible count
                // plus the first visible position reaches the total; for example, 5 + 15 >= 20
                // requests the next page.
                if (dy > 0) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val pastVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    if (!loading) {
                        if (visibleItemCount + pastVisibleItem >= totalItemCount) {
                            if (offset < count) {
                                adapter.addLoading()
                                loading = true
                                getAppointments()
                            }
                        }
                    }
                }
            }
        })
        // Starts the first fetch right after the list is wired up.
        getAppointments()
    }


    /*
        GET APPOINTMENTS
     */


    private fun getAppointments() {
        // The server dates use the yyyy-MM-dd pattern in GMT.
        var format = SimpleDateFormat("yyyy-MM-dd")
        format.timeZone = TimeZone.getTimeZone("GMT")

        // With a date picked, both ends of the range are that day; otherwise the range runs from
        // now to getEndDate().
        val today = if (dateSelected != null) dateSelected!! else Date()
        val endDate = if (dateSelected != null) dateSelected!! else getEndDate()

        // If TimeUtility.getDateStart returns null, the current moment is used instead.
        val start = TimeUtility.getDateStart(today) ?: Date()
        val startString = format.format(start)

        val end = TimeUtility.getDateStart(endDate) ?: Date()
        val endString = format.format(end)

        // The activity is passed as the AppointmentsListener, so the result arrives in
        // onGetAppointments.
        RequestMethods.getAppointments(this, this, startString, endString)
    }

    /**
     * Only a RESULT_OK result that carries a serialized "appointment" is used. It is matched by
     * id, only its isInCalendar flag is copied, and an id that is not in the list is ignored.
     */
    var resultLauncher = registerForActivityResult (ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                val appointment = data.getSerializableExtra("appointment") as? Appointment
                if (appointment != null) {
                    val index = appointments.indexOfFirst { it.id == appointment.id }

                    if (index >= 0) {
                        appointments[index].isInCalendar = appointment.isInCalendar
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

}
