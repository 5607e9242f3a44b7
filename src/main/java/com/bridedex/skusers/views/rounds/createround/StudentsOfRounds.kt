/*
 * Lets the user build the member list for a new round and then hands that list to the next screen.
 * On start it requests the round settings, which set the requirements text, while students arrive
 * through the students callback into myStudents. Members are picked either from a dialog over
 * myStudents or by scanning a QR code, and each pick goes into studentsSelected, the list the
 * adapter draws. Students in studentsSelected are kept disabled in myStudents, and removing one
 * re-enables it. checkList must follow every change to studentsSelected so the empty view, the
 * list and the next button stay in step.
 */
package com.bridedex.skusers.views.rounds.createround

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityStudentsOfRoundsBinding
import com.bridedex.skusers.listener.RoundListener
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.model.SettingsRound
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.SettingsProfile
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.student.StudentListListener
import com.bridedex.skusers.views.adapter.studentsrounds.StudentsRoundsAdapter
import java.util.Locale

class StudentsOfRounds : BaseActivity(), StudentsListener, StudentListListener,
    RoundListener {

    /**
     * Inflated in onCreate before startUI, so every other member may use it.
     */
    private lateinit var binding : ActivityStudentsOfRoundsBinding

    
    /**
     * Built in startUI over studentsSelected itself, so notifyDataSetChanged is enough to show
     * edits to that list.
     */
    private var studentsAdapter: StudentsRoundsAdapter? = null

    
    /**
     * Students already added to the round, in the order added; the same list object is handed on
     * in instanceCustomizedRound.
     */
    private val studentsSelected = ArrayList<Student>()

    /**
     * All students from the last non-empty students response, with isEnable false for anyone
     * already in studentsSelected.
     */
    private val myStudents = ArrayList<Student>()

    /**
     * Progress dialog made in setupProgressBar, which startUI runs first, so later show or dismiss
     * calls find it set.
     */
    private lateinit var dialog : Dialog

    /**
     * Set to the size of the last non-empty students response.
     */
    private var numberImages = 0

    override fun getSettingsRound(
        isSuccess: Boolean,
        message: String,
        settingsRound: SettingsRound
    ) {
        // The requirements text changes only on success, but the add-members hint is set either
        // way.
        super.getSettingsRound(isSuccess, message, settingsRound)
        if (isSuccess){
            binding.messageEmpty.text = getMessageEmpty(settingsRound)
        }
        binding.messageAddStudents.text = getString(R.string.use_button_to_add_members)
    }

    override fun showOriginalView() {
        binding.toolbar.buttonRight.visibility = View.GONE
        // The progress dialog stays up until a students or QR callback dismisses it.
        dialog.show()
        RequestMethods.getStudentsSettings(this,this)
    }

    override fun hideOriginalView() {
        binding.toolbar.buttonRight.visibility = View.GONE
    }

    override fun onClickStudent(index: Int) {
        // The student is read before removeAt, because after removal the index points to the next
        // one.
        val student = studentsSelected[index]
        enableStudentFromOriginList(student)
        studentsSelected.removeAt(index)
        studentsAdapter?.notifyDataSetChanged()
        checkList()
    }

    override fun onLongClickStudent(index: Int) {
    }

    /**
     * Sort students by first name
     */
    private fun shortList(){
        CsvUtility().makeRaw(this, Level.INFO, javaClass.simpleName,"se comenzo a ordenar la lista")
        // substring(0) gives the whole name, so the comparison uses the full first name in upper
        // case, e.g. "ana" and "Bruno" become "ANA" and "BRUNO" and Ana sorts first.
        myStudents.sortWith { q1, q2 -> q1.firstName.substring(0).uppercase(Locale.getDefault()).compareTo(q2.firstName.substring(0).uppercase(Locale.getDefault()))}
    }

    override fun scanStudentQRResult(
        isSuccess: Boolean,
        message: String,
        student: Student?
    ) {
        try {
            // The dialog is closed before any branch, so it goes away on success and on failure
            // alike.
            dialog.dismiss()
            if (isSuccess) {
                if (student != null) {
                    // A non-null student still goes through the duplicate check in addNewStudent.
                    addNewStudent(student)
                } else {
                    ScreenUtilities.showSnackBar(this, message, false)
                }
            } else {
                ScreenUtilities.showSnackBar(this, message, false)
            }
        }catch (e: Exception){

        }
    }

    private fun addNewStudent(student: Student){

        // Students match by id, not by object, so a scanned copy of someone already added is
        // ignored and no message is shown.
        var newAdd = true
        studentsSelected.forEach{
            if (it.id == student.id){
                newAdd = false
            }
        }

        if (newAdd){
            studentsSelected.add(student)
            studentsAdapter?.notifyDataSetChanged()
            checkList()
            showNextButton()
            // Only isEnable is cleared here, so the student cannot be picked again from the
            // dialog.
            disableStudentQRFromOriginList(student)
        }
    }

    override fun getImage(isSuccess: Boolean, student: Student?) {
        if (student == null){
            return
        }

        // Every entry with the same id gets the image; students not in myStudents are skipped.
        myStudents.forEach {
            if (it.id == student.id){
                it.image = student.image
            }
        }
    }


    override fun students(studentArray: ArrayList<Student>) {
        dialog.dismiss()
        // On an empty response myStudents is left unchanged and no image loads start. Each resume
        // reloads the list, so it replaces the old one and the picked students stay disabled.
        if (studentArray.isNotEmpty()){
            numberImages = studentArray.size
            myStudents.clear()
            myStudents.addAll(studentArray)
            // The fresh list has every student enabled, so the ones already picked are disabled
            // again here.
            removeStudentFromOriginList(studentsSelected)

            // Image loads start only after myStudents holds the new list, since the callbacks look
            // students up in it.
            getImagesStudents()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStudentsOfRoundsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
        // Clears the shared round after startUI, so a round left from an earlier screen is not
        // carried into this one.
        Constants.round = null
    }

    /* -----------------------------------------------------------------------------*
     *                                   UI                                         *
     * -----------------------------------------------------------------------------*/

    /**
     * Start UI elements and params
     */
    private fun startUI() {
        // Progress bar
        setupProgressBar()

        //set color of status bar
        StatusBarUtilities.setStatusBarWhite(this)
        // toolbar
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener { onBackPressed() }
        binding.toolbar.buttonLeft.setImageResource(R.drawable.ic_cancel)
        binding.toolbar.buttonRight.visibility = View.GONE
        // The next button starts hidden and is shown by checkList once at least one student is
        // added.
        binding.nextButton.setSafeOnClickListener { instanceCustomizedRound() }
        binding.toolbar.titleToolbar.text = getString(R.string.students_poll)
        // The adapter gets studentsSelected itself, so adding to or removing from that list
        // changes what it shows.
        studentsAdapter = StudentsRoundsAdapter(this,studentsSelected,this)
        binding.recyclerViewStudent.adapter = studentsAdapter
        binding.recyclerViewStudent.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewStudent.isNestedScrollingEnabled = false
        binding.nextButton.visibility = View.GONE
        binding.addButton.setSafeOnClickListener { addStudents() }
        // The reply comes back in getSettingsRound, which fills the empty-list messages.
        RequestMethods.getSettingsRound(this,this)
    }

    /**
     * @param settingsRound response API
     * @return message by authorization required and minimum members
     */
    private fun getMessageEmpty(settingsRound: SettingsRound) : String{
        var message = ""
        // The check is case-sensitive because ignoreCase is false; only an exact match adds the
        // authorization lines, and then the min-members part is added without its own title, since
        // the title is already in place.
        if (settingsRound.value.equals(SettingsProfile.yes.value,false)){
            message += getString(R.string.requirements) + "\n"
            message += getString(R.string.round_need_autorization) + "\n"
            message += getMessageMinMembers(settingsRound,false)
        }else{
            // With no authorization and distance 0 or less, both parts are empty and the message
            // is "".
            message += getMessageMinMembers(settingsRound,true)
        }

        return message
    }

    /**
     * @param settingsRound response API
     * @param addRequirementsTitle if true show message with title Requirements
     * @return message by minimum members
     */
    private fun getMessageMinMembers(settingsRound: SettingsRound, addRequirementsTitle : Boolean) : String{
        var message = ""
        // distance is used as the minimum member count; at 0 or below nothing is added, not even
        // the title.
        if (settingsRound.distance > 0){
            if (addRequirementsTitle) {
                message = getString(R.string.requirements) + "\n"
            }

            // A count of 1 uses the singular word and other counts use the plural, e.g. distance 3
            // gives the message with "3" and the lowercase plural.
            message += if (settingsRound.distance == 1){
                getString(R.string.round_min_members_message,"1",getString(R.string.student).lowercase(Locale.getDefault()))
            } else{
                getString(R.string.round_min_members_message,settingsRound.distance.toString(),
                    getString(R.string.students).lowercase(Locale.getDefault()))
            }
        }

        return message
    }

    /*-----------------------------------------------------------------------*
    *                            Navigation                                  *
    ----------------------------------------------------------------------*/

    /**
     * Pass to activity to build the poll
     */
    private fun instanceCustomizedRound(){
        // This passes the list object itself, not a copy, so later changes here also show in
        // StudentsLists.studentList.
        StudentsLists.studentList = studentsSelected
        CustomizeRound.startActivity(this)
    }

    /*------------------------------------------------------------------------*
     *                              dialog students                            *
    * -----------------------------------------------------------------------*/

    private fun setupProgressBar() {
        dialog = Dialog(this)
        // Not cancelable, so the user cannot close it while a request is running; the matching
        // callback must dismiss it.
        dialog.setCancelable(false)
        // A transparent window background leaves only the progress layout visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }

    /*---------------------------------------------------------------------------*
     *                              Student Call UI                              *
     * --------------------------------------------------------------------------*/

    private fun addStudents(){
        val listener = object : DialogListener.DialogMethodToGetStudents{
            override fun myStudents() {
                // Picking from the list opens a dialog built from myStudents.
                showDialogStudents()
            }

            override fun scanQr() {
                // The scanned code comes back through onActivityResult with request code 102.
                ReadStudentQR.startActivity(this@StudentsOfRounds)
            }
        }

        DialogUtils().showDialogChooseStudents(this,listener)
    }

    private fun showDialogStudents(){
        // Sorting first makes the dialog show myStudents ordered by first name.
        shortList()
        val listener = object : DialogListener.DialogStudentsOfRounds{
            override fun studentsSelected(students: ArrayList<Student>) {
                // The chosen students are added as a group with no id check here, so the dialog
                // should only offer enabled students.
                studentsSelected.addAll(students)
                // Disables the chosen students in myStudents so they are not offered again.
                removeStudentFromOriginList(students)
                checkList()
                studentsAdapter?.notifyDataSetChanged()

            }
            override fun cancel() {

            }
        }

        DialogUtils().showDialogStudentsOfRounds(this,listener,myStudents)
    }

    /**
     * Disable student when add to group to class
     * @param students selected to add to group
     */
    private fun removeStudentFromOriginList(students : ArrayList<Student>){
        // For each given student, every myStudents entry with the same id is disabled and also
        // unselected, so the next dialog opens with nothing checked.
        students.forEach { student->
            myStudents.forEach {
                if (it.id == student.id){
                    it.isEnable = false
                    it.isSelected = false
                }
            }
        }
    }

    /**
     * Enable student when remove to group to class
     * @param student  to enable in our list myStudent
     */
    private fun enableStudentFromOriginList(student : Student){
        myStudents.forEach {
            if (it.id == student.id){
                // Only isEnable is restored; isSelected keeps the false value set when the student
                // was removed from the list.
                it.isEnable = true
            }
        }
    }

    /**
     * Disable student bases in scan QR result
     * @param student  to disable in our list myStudent
     */
    private fun disableStudentQRFromOriginList(student : Student){
        myStudents.forEach {
            if (it.id == student.id){
                it.isEnable = false
            }
        }
    }

    /**
     * Gestione the visibility rules taking into account if the user added a student
     */
    private fun checkList(){
        // With no students, the empty view shows and the next button hides; with any student, the
        // list and the button show.
        if (studentsSelected.isEmpty()){
            binding.withOutStudents.visibility =View.VISIBLE
            binding.recyclerViewStudent.visibility = View.GONE
            hideNextButton()
        }else{
            binding.withOutStudents.visibility =View.GONE
            binding.recyclerViewStudent.visibility = View.VISIBLE
            showNextButton()
        }
    }

    /**
     * Get the studens' photos from local storage
     */
    private fun getImagesStudents(){
        val listener = object : LocalFileManagerListener {
            override fun imageResultStudent(image: String, id: Long) {
                // The callback id is a Long and student ids are Ints, so it is narrowed before
                // comparing; an id not found is ignored.
                val i = myStudents.indexOfFirst { it.id == id.toInt() }
                if (i >= 0){
                    // View.post runs the assignment on the main thread, after the work already
                    // waiting there.
                    binding.recyclerViewStudent.post {
                        myStudents[i].image = image
                    }
                }
            }
        }
        myStudents.forEach {
            // Starts one load per student, each with its own LocalFileManager and the shared
            // listener.
            LocalFileManager(this, listener).getImageByType(it.id,it.imageStorage,ImageType.student)
        }
    }

    /*--------------------------------------------------------------------------*
     *                                intents                                   *
     * -------------------------------------------------------------------------*/

    companion object {
        fun startActivity(activity: Activity) {
            val newIntent = Intent(activity, StudentsOfRounds::class.java)
            // Request code 100 is the one onActivityResult treats as the next screen finishing
            // with success.
            activity.startActivityForResult(newIntent, 100)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The QR result carries the scanned text in the "student" extra; it is checked on the
        // server, and the reply comes back in scanStudentQRResult.
        if (resultCode == Activity.RESULT_OK && requestCode == 102){
            if (data != null){
                val student = data.getStringExtra("student")
                if (student != null){
                    dialog.show()
                    RequestMethods.scanStudentQR(this,this,student)
                }
            }

        } else if (requestCode == 100 && Activity.RESULT_OK == resultCode) {
            val returnIntent = Intent()
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
    }

    /***
     * Show animation of button to create new round
     */
    private fun showNextButton(){
        // Only runs when the button is hidden, so repeated calls do not restart the animation.
        if (binding.nextButton.visibility == View.GONE){
            val animation = AnimationUtils.loadAnimation(this, R.anim.top_in_next_button)
            animation.setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationStart(animation: Animation) {
                    // The button becomes visible as the slide-in starts, so the animation can be
                    // seen.
                    binding.nextButton.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

            })
            binding.nextButton.startAnimation(animation)
        }
    }
    /***
     * hide the animation of button to create new round. Show elements
     */
    private fun hideNextButton(){
        // Only runs when the button is visible; the button is hidden at the end so the slide-out
        // can be seen first.
        if (binding.nextButton.visibility == View.VISIBLE){
            val animation = AnimationUtils.loadAnimation(this, R.anim.bottom_in_next_button)
            animation.setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    binding.nextButton.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

            })
            binding.nextButton.startAnimation(animation)
        }
    }
}
