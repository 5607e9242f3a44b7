/*
 * Adapter for the rounds list that inflates row_student_round for each student and passes name,
 * photo and parents to this package's ViewHolder. It keeps the Student list by reference.
 * updateRow and updateImageStudent write the new image into the shared Student and refresh only
 * that position through notifyItemChanged.
 */
package com.bridedex.skusers.views.adapter.studentsrounds

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.views.adapter.student.StudentListListener

class StudentsRoundsAdapter(
        var context: Context,
        private var students: List<Student>,
        private var studentListListener: StudentListListener
) : RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_student_round, parent, false)
        return ViewHolder(view, studentListListener, context)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val student = students[position]
        holder.bind(
                name = student.firstName,
                lastName = student.lastName,
                image = student.image,
                parents = student.parents)
    }

    private fun clearRowAnimation(view: View) {
        view.clearAnimation()
    }

    /**
     * Clears any leftover row animation before the view is detached, so it does not resume on a
     * recycled holder.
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
     * A null image is ignored and the row is not refreshed.
     */
    fun updateRow(index: Int, image: String?) {
        if (image != null) {
            students[index].image = image
            notifyItemChanged(index)
        }
    }

    fun updateImageStudent(finalIndex: Int, image: String) {
        try {
            // An index at or past the list size is ignored.
            if (finalIndex >= students.size) {
                return
            }
            students[finalIndex].image = image
            notifyItemChanged(finalIndex)
        } catch (e: Exception) {

        }
    }
}
