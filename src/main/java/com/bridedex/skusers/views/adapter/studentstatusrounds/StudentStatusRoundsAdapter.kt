/*
 * Feeds a list of students into RecyclerView rows inflated from row_student_status_round, one row
 * per list entry. onCreateViewHolder gives each ViewHolder both listeners and the context.
 * onBindViewHolder unpacks the student's fields into ViewHolder.bind. updateRow writes a new image
 * into the shared list and rebinds only that row.
 */
package com.bridedex.skusers.views.adapter.studentstatusrounds

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridedex.skusers.R
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.views.adapter.student.RoundStudentListener
import com.bridedex.skusers.views.adapter.student.StudentListListener

class StudentStatusRoundsAdapter(var context: Context,
                                 private val students: List<Student>,
                                 private val studentListListener: StudentListListener,private val roundStudentListener: RoundStudentListener
)
    : RecyclerView.Adapter<ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_student_status_round, parent, false)
        return ViewHolder(v,studentListListener,roundStudentListener,context)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val student= students[position]
        val name = student.firstName
        val lastName = student.lastName
        val image = student.image
        val parents =student.parents
        val status = student.status
        val actionflag =student.actionflag
        val gender=student.gender
        val branch=student.level?.branch
        val viewers=student.viewersOrDoors
        // Branch is null when the student has no level, and bind then passes null on to
        // BranchBadges.
        holder.bind(name, lastName,image,parents,status,actionflag,gender,branch,viewers)
    }

    private fun clearRowAnimation(view: View) {
        view.clearAnimation()
    }

    /**
     * Stops any animation still running on the row before it leaves the window.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        val viewRow =holder.itemView
        clearRowAnimation(viewRow)
        super.onViewDetachedFromWindow(holder)
    }
    override fun getItemCount(): Int {
        return students.size
    }
    /**
     * The id is the row position, so it follows the slot rather than the student in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }



    /**
     * A null image leaves the row untouched, and an index outside the list throws.
     */
    fun updateRow(index: Int, image: String?) {
        if (image != null) {
            students[index].image = image
            notifyItemChanged(index)
        }
    }
}
