/*
 * Shows the contacts and their letter headers from one list of Contact objects. isHeader chooses
 * the view type, and with it the holder class that onBindViewHolder matches: a header shows its
 * name as the letter, and a contact row shows the name, the number and the number's label. Only
 * contact rows take taps. The position they report counts the header rows too, so it indexes
 * contactList directly.
 */
package com.bridedex.skusers.views.adapter.contacts

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.databinding.HeaderContactBinding
import com.bridedex.skusers.databinding.RowContactBinding
import com.bridedex.skusers.model.Contact
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The phone's contacts in alphabetical order: a header row (isHeader) for each first letter, then
 * one row per phone number. A tap on a number reports its position.
 */
class ContactAdapter(
    var context: Context,
    private val contactList: ArrayList<Contact>,
    private val listener: ContactListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A holder is always created for its item's type, so the match in onBindViewHolder always
     * finds the right binding.
     */
    override fun getItemViewType(position: Int): Int =
        if (contactList[position].isHeader) VIEW_HEADER else VIEW_CONTACT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_HEADER) HeaderViewHolder(HeaderContactBinding.inflate(inflater, parent, false))
        else ContactViewHolder(RowContactBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contact = contactList[position]
        when (holder) {
            is HeaderViewHolder -> holder.binding.headerTitleTextview.text = contact.name
            is ContactViewHolder -> {
                holder.binding.nameTextview.text = contact.name
                holder.binding.phoneText.text = contact.phone
                // type is the label of this number.
                holder.binding.phoneLabel.text = contact.type
            }
        }
    }

    override fun getItemCount(): Int = contactList.size

    /**
     * Header rows have no click listener.
     */
    class HeaderViewHolder(val binding: HeaderContactBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ContactViewHolder(val binding: RowContactBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The position counts headers: in [A, Ana, B, Beto], a tap on Beto reports 3.
            binding.contactRow.setSafeOnClickListener { listener.onClickContact(adapterPosition) }
        }
    }

    companion object {
        const val VIEW_HEADER = 0
        const val VIEW_CONTACT = 1
    }
}
