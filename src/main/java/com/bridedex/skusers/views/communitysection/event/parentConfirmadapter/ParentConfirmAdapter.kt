/*
 * Binds Parent objects into rows showing a name, a photo and the answer to a notice, based on
 * noticeConfirm. Each bind first makes the check image and date visible, and the when block hides
 * them only for answers still to confirm, so recycled rows never keep a hidden state. The context
 * supplies the answer strings.
 */
package com.bridedex.skusers.views.communitysection.event.parentConfirmadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowItemConfirmBinding
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.utils.NoticeConfirm
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ImageResizeUtility

/**
 * The other parents of an event and their answer: attending, not attending, or still to confirm.
 */
class ParentConfirmAdapter(
    private val parentList: ArrayList<Parent>,
    var context: Context
) : RecyclerView.Adapter<ParentConfirmAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowItemConfirmBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(parentList[position])
    }

    override fun getItemCount(): Int = parentList.size

    inner class ViewHolder(private val binding: RowItemConfirmBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(parent: Parent) {
            // Missing names become empty, so a null last name leaves a trailing space.
            binding.itemName.text = "${parent.firstName ?: ""} ${parent.lastName ?: ""}"
            val bitmap = ImageResizeUtility.getBitmap(parent.image)
            if (bitmap != null) binding.imageStudent.setImageBitmap(bitmap)
            else binding.imageStudent.setImageResource(R.drawable.ic_user_not_image)
            // Reset on every bind, because the else branch below hides both views.
            binding.imageCheck.visibility = View.VISIBLE
            binding.dateAttendance.visibility = View.VISIBLE
            // A null confirm date is formatted as 0. For unconfirmed answers the date is hidden
            // below anyway.
            binding.dateAttendance.text = TimeUtility.getCompleteDateByPattern(parent.noticeConfirmDate ?: 0L, "dd MMMM yyyy")
            when (parent.noticeConfirm) {
                NoticeConfirm.ACCEPT.rawValue -> {
                    binding.imageCheck.setImageResource(R.drawable.ic_authorized)
                    binding.descriptionAttendance.text = context.getString(R.string.confirmed_her_attendance)
                }
                NoticeConfirm.REFUSE.rawValue -> {
                    binding.imageCheck.setImageResource(R.drawable.ic_refuse)
                    binding.descriptionAttendance.text = context.getString(R.string.refuse_her_attendance)
                }
                else -> {
                    binding.imageCheck.visibility = View.INVISIBLE
                    binding.dateAttendance.visibility = View.GONE
                    binding.descriptionAttendance.text = context.getString(R.string.to_be_confirmed)
                }
            }
        }
    }
}
