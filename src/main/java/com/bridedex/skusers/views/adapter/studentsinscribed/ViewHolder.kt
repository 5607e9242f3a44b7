/*
 * Fills one inscribed-student row from an Invitation and turns taps on its delete control into
 * listener calls. bind sets the name, a photo decoded from Base64 or a placeholder, the branch
 * badge, and which parent-related views show, depending on whether ParentObjects.parentId is among
 * the student's parents.
 */
package com.bridedex.skusers.views.adapter.studentsinscribed

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bridedex.skusers.R
import com.bridedex.skusers.model.Invitation
import com.bridedex.skusers.utils.globalobjects.BranchBadges
import com.bridedex.skusers.utils.globalobjects.ParentObjects
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.views.adapter.student.StudentListListener

class ViewHolder(itemView: View, private val studentListListener: StudentListListener) : RecyclerView.ViewHolder(itemView) {

    val name: TextView = itemView.findViewById(R.id.studentName)
    val parent: TextView = itemView.findViewById(R.id.parentName)
    private val studentImage: ImageView = itemView.findViewById(R.id.imageStudent)
    private val goOutRound: TextView = itemView.findViewById(R.id.goOutRound)
    private val myStudentImage: ImageView = itemView.findViewById(R.id.myStudentIcon)
    val branchName: TextView = itemView.findViewById(R.id.branchName)
    val branchImage: ImageView = itemView.findViewById(R.id.branchImage)
    val studentLayout: LinearLayout = itemView.findViewById(R.id.studentLayout)


    init {

        // The position is read at tap time, so it follows moves; for a row no longer in the
        // adapter RecyclerView gives NO_POSITION (-1).
        goOutRound.setSafeOnClickListener {
            studentListListener.onDeleteStudent(adapterPosition)
        }

    }
    internal fun bind(invitation: Invitation) {
        val student = invitation.student
        // With no student nothing is set, so a recycled row keeps what its previous bind showed.
        if (student != null) {

            name.text = student.firstName + " " + student.lastName

            val teacherImage = student.image
            if (teacherImage.isEmpty()) {
                studentImage.visibility = View.VISIBLE
                // Padding is set on every branch because holders are recycled: the placeholder is
                // inset by 20 on each side, while a photo uses 0.
                studentImage.setPadding(20, 20, 20, 20)

                studentImage.setImageResource(R.drawable.ic_student)
            } else {
                // Invalid Base64 makes decode throw. The exception is logged, the placeholder is
                // shown, and binding goes on to the badge and parent fields.
                try {
                    val decodedString = Base64.decode(teacherImage, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)

                    studentImage.setPadding(0, 0, 0, 0)

                    studentImage.setImageBitmap(bitmap)
                    studentImage.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                    studentImage.setPadding(20, 20, 20, 20)
                    studentImage.setImageResource(R.drawable.ic_student)
                }

            }

            // The callback gives the label and drawable resource for the branch of the student's
            // level; the level may be null.
            BranchBadges.getBadges(student.level?.branch) { name, image, _, _ ->
                branchName.text = name
                branchImage.setImageResource(image)
            }

            val listParents = student.parents
            val parentId = ParentObjects.parentId
            // Parents of this student that match the logged-in parent
            val parentsFiltered = listParents.filter { it.id == parentId }
            // Example: parent ids 5 and 7 with a logged-in id of 7 give one match, so the else
            // branch runs and shows the delete control.
            if (parentsFiltered.isEmpty()) {
                // INVISIBLE keeps the space of the delete control and icon; the first parent's
                // name is shown, or empty text if the student has no parents.
                goOutRound.visibility = View.INVISIBLE
                myStudentImage.visibility = View.INVISIBLE
                parent.text = listParents.firstOrNull()?.let { it.firstName + " " + it.lastName } ?: ""
                parent.visibility = View.VISIBLE
                studentLayout.weightSum = 3f

            } else {
                goOutRound.visibility = View.VISIBLE
                myStudentImage.visibility = View.VISIBLE
                parent.text = ""
                // GONE removes the parent name column, so the weight sum drops from 3 to 2.
                parent.visibility = View.GONE
                studentLayout.weightSum = 2f

            }
        }
    }
}
