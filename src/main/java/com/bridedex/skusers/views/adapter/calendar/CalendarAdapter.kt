/*
 * Binds the calendar rows: a section row shows only its title, an event row its title plus the
 * start hour and the icon. Taps report the position in eventsList to onClickCalendar, and only for
 * event rows.
 */
package com.bridedex.skusers.views.adapter.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.databinding.RowCalendarBinding
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The events of the calendar, by day: a section item (isSection) carries the day as its title and
 * heads the events that follow it.
 */
class CalendarAdapter(
    var context: Context,
    private val eventsList: ArrayList<CommunityItem>,
    private val listener: CalendarListener
) : RecyclerView.Adapter<CalendarAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowCalendarBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(eventsList[position])
    }

    override fun getItemCount(): Int = eventsList.size

    inner class ViewHolder(private val binding: RowCalendarBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // A recycled holder keeps this one listener, so it reads the position at tap time.
            binding.contactRow.setSafeOnClickListener {
                val position = adapterPosition
                // adapterPosition is -1 while the row is being removed; the indices check drops
                // that tap, and the isSection check drops taps on day headers.
                if (position in eventsList.indices && !eventsList[position].isSection) {
                    listener.onClickCalendar(position)
                }
            }
        }

        fun bind(item: CommunityItem) {
            binding.titleText.text = item.title ?: ""
            // Both branches set the visibility, because a holder reused from an event row would
            // otherwise keep its time and icon on a section row.
            if (item.isSection) {
                binding.timeText.visibility = View.GONE
                binding.phone.visibility = View.GONE
            } else {
                binding.timeText.visibility = View.VISIBLE
                binding.phone.visibility = View.VISIBLE
                // startDate is taken as epoch milliseconds and shown in 12-hour form with AM or
                // PM.
                binding.timeText.text = TimeUtility.getDateOnlyHour(item.startDate.toLong())
            }
        }
    }
}
