package com.bridedex.skusers.views.adapter.permissions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowPermissionsBinding
import com.bridedex.skusers.model.ContactQR
import com.bridedex.skusers.utils.QrType
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The QR permissions given to third parties: who, and the day or days it is valid. A disabled
 * permission is marked expired. A tap opens it, the share icon shares its QR and a long press
 * offers to cancel it; the swipes (SwipeCallback) delete or reactivate it through deleteItem and
 * reactivateItem.
 */
class PermissionAdapter(
    var context: Context,
    private val permissionList: List<ContactQR>,
    private val listener: PermissionsListListener
) : RecyclerView.Adapter<PermissionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowPermissionsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(permissionList[position])
    }

    override fun getItemCount(): Int = permissionList.size

    fun deleteItem(adapterPosition: Int) {
        listener.delete(adapterPosition)
    }

    fun reactivateItem(adapterPosition: Int) {
        listener.reactivate(adapterPosition)
    }

    /**
     * A position outside the list gives false.
     */
    fun isEnabled(position: Int): Boolean = permissionList.getOrNull(position)?.isEnable ?: false

    inner class ViewHolder(private val binding: RowPermissionsBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.permissionsRow.setSafeOnClickListener { listener.onClickPermission(adapterPosition) }
            binding.permissionsRow.setOnLongClickListener {
                listener.cancel(adapterPosition)
                true
            }
            binding.shareQR.setSafeOnClickListener { listener.shareQr(adapterPosition) }
        }

        fun bind(permission: ContactQR) {
            binding.permissionsName.text = "${permission.firstName ?: ""} ${permission.lastName ?: ""}"
            binding.date.text = "${context.getString(R.string.validity)}: " + if (permission.type == QrType.ONLY_ONCE.rawValue)
                TimeUtility.getFullDate(permission.date)
            else
                "${TimeUtility.getFullDate(permission.startDate)} - ${TimeUtility.getFullDate(permission.endDate)}"
            if (permission.isEnable) {
                binding.expiredView.visibility = View.GONE
                binding.shareView.visibility = View.VISIBLE
            } else {
                binding.expiredView.visibility = View.VISIBLE
                binding.statusText.text = context.getString(R.string.expired_permission)
                binding.shareView.visibility = View.GONE
            }
        }
    }
}
