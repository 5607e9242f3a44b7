/*
 * Shows one appointment's details and lets the user add it to, or remove it from, the device
 * calendar. The appointment comes through the companion's shared field, not the intent.
 * startActivity must set that field before the screen opens, and startUI reads it to fill the
 * toolbar, dates, collaborator and branch badge. The calendar button flips the calendar entry,
 * asking for calendar permissions first if needed. A listener records each change, redraws the
 * icon and marks the screen as updated, so going back returns the changed appointment as the
 * result.
 */
package com.bridedex.skusers.views.appointment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.ActivityAppointmentDetailsBinding
import com.bridedex.skusers.model.Appointment
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.utils.AppointmentType
import com.bridedex.skusers.utils.LifeCycle.ApplicationLifeCycleHandler
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.calendarutils.CalendarDTO
import com.bridedex.skusers.utils.calendarutils.CalendarUtilities
import com.bridedex.skusers.utils.globalobjects.BranchBadges
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import java.io.Serializable
import java.util.Date

class AppointmentDetails : AppCompatActivity() {

    private lateinit var binding: ActivityAppointmentDetailsBinding
    /**
     * Only the calendar listener sets this. While it stays false, going back sets no result.
     */
    private var isUpdated = false
    /**
     * Registered as a field so it exists before the activity starts. addToCalendar runs only if
     * every requested permission was granted; a denial does nothing.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
        { permissions ->
            if (permissions.entries.all { it.value }) addToCalendar()
        }
    companion object {
        /**
         * Shared across instances, so whichever appointment startActivity received last is the one
         * any open screen shows.
         */
        var appointment: Appointment? = null
        fun startActivity(activity: Activity, previousClassName: String, appointment: Appointment) {
            this.appointment = appointment
            val intent = Intent(activity, AppointmentDetails::class.java)
            // startUI reads this extra back under the same key to label the toolbar's back link.
            intent.putExtra("previewClass", previousClassName)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppointmentDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener { onBackPressed() }
        binding.toolbar.previousClass.text = intent.getStringExtra("previewClass")
        binding.toolbar.previousClass.setTextColor(
            ContextCompat.getColor(this, R.color.pink_gradient)
        )
        binding.toolbar.buttonLeft.setColorFilter(
            ContextCompat.getColor(this, R.color.pink_gradient)
        )
        binding.toolbar.titleToolbar.text = getString(R.string.details)
        binding.subject.text = appointment?.reason
        // A once-only visit shows one date and hides the end row. Every other type shows a start
        // and an end. A missing timestamp falls back to the current time.
        if (appointment?.visitType == AppointmentType.ONLY_ONCE.rawValue) {
            binding.dateEndLayout.visibility = View.GONE
            val date = appointment?.date ?: Date().time
            binding.dateAppointment.text = TimeUtility.getCompleteDateByPattern(
                date,
                "dd/MM/yyyy hh:mm aa"
            )
        } else {
            val updatedAtStart = appointment?.startDate ?: Date().time
            binding.dateAppointment.text =
                TimeUtility.getCompleteDateByPattern(updatedAtStart, "dd/MM/yyyy hh:mm aa")
            val updatedAtEnd = appointment?.endDate ?: Date().time
            binding.dateAppointmentEnd.text =
                TimeUtility.getCompleteDateByPattern(updatedAtEnd, "dd/MM/yyyy hh:mm aa")
        }
        binding.collaboratorName.text = appointment?.collaboratorsName
        binding.appointmentInformation.visibility = View.VISIBLE
        // The branch is built only from the appointment's id and school name, so BranchBadges can
        // supply the displayed name and icon. Its two extra Int values are ignored.
        val branch = Branch()
        branch.id = appointment?.idBranch
        branch.name = appointment?.schoolName
        BranchBadges.getBadges(
            branch
        ) { name: String, icon: Int, _: Int, _: Int ->
            binding.branchName.text = name
            binding.branchImage.setImageResource(icon)
        }
        setImageCalendar()
        val addCalendar = binding.addCalendar
        addCalendar.setSafeOnClickListener {
            // With permission already held, the change happens at once. Otherwise the launcher's
            // callback finishes it once both permissions are granted.
            if (CalendarUtilities.checkPermissionCalendar()) {
                addToCalendar()
            } else {
                requestMultiplePermissions.launch(
                    arrayOf(
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR
                    )
                )
            }
        }
    }

    override fun onBackPressed() {
        if (isUpdated) {
            val retIntent = Intent()
            // The appointment is passed back with the inCalendar value set by the listener.
            retIntent.putExtra("appointment", appointment as Serializable?)
            setResult(Activity.RESULT_OK, retIntent)
        }
        super.onBackPressed()
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    /**
     * Works as a toggle. If the calendar has no item matching this DTO it is saved, otherwise it
     * is deleted. Both paths report to the same listener.
     */
    private fun addToCalendar() {
        if (appointment == null) return
        val calendarDTO = CalendarDTO.getCalepndarDTOFromAppointment(appointment!!)
        if (!CalendarUtilities.isInCalendarItem(calendarDTO)) {
            CalendarUtilities.saveCommunicateInCalendars(calendarDTO, this, getListener())
        } else {
            CalendarUtilities.deleteCalendarCommunicate(calendarDTO, getListener())
        }
    }

    private fun getListener(): CalendarUtilities.CalendarUtilitiesListener {
        return object : CalendarUtilities.CalendarUtilitiesListener {
            override fun onItemAddRemoveToCalendar(calendarDTO: CalendarDTO, isInCalendar: Boolean) {
                // Marks the screen as updated and stores the new state on the shared appointment.
                // The icon is then redrawn by querying the calendar again, not from isInCalendar.
                isUpdated = true
                appointment?.inCalendar = isInCalendar
                setImageCalendar()
                if (isInCalendar) {
                    ScreenUtilities.showSnackBar(
                        ApplicationLifeCycleHandler.activity,
                        getString(R.string.appointment_added),
                        true
                    )
                } else {
                    ScreenUtilities.showSnackBar(
                        ApplicationLifeCycleHandler.activity,
                        getString(R.string.appointment_removed),
                        true
                    )
                }
            }
        }
    }

    private fun setImageCalendar() {
        if (appointment == null) return
        val isInCalendar = CalendarUtilities.isInCalendarItem(
            CalendarDTO.getCalepndarDTOFromAppointment(appointment!!)
        )
        // If the item is absent, the add icon is tinted pink. If present, the in-calendar icon is
        // shown, and passing 0 replaces the pink tint.
        if (!isInCalendar) {
            binding.addCalendar.setImageResource(R.drawable.ic_add_calendar)
            binding.addCalendar.setColorFilter(
                ContextCompat.getColor(this, R.color.pink_gradient)
            )
        } else {
            binding.addCalendar.setImageResource(R.drawable.ic_in_calendar)
            binding.addCalendar.setColorFilter(0)
        }
    }

    /**
     * Joins the hosts' full names with ", " and puts none after the last, e.g. hosts A and B give
     * "A, B". A null appointment or null hosts give an empty string.
     */
    private fun getCollaboratosName(appointment: Appointment?): String {
        var name = ""
        if (appointment?.hosts != null) {
            for ((index, host) in appointment.hosts!!.withIndex()) {
                name = "$name${host.fullName}"
                if (index != appointment.hosts!!.size - 1) name = "$name, "
            }
        }
        return name
    }
}
