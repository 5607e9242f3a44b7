/*
 * Shows the community feed with a single view type: each item's fields are handed to
 * ViewHolder.bind, which lays the card out by type. Clicks reach the listener through that holder.
 * The two update methods change an item in the shared list in place and redraw only its row; an
 * index outside the list is ignored.
 */
package com.bridedex.skusers.views.adapter.community

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.model.CommunityItem

/**
 * The community feed: every type of item (announcement, nursing, event, permission, report,
 * notification) in one card, which the holder styles by type.
 */
class CommunityAdapter(
    var context: Context,
    private val communityList: ArrayList<CommunityItem>,
    private val communityListListener: CommunityListListener
) : RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_community_item, parent, false)
        return ViewHolder(view, communityListListener, context)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = communityList[position]
        // The arguments are positional, so their order must follow the parameters of
        // ViewHolder.bind.
        holder.bind(
            item.employee, item.createdAt, item.title, item.description, item.imgs, item.type,
            item.saved, item.students, item.confirmParent, item.calendarParent, item.startDate,
            item.statusParent, item.cancelled, item.endDate, item.branch, item.watched,
            item.startEventDate
        )
    }

    override fun getItemCount(): Int = communityList.size

    fun updateImageEmployee(index: Int, image: String?) {
        if (index !in communityList.indices) return
        // With no employee nothing is stored, but the row is still redrawn.
        communityList[index].employee?.img = image
        notifyItemChanged(index)
    }

    fun updateImageNotice(index: Int, images: ArrayList<String>) {
        if (index !in communityList.indices) return
        // The given list is stored in the item itself, not copied.
        communityList[index].imgs = images
        notifyItemChanged(index)
    }
}
