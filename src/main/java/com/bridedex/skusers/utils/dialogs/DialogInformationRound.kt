/*
 * Shows two dialogs for a pickup round: a detail dialog that lists the round's students, picks a
 * transport label and image, and offers request, confirm, cancel and change-door actions, and a
 * simpler dialog listing only students whose status code is not 200. When the request action spans
 * several branches, a second dialog asks for one branch before requestStudents puts the students
 * in a global list and opens ConfirmRequestByQR. The class keeps the detail dialog's student list
 * and adapter as fields, so updateStudentStatus can refresh that dialog while it is open. Every
 * user action is passed back through DialogListener.DialogStatusRound.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Base64
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.Status
import com.bridedex.skusers.utils.dialogs.adapters.choosebranch.ChooseBranchAdapter
import com.bridedex.skusers.utils.dialogs.adapters.choosebranch.ChooseBranchListListener
import com.bridedex.skusers.utils.globalobjects.PickUpObjects
import com.bridedex.skusers.views.adapter.student.RoundStudentListener
import com.bridedex.skusers.views.adapter.student.StudentListListener
import com.bridedex.skusers.views.adapter.studentstatus.StudentStatusAdapter
import com.bridedex.skusers.views.adapter.studentstatusrounds.StudentStatusRoundsAdapter
import com.bridedex.skusers.views.confirmRequest.ConfirmRequestByQR

/**
 * One instance holds only the state of the detail dialog it showed last, so showing a second round
 * from the same instance replaces what updateStudentStatus refreshes.
 */
class DialogInformationRound {

    /**
     * The same list instance is handed to StudentStatusRoundsAdapter, so changes made here appear
     * after a notify and need no new adapter.
     */
    private val studentsRound = ArrayList<Student>()
    /**
     * Stays null until showDialogInformationRound runs, which makes updateStudentStatus a silent
     * no-op before then.
     */
    private var adapterRound: StudentStatusRoundsAdapter? = null

    /**
     * Matches by id and copies only status and actionflag onto the shown students; an id not in
     * the list changes nothing. Button visibility is not recomputed here.
     */
    fun updateStudentStatus(student: Student) {
        for (s in studentsRound) {
            if (student.id == s.id) {
                s.status = student.status
                s.actionflag = student.actionflag
            }
        }
        adapterRound?.notifyDataSetChanged()
    }

    /**
     * Builds and shows the round detail dialog. Button visibility is fixed from the round's data
     * at the moment of the call.
     */
    fun showDialogInformationRound(
        activity: Activity, round: Round,
        dialogListener: DialogListener.DialogStatusRound
    ) {
        val dialog = Dialog(activity)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_information_round)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val closeButton: ImageView = dialog.findViewById(R.id.closeButton)
        val cancelRequestButton: RelativeLayout = dialog.findViewById(R.id.cancelRequestButton)
        val requestNowButton: RelativeLayout = dialog.findViewById(R.id.requestNowButton)
        val confirmRequest: RelativeLayout = dialog.findViewById(R.id.confirmRequest)
        val changeDoorButton: RelativeLayout = dialog.findViewById(R.id.changeDoorButton)
        val roundInfo: TextView = dialog.findViewById(R.id.studentName)
        val imageRound: ImageView = dialog.findViewById(R.id.imageStudentL)
        val imageCar: ImageView = dialog.findViewById(R.id.imageCar)
        val carName: TextView = dialog.findViewById(R.id.carName)

        // Confirm, cancel and change-door stay visible only while some student of this round is
        // still actionable; see showButtons.
        if (!showButtons(round)) {
            confirmRequest.visibility = View.GONE
            cancelRequestButton.visibility = View.GONE
            changeDoorButton.visibility = View.GONE
        }

        roundInfo.text = round.name

        // The field is reused across calls, so it is cleared before entries with a null entity are
        // skipped and the rest are added.
        studentsRound.clear()
        for (s in round.studentsStatus) {
            s.entity?.let {
                studentsRound.add(it)
            }
        }

        val recyclerViewStudent: RecyclerView = dialog.findViewById(R.id.recyclerViewStudent)

        val roundListAdapter = object : StudentListListener {
            override fun onClickStudent(pos: Int) {
                // pos indexes studentsRound, the list the adapter was built from, so positions
                // line up.
                if (studentsRound[pos].personThatRequest.isNotEmpty()) {
                    Toast.makeText(
                        dialog.context,
                        "${activity.getString(R.string.message_student_was_requested_by_other_parent)} ${studentsRound[pos].personThatRequest}",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        dialog.context,
                        activity.getString(R.string.message_student_was_requested_in_round),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onDeleteStudent(pos: Int) {
                super.onDeleteStudent(pos)
            }

            override fun onLongClickStudent(pos: Int) {}
        }

        // The Int comes from the adapter; the dialog closes before the callback gets it together
        // with the round.
        val listener1 = object : RoundStudentListener {
            override fun onCancelled(student: Int) {
                dialog.dismiss()
                dialogListener.cancelStudent(round, student)
            }
        }

        val adapter = StudentStatusRoundsAdapter(
            context = activity,
            students = studentsRound,
            studentListListener = roundListAdapter,
            roundStudentListener = listener1
        )
        this.adapterRound = adapter
        recyclerViewStudent.adapter = adapter
        recyclerViewStudent.layoutManager = LinearLayoutManager(activity)
        recyclerViewStudent.isNestedScrollingEnabled = false

        // A single pass over the round collects students awaiting scan and their distinct
        // branches, and sets the car label.
        var makeButtonVisible = false
        val studentToRequest = ArrayList<Student>()
        val branches = ArrayList<Branch>()
        SharedPreferencesExtension.getParent(activity)
        for (s in round.studentsStatus) {
            s.entity?.let { stud ->
                val branch = stud.level?.branch
                // Only students with a branch and PENDING_SCAN status can be requested; the others
                // are still listed but never sent.
                if (branch != null && stud.status == Status.PENDING_SCAN.status) {

                    // Deduplicates by id, not by object: students A and B on branch 1 and C on
                    // branch 2 give branches [1, 2] and studentToRequest [A, B, C].
                    val filteredBranches = branches.filter { it.id == branch.id }
                    val branchAlreadyExist = filteredBranches.size
                    if (branchAlreadyExist == 0) {
                        branches.add(branch)
                    }
                    makeButtonVisible = true

                    studentToRequest.add(stud)
                }

                // Each student overwrites the label, so the last student with an entity decides
                // it. Car id 0 shows the walk string and icon, 99 the cab ones, and anything else
                // the plates and model.
                if (stud.car.id == 0L) {
                    carName.text = activity.getString(R.string.walk)
                    imageCar.setImageResource(R.drawable.ic_walk)
                } else if (stud.car.id == 99L) {
                    carName.text = activity.getString(R.string.go_on_cab)
                    imageCar.setImageResource(R.drawable.ic_taxi)
                } else {
                    imageCar.setImageResource(R.drawable.ic_car)

                    val carDescription = "${stud.car.plates}, ${stud.car.model}"
                    carName.text = carDescription
                }
            }
        }

        // The button appears only when at least one student was collected, so branches is never
        // empty when it is tapped.
        if (makeButtonVisible) {
            requestNowButton.visibility = View.VISIBLE
        } else {
            requestNowButton.visibility = View.GONE
        }

        // An empty img shows a padded placeholder. Otherwise the text is read as Base64 image
        // bytes.
        if (round.img.isEmpty()) {
            imageRound.setPadding(40, 40, 40, 40)
            imageRound.setImageResource(R.drawable.ic_round_image)
        } else {
            try {
                // Base64.decode throws on malformed input, and the catch then leaves the layout's
                // own image. Bytes that are not an image make decodeByteArray return null rather
                // than throw.
                val bytesStr = Base64.decode(round.img, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(bytesStr, 0, bytesStr.size)
                imageRound.setPadding(0, 0, 0, 0)
                imageRound.setImageBitmap(bitmap)
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }

        closeButton.setSafeOnClickListener {
            dialog.dismiss()
        }
        // With two or more branches the round dialog stays open under the chooser, which dismisses
        // it after a pick. With one branch it closes at once.
        requestNowButton.setSafeOnClickListener {
            if (branches.size > 1) {
                showDialogChooseBranch(branches, activity, studentToRequest, dialog)
            } else {
                dialog.dismiss()
                requestStudents(branches, activity, studentToRequest)
            }
        }
        // Here the callback runs before dismiss, while the cancel and change-door handlers dismiss
        // first.
        confirmRequest.setSafeOnClickListener {
            dialogListener.confirmListener(round)
            dialog.dismiss()
        }
        cancelRequestButton.setSafeOnClickListener {
            dialog.dismiss()
            dialogListener.cancel(round)
        }
        changeDoorButton.setSafeOnClickListener {
            dialog.dismiss()
            dialogListener.changeDoor(round)
        }

        dialog.show()
    }

    /**
     * Callers pass only students that belong to branch[0]: all of them when there is one branch,
     * or the chooser's filtered subset.
     */
    private fun requestStudents(
        branch: ArrayList<Branch>,
        activity: Activity,
        students: List<Student>
    ) {
        // Appends to the global list without clearing it, so anything left in it from an earlier
        // request is still there.
        PickUpObjects.studentsToRequestNow.addAll(students)

        val intent = Intent(activity, ConfirmRequestByQR::class.java).apply {
            putExtra("is_request_now_from_pickup", true)
            putExtra("previewClass", activity.getString(R.string.pick_up))
            // Only the first branch is sent. The one-branch path and the chooser both pass a list
            // whose first entry is the intended branch.
            putExtra("branchToRequest", branch[0])
        }
        // Request code 100 sends the result to the calling activity's onActivityResult. The
        // animation is applied right after the launch.
        activity.startActivityForResult(intent, 100)
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    /**
     * Lists the distinct branches; choosing one requests only that branch's students and closes
     * this dialog and the round dialog.
     */
    private fun showDialogChooseBranch(
        branches: ArrayList<Branch>, activity: Activity,
        students: ArrayList<Student>, dialogRound: Dialog
    ) {
        val dialog = Dialog(activity)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_choose_branch)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val closeButton: ImageView = dialog.findViewById(R.id.closeButton)
        val recyclerViewBranches: RecyclerView = dialog.findViewById(R.id.recyclerViewBranches)

        val branchListAdapter: ChooseBranchListListener = object : ChooseBranchListListener {
            // With branches [1, 2] and students [A, B, C], tapping position 1 sends branch 2 and
            // [C] to requestStudents.
            override fun onClicBranch(pos: Int) {
                val branch = branches[pos]
                val branchFiltered = students.filter { it.level?.branch?.id == branch.id }
                requestStudents(arrayListOf(branch), activity, branchFiltered)
                dialogRound.dismiss()
                dialog.dismiss()
            }
        }

        val adapter = ChooseBranchAdapter(
            context = activity,
            mArrayList = branches,
            listener1 = branchListAdapter
        )
        recyclerViewBranches.adapter = adapter
        recyclerViewBranches.layoutManager = LinearLayoutManager(activity)
        recyclerViewBranches.isNestedScrollingEnabled = false

        closeButton.setSafeOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * True when any entry has a non-null entity that is not delivered, belongs to this round by
     * idRound, and has actionflag set; false for an empty list.
     */
    private fun showButtons(round: Round): Boolean = round.studentsStatus.any {
        it.entity != null &&
                it.entity!!.status != Status.DELIVER.status && it.entity!!.idRound == round.id && it.entity!!.actionflag
    }

    /**
     * A read-only list with a confirm action. It keeps no state in the fields, so
     * updateStudentStatus does not affect it.
     */
    fun showDialogInformationStudentStatusRound(
        activity: Activity, round: Round,
        dialogListener: DialogListener.DialogStatusRound
    ) {
        val dialog = Dialog(activity)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_students_status_round)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val closeButton: ImageView = dialog.findViewById(R.id.closeButton)
        val confirmRequest: RelativeLayout = dialog.findViewById(R.id.confirmRequest)

        val students = ArrayList<Student>()

        // Keeps students whose entry code is anything other than 200, skipping entries with a null
        // entity.
        for (s in round.studentsStatus) {
            s.entity?.let { stud ->
                if (s.code != 200) {
                    students.add(stud)
                }
            }
        }

        val recyclerViewStudent: RecyclerView = dialog.findViewById(R.id.recyclerViewStudent)

        val roundListAdapter = object : StudentListListener {
            override fun onClickStudent(pos: Int) {
                if (students[pos].personThatRequest.isNotEmpty()) {
                    Toast.makeText(
                        dialog.context,
                        "${activity.getString(R.string.message_student_was_requested_by_other_parent)} ${students[pos].personThatRequest}",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        dialog.context,
                        activity.getString(R.string.message_student_was_requested_in_round),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onDeleteStudent(pos: Int) {
                super.onDeleteStudent(pos)
            }

            override fun onLongClickStudent(pos: Int) {}
        }
        // This adapter takes no RoundStudentListener, so no per-student cancel action exists here,
        // unlike the detail dialog.
        val adapter = StudentStatusAdapter(
            context = activity,
            students = students,
            studentListListener = roundListAdapter
        )
        recyclerViewStudent.adapter = adapter
        recyclerViewStudent.layoutManager = LinearLayoutManager(activity)
        recyclerViewStudent.isNestedScrollingEnabled = false

        closeButton.setSafeOnClickListener {
            dialog.dismiss()
        }

        // Same order as the detail dialog's confirm: the callback runs first, then the dialog
        // closes.
        confirmRequest.setSafeOnClickListener {
            dialogListener.confirmListener(round)
            dialog.dismiss()
        }
        dialog.show()
    }
}
