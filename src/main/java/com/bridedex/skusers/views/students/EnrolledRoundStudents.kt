/*
 * Shows the rounds a student is enrolled in and lets the user withdraw the student from one of
 * them. When the original view is shown, setupList reads the student from StudentsLists, binds its
 * rounds to the adapter and asks LocalFileManager for each parent image, whose callbacks update
 * single rows. A withdrawal goes from the adapter's onGoOutOfRound to a confirm dialog, then to
 * refuseInvitation, and ends in denyInvitation, which removes the round. The progress dialog is
 * built in startUI, so it exists before any withdrawal. On back, the edited list is returned to
 * the caller under the key "round".
 */
package com.bridedex.skusers.views.students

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
import com.bridedex.skusers.databinding.ActivityEnrolledRoundStudentsBinding
import com.bridedex.skusers.listener.ParentListener
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.enrolledrounds.EnrolledRoundAdapter
import com.bridedex.skusers.views.adapter.enrolledrounds.EnrolledRoundListener
import com.bridedex.skusers.views.adapter.invitations.InvitationListener

import java.io.Serializable

class EnrolledRoundStudents : BaseActivity(), EnrolledRoundListener, ParentListener, InvitationListener {

    private lateinit var binding: ActivityEnrolledRoundStudentsBinding
    /**
     * The adapter, the image callback and the result intent all use this list. setupList points it
     * at the student's own list when that list is non-null, so removals here also change that
     * list.
     */
    private var rounds: ArrayList<Round> = ArrayList()
    private lateinit var adapter: EnrolledRoundAdapter
    /**
     * Shown in accept and dismissed in denyInvitation or in accept's catch block.
     */
    private lateinit var dialog: Dialog
    /**
     * Replaced by StudentsLists.studentDetails in setupList and may become null there.
     */
    private var student: Student? = Student()

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, EnrolledRoundStudents::class.java)
            // The caller matches the result set in onBackPressed by request code 105.
            activity.startActivityForResult(intent, 105)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    /**
     * Callback for refuseInvitation. It always closes the progress dialog, and only on success
     * removes the round holding invitation id.
     */
    override fun denyInvitation(isSuccess: Boolean, message: String, id: Long, unConfirmed: Int) {
        super.denyInvitation(isSuccess, message, id, unConfirmed)
        dialog.dismiss()

        if (isSuccess){
            updateRound(id)
        }else{
            ScreenUtilities.showSnackBar(this,
                    getString(R.string.unknow_error),
                    false)
        }
    }

    /**
     * Scans every invitation of every round, and a later match overwrites an earlier one. For
     * example, if id is in the third of three rounds, pos becomes 2 and that round is removed.
     */
    private fun updateRound(id: Long){
        var pos = 0
        for ((index, round) in rounds.withIndex()){
            for (invitation in round.invitations){
                if (invitation.id == id){
                    pos = index
                }
            }
        }
        rounds.removeAt(pos)
        adapter.notifyDataSetChanged()
        // Shows the empty message once the last round has been removed.
        checkList()
    }

    override fun onGoOutOfRound(index: Int) {
        super.onGoOutOfRound(index)
        showDialogGoOutOfRound(index)
    }

    /**
     * Uses the generic message while student is null. Otherwise it builds the first name, a
     * gendered phrase ("MALE" versus any other value, including null), the quoted round name and
     * the continue question.
     */
    private fun showDialogGoOutOfRound(index: Int){
        var message = getString(R.string.message_delete_student_round)
        student?.let { s ->
            val gender = if (s.gender == "MALE"){
                getString(R.string.message_go_out_male)
            }else{
                getString(R.string.message_go_out_famele)
            }
            val msg =  "${s.firstName} $gender \"${rounds[index].name}\"\n ${getString(R.string.do_you_wish_to_continue)}"
            message = msg
        }

        val listener = object : DialogListener.DialogConfirm {
            override fun accept() {
                // The progress dialog stays up until denyInvitation dismisses it, whether the
                // request succeeds or fails, or until the request cannot be sent.
                dialog.show()

                try {
                    val invitations = rounds[index].invitations
                    // Only the first invitation of the round is refused. An empty list throws here
                    // and lands in the catch block.
                    val inv = invitations[0].id.toString()
                    RequestMethods.refuseInvitation(this@EnrolledRoundStudents,
                                 this@EnrolledRoundStudents,
                                           inv)
                }catch (e: Exception){
                    // No response callback will arrive to close the dialog, so it is closed here.
                    dialog.dismiss()
                    ScreenUtilities.showSnackBar(this@EnrolledRoundStudents,
                            getString(R.string.unknow_error),
                            false)
                }
            }
        }
        DialogUtils().showDialogConfirm(
                this,
                listener,
                message,
                "")
    }

    /**
     * The list is built whenever the original view is shown. hideOriginalView does nothing.
     */
    override fun showOriginalView() {
        setupList()
    }

    override fun hideOriginalView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEnrolledRoundStudentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI(){
        setupProgressBar()
        StatusBarUtilities.setStatusBarWhite(this)

        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.previousClass.text = getString(R.string.student)
        binding.toolbar.backObject.setSafeOnClickListener { onBackPressed() }
        binding.toolbar.titleToolbar.text = getString(R.string.rondas_inscritas)
        binding.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
    }

    private fun setupList() {
        student = StudentsLists.studentDetails
        // Stays true when the student is null or the gender is null or empty.
        var isMale = true
        student?.let {
            if (!it.gender.isNullOrEmpty()){
                isMale = (it.gender == "MALE")
            }
        }
        student?.let { s ->
            s.rounds?.let { rounds = it }
        }

        // The adapter holds the same list object, so removals in updateRound need only a notify
        // call.
        adapter = EnrolledRoundAdapter(this, rounds, this, isMale)
        binding.recyclerViewRounds.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewRounds.adapter = adapter
        checkList()
        getImagesParents()
    }

    override fun onBackPressed() {

        // Clears every parent's image string before the list is serialized into the result.
        rounds.forEach { round ->
            round.parent?.let { parent ->
                parent.image = ""
            }
        }

        val intent = Intent()
        intent.putExtra("round", rounds as Serializable)
        // The result is RESULT_OK even when no round was withdrawn.
        setResult(RESULT_OK, intent)


        super.onBackPressed()
    }

    private fun setupProgressBar(){
        dialog = Dialog(this)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }

    private fun getImagesParents() {

        val listener = object : LocalFileManagerListener {
            override fun imageResultParent(image: String, id: Long) {
                // Locks rounds while searching it. The row update is queued with post on the
                // RecyclerView rather than run directly in the callback.
                synchronized(rounds) {
                    for ((index, round) in rounds.withIndex()) {
                        // Every round whose parent matches is updated. For example, parent id 7 on
                        // rounds 0 and 3 updates both rows.
                        if (round.parent?.id == id.toInt()) {
                            binding.recyclerViewRounds.post { adapter.updateRow(index, image) }
                        }
                    }
                }
            }
        }

        // Rounds without a parent or parent id are skipped
        for (round in rounds) {
            val localFileManager = LocalFileManager(this, listener)
            val id = round.parent?.id ?: continue
            // imageStorage may be null here and is passed on as is.
            localFileManager.getImageByType(id.toLong(), round.parent?.imageStorage, ImageType.parent)
        }
    }

    private fun checkList(){
        // INVISIBLE hides the message but keeps its layout space.
        if (rounds.size == 0){
            binding.messageEmpty.visibility = View.VISIBLE
        }else{
            binding.messageEmpty.visibility = View.INVISIBLE
        }
    }
}
