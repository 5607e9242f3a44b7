/*
 * Lists invitations for a RecyclerView, one row per invitation. Each row is inflated from
 * row_student_inscribed and handed to a ViewHolder that fills it from the invitation and reports
 * delete taps to the shared StudentListListener.
 */
package com.bridedex.skusers.views.adapter.studentsinscribed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridedex.skusers.R
import com.bridedex.skusers.model.Invitation
import com.bridedex.skusers.views.adapter.student.StudentListListener

class StudentsInscribedAdapter(var context: Context,
                               private val invitations: List<Invitation>,
                               private val studentListListener: StudentListListener
) : RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_student_inscribed, parent, false)

        // Each holder gets the same listener, so every row's delete tap reaches one handler.
        return ViewHolder(view,studentListListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bind(invitations[position])
    }

        fun updateRow(index: Int, image:String?) {
    }

    private fun clearRowAnimation(holder: View) {
        holder.clearAnimation()
    }


    /**
     * Clears any running view animation when a row leaves the window, before the row can be
     * recycled for another position.
     */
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

}
