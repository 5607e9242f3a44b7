/*
 * Lists round invitations and reports confirm and refuse taps by adapter position through
 * InvitationListListener. Each row joins the inviting parent's name and the student's name with a
 * middle dot. Both buttons are hidden once the invitation is confirmed. The parent's picture is
 * decoded here from a Base64 string.
 */
package com.bridedex.skusers.views.adapter.invitations

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowInvitationBinding
import com.bridedex.skusers.model.Invitation
import com.bridedex.skusers.utils.setSafeOnClickListener

/** Taps on an invitation row's buttons, by row position. */
interface InvitationListListener {
    fun onConfirmInvitation(index: Int)
    fun onRefuseInvitation(index: Int)
}

/**
 * The round invitations (row_invitation): the round's name, who invites which student, the
 * inviting parent's picture, and confirm / refuse while the invitation is pending.
 */
class InvitationAdapter(
    private val invitations: List<Invitation>,
    private val listener: InvitationListListener
) : RecyclerView.Adapter<InvitationAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowInvitationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(invitations[position])

    override fun getItemCount(): Int = invitations.size

    inner class ViewHolder(private val binding: RowInvitationBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.confirmButton.setSafeOnClickListener { listener.onConfirmInvitation(adapterPosition) }
            binding.refuseButton.setSafeOnClickListener { listener.onRefuseInvitation(adapterPosition) }
        }

        fun bind(invitation: Invitation) {
            binding.invitationName.text = invitation.round?.name ?: ""
            // Null name parts become empty and trim drops the stray space, so a parent with no
            // names yields an empty string that the filter below removes.
            val inviter = invitation.parent?.let { "${it.firstName ?: ""} ${it.lastName ?: ""}".trim() }
            val student = invitation.student?.let { "${it.firstName} ${it.lastName}".trim() }
            // For example, inviter "A B" with no student gives "A B"; both present gives "A B · C
            // D"; both blank leaves the line empty.
            binding.invitationDescription.text = listOfNotNull(inviter, student).filter { it.isNotEmpty() }.joinToString(" · ")
            // One visibility value drives both buttons: an unconfirmed invitation shows them and a
            // confirmed one hides them.
            val pending = if (invitation.confirm) View.GONE else View.VISIBLE
            binding.confirmButton.visibility = pending
            binding.refuseButton.visibility = pending

            val image = invitation.parent?.image
            if (image.isNullOrEmpty()) {
                binding.imageParent.setImageResource(R.drawable.ic_user_not_image)
            } else {
                try {
                    // Base64.decode throws IllegalArgumentException on malformed input, caught
                    // below. BitmapFactory returns null for bytes that are not an image, which the
                    // else branch handles. Either way the row falls back to the placeholder.
                    val bytes = Base64.decode(image, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    if (bitmap != null) binding.imageParent.setImageBitmap(bitmap)
                    else binding.imageParent.setImageResource(R.drawable.ic_user_not_image)
                } catch (e: Exception) {
                    binding.imageParent.setImageResource(R.drawable.ic_user_not_image)
                }
            }
        }
    }
}
