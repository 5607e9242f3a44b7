/*
 * Lists the current round's students that are not yet delivered and carry the action flag, in one
 * of two modes chosen by the launching intent. In change-door mode a tap on a student, or the
 * ready button, sends a possible-doors request, and the callback stores the result in
 * PickUpObjects and opens SelectDoor. In selection mode taps toggle each student's flag, the
 * toolbar toggle selects or clears everyone, and the ready button slides in or out depending on
 * whether any student is selected. A local broadcast receiver patches door and status of listed
 * students when a change-door response arrives, and is unregistered in onDestroy.
 */
package com.bridedex.skusers.views.home.fragments.cancelchangedoorrounds

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.GsonBuilder
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityEditRequestRoundsBinding
import com.bridedex.skusers.listener.DoorListener
import com.bridedex.skusers.model.RequestPosibleDoors
import com.bridedex.skusers.model.ResponseStudentEntity
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.Status
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.PickUpObjects
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.student.StudentListListener
import com.bridedex.skusers.views.adapter.studentspermissions.StudentsPermissionsAdapter
import com.bridedex.skusers.views.selectdoor.SelectDoor

/**
 * Acts as its own adapter listener and possible-doors callback, so clicks from
 * StudentsPermissionsAdapter and network results both land back in this activity.
 */
class EditRequestRounds : BaseActivity(), StudentListListener, DoorListener.PossibleDoors {
    private lateinit var binding: ActivityEditRequestRoundsBinding
    /**
     * Built over the same students list instance, so flag and door changes on Student objects show
     * up after notifyDataSetChanged without rebuilding the adapter.
     */
    var studentsAdapter: StudentsPermissionsAdapter? = null
    /**
     * Filled once in startUI; adapter positions passed to onClickStudent index into this list.
     */
    val students: ArrayList<Student> = arrayListOf()
    private lateinit var broadcastReceiver: BroadcastReceiver
    /**
     * State of the toolbar toggle only; individual taps do not update it, so the next toggle press
     * flips from its last toggle value.
     */
    private var isSelectAll = false
    private var isChangeDoor = false
    /**
     * Position of the last student tapped in change-door mode; getPossibleDoors reads it back, and
     * only onClickStudent ever changes it from 0.
     */
    private var index = 0

    companion object {
        /**
         * The boolean extra is read in startUI; passing false gives selection mode with the
         * select-all button visible.
         */
        fun startActivity(activity: Activity, isChangeDoor: Boolean) {
            activity.startActivity(Intent(activity, EditRequestRounds::class.java).apply {
                putExtra("isChangeDoor", isChangeDoor)
            })
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    /**
     * Nothing happens on failure or a null list. Only the first entry's door list is checked: an
     * empty list shows a snackbar, while a null list makes the safe call yield null, which is not
     * equal to 0, so SelectDoor is still opened.
     */
    override fun getPossibleDoors(isSuccess: Boolean, message: String, posibleDoors: ArrayList<com.bridedex.skusers.model.PossibleDoors>?) {
        if (isSuccess) {
            PickUpObjects.setInstancePossibleDoors(posibleDoors?:return)
            PickUpObjects.indexPossibleDoors = 0
            if (PickUpObjects.possibleDoors.size > 0) {
                if (PickUpObjects.possibleDoors.get(0).getDoors()?.size == 0) {
                    ScreenUtilities.showSnackBar(this,
                        getString(R.string.message_no_doors),
                        false)
                } else {
                    // Rebuilt from the stored index rather than from the current selection, so the
                    // shared list holds exactly one student when SelectDoor starts.
                    StudentsLists.studentsChangeDoor.clear()
                    StudentsLists.studentsChangeDoor
                        .add(students.get(index))
                    Log.e("studentsChangeDoor", StudentsLists.studentsChangeDoor.toString())
                    instanceDoorActivity()
                }
            }
        }
    }

    private fun instanceDoorActivity() {
        val intent = Intent(this, SelectDoor::class.java).apply {
            putExtra("isChangeDoor", true)
        }
        startActivity(intent)
        overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    /**
     * In change-door mode a tap requests doors for that one student; otherwise it toggles the
     * student's selection and refreshes the ready button and toolbar tint.
     */
    override fun onClickStudent(index: Int) {
        if (isChangeDoor) {
            CsvUtility().makeRaw(this,
                Level.INFO,
                this.javaClass.simpleName,
                "Se selecciono cambiar puerta")
            this.index = index
            val requestObject = RequestPosibleDoors()
            // Writes the selected car into the global Constants as a side effect before the
            // request is sent.
            Constants.car = SharedPreferencesExtension.getCarSelected(this)
            val typeDoor = SharedPreferencesExtension.getTypeDoor(this)
            requestObject.setDoorType(typeDoor)
            StudentsLists.studentsChangeDoor.clear()
            StudentsLists.studentsChangeDoor.add(students[index])
            requestObject.setEntity(StudentsLists.studentsChangeDoor)
            // Only fields marked with Gson's Expose annotation are serialized into the request
            // body.
            val jsonObject = GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(requestObject)
            RequestMethods.getPossibleDoors(this, jsonObject, this)
        } else {
            students[index].isSelected = !students[index].isSelected
            // The whole list is redrawn, not just the tapped row.
            studentsAdapter?.notifyDataSetChanged()
            checkStudentListSelected()
            checkSelectedStudents()
        }
    }

    /**
     * Only ever turns the toolbar icon gray; it never switches it back to pink. The labelled
     * return acts as a continue, so the loop visits every student, but the outcome is the same.
     */
    private fun checkSelectedStudents() {
        var isEmptySelected: Boolean = true
        students.forEach {
            if (it.isSelected) {
                isEmptySelected = false
                return@forEach
            }
        }
        if (isEmptySelected) binding.toolbar.buttonRight.setColorFilter(ContextCompat.getColor(this,
            R.color.gray))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditRequestRoundsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    override fun onDestroy() {
        // The receiver is assigned inside a try block, so it may be uninitialized here; the guard
        // avoids the lateinit access exception.
        if (::broadcastReceiver.isInitialized) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the reverse of the left-in animation used when this screen opened.
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        this.setSafeOnClickListener (binding.toolbar.backObject){
            onBackPressed()
        }
        binding.toolbar.previousClass.text = this.getString(R.string.pick_up)
        binding.toolbar.titleToolbar.text = this.getString(R.string.students)
        binding.toolbar.buttonRight.setImageResource(R.drawable.ic_check_all)
        binding.toolbar.buttonRight.setColorFilter(ContextCompat.getColor(this,
            R.color.gray))

        this.setSafeOnClickListener(binding.toolbar.buttonRight) { selectedDeselectAll() }
        this.setSafeOnClickListener(binding.readyButton) { onclickReadyButton() }
        // The mode is read after the click listeners are attached; the select-all button is made
        // visible only in selection mode.
        isChangeDoor = intent.getBooleanExtra("isChangeDoor", false)
        if (!isChangeDoor) binding.toolbar.buttonRight.visibility = View.VISIBLE
        // A student is kept only if its entity is non-null, its status differs from DELIVER and
        // actionflag is true; for example, an undelivered entity with actionflag false is skipped.
        StudentsLists.round.studentsStatus.forEach { studentEntity ->
            studentEntity.entity?.let { entity ->
                if (entity.status != Status.DELIVER.status)
                    if (entity.actionflag)
                        students.add(entity)
            }
        }
        // The adapter also gets the mode, so rows can render differently when changing doors.
        studentsAdapter = StudentsPermissionsAdapter(this, students, this, isChangeDoor)
        binding.recyclerViewStudents.adapter = studentsAdapter
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerViewStudents.layoutManager = layoutManager
        binding.recyclerViewStudents.isNestedScrollingEnabled = false
        //broadcast

        startBroadCast()

    }

    private fun startBroadCast() {
        //broadcast
        try {
            broadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {

                    // The safe cast turns a missing or differently typed extra into null, and such
                    // broadcasts are ignored.
                    val responseStudentEntity = intent.getSerializableExtra("responseChangeDoor") as? ResponseStudentEntity
                    if (responseStudentEntity != null) {
                        // Matches by student id; the door is overwritten only when the response
                        // carries one, while the status is always copied.
                        students.forEach { student ->
                            if (student.id == responseStudentEntity.student?.id) {
                                if (responseStudentEntity.door != null) {
                                    student.door = responseStudentEntity.door!!
                                }
                                student.status = responseStudentEntity.student?.status!!
                            }
                        }
                        studentsAdapter?.notifyDataSetChanged()
                    }
                }
            }

            // The action string must match the one used by the sender of the change-door response.
            LocalBroadcastManager.getInstance(this).registerReceiver((broadcastReceiver),
                IntentFilter("key_changeBroadCastReceiver"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Does nothing in selection mode; in change-door mode it sends every selected student in one
     * request.
     */
    private fun onclickReadyButton() {
        if (isChangeDoor) {
            CsvUtility().makeRaw(this,
                Level.INFO,
                this.javaClass.simpleName,
                "Se selecciono cambiar puerta")
            val requestObject = RequestPosibleDoors()
            Constants.car = SharedPreferencesExtension.getCarSelected(this)
            val typeDoor = SharedPreferencesExtension.getTypeDoor(this)
            requestObject.setDoorType(typeDoor)
            requestObject.setEntity(getStudentSelected())
            val jsonObject = GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(requestObject)
            RequestMethods.getPossibleDoors(this, jsonObject, this)
        }
    }

    /**
     * Returns a new list in display order, leaving the students list untouched.
     */
    private fun getStudentSelected(): ArrayList<Student> {
        val auxStudentSelected = ArrayList<Student>()
        students.forEach { student ->
            if (student.isSelected) auxStudentSelected.add(student)
        }
        return auxStudentSelected
    }

    /**
     * Flips the toggle, tints the icon pink when everything is selected and gray when cleared,
     * then applies the flag to all students and shows or hides the ready button.
     */
    private fun selectedDeselectAll() {
        if (isSelectAll) {
            isSelectAll = false
            binding.toolbar.buttonRight.setColorFilter(ContextCompat.getColor(this,
                R.color.gray))
            selectDeselectStudents()
        } else {
            isSelectAll = true
            binding.toolbar.buttonRight.setColorFilter(ContextCompat.getColor(this,
                R.color.pink_gradient))
            selectDeselectStudents()
        }
        checkStudentListSelected()
    }

    private fun selectDeselectStudents() {
        students.forEach { student -> student.isSelected = isSelectAll }
        studentsAdapter?.notifyDataSetChanged()
    }

    /**
     * Shows the ready button while at least one student is selected, hides it otherwise.
     */
    private fun checkStudentListSelected() {
        if (students.any { it.isSelected }) {
            show()
        } else {
            hideNextButton()
        }
    }

    /**
     * Runs only from GONE, so repeated calls don't restart the animation; visibility is set at
     * animation start so the button is seen sliding in.
     */
    private fun show() {
        if (binding.readyButton.visibility == View.GONE) {
            val animation =
                AnimationUtils.loadAnimation(this, R.anim.top_in_next_button)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {}
                override fun onAnimationEnd(p0: Animation?) {}

                override fun onAnimationStart(p0: Animation?) {
                    binding.readyButton.visibility = View.VISIBLE
                }
            })
            binding.readyButton.startAnimation(animation)
        }
    }

    /**
     * Visibility changes to GONE only when the animation ends, so the slide-out stays visible.
     */
    private fun hideNextButton() {
        if (binding.readyButton.visibility == View.VISIBLE) {
            val animation =
                AnimationUtils.loadAnimation(this, R.anim.bottom_in_next_button)

            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(p0: Animation?) {
                    binding.readyButton.visibility = View.GONE
                }

                override fun onAnimationRepeat(p0: Animation?) {}

                override fun onAnimationStart(p0: Animation?) {}
            })
            binding.readyButton.startAnimation(animation)
        }
    }

    /**
     * Long clicks and the original-view callbacks are accepted but ignored on this screen.
     */
    override fun onLongClickStudent(index: Int) {}
    override fun hideOriginalView() {
    }

    override fun showOriginalView() {
    }
}
