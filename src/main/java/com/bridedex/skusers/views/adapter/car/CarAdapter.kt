/*
 * Shows the pick-up options. Rows are told apart by position alone: position 0 is the header and
 * the last position is the footer, whatever the Car there holds. Header and footer holders bind no
 * data and only report taps. Car rows show model, colour, plates and a decoded picture. Every tap
 * passes adapterPosition to one CarListListener method chosen by the row and the view tapped.
 */
package com.bridedex.skusers.views.adapter.car

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowCarBinding
import com.bridedex.skusers.databinding.RowFooterCarBinding
import com.bridedex.skusers.databinding.RowHeaderCarBinding
import com.bridedex.skusers.model.Car
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * How the parent comes to pick up: the first row is walking (header), the last offers another car
 * or a cab (footer), and the rows between are the parent's cars. The screen puts an empty Car at
 * both ends of the list for the header and the footer.
 */
class CarAdapter(
    var context: Context,
    private val carList: ArrayList<Car>,
    private val listener: CarListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The branches are tried in order: with three items, positions 0, 1 and 2 give header, car and
     * footer; with a single item, position 0 is the header, because that branch comes first.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> VIEW_HEADER
        carList.size - 1 -> VIEW_FOOTER
        else -> VIEW_CAR
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_HEADER -> HeaderViewHolder(RowHeaderCarBinding.inflate(inflater, parent, false))
            VIEW_FOOTER -> FooterViewHolder(RowFooterCarBinding.inflate(inflater, parent, false))
            else -> CarViewHolder(RowCarBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and footer rows keep the same content whatever item sits at their position.
        if (holder is CarViewHolder) holder.bind(carList[position])
    }

    override fun getItemCount(): Int = carList.size

    inner class HeaderViewHolder(binding: RowHeaderCarBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Reports the position at tap time, which is 0 for the header, or -1 if the row is
            // being removed.
            binding.headerRow.setSafeOnClickListener { listener.onClickHeader(adapterPosition) }
        }
    }

    inner class FooterViewHolder(binding: RowFooterCarBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.footerRow.setSafeOnClickListener { listener.onClickFooter(adapterPosition) }
            // The footer holds two targets, another car and the cab, and both report the footer's
            // position.
            binding.cabRow.setSafeOnClickListener { listener.onClickCabListener(adapterPosition) }
        }
    }

    inner class CarViewHolder(private val binding: RowCarBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.carRow.setSafeOnClickListener { listener.onClickCar(adapterPosition) }
        }

        fun bind(car: Car) {
            // Model and colour are joined by a space with nulls skipped, so a car with no colour
            // shows only its model and one with neither shows an empty name.
            binding.carName.text = listOfNotNull(car.model, car.color).joinToString(" ")
            binding.plates.text = car.plates ?: ""
            val bitmap = ImageResizeUtility.getBitmap(car.image)
            if (bitmap != null) {
                // Padding is cleared so that the photo fills the view; the icon branch leaves the
                // padding as it is.
                binding.carImage.setPadding(0, 0, 0, 0)
                binding.carImage.setImageBitmap(bitmap)
            } else {
                binding.carImage.setImageResource(R.drawable.ic_car)
            }
        }
    }

    /**
     * Values returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        const val VIEW_HEADER = 0
        const val VIEW_CAR = 1
        const val VIEW_FOOTER = 2
    }
}
