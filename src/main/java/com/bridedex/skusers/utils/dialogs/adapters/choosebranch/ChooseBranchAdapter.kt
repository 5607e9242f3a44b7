package com.bridedex.skusers.utils.dialogs.adapters.choosebranch

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.databinding.RowChooseBranchBinding
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The schools to request students from, one row each with the school's name.
 */
class ChooseBranchAdapter(
    private val context: Context,
    private val mArrayList: ArrayList<Branch>,
    private val listener1: ChooseBranchListListener
) : RecyclerView.Adapter<ChooseBranchAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowChooseBranchBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.branchName.text = mArrayList[position].name
        // The position is read at tap time, so it is the row's current place in the list.
        holder.binding.branchLayout.setSafeOnClickListener { listener1.onClicBranch(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = mArrayList.size

    class ViewHolder(val binding: RowChooseBranchBinding) : RecyclerView.ViewHolder(binding.root)
}
