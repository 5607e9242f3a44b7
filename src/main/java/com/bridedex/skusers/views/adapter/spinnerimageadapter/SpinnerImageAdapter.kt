/*
 * Supplies a spinner with two entries, each a flag and a dialling code. Entries are read by index
 * from two parallel arrays. getItem returns the code string, and getView reuses a given row view
 * by binding to it instead of inflating a new one.
 */
package com.bridedex.skusers.views.adapter.spinnerimageadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.ImageSpinnerItemBinding

/**
 * The countries of the phone number, as a flag and a dialling code: Mexico first, then the United
 * States.
 */
class SpinnerImageAdapter(var context: Context) : BaseAdapter() {

    /**
     * flags and codes pair by index, so adding a country means adding to both in the same order.
     */
    private val flags = intArrayOf(R.drawable.ic_mexico, R.drawable.ic_usa)
    private val codes = arrayOf("+52", "+1")

    /**
     * The count comes from flags, so codes must be at least as long.
     */
    override fun getCount(): Int = flags.size

    override fun getItem(position: Int): Any = codes[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is bound again rather than inflated, which keeps scrolling the dropdown
        // cheap.
        val binding = if (convertView != null) ImageSpinnerItemBinding.bind(convertView)
        else ImageSpinnerItemBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.imageFlag.setImageResource(flags[position])
        binding.text.text = codes[position]
        binding.text.visibility = View.VISIBLE
        return binding.root
    }
}
