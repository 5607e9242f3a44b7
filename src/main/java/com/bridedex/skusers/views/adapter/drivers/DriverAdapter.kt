/*
 * Shows the parent's drivers from a shared list of Parent objects. The image is decoded from
 * Base64 on every bind, so updateRow only needs to store the new image in the list and redraw that
 * row. Each of the row's four click targets passes adapterPosition to its own listener method. The
 * options button goes to delete.
 */
package com.bridedex.skusers.views.adapter.drivers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowDriversBinding
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The drivers of the parent: photo, name and phone. A tap opens the driver for editing; the share
 * icon, the options button and the cancel label go to the listener.
 */
class DriverAdapter(
    var context: Context,
    private val driverList: ArrayList<Parent>,
    private val listener: DriverListListener
) : RecyclerView.Adapter<DriverAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowDriversBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(driverList[position])
    }

    override fun getItemCount(): Int = driverList.size

    /**
     * A null image leaves the row unchanged.
     */
    fun updateRow(index: Int, image: String?) {
        // An index outside the list, such as one from before the list changed, is ignored as well.
        if (image == null || index !in driverList.indices) return
        driverList[index].image = image
        notifyItemChanged(index)
    }

    inner class ViewHolder(private val binding: RowDriversBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.permissionsRow.setSafeOnClickListener { listener.onClickDriver(adapterPosition) }
            binding.shareQR.setSafeOnClickListener { listener.shareQr(adapterPosition) }
            // The options button is routed to delete.
            binding.showOptions.setSafeOnClickListener { listener.delete(adapterPosition) }
            binding.cancel.setSafeOnClickListener { listener.cancel(adapterPosition) }
        }

        fun bind(driver: Parent) {
            // fullName takes precedence; otherwise first and last name are joined with a space and
            // missing parts become empty, so a driver with only a first name shows that name
            // followed by a space.
            binding.permissionsName.text = driver.fullName ?: "${driver.firstName ?: ""} ${driver.lastName ?: ""}"
            binding.phone.text = driver.phone ?: ""
            // A null, empty or undecodable image gives null and the placeholder icon.
            val bitmap = ImageResizeUtility.getBitmap(driver.image)
            if (bitmap != null) {
                binding.imageParent.setPadding(0, 0, 0, 0)
                binding.imageParent.setImageBitmap(bitmap)
            } else {
                binding.imageParent.setImageResource(R.drawable.ic_user_not_image)
            }
        }
    }
}
