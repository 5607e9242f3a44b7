/*
 * RecyclerView view holder base carrying an isSwipeEnable flag that starts true.
 */
package com.bridedex.skusers.utils.baseviewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    var isSwipeEnable = true


}
