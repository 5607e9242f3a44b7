/*
 * Shows the students invited to one round, and lets the user add students to it or remove them
 * from it. The screen starts from StudentsLists.roundDetails and copies its invitations into a
 * list that the adapter shares. It then loads the user's own students through RequestMethods,
 * using this activity as the listener. Adding a student by picking or by QR scan goes through
 * RequestMethods.createInvitation. Removing one goes through refuseInvitation. Each reply lands in
 * a listener override that edits the invitations and myStudents lists and then refreshes the
 * adapter. On back, the edited invitations are written into RoundsObjects.roundDetails.
 */
package com.bridedex.skusers.views.rounds.detailsround

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.daimajia.swipe.SwipeLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityStudentsOfRoundsDetailsBinding
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.model.Invitation
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.TutorialPages
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.dialogs.DialogsTutorialPage
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.RoundsObjects
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.invitations.InvitationListener
import com.bridedex.skusers.views.adapter.student.StudentListListener
import com.bridedex.skusers.views.adapter.studentsofroundsdetails.StudentsRoundsDetailsAdapter
import com.bridedex.skusers.views.rounds.createround.ReadStudentQR
import me.toptas.fancyshowcase.FocusShape
import java.util.Locale

/**
 * Acts as the listener for the adapter and for every RequestMethods call it makes, so network
 * results arrive in the overrides below.
 */
class StudentsOfRoundsDetails : BaseActivity(),
                                StudentListListener, StudentsListener, InvitationListener {

    /**
     * Built in startUI after the invitations are copied; it stays null until then, which is why
     * callers use safe calls.
     */
    private var invitationsAdapter: StudentsRoundsDetailsAdapter? =
        null

    /**
     * Blocking progress dialog, shown before each network request and dismissed in the matching
     * callback.
     */
    private lateinit var dialog: Dialog

     /**
      * Replaced in startUI by the shared round when one exists. Its id is used as the target of
      * new invitations.
      */
     var round = Round()

    /**
     * Assigned only in startBroadCast, so onDestroy has to cope with it never having been set.
     */
    private lateinit var studentBroadCastReceiver: BroadcastReceiver

    private lateinit var binding: ActivityStudentsOfRoundsDetailsBinding

    companion object {
        /**
         * Opens this screen for a result with request code 105, so the caller can reread
         * RoundsObjects.roundDetails when it returns RESULT_OK.
         */
        fun instanceActivity(activity: Activity) {
            val intent =
                Intent(
                        activity,
                        StudentsOfRoundsDetails::class.java
                )
            activity.startActivityForResult(
                    intent,
                    105
            )
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    /**
     * The list that the adapter displays. Every add, remove or confirm edits it in place and then
     * notifies the adapter.
     */
    val invitations = arrayListOf<Invitation>()

    /**
     * The user's own students from getStudentsSettings. Their isEnable flag marks whether each one
     * may still be picked for this round.
     */
    private val myStudents = arrayListOf<Student>()

    /**
     * A pending image-load counter shared by three loaders. It starts at zero, so image results
     * that arrive before the student list drive it negative, and each of them passes the <= 0
     * check.
     */
    private var numberImages: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStudentsOfRoundsDetailsBinding.inflate(
                layoutInflater
        )
        setContentView(binding.root)
        startUI()
    }

    /**
     * Order matters: the progress dialog must exist before dialog.show(), and the invitations must
     * be copied before the adapter and the tutorial check read them.
     */
    private fun startUI() {
        setupProgressBar()
        StatusBarUtilities.setStatusBarWhite(this)
        with(binding.toolbar) {
            backObject.visibility = View.VISIBLE
            previousClass.text = getString(R.string.details)
            backObject.setSafeOnClickListener {
                onBackPressed()
            }
            titleToolbar.text = getString(R.string.students_poll)
            toolbarNewOnlyButtons.setBackgroundColor(
                ContextCompat.getColor(
                    this@StudentsOfRoundsDetails,
                    R.color.white
                )
            )
        }

        // When no shared round is set, the screen keeps an empty Round and an empty list, and
        // checkSizeList shows the empty-state layout.
        StudentsLists.roundDetails?.let {
            round = it
            this.invitations.addAll(it.invitations)
            setInformationRound()
        }

        invitationsAdapter = StudentsRoundsDetailsAdapter(
            this,
            invitations,
            this
        )
        binding.recyclerViewStudents.adapter = invitationsAdapter
        binding.recyclerViewStudents.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewStudents.isNestedScrollingEnabled = false
        binding.addButton.setSafeOnClickListener { addNewStudent() }
        // Runs after the adapter is attached, so the first row can be found once the list has laid
        // out.
        checkTutorialState()
        dialog.show()
        // The reply arrives in students(), which dismisses the dialog shown just above.
        RequestMethods.getStudentsSettings(
                this, this
        )
        checkSizeList()
        startBroadCast()
    }

    override fun onDestroy() {
        // The catch covers an unset lateinit receiver, for example when startUI failed before
        // startBroadCast, so that destruction still finishes.
        try {
            LocalBroadcastManager
                .getInstance(this)
                .unregisterReceiver(studentBroadCastReceiver)
        } catch (_: Exception) {
        }
        super.onDestroy()
    }

    private fun startBroadCast() {
        studentBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only a serializable extra that is really a Student gets processed. Other
                // payloads on "keyStudentRound" are ignored.
                val student =
                    intent.getSerializableExtra("student")
                student?.let {
                    if (it is Student) {
                        CsvUtility()
                            .makeRaw(
                                this@StudentsOfRoundsDetails,
                                Level.INFO,
                                this@StudentsOfRoundsDetails.javaClass.simpleName,
                                "se actualizo un evento desde otra pantalla: ${it.id}"
                            )
                        processStudentRound(it)
                    }
                }
            }
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(
            studentBroadCastReceiver,
            IntentFilter(
                "keyStudentRound"
            )
        )
    }

    /**
     * Applies a student change sent from another screen. An unconfirmed student removes that
     * student's invitations, and a confirmed one marks them confirmed.
     */
    private fun processStudentRound(item: Student) {
        if (!item.confirm) { // delete from list
            // Removes through the iterator so the list can shrink during the pass without a
            // concurrent-modification error.
            val it = invitations.iterator()
            while (it.hasNext()) {
                val invitation = it.next()
                invitation.student?.let {studentItem ->
                    if (studentItem.id == item.id) {
                        it.remove()
                    }
                }
            }
            invitationsAdapter?.notifyDataSetChanged()
            checkSizeList()
        } else { // update item
            // Only the confirm flag on the invitation changes, and the adapter is refreshed once
            // for each match.
            invitations.forEach {
                it.student?.let { studentItem ->
                    if (studentItem.id == item.id) {
                        it.confirm = true
                        invitationsAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Shows the swipe tutorial only once, and only when at least one row exists and the stored
     * state still asks for it.
     */
    private fun checkTutorialState() {
        if (invitations.isNotEmpty() &&
                SharedPreferencesExtension.getTutorialPageState(
                        this,
                        TutorialPages.ROUNDDETAILS.page
                )
        ) {
            // Posted so the RecyclerView has laid out its rows. Otherwise the view holder for
            // position 0 could be null and nothing would show.
            binding.recyclerViewStudents.post {
                try {
                    val viewHolder =
                        binding.recyclerViewStudents.findViewHolderForAdapterPosition(0)
                    viewHolder?.let {
                        val view = viewHolder.itemView
                        val rootView = view
                            .findViewById<View>(
                                R.id.rootView
                            )
                        val swipeLayout =
                            view.findViewById<SwipeLayout>(
                                    R.id.swipe_layout
                            )
                        // Opens the first row's swipe actions so the tutorial can highlight them.
                        // The close callback swipes the row shut again.
                        swipeLayout.open(true)
                        val close = object :
                            DialogListener.DialogClose {
                            override fun close(closeAllTutorial: Boolean) {
                                swipeLayout.close(true)
                            }
                        }
                        // Marks the tutorial as seen before showing it, so it is not shown again
                        // even if it fails.
                        SharedPreferencesExtension.updateTutorialPage(
                            this@StudentsOfRoundsDetails,
                            false,
                            TutorialPages.ROUNDDETAILS.page
                        )
                        DialogsTutorialPage
                            .setupTutorialPage(
                                this@StudentsOfRoundsDetails,
                                arrayListOf(FocusShape.ROUNDED_RECTANGLE),
                                R.layout.tutorial_swipe_left_settings,
                                arrayListOf(rootView),
                                TutorialPages.ROUNDDETAILS,
                                0,
                                close
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun checkSizeList() {
        if (invitations.size == 0) {
            binding.layoutNotStudents.visibility = View.VISIBLE
        } else {
            binding.layoutNotStudents.visibility = View.GONE
        }
    }

    override fun onClickStudent(index: Int) {
    }

    override fun onLongClickStudent(index: Int) {
    }

    /**
     * Asks for confirmation before removing an invitation. Accepting sends refuseInvitation, and
     * denyInvitation handles the reply.
     */
    override fun onDeleteStudent(index: Int) {
        val student = invitations[index].student
        var message = getString(R.string.message_delete_student_round)
        student?.let {
            // A gender of exactly "MALE" picks the male wording. Any other value, null included,
            // picks the other string.
            val goOut =
                when (student.gender) {
                    "MALE" -> getString(R.string.message_go_out_male)
                    else -> getString(R.string.message_go_out_famele)
                }
            // Builds, for example, a first name, the wording, the round name in quotes, then a new
            // line and the continue question. Without a student, the generic delete message is
            // kept.
            message =
                it.firstName + " " + goOut + " \"" + round.name + "\"\n " + getString(R.string.do_you_wish_to_continue)
        }

        val confirm =
            object : DialogListener.DialogConfirm {
                override fun accept() {
                    dialog.show()
                    RequestMethods.refuseInvitation(
                        this@StudentsOfRoundsDetails,
                        this@StudentsOfRoundsDetails, invitations[index].id.toString()
                    )
                }
            }
        DialogUtils().showDialogConfirm(this, confirm, message, "")
    }

    /**
     * Hands the edited invitations back through RoundsObjects.roundDetails before finishing, so
     * the caller opened with code 105 sees the changes.
     */
    override fun onBackPressed() {
        round.invitations = invitations
        RoundsObjects.roundDetails = round
        setResult(Activity.RESULT_OK, Intent())
        super.onBackPressed()
    }

    /**
     * Not cancelable, so the user cannot dismiss it while a request is running.
     */
    private fun setupProgressBar() {
        dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }

    /**
     * Reply to getStudentsSettings. An empty result only dismisses the dialog, so myStudents stays
     * empty and the add dialog reports that no students are available.
     */
    override fun students(studentArray: ArrayList<Student>) {
        dialog.dismiss()
        if (studentArray.isNotEmpty()) {
            numberImages = studentArray.size
            myStudents.addAll(studentArray)
            // Sets the counter to the list size first. Each loader result, here or in getImage,
            // then counts down from that size.
            getImagesStudents()
            // Disables students who are already invited, so the picker offers only the rest.
            checkLocalsStudents()
            shortList()
        }
    }

    /**
     * When the student is non-null, copies its image into the matching invitation students and own
     * students, then refreshes once the counter reaches zero.
     */
    override fun getImage(isSuccess: Boolean, student: Student?) {
        numberImages -= 1
        student?.let {
            for (invitationItem in invitations) {
                invitationItem.student?.let { studentItem ->
                    if (studentItem.id == it.id) {
                        studentItem.image = it.image
                    }
                }
            }

            for (studentItem in myStudents) {
                if (studentItem.id == it.id) {
                    studentItem.image = it.image
                }
            }

            if (numberImages <= 0) {
                checkLocalsStudents()
                invitationsAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Result of a QR lookup. A found student becomes a new invitation, and any other outcome shows
     * the server message.
     */
    override fun scanStudentQRResult(
        isSuccess: Boolean,
        message: String,
        student: Student?
    ) {
        try {
            with(dialog) { dismiss() }
            if (isSuccess) {
                if (student != null) {
                    createInvitation(student)
                } else {
                    ScreenUtilities.showSnackBar(this@StudentsOfRoundsDetails, message, false)
                }
            } else {
                ScreenUtilities.showSnackBar(this@StudentsOfRoundsDetails, message, false)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reply to createInvitation. The invitation is added to the list even when the student is
     * null.
     */
    override fun createInvitation(
        isSuccess: Boolean,
        message: String,
        invitation: Invitation?,
        student: Student?
    ) {
        dialog.dismiss()
        if (isSuccess) {
            invitation?.let {
                student?.let {
                    // For one of the user's own students, the parents are cleared. For any other
                    // student, the first parent, when present, becomes the invitation's parent.
                    val isMyStudent = checkIfIsMyStudent(it)
                    invitation.student = student
                    if (!isMyStudent) {
                        if (it.parents.isNotEmpty()) {
                            invitation.parent = it.parents[0]
                        }
                    } else {
                        it.parents.clear()
                    }
                    student.let {
                        // Disabling the student keeps it from being invited again from the picker.
                        disableStudentQRFromOriginList(it)
                    }
                }
                // add new student
                invitations.add(it)
                invitationsAdapter?.notifyDataSetChanged()
                checkSizeList()
            }
        } else {
            ScreenUtilities.showSnackBar(this@StudentsOfRoundsDetails, message, false)
        }
    }

    /**
     * Matches by id, not by identity, so a student object from the server still counts as one of
     * the user's own.
     */
    private fun checkIfIsMyStudent(studentToCheck: Student): Boolean {
        val index = myStudents.indexOfFirst { it.id == studentToCheck.id }
        return  index != -1
    }

    /**
     * Reply to refuseInvitation. The invitation with this id is removed, its student is made
     * selectable again, and a round update is broadcast.
     */
    override fun denyInvitation(
        isSuccess: Boolean,
        message: String,
        invitationId: Long,
        unconfirmed: Int
    ) {
        dialog.dismiss()
        if (isSuccess) {
            var i = 0
            while (i < invitations.size) {
                if (invitations[i].id == invitationId) {
                    // set student enable
                    invitations[i].student?.let {
                        enableStudentFromOriginList(it)
                    }
                    invitations.removeAt(i)
                    invitationsAdapter?.notifyDataSetChanged()
                    // update round
                    RoundsObjects.addUpdateBroadCast(this)
                }
                i++
                checkSizeList()
            }
        } else {
            ScreenUtilities.showSnackBar(this@StudentsOfRoundsDetails, message, false)
        }
    }

    /**
     * Both show and hide keep the right toolbar button gone.
     */
    override fun showOriginalView() {
        binding.toolbar.buttonRight.visibility = View.GONE
    }

    override fun hideOriginalView() {
        binding.toolbar.buttonRight.visibility = View.GONE
    }

    /**
     * Starts one local image load per own student. These results update only myStudents and
     * decrement the counter without checking it.
     */
    private fun getImagesStudents() {
        for (item in myStudents) {
            LocalFileManager(
                this, object : LocalFileManagerListener {
                    override fun imageResultStudent(image: String, studentId: Long) {
                        numberImages--
                        for (student in myStudents) {
                            if (student.id == studentId.toInt()) {
                                student.image = image
                            }
                        }
                    }
                }
                ).getImageByType(item.id.toLong(), item.imageStorage, ImageType.student)
        }
    }

    /**
     * Offers two ways to add: pick from the user's own students, or scan a student QR code.
     */
    private fun addNewStudent() {
        DialogUtils().showDialogChooseStudents(
            this,
            object : DialogListener.DialogMethodToGetStudents {
                override fun myStudents() {
                    showDialogStudents()
                }

                override fun scanQr() {
                    ReadStudentQR.startActivity(
                            this@StudentsOfRoundsDetails
                    )
                }
            }
        )
    }

    /**
     * Shows the picker only while some student is still enabled. Each selected student is sent as
     * its own createInvitation request.
     */
    private fun showDialogStudents() {
        if (hasStudentsAvailable()) {
            DialogUtils().showDialogStudentsOfRounds(
                this,
                object : DialogListener.DialogStudentsOfRounds {
                    override fun studentsSelected(students: ArrayList<Student>) {
                        students.forEach {
                            createInvitation(it)
                        }
                    }

                    override fun cancel() {}
                }, myStudents
            )
        } else {
            ScreenUtilities.showSnackBar(
                this@StudentsOfRoundsDetails,
                getString(R.string.all_your_studentes_are_in_the_ronda),
                false
            )
        }
    }

    /**
     * Returns true as soon as one student is enabled. An empty list returns false.
     */
    private fun hasStudentsAvailable(): Boolean {
        myStudents.forEach {
            if (it.isEnable) {
                return true
            }
        }
        return false
    }

    /**
     * Shows the progress dialog, which the createInvitation callback dismisses.
     */
    private fun createInvitation(student: Student) {
        dialog.show()
        RequestMethods.createInvitation(
            this@StudentsOfRoundsDetails,
            this@StudentsOfRoundsDetails,
            student,
            round.id.toString()
        )
    }

    /**
     * Loads a local image for each invited student. Every result updates the matching invitation
     * rows.
     */
    private fun setInformationRound() {
        round.invitations.forEach {
            it.student?.let { student ->
                LocalFileManager(
                    this,
                    object : LocalFileManagerListener {
                        override fun imageResultStudent(image: String, studentId: Long) {
                            numberImages--
                            for (invitationItem in invitations) {
                                invitationItem.student?.let { studentItem ->
                                    if (studentItem.id == studentId.toInt()) {
                                        studentItem.image = image
                                    }
                                }
                            }
                            // Until students() sets the counter, the counter starts from zero, so
                            // every one of these results triggers the re-check and the refresh.
                            if (numberImages <= 0) {
                                checkLocalsStudents()
                                invitationsAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                ).getImageByType(student.id.toLong(), student.imageStorage, ImageType.student)
            }
        }
    }

    /**
     * Runs again after image loads, so students invited since the first pass also end up disabled.
     */
    private fun checkLocalsStudents() {
        invitations.forEach {
            it.student?.let { student ->
                disableStudentQRFromOriginList(student)
            }
        }
    }

    /**
     * Only the copies in myStudents change. The invitation rows keep their own objects.
     */
    private fun enableStudentFromOriginList(student: Student) {
        myStudents.forEach {
            if (it.id == student.id) {
                it.isEnable = true
            }
        }
    }

    private fun disableStudentQRFromOriginList(student: Student) {
        myStudents.forEach {
            if (it.id == student.id) {
                it.isEnable = false
            }
        }
    }

    /**
     * Only RESULT_OK is handled. Request code 102 carries the scanned text in the "student" extra.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // result of the student QR scanner
                102 -> {
                    // A missing extra does nothing. The lookup reply arrives in
                    // scanStudentQRResult.
                    val code = data?.getStringExtra("student")
                    code?.let {
                        dialog.show()
                        RequestMethods.scanStudentQR(
                            this@StudentsOfRoundsDetails,
                            this@StudentsOfRoundsDetails, it
                        )
                    }
                }
            }
        }
    }

    /**
     * Sorts myStudents by first name, ignoring case under the default locale, so the picker lists
     * them alphabetically.
     */
    private fun shortList() {
        CsvUtility().makeRaw(
            this@StudentsOfRoundsDetails,
            Level.INFO,
            javaClass.simpleName,
            "se comenzo a ordenar la lista"
        )
        // substring(0) returns the whole name, so, for example, "ana" and "Bob" compare as "ANA"
        // and "BOB", and Ana comes first.
        myStudents.sortWith { st1, st2 ->
            val firstUpperCase = st1.firstName.substring(0).uppercase(Locale.getDefault())
            val secondUpperCase = st2.firstName.substring(0).uppercase(Locale.getDefault())
            firstUpperCase.compareTo(secondUpperCase)
        }
    }
}
