/*
 * Shows a list of Car objects as rows and reports taps and long presses to the CarCrudListener by
 * row position. The adapter keeps the ArrayList it is given and does not copy it, so the
 * listener's index points into that same list. updateRow writes a new image into one car and
 * redraws only that row.
 */
package com.bridedex.skusers.views.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowCarCrudBinding
import com.bridedex.skusers.model.Car
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The parent's cars: a tap edits a car, a long press offers to delete it.
 */
class CarsAdapter(
    var context: Context?,
    private val carList: ArrayList<Car>,
    private val listener: CarCrudListener
) : RecyclerView.Adapter<CarsAdapter.ViewHolder>() {

    /**
     * Every row uses the same RowCarCrudBinding layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowCarCrudBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(carList[position])
    }

    override fun getItemCount(): Int = carList.size

    /**
     * A null image leaves the row unchanged.
     */
    fun updateRow(index: Int, image: String?) {
        // An index outside the list, such as -1, is ignored. This keeps carList[index] from
        // throwing.
        if (image == null || index !in carList.indices) return
        carList[index].image = image
        // Only the changed row is rebound. bind then decodes the new image through
        // ImageResizeUtility.
        notifyItemChanged(index)
    }

    inner class ViewHolder(private val binding: RowCarCrudBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // adapterPosition is read at click time, so it is the row's current index. It is -1
            // (NO_POSITION) while the row is not bound to an item.
            binding.rootLayout.setSafeOnClickListener { listener.onClickCar(adapterPosition) }
            binding.rootLayout.setOnLongClickListener {
                listener.onLongClick(adapterPosition)
                // Returning true consumes the long press, so the normal click listener does not
                // also fire.
                true
            }
        }

        fun bind(car: Car) {
            // Only the non-null parts are joined with a space. For example, model "Civic" with a
            // null color gives "Civic".
            binding.name.text = listOfNotNull(car.model, car.color).joinToString(" ")
            binding.plates.text = car.plates ?: ""
            val bitmap = ImageResizeUtility.getBitmap(car.image)
            if (bitmap != null) {
                // The padding is cleared so the decoded photo fills the view. The placeholder
                // branch leaves the padding as it is.
                binding.carImage.setPadding(0, 0, 0, 0)
                binding.carImage.setImageBitmap(bitmap)
            } else {
                binding.carImage.setImageResource(R.drawable.ic_car)
            }
        }
    }
}
