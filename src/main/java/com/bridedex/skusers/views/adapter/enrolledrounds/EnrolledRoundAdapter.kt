/*
 * Binds a fixed list of rounds to enrolled-round rows. Each row shows the round's name, its
 * owner's full name and the owner's picture decoded through ImageResizeUtility, with a placeholder
 * icon when no bitmap comes back. Taps on the leave button go to EnrolledRoundListener with the
 * adapter position. updateRow writes an owner image into the shared Round object and redraws that
 * one row.
 */
package com.bridedex.skusers.views.adapter.enrolledrounds

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowStudentEnrolledBinding
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The rounds a student is enrolled in, with the parent who owns each round. The button takes the
 * student out of the round.
 */
class EnrolledRoundAdapter(
    var context: Context,
    private val rounds: List<Round>,
    private val listener: EnrolledRoundListener,
    val isMale: Boolean
) : RecyclerView.Adapter<EnrolledRoundAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowStudentEnrolledBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(rounds[position])
    }

    override fun getItemCount(): Int = rounds.size

    /**
     * Gives the owner of the round at index its image; a null image leaves the row unchanged.
     */
    fun updateRow(index: Int, image: String?) {
        if (image == null) return
        // An index outside the list, or a round without an owner, also ends here, so an
        // out-of-range index never throws.
        val parent = rounds.getOrNull(index)?.parent ?: return
        // The image is stored on the model itself, so the rebind that notifyItemChanged triggers
        // decodes it in bind.
        parent.image = image
        notifyItemChanged(index)
    }

    inner class ViewHolder(private val binding: RowStudentEnrolledBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.confirmButton.setSafeOnClickListener { listener.onGoOutOfRound(adapterPosition) }
        }

        fun bind(round: Round) {
            binding.invitationName.text = round.name
            val owner = round.parent
            // Missing name parts become empty strings, so a lone first name leaves a trailing
            // space; no owner gives an empty line.
            binding.invitationDescription.text = if (owner != null) "${owner.firstName ?: ""} ${owner.lastName ?: ""}" else ""
            val bitmap = ImageResizeUtility.getBitmap(owner?.image)
            if (bitmap != null) {
                // The layout padding is removed so the decoded photo fills the image view.
                binding.imageParent.setPadding(0, 0, 0, 0)
                binding.imageParent.setImageBitmap(bitmap)
            } else {
                binding.imageParent.setImageResource(R.drawable.ic_user_not_image)
            }
        }
    }
}
