/*
 * Shows one row per door, with the name and an icon tinted in colorOne; the address field is
 * hidden on every row. A tap passes the row's adapterPosition to onClickDoor, which then indexes
 * doorList.
 */
package com.bridedex.skusers.views.adapter.door

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.databinding.RowDoorBinding
import com.bridedex.skusers.model.Door
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The doors the parent may pick up at, each drawn in the door's colour.
 */
class DoorAdapter(
    var context: Context,
    private val doorList: ArrayList<Door>,
    private val listener: DoorListListener
) : RecyclerView.Adapter<DoorAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowDoorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(doorList[position])
    }

    override fun getItemCount(): Int = doorList.size

    inner class ViewHolder(private val binding: RowDoorBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.doorRow.setSafeOnClickListener { listener.onClickDoor(adapterPosition) }
        }

        fun bind(door: Door) {
            binding.doorName.text = door.doorName
            // Set on every bind, so a reused holder never shows an address.
            binding.address.visibility = View.GONE
            // An empty or malformed colour leaves the icon untinted.
            try {
                binding.doorImage.setColorFilter(Color.parseColor(door.colorOne))
            } catch (e: RuntimeException) {
                // Clearing also drops a tint left over from the door the holder showed before.
                binding.doorImage.clearColorFilter()
            }
        }
    }
}
