/*
 * Shows a summary of the round received in the intent (its name, its Base64 image and the students
 * in the shared StudentsLists.studentList) and lets the user confirm it. Confirming builds a
 * RequestRound, serializes it to JSON and sends it through RequestMethods.createRound while a
 * non-cancelable progress dialog is shown. The answer comes back through the RoundListener
 * createRound callback, which dismisses the dialog. On success it stores the merged round in
 * RoundsObjects.roundDetails, clears the shared date and Constants.round, and finishes with
 * RESULT_OK. The dialog must be built in startUI before any createRound call, because it is
 * lateinit.
 */
package com.bridedex.skusers.views.rounds.createround

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.util.Base64
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.GsonBuilder
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityResumeRoundBinding
import com.bridedex.skusers.listener.RoundListener
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.model.RequestRound
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.globalobjects.RoundsObjects
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.studentconfirm.StudentConfirmAdapter

class ResumeRound : BaseActivity(), RoundListener {

    private lateinit var binding: ActivityResumeRoundBinding
    private lateinit var studentAdapter: StudentConfirmAdapter
    private var round: Round = Round()
    private lateinit var dialog: Dialog

    companion object {
        /**
         * Uses request code 100, the same code onActivityResult checks, so a child launched this
         * way that returns closes this screen too.
         */
        fun startActivity(activity: Activity, round: Round) {
            activity.startActivityForResult(Intent(activity, ResumeRound::class.java).apply {
                putExtra("round", round)
            }, 100)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    override fun hideOriginalView() {
    }

    override fun showOriginalView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResumeRoundBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {

        setupProgressBar()

        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener {
            onBackPressed()
        }
        binding.toolbar.previousClass.text = getString(R.string.back)

        binding.nextButton.setSafeOnClickListener {
            createRound()
        }

        // If the extra is missing or is not a Round, the title and image keep their layout
        // defaults and this.round stays an empty Round, whose fields are then sent in the request.
        if (intent != null) {
            val round = intent.getSerializableExtra("round") as? Round
            round?.let {
                this.round = round
                binding.titleRound.text = this.round.name

                if (round.img.isNotEmpty()) {
                    val decodedString: ByteArray = Base64.decode(round.img, Base64.DEFAULT)
                    val decodedByte =
                        BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                    // Padding is removed so the decoded image fills the view, while the
                    // placeholder drawable gets a 40 pixel inset on every side.
                    binding.imageParent.setPadding(0, 0, 0, 0)
                    binding.imageParent.setImageBitmap(decodedByte)
                } else {
                    binding.imageParent.setPadding(40, 40, 40, 40)
                    binding.imageParent.setImageResource(R.drawable.ic_round_image)
                }
            }
        }

        // The adapter shows the same shared list that createRound later adds to the request.
        studentAdapter = StudentConfirmAdapter(this, StudentsLists.studentList)
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewStudent.adapter = studentAdapter
        binding.recyclerViewStudent.layoutManager = linearLayoutManager
    }

    override fun createRound(isSuccess: Boolean, message: String, round: Round?) {
        // Dismissed first, so the progress dialog closes on both success and failure.
        dialog.dismiss()
        if (isSuccess) {
            val result = Intent()
            round?.let {
                // The name and image from the server response are overwritten with the local
                // values, and the expiry date is taken from the shared date before that date is
                // cleared.
                round.img = this.round.img
                round.name = this.round.name
                round.expDate = StudentsLists.dateRound
                for (invitation in round.invitations) {
                    invitation.student?.let { student ->
                        for (parent in student.parents) {
                            // Every parent's image string is blanked before the round is stored
                            // globally.
                            parent.image = ""
                        }
                    }
                }
                RoundsObjects.roundDetails = it
                StudentsLists.dateRound = null
            }
            // The result Intent has no extras, so the caller must read the created round from
            // RoundsObjects.roundDetails.
            setResult(Activity.RESULT_OK, result)
            finish()
            // Cleared even when the response carried no round.
            Constants.round = null
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    private fun createRound() {
        val round = RequestRound()
        round.name = this.round.name
        round.expDate = StudentsLists.dateRound
        round.img = this.round.img
        round.students.addAll(StudentsLists.studentList)

        // Only fields marked with @Expose are serialized.
        val gson =
            GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create()

        dialog.show()
        RequestMethods.createRound(this, this, gson.toJson(round))
    }

    private fun setupProgressBar() {
        dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for code 100 ends this screen with RESULT_OK, whatever resultCode the child
        // returned.
        if (requestCode == 100) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
