/*
 * Lists the students invited to one round, loads each student's picture, and lets the user remove
 * a student by refusing that invitation. instanceActivity puts the round in the shared
 * RoundsObjects.roundDetails before starting the screen, and startUI reads it back from there, so
 * the round must be stored before launch. Network replies arrive through confirmInvitation and
 * denyInvitation, which close the progress dialog, drop the matching invitation and refresh the
 * adapter. After a refusal reply, going back returns RESULT_OK to the caller.
 */
package com.bridedex.skusers.views.rounds.fragments.inscribed

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityStudentsInscribedBinding
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.model.Invitation
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.globalobjects.RoundsObjects
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.invitations.InvitationListener
import com.bridedex.skusers.views.adapter.student.StudentListListener
import com.bridedex.skusers.views.adapter.studentsinscribed.StudentsInscribedAdapter

class StudentsInscribed : BaseActivity(), StudentListListener, InvitationListener, StudentsListener {

    private lateinit var binding: ActivityStudentsInscribedBinding
    private var studentsAdapter: StudentsInscribedAdapter? = null
    /**
     * Set by denyInvitation, whether or not the refusal succeeded; while true, onBackPressed
     * finishes with RESULT_OK instead of the default back handling.
     */
    private var updateRoundList = false
    /**
     * Built in setupProgressBar, which startUI calls first, so it exists before any request shows
     * it or any callback dismisses it.
     */
    private lateinit var dialog: Dialog
    var round = Round()
    /**
     * The adapter receives this same list, so a removal here shows on screen once
     * notifyDataSetChanged is called.
     */
    val invitations = ArrayList<Invitation>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStudentsInscribedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        this.startUI()
    }

    /*** INITIAL SETTINGS  ***/

    private fun startUI() {
        this.setupProgressBar()
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.previousClass.text = getString(R.string.rounds)
        binding.toolbar.backObject.setSafeOnClickListener {
            this.onBackPressed()
        }
        binding.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        // If no round was stored, round keeps its default value, the list stays empty and
        // setInformationRound is skipped, so this method leaves the empty-state layout's
        // visibility as it is.
        val round = RoundsObjects.roundDetails
        if (round != null) {
            this.round = round
            invitations.addAll(round.invitations)
            setInformationRound()
        }

        studentsAdapter = StudentsInscribedAdapter(this, invitations, this)
        binding.recyclerViewStudents.adapter = studentsAdapter
        binding.recyclerViewStudents.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewStudents.isNestedScrollingEnabled = false
    }

    private fun setInformationRound() {
        val listener = object : LocalFileManagerListener {
            // Picks out students by comparing the Long id, converted to Int, with each student's
            // id. It then redraws the whole list.
            override fun imageResultStudent(image: String, id: Long) {
                invitations.forEach {
                    if (it.student?.id == id.toInt()) {
                        it.student?.image = image
                    }
                }
                // setInformationRound runs before the adapter is created, so a reply that arrives
                // that early skips this refresh. The adapter built afterward still reads the image
                // already written to the student.
                studentsAdapter?.notifyDataSetChanged()
            }
        }

        invitations.forEach { invitation ->
            invitation.student?.let {
                // Each student with a record gets its own LocalFileManager, and all of them report
                // to the one listener above.
                val localFileManager = LocalFileManager(this, listener)
                localFileManager.getImageByType(it.id, it.imageStorage, ImageType.student)
            }
        }

        if (invitations.size == 0) {
            binding.layoutNotStudents.visibility = View.VISIBLE
        } else {
            binding.layoutNotStudents.visibility = View.GONE
        }
    }

    /*** PROGRESS ***/
    private fun setupProgressBar() {
        // The dialog cannot be cancelled, so only the network callbacks close it.
        dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }

    /*** STUDENT ***/

    override fun getImage(isSuccess: Boolean, student: Student?) {
        // A null student matches nothing. Otherwise every invitation whose student has the same id
        // takes the new image.
        invitations.forEach {
            val current = it.student
            if (current != null && student != null && current.id == student.id) {
                current.image = student.image
            }
        }
        studentsAdapter?.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        if (updateRoundList) {
            this.setResult(Activity.RESULT_OK)
            this.finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun confirmInvitation(isSuccess: Boolean, message: String, id: Long, unconfirmed: Int) {
        dialog.dismiss()
        if (isSuccess) {
            // Removes the invitation whose id equals the id in the reply. A failed reply only
            // shows the message.
            var i = 0
            while (i < invitations.size) {
                if (invitations[i].id == id) {
                    invitations.removeAt(i)
                    studentsAdapter?.notifyDataSetChanged()
                }
                i++
            }
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    override fun onDeleteStudent(index: Int) {
        // If the invitation has no student, the confirm dialog opens with an empty message.
        var strMessage = ""
        invitations[index].student?.apply {
            // The male wording is used only when gender is exactly "MALE". Any other value,
            // including null, gets the other string.
            val goOut = if (gender == "MALE") {
                getString(R.string.message_go_out_male)
            } else {
                getString(R.string.message_go_out_famele)
            }
            // For example, a student named Ana and a round named Spring give: Ana, the go-out
            // text, then "Spring" in quotes, then the continue question on a new line.
            strMessage = firstName + " " + goOut + " \"" + round.name + "\"\n " + getString(R.string.do_you_wish_to_continue)

        }
        val acceptDialog = object : DialogListener.DialogConfirm {
            override fun accept() {
                dialog.show()
                // The invitation is read at position index when the user accepts, so the list must
                // not change between opening the dialog and pressing accept.
                RequestMethods.refuseInvitation(this@StudentsInscribed, this@StudentsInscribed, invitations[index].id.toString())
            }
        }
        DialogUtils().showDialogConfirm(this, acceptDialog, strMessage, "")
    }

    override fun denyInvitation(isSuccess: Boolean, message: String, id: Long, unconfirmed: Int) {
        dialog.dismiss()
        // Set before the success check, so a failed refusal also makes back navigation report
        // RESULT_OK.
        updateRoundList = true
        if (isSuccess) {
            var i = 0
            while (i < invitations.size) {
                if (invitations[i].id == id) {
                    invitations.removeAt(i)
                    studentsAdapter?.notifyDataSetChanged()
                    // Once no remaining student lacks parents, the screen closes on its own with
                    // RESULT_OK.
                    if (!hasMoreStudentsInThisRound()) {
                        onBackPressed()
                    }
                }
                i++
            }
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    /**
     * Returns true at the first student whose parents list is empty. Invitations without a student
     * are skipped, and an empty list gives false.
     */
    private fun hasMoreStudentsInThisRound(): Boolean {
        invitations.forEach { inv ->
            inv.student?.let { student ->
                if (student.parents.isEmpty()) {
                    return true
                }
            }
        }
        return false
    }

    /*** COMPANION ***/
    companion object {
        fun instanceActivity(activity: Activity, round: Round) {
            RoundsObjects.roundDetails = round
            val intent = Intent(activity, StudentsInscribed::class.java)
            // Request code 106 is the code the caller's result handler receives; the result is
            // RESULT_OK only after a refusal reply.
            activity.startActivityForResult(intent, 106)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    /*** OVERRIDE ***/
    override fun onClickStudent(index: Int) {}
    /**
     * These listener members have no behaviour on this screen.
     */
    override fun showOriginalView() {}
    override fun hideOriginalView() {}
    override fun onLongClickStudent(index: Int) {}
}
