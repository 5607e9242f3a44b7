/*
 * Lists invitations as swipeable rows built from row_student_of_round_details, each bound to a
 * ViewHolder with the student and the invitation's confirm value. A swipe manager created with
 * this adapter tracks each row: onBindViewHolder registers the row with it, and a listener added
 * in onCreateViewHolder asks it to close other rows when one starts opening. The adapter's own
 * swipe-interface methods do nothing, so opening and closing go through that manager.
 */
package com.bridedex.skusers.views.adapter.studentsofroundsdetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl
import com.daimajia.swipe.interfaces.SwipeAdapterInterface
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface
import com.daimajia.swipe.util.Attributes
import com.bridedex.skusers.R
import com.bridedex.skusers.model.Invitation
import com.bridedex.skusers.views.adapter.student.StudentListListener

class StudentsRoundsDetailsAdapter(var context: Context,
                                   private val invitations: List<Invitation>,
                                   private val studentListListener: StudentListListener
) : RecyclerView.Adapter<ViewHolder>(), SwipeAdapterInterface, SwipeItemMangerInterface {

    /**
     * Created once per adapter; it finds each row's SwipeLayout through getSwipeLayoutResourceId.
     */
    private val itemRecyclerManger = SwipeItemRecyclerMangerImpl(this)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_student_of_round_details, parent, false)

        val holder = ViewHolder(view,studentListListener)
        holder.swipeLayout.addSwipeListener(object : SwipeLayout.SwipeListener {
            override fun onOpen(layout: SwipeLayout) {

            }

            // Keep only one row swiped open at a time
            override fun onStartOpen(layout: SwipeLayout) {
                // This calls the manager, not the adapter's own closeAllExcept, which does
                // nothing.
                itemRecyclerManger.closeAllExcept(layout)
            }
            override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {

            }

            override fun onStartClose(layout: SwipeLayout) {
            }

            override fun onClose(layout: SwipeLayout) {
            }

            override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {
            }

        })
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val invitation = invitations[position]
        val student = invitation.student
        holder.bind(student,invitation.confirm)

        // Exceptions from registering the row with the swipe manager are printed, and the row
        // keeps the data already bound.
        try {
            itemRecyclerManger.bindView(holder.itemView, position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

        /**
         * A null image changes nothing. Otherwise the student's image is replaced and
         * notifyItemChanged makes RecyclerView call onBindViewHolder again for that index; a null
         * student skips the write but the row is still rebound.
         */
        fun updateRow(index: Int, image:String? ) {
        // get the dataSet item for this index

        if (image != null) {
        invitations[index].student?.image = image
        notifyItemChanged(index)
        }

    }

    private fun clearRowAnimation(holder: View) {
        holder.clearAnimation()
    }

    override fun closeAllExcept(layout: SwipeLayout?) {
    }

    override fun removeShownLayouts(layout: SwipeLayout?) {
    }

    override fun openItem(position: Int) {
    }

    override fun closeAllItems() {
    }

    override fun closeItem(position: Int) {
    }

    override fun getMode(): Attributes.Mode? {
        return null
    }

    override fun getOpenItems(): MutableList<Int>? {
        return null
    }

    override fun isOpen(position: Int): Boolean {
        return false
    }

    override fun setMode(mode: Attributes.Mode?) {
    }

    override fun getOpenLayouts(): MutableList<SwipeLayout>? {
        return null
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {

        clearRowAnimation(holder.itemView)
        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount(): Int {

        return invitations.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.swipe_layout
    }

    fun openFirsItem() {
        try {
            // Opens the row at position 0 through the manager; any exception is dropped.
            itemRecyclerManger.openItem(0)
        } catch (e: Exception) {
    }
    }

    fun updateImageStudent(finalIndex: Int, image: String) {

        try {
            // An index at or past the list size returns without change. Unlike updateRow there is
            // no notify call, so the new image appears when the row is next bound.
            if (finalIndex >= invitations.size) return
            invitations[finalIndex].student?.image = image
        } catch (e: Exception) {
        }
    }
}
