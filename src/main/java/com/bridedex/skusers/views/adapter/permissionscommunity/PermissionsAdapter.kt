/*
 * Binds each CommunityItem of the permission list to a row showing the author's name and photo,
 * the creation date, the title, the start-to-end date range, a picture and the parent's answer
 * mark. Rows read the caller's own ArrayList by index. updateImageEmployee changes an element in
 * place and asks for just that row to be redrawn. Taps on the information area reach the listener
 * with the position the holder has at the moment of the tap.
 */
package com.bridedex.skusers.views.adapter.permissionscommunity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowPermissionItemBinding
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.utils.StatusPermission
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The permissions sent by the school: who asks, the dates it covers, and the parent's answer
 * (authorized or refused; no mark while pending).
 */
class PermissionsAdapter(
    var context: Context,
    private val permissionList: ArrayList<CommunityItem>,
    private val listener: PermissionReportListener
) : RecyclerView.Adapter<PermissionsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowPermissionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(permissionList[position])
    }

    override fun getItemCount(): Int = permissionList.size

    /**
     * An index outside the list is ignored. An item without an employee is still redrawn, but
     * nothing changes.
     */
    fun updateImageEmployee(index: Int, image: String?) {
        if (index !in permissionList.indices) return
        permissionList[index].employee?.img = image
        notifyItemChanged(index)
    }

    inner class ViewHolder(private val binding: RowPermissionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // adapterPosition is read when the tap happens, not when the row is bound, so rows
            // inserted or removed after binding are accounted for.
            binding.informationLayoutCommunity.setSafeOnClickListener { listener.onClickDescription(adapterPosition) }
        }

        fun bind(item: CommunityItem) {
            val employee = item.employee
            // A missing first or last name becomes an empty string, so the name can start or end
            // with a space; a missing employee gives an empty name.
            binding.ownerName.text = if (employee != null) "${employee.firstName ?: ""} ${employee.lastName ?: ""}" else ""
            ImageResizeUtility.ChangeImageEmployee(employee?.img, binding.ownerIcon)
            binding.dateCreated.text = item.createdAt?.let { TimeUtility.getDateInvitation(it) } ?: ""
            binding.title.text = item.title ?: ""
            // Both ends go through the same formatter, giving text such as "start - end".
            binding.dateEvent.text = "${TimeUtility.getDateAnnouncement(item.startDate.toLong())} - " +
                    TimeUtility.getDateAnnouncement(item.endDate.toLong())
            // The first of imgs is preferred, then img; the drawable is passed along for the case
            // where neither gives a picture.
            ImageResizeUtility.setImageNotice(binding.imageNotice, binding.gradientView,
                item.imgs.firstOrNull() ?: item.img, R.drawable.ic_permission_default_small)
            // Every status other than accepted or refused, including pending, hides the mark. The
            // GONE branch also clears a mark left on a reused holder.
            when (item.statusParent) {
                StatusPermission.ACCEPT.rawValue -> {
                    binding.confirmImage.visibility = View.VISIBLE
                    binding.confirmImage.setImageResource(R.drawable.ic_authorized)
                }
                StatusPermission.REFUSE.rawValue -> {
                    binding.confirmImage.visibility = View.VISIBLE
                    binding.confirmImage.setImageResource(R.drawable.ic_refuse)
                }
                else -> binding.confirmImage.visibility = View.GONE
            }
        }
    }
}
