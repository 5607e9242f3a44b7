/*
 * Shows a list of students as status rows in a RecyclerView: each row is inflated once per holder,
 * then bound by passing one student's fields to ViewHolder.bind. The adapter keeps the list by
 * reference, so updateRow can change one student's image in place and redraw only that row.
 */
package com.bridedex.skusers.views.adapter.studentstatus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridedex.skusers.R
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.views.adapter.student.StudentListListener

class StudentStatusAdapter(
    var context:Context,

    private val students: List<Student>,
    private val studentListListener: StudentListListener


) : RecyclerView.Adapter<ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_student_status, parent, false)



         // The holder reads its strings through the adapter's context, not the parent's, and
         // shares the adapter's listener.
         return ViewHolder(view, studentListListener, context)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val student = students[position]


        holder.bind(
            student.firstName, student.lastName, student.image,
            student.status, student.gender, student.actionflag,
            student.personThatRequest, student.viewersOrDoors, student.requestType
        )
    }




    private fun clearRowAnimation(v: View) {
        v.clearAnimation()
    }

    /**
     * Clears any running row animation before the view leaves the window, so the animation does
     * not carry over to a recycled view.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        val v = holder.itemView
        clearRowAnimation(v)
        super.onViewDetachedFromWindow(holder)
    }


    override fun getItemCount(): Int {
        return students.size
    }

    /**
     * The id equals the position, so ids follow positions rather than students.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    fun updateRow(index:Int, image:String?) {

        // A null image is ignored. A non-null image is written into the shared Student and only
        // that index is redrawn, so index must lie within students.
        if(image != null){
            students[index].image = image
            notifyItemChanged(index)
        }


    }





}
