package com.bridedex.skusers.views.adapter.navigationview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.databinding.NavHeaderMainBinding
import com.bridedex.skusers.databinding.RowNavigationViewItemBinding
import com.bridedex.skusers.model.NavigationViewItem
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The drawer: the profile header at position 0 (the host fills its name, e-mail and photo), then
 * the menu items the host built for the active modules, each with its icon and a dot while it has
 * notifications.
 */
class NavigationViewListAdapter(
    var context: Context,
    private val navigationViewList: ArrayList<NavigationViewItem>,
    private val listener: NavigationViewListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int = if (position == 0) VIEW_HEADER else VIEW_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_HEADER) HeaderViewHolder(NavHeaderMainBinding.inflate(inflater, parent, false))
        else ItemViewHolder(RowNavigationViewItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) holder.bind(navigationViewList[position])
    }

    override fun getItemCount(): Int = navigationViewList.size

    /**
     * Redraws the menu items, e.g. after a notification count changed. The header is left as the
     * host filled it.
     */
    fun reload() {
        if (navigationViewList.size > 1) notifyItemRangeChanged(1, navigationViewList.size - 1)
    }

    inner class HeaderViewHolder(binding: NavHeaderMainBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.profileLayoutView.setSafeOnClickListener { listener.onClickHeaderView(adapterPosition) }
        }
    }

    inner class ItemViewHolder(private val binding: RowNavigationViewItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.navigationItemRow.setSafeOnClickListener { listener.onClickNavigationViewItem(adapterPosition) }
        }

        fun bind(item: NavigationViewItem) {
            binding.navigationViewItemName.text = item.name
            binding.navigationItemImage.setImageResource(item.icon)
            binding.badgeIndicator.visibility = if (item.getNumberNotifications() > 0) View.VISIBLE else View.GONE
            binding.iconInfo.visibility = View.GONE
        }
    }

    companion object {
        const val VIEW_HEADER = 0
        const val VIEW_ITEM = 1
    }
}
