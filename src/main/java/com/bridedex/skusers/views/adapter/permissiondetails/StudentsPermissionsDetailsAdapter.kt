/*
 * Binds a list of students to permission-detail rows and reports row taps by adapter position
 * through the shared StudentListListener. Each row shows the student's full name and a branch
 * badge. The branch comes from the student's level when there is one, and from the student's own
 * branch otherwise. A photo is decoded by ImageResizeUtility, with a student icon as the fallback.
 * updateRow lets the host write a student's image into the list and redraw that row.
 */
package com.bridedex.skusers.views.adapter.permissiondetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowStudentPermissionDetailsBinding
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.utils.globalobjects.BranchBadges
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.views.adapter.student.StudentListListener

/**
 * The students a permission covers, with their school's badge. With showCheck, the selected
 * students carry a check mark.
 */
class StudentsPermissionsDetailsAdapter(
    var context: Context,
    private val studentList: List<Student>,
    private val listener: StudentListListener,
    private val showCheck: Boolean
) : RecyclerView.Adapter<StudentsPermissionsDetailsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowStudentPermissionDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(studentList[position])
    }

    override fun getItemCount(): Int = studentList.size

    /**
     * A null image leaves the row unchanged.
     */
    fun updateRow(index: Int, image: String?) {
        // Out-of-range indices are ignored as well, so the write below never throws.
        if (image == null || index !in studentList.indices) return
        // Stored on the Student itself, so the rebind that notifyItemChanged triggers decodes it
        // in bind.
        studentList[index].image = image
        notifyItemChanged(index)
    }

    inner class ViewHolder(private val binding: RowStudentPermissionDetailsBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.studentRow.setSafeOnClickListener { listener.onClickStudent(adapterPosition) }
        }

        fun bind(student: Student) {
            binding.studentName.text = student.getFullName()
            // The level's branch takes precedence over the student's own; the callback's last two
            // arguments are ignored.
            BranchBadges.getBadges(student.level?.branch ?: student.branch) { name, image, _, _ ->
                binding.branchName.text = name
                binding.branchImage.setImageResource(image)
            }
            val bitmap = ImageResizeUtility.getBitmap(student.image)
            if (bitmap != null) {
                // The layout padding is removed so the decoded photo fills the image view.
                binding.imageStudent.setPadding(0, 0, 0, 0)
                binding.imageStudent.setImageBitmap(bitmap)
            } else {
                binding.imageStudent.setImageResource(R.drawable.ic_student)
            }
            // The mark needs both the adapter's showCheck flag and the student's isSelected; with
            // showCheck false, no row shows it.
            binding.imageCheck.visibility = if (showCheck && student.isSelected) View.VISIBLE else View.GONE
        }
    }
}
