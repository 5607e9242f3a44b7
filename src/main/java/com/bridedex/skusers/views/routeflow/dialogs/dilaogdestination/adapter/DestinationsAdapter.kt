/*
 * Binds each DestinationModel of a caller-owned list to a row that shows its name, grayed and
 * disabled once notified, plus a tinted check when selected. Taps only pass the row's adapter
 * position to the caller's listener. The adapter never changes selection itself, so the caller
 * must update the list's flags and notify the adapter for the check to move.
 */
package com.bridedex.skusers.views.routeflow.dialogs.dilaogdestination.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.BridedexUserActivity
import com.bridedex.skusers.model.DestinationModel
import com.bridedex.skusers.utils.baseviewholder.BaseViewHolder
import com.bridedex.skusers.utils.setSafeOnClickListener

class DestinationsAdapter(private val list: ArrayList<DestinationModel>, private val listener:(Int) -> Unit) : RecyclerView.Adapter<DestinationsAdapter.ViewHolder>() {

    /**
     * Colors resolve from BridedexUserActivity.appContext, not from the parent view's context.
     */
    private val context: Context get() = BridedexUserActivity.appContext

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_destination,parent,false)
        return ViewHolder(view,listener)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.setData(list[position],context)
    }

    override fun getItemCount(): Int = list.size

    /**
     * The listener is attached once in init, so rebinding a recycled holder does not register
     * another click handler.
     */
    class ViewHolder(view: View, listener:(Int) -> Unit) : BaseViewHolder(view) {
        private val destinationName: TextView = view.findViewById(R.id.destinationName)
        private val selectDestination: ImageView = view.findViewById(R.id.selectDestination)
        private val rowLayout: ConstraintLayout = view.findViewById(R.id.rowLayout)

        init {
            rowLayout.setSafeOnClickListener {
                // adapterPosition is read at tap time, so the index follows the row's current
                // place; RecyclerView reports -1 while the row has no position.
                listener(adapterPosition)
            }
        }


        fun setData(destination: DestinationModel,context: Context){
            destinationName.text = destination.name
            // A null notified value is treated as not notified. Disabling the row stops taps on
            // destinations already notified.
            if (destination.notified == true){
                rowLayout.isEnabled = false
                destinationName.setTextColor(ContextCompat.getColor(context,R.color.gray))
            }else{
                destinationName.setTextColor(ContextCompat.getColor(context,android.R.color.black))
                rowLayout.isEnabled = true
            }

            // Both branches set the image and the tint, because a recycled holder otherwise keeps
            // the previous row's check.
            if (destination.selected){
                selectDestination.setImageResource(R.drawable.ic_check)
                selectDestination.setColorFilter(ContextCompat.getColor(context,R.color.pink_gradient))
            }else{
                // Resource 0 clears the image, leaving no check shown.
                selectDestination.setImageResource(0)
                selectDestination.setColorFilter(ContextCompat.getColor(context,R.color.white))
            }


        }
    }
}
