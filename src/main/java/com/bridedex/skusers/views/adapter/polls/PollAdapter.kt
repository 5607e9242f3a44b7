/*
 * Lists PollResult entries as rows with the poll title, date, time and a done mark. Rows read
 * pollList by index. A tap on the card passes the whole PollResult to the listener's toAnswers.
 * isParent is stored but not read by the shown binding.
 */
package com.bridedex.skusers.views.adapter.polls

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.databinding.RowPollResultItemBinding
import com.bridedex.skusers.model.PollResult
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The polls to answer (the parent's own when isParent, else the students'): title, date and a mark
 * once answered. A tap hands the poll to the listener.
 */
class PollAdapter(
    var context: Context,
    private val pollList: List<PollResult>,
    private val listener: PollResultListListener,
    val isParent: Boolean
) : RecyclerView.Adapter<PollAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowPollResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(pollList[position])
    }

    override fun getItemCount(): Int = pollList.size

    inner class ViewHolder(private val binding: RowPollResultItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.cardPoll.setSafeOnClickListener {
                // getOrNull turns an out-of-range position, such as NO_POSITION during a layout
                // change, into no call.
                pollList.getOrNull(adapterPosition)?.let { listener.toAnswers(it) }
            }
        }

        fun bind(poll: PollResult) {
            binding.pollName.text = poll.pollTitle ?: ""
            val createdAt = poll.createdAt
            binding.datePoll.text = TimeUtility.getFullDate(createdAt)
            // Without createdAt the hour is left empty, while getFullDate receives the null value
            // as is.
            binding.timePoll.text = if (createdAt != null) TimeUtility.getDateOnlyHour(createdAt) else ""
            // INVISIBLE keeps the mark's space, so done and open rows line up the same.
            binding.isDone.visibility = if (poll.status == PollResult.Status.DONE) View.VISIBLE else View.INVISIBLE
            // The student and answer details are hidden on every row of this list.
            binding.studentName.visibility = View.GONE
            binding.answeredBy.visibility = View.GONE
            binding.timeAnswered.visibility = View.GONE
        }
    }
}
