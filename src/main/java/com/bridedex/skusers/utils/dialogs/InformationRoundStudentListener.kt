/*
 * Student list listener for a round dialog: tapping a student shows a short toast saying that
 * student was already requested, with the wording chosen by the student's gender.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Activity
import android.app.Dialog
import android.widget.Toast

import com.bridedex.skusers.R
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.utils.Gender
import com.bridedex.skusers.views.adapter.student.StudentListListener

class InformationRoundStudentListener(private val studentsRound: ArrayList<Student>,
                                      private val dialog: Dialog, private val activity: Activity
): StudentListListener {
    override fun onDeleteStudent(position: Int) {
        // Defers to the interface's default handling of deletion.
        super.onDeleteStudent(position)
    }

    override fun onClickStudent(position: Int) {
        // The position must be a valid index into studentsRound. A gender equal to the male type
        // selects the male message; any other value, including an unknown one, gets the other
        // message.
        if(studentsRound[position].gender == Gender.MALE.type) {
            Toast.makeText(
                dialog.context,
                activity.getString(R.string.student_previusly_requested_male),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                dialog.context,
                activity.getString(R.string.student_previusly_requested_famele),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Long presses have no effect.
     */
    override fun onLongClickStudent(position: Int) {

    }
}
