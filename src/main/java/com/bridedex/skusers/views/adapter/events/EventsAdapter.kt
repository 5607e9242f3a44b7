/*
 * Binds community events to event rows, plus one spinner row while paging. The spinner is a single
 * private CommunityItem instance placed in the shared eventsList and recognised by identity.
 * Because of this, getItemViewType, addLoading and removeLoading agree on it without a separate
 * flag. Taps on the description area, the comment area and the calendar button reach
 * EventListListener with the adapter position. updateImageNotice replaces one row's image list in
 * the model and redraws only that row.
 */
package com.bridedex.skusers.views.adapter.events

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowEventBinding
import com.bridedex.skusers.databinding.RowLoadingBinding
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.utils.NoticeConfirm
import com.bridedex.skusers.utils.globalobjects.BranchBadges
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * Event rows. While a page loads, a placeholder item at the end of the list shows the loading row
 * (addLoading / removeLoading).
 */
class EventsAdapter(
    var context: Context,
    private val eventsList: ArrayList<CommunityItem>,
    private val listener: EventListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Matched by reference (===) everywhere, so only this exact instance counts as the loading
     * row, whatever CommunityItem's equals says.
     */
    private val loadingItem = CommunityItem()

    override fun getItemViewType(position: Int): Int =
        if (eventsList[position] === loadingItem) VIEW_LOADING else VIEW_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == VIEW_LOADING) {
            return LoadingViewHolder(RowLoadingBinding.inflate(inflater, parent, false))
        }
        return ViewHolder(RowEventBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading holder has nothing to bind; only event holders are filled.
        if (holder is ViewHolder) holder.bind(eventsList[position])
    }

    override fun getItemCount(): Int = eventsList.size

    fun addLoading() {
        // The check looks at the last element, so two addLoading calls in a row add one
        // placeholder.
        if (eventsList.lastOrNull() === loadingItem) return
        eventsList.add(loadingItem)
        notifyItemInserted(eventsList.size - 1)
    }

    fun removeLoading() {
        // Found by search rather than assumed last; when no placeholder is present, nothing is
        // removed or notified.
        val index = eventsList.indexOfFirst { it === loadingItem }
        if (index >= 0) {
            eventsList.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun updateImageNotice(index: Int, images: ArrayList<String>) {
        // An index outside the list is ignored instead of throwing.
        if (index !in eventsList.indices) return
        eventsList[index].imgs = images
        notifyItemChanged(index)
    }

    inner class ViewHolder(private val binding: RowEventBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.informationLayoutCommunity.setSafeOnClickListener { listener.onClickDescription(adapterPosition) }
            binding.commentLayout.setSafeOnClickListener { listener.onClickComment(adapterPosition) }
            binding.addCalendar.setSafeOnClickListener { listener.onClickAddCalendar(adapterPosition) }
        }

        fun bind(item: CommunityItem) {
            // The callback receives a name and a drawable id for the branch; its last two
            // arguments are ignored here.
            BranchBadges.getBadges(item.branch) { name, image, _, _ ->
                binding.branchName.text = name
                binding.branchImage.setImageResource(image)
            }
            binding.title.text = item.title ?: ""
            // A description of exactly 71 characters is still shown whole; from 72 characters on,
            // only characters 0 to 69 are kept before the tag.
            val description = item.description ?: ""
            // Long texts show their first 70 characters and a "more" tag, as on the feed cards.
            binding.description.text = ScreenUtilities.fromHtml(
                if (description.length > 71) "<font color=#919191>${description.substring(0, 70)}</font> <font color=#EF565C>... ${context.getString(R.string.more)}</font>"
                else description
            )
            // A positive startEventDate takes precedence; for example, startEventDate 0 falls back
            // to startDate.
            val start = if (item.startEventDate > 0) item.startEventDate else item.startDate
            val date = TimeUtility.getDateEvent(start.toLong())
            // With a null or empty place the row shows only the date, otherwise "date - place".
            binding.datePlace.text = if (item.place.isNullOrEmpty()) date else "$date - ${item.place}"
            // The first entry of imgs is preferred over img, with the small default event drawable
            // passed as the fallback.
            ImageResizeUtility.setImageNotice(binding.imageNotice, binding.gradientView,
                item.imgs.firstOrNull() ?: item.img, R.drawable.ic_default_event_small)
            // The dot stays visible until the event is marked watched.
            binding.notificationDot.visibility = if (item.watched) View.GONE else View.VISIBLE
            binding.canceledView.visibility = if (item.cancelled) View.VISIBLE else View.GONE

            // A cancelled event can no longer be added to the calendar.
            binding.addCalendar.isEnabled = !item.cancelled
            // The remove-from-calendar icon appears only when calendarParent is set and the event
            // is not cancelled.
            binding.addCalendar.setImageResource(
                if (item.calendarParent == null || item.cancelled) R.drawable.ic_add_calendar_small
                else R.drawable.ic_remove_calendar_small
            )
            binding.addCalendar.setColorFilter(ContextCompat.getColor(context,
                if (item.cancelled) R.color.gray_strong else R.color.pink_gradient))

            // The confirmation icon: pending while any student has not answered.
            val students = item.students
            // The icon is hidden when no confirmation is requested or the student list is null or
            // empty.
            if (item.confirmParent && !students.isNullOrEmpty()) {
                binding.imageEvent.visibility = View.VISIBLE
                binding.imageEvent.setImageResource(
                    if (students.any { it.noticeConfirm == NoticeConfirm.PENDING.rawValue }) R.drawable.ic_pending_event
                    else R.drawable.ic_permission_all_response
                )
            } else {
                binding.imageEvent.visibility = View.GONE
            }
        }
    }

    /**
     * Holds the spinner row; onBindViewHolder never binds it.
     */
    class LoadingViewHolder(binding: RowLoadingBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * View type values returned by getItemViewType and switched on in onCreateViewHolder.
         */
        const val VIEW_ITEM = 0
        const val VIEW_LOADING = 1
    }
}
