/*
 * Lists students in rows inflated from row_student_permission, and hands every holder the same
 * listener, context and isChangeDoor flag. onBindViewHolder passes the fields of one student into
 * ViewHolder.bind. updateRow and updateImageStudent write a new image string into a list entry and
 * redraw only that row. updateRow skips a null image, and updateImageStudent skips an index at or
 * past the list size.
 */
package com.bridedex.skusers.views.adapter.studentspermissions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridedex.skusers.R
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.views.adapter.student.StudentListListener

open class StudentsPermissionsAdapter (var context: Context, private var students: List<Student>, private var studentListListener: StudentListListener,private var isChangeDoor: Boolean): RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_student_permission, parent, false),studentListListener , context, isChangeDoor
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val student: Student = students[position]
        student.let {
            holder.bind(it.firstName, it.lastName, it.isSelected, it.door, it.level?.branch, it.imageStorage,it.image)
        }
    }

    private fun clearRowAnimation(view: View) {
        view.clearAnimation()
    }

    /**
     * Clears any running animation on a detached row, so the animation does not carry over when
     * the view is reused.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        clearRowAnimation(holder.itemView)
        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount(): Int {
        return students.size
    }

    /**
     * The id equals the position, so the id of a student changes whenever rows shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The index is not checked here; an index outside the list throws from the list access.
     */
    fun updateRow(index: Int, image: String?){
        image?.let {
            this.students[index].image = it
            notifyItemChanged(index)
        }
    }

    fun updateImageStudent(finalIndex: Int, image: String) {
        try {
            // Only the upper bound is tested; a negative index throws, and the catch below drops
            // that exception.
            if(finalIndex < this.students.size){
                this.students[finalIndex].image = image
                notifyItemChanged(finalIndex)
            }
        }catch (e: Exception){

        }
    }


}
