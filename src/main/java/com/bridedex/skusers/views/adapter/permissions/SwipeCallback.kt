package com.bridedex.skusers.views.adapter.permissions

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.utils.baseviewholder.BaseViewHolder

/**
 * Swipe of list rows in swipeDirs: while a row slides, the uncovered part shows backgroundColor
 * with the icon; a finished swipe hands the row's position to action (onDeleteItem is the same
 * callback under its other name). Rows for which isEnabled is false, and holders whose
 * isSwipeEnable is false, do not swipe. The row stays swiped away until the adapter redraws it.
 */
class SwipeCallback(
    swipeDirs: Int,
    backgroundColor: Int,
    private val icon: Drawable,
    action: ((Int) -> Unit)? = null,
    private val isEnabled: (Int) -> Boolean = { true },
    onDeleteItem: ((Int) -> Unit)? = null
) : ItemTouchHelper.SimpleCallback(0, swipeDirs) {

    private val action: (Int) -> Unit = action ?: onDeleteItem ?: {}
    private val background = ColorDrawable(backgroundColor)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (viewHolder is BaseViewHolder && !viewHolder.isSwipeEnable) return 0
        val position = viewHolder.adapterPosition
        if (position == RecyclerView.NO_POSITION || !isEnabled(position)) return 0
        return super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        action(viewHolder.adapterPosition)
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        val margin = (itemView.height - icon.intrinsicHeight) / 2
        val top = itemView.top + margin
        val bottom = top + icon.intrinsicHeight
        if (dX > 0) {
            background.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
            icon.setBounds(itemView.left + margin, top, itemView.left + margin + icon.intrinsicWidth, bottom)
        } else if (dX < 0) {
            background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            icon.setBounds(itemView.right - margin - icon.intrinsicWidth, top, itemView.right - margin, bottom)
        } else {
            background.setBounds(0, 0, 0, 0)
            icon.setBounds(0, 0, 0, 0)
        }
        background.draw(c)
        // The icon shows only once the row has slid far enough to uncover it.
        if (Math.abs(dX) > margin + icon.intrinsicWidth) icon.draw(c)
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
