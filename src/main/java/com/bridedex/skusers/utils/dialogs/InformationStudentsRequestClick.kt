/*
 * Click handler that shows a short toast saying the student was already requested. It leaves the
 * dialog open.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.Toast

import com.bridedex.skusers.R
import com.bridedex.skusers.model.Student

internal class InformationStudentsRequestClick(
    private val student: Student,
    private val dialog: Dialog, private val activity: Activity): (View) -> Unit {
    override fun invoke(view: View) {
        // A non-empty requester name selects the other-parent message, followed by a space and
        // then the name. An empty name selects the message about the student being requested in
        // the round.
        if (student.personThatRequest.isNotEmpty()) Toast.makeText(
            dialog.context,
            activity.getString(R.string.message_student_was_requested_by_other_parent) +" " + student.personThatRequest,
            Toast.LENGTH_SHORT
        ).show() else Toast.makeText(
            dialog.context,
            activity.getString(R.string.message_student_was_requested_in_round),
            Toast.LENGTH_SHORT
        ).show()
    }
}
