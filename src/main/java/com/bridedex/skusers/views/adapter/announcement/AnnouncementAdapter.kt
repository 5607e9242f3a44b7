/*
 * Lists the announcements with, while a page loads, one extra loading row at the end. That row is
 * a single private placeholder item put into the same list the screen holds, and it is recognised
 * by identity, so positions in that list and in the adapter stay equal. Only
 * ViewHolderAnnouncement rows are bound; a loading row shows its inflated layout as it is. The
 * update methods change the shared list in place and redraw one row.
 */
package com.bridedex.skusers.views.adapter.announcement

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowLoadingBinding
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.views.adapter.community.ViewHolderAnnouncement

/**
 * Announcement rows, drawn by the community announcement holder. While a page loads, a loading row
 * stands at the end of the list: addLoading puts a placeholder item there and removeLoading takes
 * it out again, so the list the screen holds stays the list the adapter shows.
 */
class AnnouncementAdapter(
    var context: Context,
    private val announcementList: ArrayList<CommunityItem>,
    private val listener: AnnouncementListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One instance per adapter; a real CommunityItem with the same field values is still a normal
     * row, because only === marks the placeholder.
     */
    private val loadingItem = CommunityItem()

    override fun getItemViewType(position: Int): Int =
        if (announcementList[position] === loadingItem) VIEW_LOADING else VIEW_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == VIEW_LOADING) {
            return LoadingViewHolder(RowLoadingBinding.inflate(inflater, parent, false))
        }
        val view = inflater.inflate(R.layout.row_announcement, parent, false)
        return ViewHolderAnnouncement(view, listener, context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows carry no data to bind.
        if (holder !is ViewHolderAnnouncement) return
        val item = announcementList[position]
        // The first entry of imgs takes precedence; an empty imgs falls back to img, which may be
        // null.
        holder.bind(item.employee, item.createdAt, item.title, item.description,
            item.imgs.firstOrNull() ?: item.img, item.saved, item.watched)
    }

    override fun getItemCount(): Int = announcementList.size

    fun addLoading() {
        // Appends only when the placeholder is not already last, so two page requests in a row
        // give one loading row.
        if (announcementList.lastOrNull() === loadingItem) return
        announcementList.add(loadingItem)
        notifyItemInserted(announcementList.size - 1)
    }

    fun removeLoading() {
        // Searched rather than assumed at the end; when it is absent nothing changes and no
        // removal is notified.
        val index = announcementList.indexOfFirst { it === loadingItem }
        if (index >= 0) {
            announcementList.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun updateImageEmployee(index: Int, image: String?) {
        // An index outside the list, such as a position that has since moved, is ignored.
        if (index !in announcementList.indices) return
        // With no employee nothing is stored, but the row is still redrawn.
        announcementList[index].employee?.img = image
        notifyItemChanged(index)
    }

    fun updateItem(index: Int, communityItem: CommunityItem) {
        if (index !in announcementList.indices) return
        announcementList[index] = communityItem
        notifyItemChanged(index)
    }

    class LoadingViewHolder(binding: RowLoadingBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val VIEW_ITEM = 0
        const val VIEW_LOADING = 1
    }
}
