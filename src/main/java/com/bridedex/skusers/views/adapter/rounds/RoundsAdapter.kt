/*
 * Binds each Round to a row showing its picture, name and description. Rows read roundList by
 * index. Tap and long press on the row's root layout both pass the holder's current position to
 * the listener. A round whose image gives no bitmap shows a default drawable instead.
 */
package com.bridedex.skusers.views.adapter.rounds

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowRoundsBinding
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The rounds of the parent (own or joined): picture, name and description. A tap opens the round,
 * a long press is reported too.
 */
class RoundsAdapter(
    var context: Context,
    private val roundList: List<Round>,
    private val listener: RoundsListener
) : RecyclerView.Adapter<RoundsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowRoundsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(roundList[position])
    }

    override fun getItemCount(): Int = roundList.size

    inner class ViewHolder(private val binding: RowRoundsBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.rootLayout.setSafeOnClickListener { listener.onClickRound(adapterPosition) }
            // Returning true consumes the long press, so no click follows it.
            binding.rootLayout.setOnLongClickListener {
                listener.onLongClickRound(adapterPosition)
                true
            }
        }

        fun bind(round: Round) {
            binding.name.text = round.name
            binding.plates.text = round.description ?: ""
            // The stored image is turned into a bitmap, and a null result selects the default
            // picture.
            val bitmap = ImageResizeUtility.getBitmap(round.img)
            if (bitmap != null) {
                // The padding is removed so the photo fills the view.
                binding.roundImage.setPadding(0, 0, 0, 0)
                binding.roundImage.setImageBitmap(bitmap)
            } else {
                binding.roundImage.setImageResource(R.drawable.ic_round_image)
            }
        }
    }
}
