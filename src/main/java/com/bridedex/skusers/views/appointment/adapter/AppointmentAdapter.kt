/*
 * Shows appointments in a RecyclerView, plus at most one loading row marked by a private
 * placeholder Appointment. getItemViewType compares each item with that placeholder by reference,
 * so onCreateViewHolder picks the loading or appointment layout and onBindViewHolder fills only
 * appointment rows. Taps on a row's information area or calendar button pass the holder's adapter
 * position to AppointmentListListener, so the caller finds the appointment in its own list. The
 * adapter adds to the very ArrayList the caller passes in, so both share one list.
 */
package com.bridedex.skusers.views.appointment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowAppointmentBinding
import com.bridedex.skusers.databinding.RowLoadingBinding
import com.bridedex.skusers.model.Appointment
import com.bridedex.skusers.utils.AppointmentType
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The parent's appointments at school: school, subject, day and time, and whether the visit is in
 * the phone's calendar. addLoading puts a placeholder item at the end of the list for the loading
 * row; refilling the list drops it.
 */
class AppointmentAdapter(
    var context: Context,
    private val appointments: ArrayList<Appointment>,
    private val listener: AppointmentListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * An empty marker. Identity (===), not equality, picks it out, so a real appointment with
     * equal content still gets an appointment row.
     */
    private val loadingItem = Appointment()

    override fun getItemViewType(position: Int): Int =
        if (appointments[position] === loadingItem) VIEW_LOADING else VIEW_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_LOADING) LoadingViewHolder(RowLoadingBinding.inflate(inflater, parent, false))
        else ViewHolder(RowAppointmentBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading holders get no bind, since their row has nothing to fill.
        if (holder is ViewHolder) holder.bind(appointments[position])
    }

    override fun getItemCount(): Int = appointments.size

    fun addLoading() {
        // Only the last element is checked, so two calls in a row still leave a single loading row
        // at the end.
        if (appointments.lastOrNull() === loadingItem) return
        appointments.add(loadingItem)
        notifyItemInserted(appointments.size - 1)
    }

    inner class ViewHolder(private val binding: RowAppointmentBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        init {
            // The position is read at tap time, not bind time, so it follows later inserts and
            // moves.
            binding.information.setSafeOnClickListener { listener.onClickAppointment(adapterPosition) }
            binding.addCalendar.setSafeOnClickListener { listener.onClickAddCalendar(adapterPosition) }
        }

        fun bind(appointment: Appointment) {
            binding.schoolName.text = appointment.schoolName ?: ""
            binding.visit.text = appointment.name ?: ""
            binding.messageAppointment.text = appointment.reason ?: ""
            // A one-time visit has a single date; the others run from start to end.
            val start = (if (appointment.visitType == AppointmentType.ONLY_ONCE.rawValue) appointment.date
                else appointment.startDate) ?: appointment.date
            // With neither startDate nor date, both texts are cleared so a recycled row does not
            // keep the previous appointment's date and time.
            if (start != null) {
                binding.date.text = TimeUtility.getFullDate(start)
                val end = appointment.endDate
                // A recurring visit with an end shows "start hour - end hour", both formatted by
                // getDateOnlyHour. A one-time visit, or a recurring one with no endDate, shows the
                // start hour alone.
                binding.time.text = if (appointment.visitType != AppointmentType.ONLY_ONCE.rawValue && end != null)
                    "${TimeUtility.getDateOnlyHour(start)} - ${TimeUtility.getDateOnlyHour(end)}"
                else TimeUtility.getDateOnlyHour(start)
            } else {
                binding.date.text = ""
                binding.time.text = ""
            }
            if (appointment.isInCalendar) {
                binding.addCalendar.setImageResource(R.drawable.ic_in_calendar)
                // A zero colour leaves the in-calendar icon untinted and replaces any pink filter
                // a recycled row still carries.
                binding.addCalendar.setColorFilter(0)
            } else {
                binding.addCalendar.setImageResource(R.drawable.ic_add_calendar)
                binding.addCalendar.setColorFilter(ContextCompat.getColor(context, R.color.pink_gradient))
            }
        }
    }

    class LoadingViewHolder(binding: RowLoadingBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * View type codes returned by getItemViewType and checked in onCreateViewHolder.
         */
        const val VIEW_ITEM = 0
        const val VIEW_LOADING = 1
    }
}
