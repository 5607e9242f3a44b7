/*
 * Adapter that shows one permission-event row per student, inflating row_student_permission_event
 * and handing each row's name, image and notice-confirmation fields to the ViewHolder of this
 * package. The list is held by reference. updateRow and updateImageStudent therefore change the
 * image on the shared Student objects, then ask RecyclerView to rebind only that row. The
 * showConfirmData flag goes to each holder when it is created, not when it is bound.
 */
package com.bridedex.skusers.views.adapter.studentspermissionsevent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.views.adapter.student.StudentListListener

class StudentsPermissionEventAdapter(
        var context: Context,
        private var students: List<Student>,
        private var studentListListener: StudentListListener,
        private var showConfirmData: Boolean = true
) : RecyclerView.Adapter<ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_student_permission_event, parent, false)
        return ViewHolder(view, studentListListener, context, showConfirmData)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val student = students[position]
        holder.bind(
                student.firstName,
                student.lastName,
                student.image,
                student.noticeConfirm,
                student.noticeConfirmParent,
                student.noticeConfirmDate)
    }

    private fun clearRowAnimation(view: View) {
        view.clearAnimation()
    }

    /**
     * Stops any animation still running on the row when it leaves the window, so a recycled holder
     * does not carry it into its next position.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        clearRowAnimation(holder.itemView)
        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount(): Int {
        return students.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A null image leaves both the Student and the row unchanged.
     */
    fun updateRow(index: Int, image: String?) {
        if (image != null) {
            students[index].image = image
            notifyItemChanged(index)
        }
    }

    fun updateImageStudent(finalIndex: Int, image: String) {
        try {
            if (finalIndex >= students.size) {
                return
            }
            students[finalIndex].image = image
            notifyItemChanged(finalIndex)
        } catch (e: Exception) {

        }
    }
}
