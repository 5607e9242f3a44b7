/*
 * Binds each saved CommunityItem to a row showing the author's name and photo, the creation date,
 * the title, a picture, a cancelled marker and an unread dot. Rows read the caller's own ArrayList
 * by index. The information area and the options button each pass the holder's current position to
 * the listener.
 */
package com.bridedex.skusers.views.adapter.stored

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowStoredItemBinding
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The saved notices. The options button offers to remove a notice from the saved list.
 */
class StoredAdapter(
    var context: Context,
    private val storedList: ArrayList<CommunityItem>,
    private val listener: StoredListListener
) : RecyclerView.Adapter<StoredAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowStoredItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(storedList[position])
    }

    override fun getItemCount(): Int = storedList.size

    inner class ViewHolder(private val binding: RowStoredItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Both listeners read adapterPosition at click time, so the index follows inserts and
            // removals made after binding.
            binding.informationLayoutCommunity.setSafeOnClickListener { listener.onClickDescription(adapterPosition) }
            binding.moreOptions.setSafeOnClickListener { listener.onClickOptionsButton(adapterPosition) }
        }

        fun bind(item: CommunityItem) {
            val employee = item.employee
            binding.ownerName.text = if (employee != null) "${employee.firstName ?: ""} ${employee.lastName ?: ""}" else ""
            ImageResizeUtility.ChangeImageEmployee(employee?.img, binding.ownerIcon)
            // A missing createdAt leaves the previous date text in place.
            item.createdAt?.let { binding.dateCreated.text = TimeUtility.getDateInvitation(it) }
            binding.title.text = item.title ?: ""
            // The picture is the first of imgs, else img, with the default drawable passed along
            // for the case where neither is set.
            ImageResizeUtility.setImageNotice(binding.imageNotice, binding.gradientView,
                item.imgs.firstOrNull() ?: item.img, R.drawable.ic_announcement_default_image_small)
            // The cancelled marker shows only for cancelled notices.
            binding.canceledView.visibility = if (item.cancelled) View.VISIBLE else View.GONE
            // The dot marks notices not yet watched.
            binding.notificationDot.visibility = if (item.watched) View.GONE else View.VISIBLE
        }
    }
}
