/*
 * Serves two catalogues with one row layout. isBrandList is fixed at construction and chooses, for
 * every row, which list is counted and bound; the other list is never read. Model rows hide the
 * swatch and colour rows show it tinted. A tap reports adapterPosition through onClickCar, which
 * therefore indexes the list being shown.
 */
package com.bridedex.skusers.views.adapter.carlist

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.databinding.RowCarModelBinding
import com.bridedex.skusers.model.CarModel
import com.bridedex.skusers.model.ColorWs
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.views.adapter.car.CarListListener

/**
 * The catalogue to pick from: the car brands and models when isBrandList, else the colours, each
 * with a swatch. A tap reports the position in the list shown.
 */
class CarListAdapter(
    var context: Context,
    private val modelList: ArrayList<CarModel>,
    private val colorList: ArrayList<ColorWs>,
    private val isBrandList: Boolean,
    private val listener: CarListListener
) : RecyclerView.Adapter<CarListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowCarModelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The flag picks the list for every row, so the list that is not shown may be empty.
        if (isBrandList) holder.bindModel(modelList[position]) else holder.bindColor(colorList[position])
    }

    override fun getItemCount(): Int = if (isBrandList) modelList.size else colorList.size

    inner class ViewHolder(private val binding: RowCarModelBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.carRow.setSafeOnClickListener { listener.onClickCar(adapterPosition) }
        }

        fun bindModel(carModel: CarModel) {
            binding.carName.text = carModel.model ?: ""
            // The swatch is shown or hidden on every bind, since a holder can be reused.
            binding.color.visibility = View.GONE
        }

        fun bindColor(color: ColorWs) {
            binding.carName.text = color.color ?: ""
            binding.color.visibility = View.VISIBLE
            try {
                // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB"; a null or
                // malformed hexCode throws, and the swatch then becomes transparent.
                binding.color.setCardBackgroundColor(Color.parseColor(color.hexCode))
            } catch (e: Exception) {
                binding.color.setCardBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
}
