/*
 * Shows the doors that can serve the students of a school pickup, one group of possible doors per
 * screen, and steps through the groups. Each group gets a new instance of this same activity,
 * until the last group opens a confirm screen. The shared state sits in global objects:
 * Constants.studentList and Constants.door, PickUpObjects with its group list and
 * indexPossibleDoors, and StudentsLists.studentsChangeDoor. Each screen reads and moves that
 * index. In change-door mode, a clicked door first waits for a location fix from GPSManager,
 * delivered through EventBus. It then sends a change-door request, which may be followed by an
 * upon-arrival request, and the result is sent back as a local broadcast before the screen
 * finishes.
 */
package com.bridedex.skusers.views.selectdoor

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.GsonBuilder
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivitySelectDoorBinding
import com.bridedex.skusers.listener.ConfirmRequestListener
import com.bridedex.skusers.listener.DoorListener
import com.bridedex.skusers.listener.UponArrivalListener
import com.bridedex.skusers.locationservice.GPSManager
import com.bridedex.skusers.locationservice.models.MyLocationError
import com.bridedex.skusers.locationservice.models.MyLocationObject
import com.bridedex.skusers.locationservice.permissions.LocationPermissionsUtility
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.model.Door
import com.bridedex.skusers.model.MessageEvent
import com.bridedex.skusers.model.PossibleDoors
import com.bridedex.skusers.model.RequestPosibleDoors
import com.bridedex.skusers.model.RequestStudent
import com.bridedex.skusers.model.ResponseRequestStudent
import com.bridedex.skusers.model.ResponseStudentEntity
import com.bridedex.skusers.model.ResponseUponArrival
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.Status
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.TutorialPages
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.dialogs.DialogsTutorialPage
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.PickUpObjects
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.door.DoorAdapter
import com.bridedex.skusers.views.adapter.door.DoorListListener
import com.bridedex.skusers.views.adapter.student.StudentListListener
import com.bridedex.skusers.views.adapter.studentselectdooradapter.StudentSelectDoorAdapter
import com.bridedex.skusers.views.confirmRequest.ConfirmRequest
import com.bridedex.skusers.views.confirmRequest.ConfirmRequestByQR
import com.bridedex.skusers.views.home.Home

import me.toptas.fancyshowcase.FocusShape

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives door-row clicks, student chip clicks, the possible-doors and change-door network
 * callbacks, and the confirm-request callbacks; all of them work on the two lists below and on the
 * global objects.
 */
@SuppressLint("NotifyDataSetChanged")
class SelectDoor : BaseActivity(), DoorListListener, DoorListener.PossibleDoors,
    ConfirmRequestListener, DoorListener.ChangeDoor,
    StudentListListener {

    private lateinit var binding: ActivitySelectDoorBinding
    /**
     * Built in setupProgressBar; shown only while the possible-doors request runs, and dismissed
     * in getPossibleDoors or isSuccess.
     */
    private var dialog: Dialog? = null

    private var doorAdapter: DoorAdapter? = null
    /**
     * Doors of the current group. The adapter holds this same list, so getDoorList refills it in
     * place, and onClickDoor, nextStep and changeDoor read it by row position.
     */
    private var doorList: ArrayList<Door> = ArrayList()

    private var studentAdapter: StudentSelectDoorAdapter? = null
    /**
     * Students the current group applies to, shown as horizontal chips; their isSelected flag is
     * copied by id into Constants.studentList.
     */
    private var studentListSelected: ArrayList<Student> = ArrayList()

    /**
     * Row position of the door clicked in change-door mode, kept until the location fix reaches
     * onListenerLocation.
     */
    private var index = 0
    /**
     * Set from the intent extra. It sends door clicks through the location-backed change-door
     * request and makes the possible-doors request use StudentsLists.studentsChangeDoor.
     */
    private var isChangeDoor = false
    private var isRequestMoreStudents = false
    /**
     * Limits the single-door automatic click to once per activity instance, although
     * checkStudentList runs after every load and every chip toggle.
     */
    private var isDoorAutoSelected = false

    private val codeRequestPermissionsLocation = 34

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectDoorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Subscribes for MessageEvent and location events; EventBus throws when an already
        // registered subscriber registers again, which the try in setupLocationManager absorbs.
        EventBus.getDefault().register(this)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, so every return to this screen rebuilds the adapters and reloads the
        // doors; in the two special modes it also sends the possible-doors request again.
        startUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMessageError(messageEvent: MessageEvent?) {
        messageEvent?.let {
            ScreenUtilities.showSnackBar(this, it.message, false)
        }
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        setupProgressBar()
        // Three extras set the mode: isChangeDoor, isRequestMoreStudents, and previewClass, which
        // becomes the back label.
        isChangeDoor = intent.getBooleanExtra("isChangeDoor", false)
        isRequestMoreStudents = intent.getBooleanExtra("isRequestMoreStudents", false)
        val previewClass = intent.getStringExtra("previewClass")

        binding.toolbar.previousClass.text = previewClass
        binding.toolbar.previousClass.visibility = View.VISIBLE

        binding.toolbar.buttonRight.visibility = View.VISIBLE
        binding.toolbar.buttonRight.text = getString(R.string.cancel)
        binding.toolbar.buttonRight.setTextColor(ContextCompat.getColor(this, R.color.pink_gradient))
        binding.toolbar.buttonRight.setSafeOnClickListener { cancelTransaction() }


        binding.toolbar.backObject.setSafeOnClickListener { onBackPressed() }
        binding.toolbar.backObject.visibility = View.VISIBLE

        // In either special mode the groups come from the server. The adapters below are created
        // before the asynchronous reply reaches getPossibleDoors, which then fills doorList in
        // place.
        if (isChangeDoor || isRequestMoreStudents) {
            dialog?.show()
            val posibleDoors = RequestPosibleDoors()
            // Refreshes the global car from preferences; isSuccess later stores this car's id
            // back.
            Constants.car = SharedPreferencesExtension.getCarSelected(this)
            posibleDoors.doorType = SharedPreferencesExtension.getTypeDoor(this)
            if (isChangeDoor) {
                posibleDoors.entity = StudentsLists.studentsChangeDoor
            } else {
                posibleDoors.entity = Constants.getStudentsSelected()
            }

            // Only the request fields marked @Expose are serialized.
            val requestPosibleDoors =
                GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create()
                    .toJson(posibleDoors)

            RequestMethods.getPossibleDoors(this, requestPosibleDoors, this)
        } else {
            getDoorList()
        }

        // Both adapters keep references to doorList and studentListSelected, which is why those
        // lists are mutated and never reassigned.
        doorAdapter = DoorAdapter(this, doorList, this)
        binding.recyclerViewDoor.adapter = doorAdapter
        binding.recyclerViewDoor.layoutManager = LinearLayoutManager(this)
        studentAdapter =
            StudentSelectDoorAdapter(this, studentListSelected, this, false, false)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewStudent.adapter = studentAdapter
        binding.recyclerViewStudent.layoutManager = layoutManager

        // The next button is visible only while no student chip is selected (see
        // checkStudentList).
        binding.nextButton.setSafeOnClickListener {
            nextStep()
        }
    }

    /**
     * Works like clicking the first door, without the change-door branch: it records doorList[0],
     * tints the matching students, then either confirms or opens the next group. An empty door
     * list makes it return with no effect.
     */
    private fun nextStep() {
        if (doorList.isEmpty()) return

        Constants.door = doorList[0]
        PickUpObjects.setDoorSelected(this.doorList[0])
        for (student in studentListSelected) {
            for (studentConstants in Constants.studentList) {
                if (student.id == studentConstants.id) {
                    studentConstants.color = Constants.door.colorOne
                    continue
                }
            }
        }
        // Example: with 3 groups and index 1, 1+1 is not 3, so the index becomes 2 and a new
        // SelectDoor opens on the third group; there 2+1 equals 3, so the confirm screen opens.
        if ((PickUpObjects.indexPossibleDoors + 1) == PickUpObjects.possibleDoors.size) {
            instanceConfirmRequest(Constants.door!!)
        } else {
            val index = PickUpObjects.indexPossibleDoors
            PickUpObjects.indexPossibleDoors = index + 1
            instanceSelectDoorActivity()
        }
    }

    /**
     * Shows the door tutorial once, focused on the first door row; it runs only while the tutorial
     * flag is still set, and it clears the flag before looking up the row.
     */
    private fun checkTutorialState() {
        if (doorList.isNotEmpty()) {
            if (SharedPreferencesExtension.getTutorialPageState(this, TutorialPages.SELECTDOOR.page)) {
                SharedPreferencesExtension.updateTutorialPage(this, false, TutorialPages.SELECTDOOR.page)
                // post delays the lookup until the queued layout work is done;
                // findViewHolderForAdapterPosition returns null when row 0 is not laid out, and
                // then no tutorial is shown.
                binding.recyclerViewDoor.post {
                    try {
                        val viewHolder = binding.recyclerViewDoor.findViewHolderForAdapterPosition(0)
                        if (viewHolder != null) {
                            val doorLayout = viewHolder.itemView.findViewById<RelativeLayout>(R.id.doorRow)
                            DialogsTutorialPage.setupTutorialPage(
                                this,
                                arrayListOf(FocusShape.ROUNDED_RECTANGLE),
                                R.layout.tutorial_screen_settings,
                                arrayListOf(doorLayout),
                                TutorialPages.SELECTDOOR,
                                0,
                                null
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Clears isSelected on every global student before Home opens, so no selection carries over
     * into a later request.
     */
    private fun cancelTransaction() {
        CsvUtility().makeRaw(
            this@SelectDoor, Level.INFO, localClassName, "Dio click al boton de cancelar"
        )
        for (student in Constants.studentList) {
            student.isSelected = false
        }
        Home.instanceActivity(this, false)
    }

    /**
     * A negative position is logged and ignored. In change-door mode the click only stores the
     * position and starts a location fix, and the request follows in onListenerLocation; otherwise
     * it moves on like nextStep, but with the clicked door.
     */
    override fun onClickDoor(index: Int) {
        if (index < 0) {
            CsvUtility().makeRaw(
                this@SelectDoor,
                Level.INFO,
                localClassName,
                "Error al seleccionar la puerta: $index, puertas: $doorList"
            )
            return
        }
        CsvUtility().makeRaw(
            this@SelectDoor,
            Level.INFO,
            localClassName,
            "Dio click a la puerta" + doorList[index].toString()
        )

        // Set in both modes; instanceConfirmRequest and onActivityResult read this global door
        // later.
        Constants.door = doorList[index]
        if (isChangeDoor) {
            this.index = index
            setupLocationManager()
        } else {
            PickUpObjects.setDoorSelected(this.doorList[index])
            for (student in studentListSelected) {
                for (studentConstants in Constants.studentList) {
                    if (student.id == studentConstants.id) {
                        // Each global student whose id matches a student of the current group
                        // takes the chosen door's colorOne.
                        studentConstants.color = Constants.door.colorOne
                    }
                }
            }
            if ((PickUpObjects.indexPossibleDoors + 1) == PickUpObjects.possibleDoors.size) {
                instanceConfirmRequest(Constants.door!!)
            } else {
                val index = PickUpObjects.indexPossibleDoors
                PickUpObjects.indexPossibleDoors = index + 1
                instanceSelectDoorActivity()
            }
        }
    }

    override fun onDeleteStudent(index: Int) {
        super.onDeleteStudent(index)
    }

    /**
     * Flips the chip's selection and copies the new flag to the global student with the same id.
     * checkStudentList then chooses between the door list and the next button, so selecting a chip
     * may set off the automatic door click.
     */
    override fun onClickStudent(index: Int) {
        if (index < 0) return

        try {
            studentListSelected[index].isSelected = !studentListSelected[index].isSelected
            for (student in Constants.studentList) {
                if (student.id == studentListSelected[index].id) {
                    student.isSelected = studentListSelected[index].isSelected
                    continue
                }
            }
            studentAdapter?.notifyDataSetChanged()
            checkStudentList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLongClickStudent(index: Int) {

    }

    /**
     * The progress dialog is dismissed in every case. On success the groups are stored in
     * PickUpObjects and the screen restarts at group 0. On failure it shows the message and goes
     * back, which also lowers indexPossibleDoors through onBackPressed.
     */
    override fun getPossibleDoors(
        isSuccess: Boolean,
        message: String,
        posibleDoors: ArrayList<PossibleDoors>?
    ) {
        dialog?.dismiss()
        if (isSuccess) {
            CsvUtility().makeRaw(
                this@SelectDoor,
                Level.INFO,
                localClassName,
                "Se obtuvieron las pusbiles puertas: $posibleDoors"
            )
            // In change-door mode, keeps only the doors of groups that contain the first change-door student, leaving
            // out that student's current door. The merged list replaces the doors of the first
            // group, and the index restarts at 0 so getDoorList reads that group.
            posibleDoors?.let { doors ->
                // Keep only the doors of the group containing the student, excluding its current door
                val possibleCommonDoors = ArrayList<Door>()
                // Example: groups A (students 1 and 2, doors d1 and d2) and B (student 3, door
                // d3), with change-door student 1 now at d1, leave [d2] as the doors of A.
                if (isChangeDoor) for (posibleDoor in doors) {
                    // indexOfFirst gives -1 when the student is absent, and the safe call gives
                    // null when the group has no student list; either way the group is skipped.
                    val indexPredicate = posibleDoor.students?.indexOfFirst { p ->
                        p.id == StudentsLists.studentsChangeDoor[0].id
                    }
                    indexPredicate?.let {
                        if (it >= 0) {
                            posibleDoor.doors?.forEach { door ->
                                if (door.id != StudentsLists.studentsChangeDoor[0].door.id) {
                                    possibleCommonDoors.add(door)
                                }
                            }
                        }
                    }
                }
                if (isChangeDoor && doors.isNotEmpty()) doors[0].doors = possibleCommonDoors

                PickUpObjects.setInstancePossibleDoors(doors)
                PickUpObjects.indexPossibleDoors = 0
                getDoorList()
            }
        } else {
            CsvUtility().makeRaw(
                this@SelectDoor,
                Level.INFO,
                localClassName, "Error al obtener las puertas"
            )
            ScreenUtilities.showSnackBar(this, message, false)
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // Each back press lowers the shared group index by one, undoing the increment made before
        // the next SelectDoor opened. Example: going back from the second group (index 1) sets the
        // index to 0.
        val index = PickUpObjects.indexPossibleDoors
        PickUpObjects.indexPossibleDoors = index - 1
        super.onBackPressed()
        CsvUtility().makeRaw(
            this@SelectDoor, Level.INFO, localClassName, "Dio click al boton de back"
        )
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    /**
     * Rebuilds both lists from PickUpObjects, shows the empty-state layout when there is no door,
     * schedules the tutorial check and applies the selection visibility.
     */
    private fun getDoorList() {
        doorList.clear()
        studentListSelected.clear()
        doorList.addAll(PickUpObjects.getPossibleDoorsArray())
        studentListSelected.addAll(PickUpObjects.getStudentsForDoor())
        doorAdapter?.notifyDataSetChanged()
        studentAdapter?.notifyDataSetChanged()

        if (doorList.isEmpty()) {
            binding.layoutMessageNotDoor.visibility = View.VISIBLE
        } else {
            binding.layoutMessageNotDoor.visibility = View.GONE
        }

        // A background thread waits 700 ms, then hands the tutorial check to the UI thread.
        Thread {
            Thread.sleep(700)
            runOnUiThread {
                checkTutorialState()
            }
        }.start()
        // Runs last, after doorList is filled, because the automatic selection depends on the door
        // count.
        checkStudentList()
    }

    /**
     * Opens the next group in a new instance of this activity under request code 100; its OK
     * result comes back through onActivityResult.
     */
    private fun instanceSelectDoorActivity() {
        CsvUtility().makeRaw(
            this@SelectDoor, Level.INFO, localClassName, "Instance selectDoor"
        )
        val intent = Intent(this@SelectDoor, SelectDoor::class.java)
        startActivityForResult(intent, 100)
        overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }


    /**
     * Uses only students that are selected and whose status is still empty; isSuccess fills in the
     * status after a request. The first distinct branch among them is the target.
     * ConfirmRequestByQR opens when the parent's showMapScreenByBranch allows it, ConfirmRequest
     * otherwise. With no branch, a toast asks the user to select a student.
     */
    private fun instanceConfirmRequest(door: Door) {
        val parent = SharedPreferencesExtension.getParent(this)
        val list = Constants.studentList.filter {
            it.status == "" && it.isSelected
        }
        val branchList = getEnableBranches(list)
        if (branchList.size > 0) {
            val branch = branchList[0]
            val intent = if (parent != null && parent.showMapScreenByBranch(branch)) {
                Intent(this@SelectDoor, ConfirmRequestByQR::class.java)
            } else {
                Intent(this@SelectDoor, ConfirmRequest::class.java)
            }
            intent.putExtra("door", door)
            intent.putExtra("branchToRequest", branch)
            intent.putExtra("previewClass", getString(R.string.door_))
            intent.putExtra("isChangeDoor", isChangeDoor)
            startActivityForResult(intent, 100)
            overridePendingTransition(R.anim.left_in, R.anim.left_out)
        } else {
            Toast.makeText(
                this,
                getString(R.string.it_is_necessary_to_select_a_student_to_make_an_application),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Collects distinct branches by id, in student order, and skips students without a level or
     * branch. Example: students in branches 5, 7 and 5 give [5, 7].
     */
    private fun getEnableBranches(studentsWithOutStatus: List<Student>): ArrayList<Branch> {
        val branchList: ArrayList<Branch> = ArrayList()
        for (student in studentsWithOutStatus) {
            val branch = student.level?.branch
            if (branch != null) {
                val index = branchList.firstOrNull {
                    it.id == branch.id
                }
                if (index == null) {
                    branchList.add(branch)
                }
            }
        }
        return branchList
    }

    /**
     * With at least one chip selected, the door list shows and the automatic click is tried; with
     * none selected, the door list hides and the next button shows.
     */
    private fun checkStudentList() {
        if (studentListSelected.any { p -> p.isSelected }) {
            binding.recyclerViewDoor.visibility = View.VISIBLE
            binding.nextButtonLayout.visibility = View.GONE
            checkIfAutomaticallySelectDoor()
        } else {
            binding.recyclerViewDoor.visibility = View.GONE
            binding.nextButtonLayout.visibility = View.VISIBLE
        }
    }

    /**
     * With exactly one door, and not during onboarding, that door is clicked straight away, once per screen. The
     * screen then moves on without user input.
     */
    private fun checkIfAutomaticallySelectDoor() {
        val list = Constants.studentList.filter {
            it.status == "" && it.isSelected
        }
        // The automatic click needs a selected student with an empty status in the global list, or
        // change-door mode, which works from StudentsLists.studentsChangeDoor.
        if (list.isNotEmpty() || isChangeDoor) {
            if (!Constants.isRoundOnBoarding) {
                if (doorList.size == 1 && !isDoorAutoSelected) {
                    isDoorAutoSelected = true
                    onClickDoor(0)
                }
            }
        }
    }

    /**
     * The dialog is non-cancelable with a transparent window; startUI builds it before anything
     * calls show.
     */
    private fun setupProgressBar() {
        dialog = Dialog(this)
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setContentView(R.layout.progress_dialog)
    }

    override fun isFailed(message: String) {
        ScreenUtilities.showSnackBar(this, message, false)
    }

    /**
     * Each response item with code 200 clears the matching student's selection and copies the
     * returned status; any other code marks the batch as failed. Home opens only if every item
     * succeeded; otherwise an error snackbar shows, and students that did succeed keep their new
     * status.
     */
    override fun isSuccess(lista: ArrayList<ResponseRequestStudent>) {
        dialog?.dismiss()
        // Stores 0 when no car is set.
        SharedPreferencesExtension.setIdCarSelected(this, Constants.car?.id ?: 0L)
        var isSuccess = true
        for (requestStudent in lista) {
            if (requestStudent.code != null && requestStudent.code == 200) {
                Constants.studentList.forEach { student ->
                    val requestEntity = requestStudent.entity
                    val requestEntityStudent = requestEntity?.student
                    if (requestEntity != null && requestEntityStudent != null && student.id == requestEntityStudent.id) {
                        student.isSelected = false
                        student.status = requestStudent.entity?.status.toString()
                    }
                }
            } else {
                isSuccess = false
            }
        }
        if (isSuccess) {
            Home.instanceActivity(this, false)
        } else {
            ScreenUtilities.showSnackBar(
                this,
                getString(R.string.message_error_get_student),
                false
            )
        }
    }

    /**
     * On an OK result with data from request 100, it opens the confirm screen again with
     * Constants.door if any selected student still has an empty status. Otherwise it hands the
     * same data to its own caller and finishes, so the result unwinds through the stacked
     * SelectDoor screens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode == RESULT_OK && requestCode == 100 && data != null -> {
                if (Constants.studentList.filter { student -> student.status == "" && student.isSelected }
                        .isNotEmpty()) {
                    val door = Constants.door
                    instanceConfirmRequest(door)
                } else {
                    this.setResult(RESULT_OK, data)
                    finish()
                }
            }
        }
    }

    // ------------------------------------------------------------------------------------
    // region Cambio de puerta
    // ------------------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerLocation(myLocationObject: MyLocationObject?) {
        // The first non-null fix ends the listening. The activity leaves the bus, which also stops
        // MessageEvent delivery. The GPS service stops unless GPSManager reports another
        // subscriber. The waiting dialog closes, and then the request for the stored door position
        // is sent.
        if (myLocationObject != null) {
            EventBus.getDefault().unregister(this)
            if (!GPSManager.isEvenBusRegister()) {
                GPSManager.stopService()
            }
            DialogUtils.closeDialogGettingLocation(this)
            if (isChangeDoor) {
                changeDoor(
                    index,
                    myLocationObject.location,
                    myLocationObject.location.accuracy.toDouble(),
                    myLocationObject.accurate
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerLocationError(myLocationError: MyLocationError?) {

    }

    /**
     * Subscribes again (the exception when already registered is swallowed), shows the waiting
     * dialog and starts the GPS service; the fix arrives in onListenerLocation.
     */
    private fun setupLocationManager() {
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
        }
        DialogUtils.showDialogGettingLocation(this)
        GPSManager.startService()
    }

    /**
     * On success with a body, it looks up the returned student's branch among the change-door
     * students. When the parent allows request-now for that branch and the student is in queue
     * status, an upon-arrival request runs first; otherwise the result is broadcast at once. A
     * null body shows an unknown-error snackbar, and a failure shows the message; in both cases
     * the screen stays open.
     */
    override fun changeDoor(
        isSuccess: Boolean,
        message: String,
        responseStudent: ResponseStudentEntity?
    ) {
        if (isSuccess) {
            CsvUtility().makeRaw(
                this@SelectDoor,
                Level.INFO,
                localClassName,
                "Se cambio la puerta exitosamente: $responseStudent"
            )
            responseStudent?.let { response ->
                val branch = getBranchOfStudent(response.student)
                val isShowBtnRequestNow = SharedPreferencesExtension.getParent(this)
                    .showButtonRequestNowByBranch(branch)
                if (isShowBtnRequestNow && response.student?.status == Status.QUEUE.status) {
                    createUponArrival(response, branch)
                } else {
                    setResultChangeDoor(response)
                }
            } ?: ScreenUtilities.showSnackBar(
                this,
                getString(R.string.unknow_error),
                false
            )
        } else {
            CsvUtility().makeRaw(
                this@SelectDoor,
                Level.INFO,
                localClassName,
                "Error al cambiar la puerta: $message"
            )
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    /**
     * Returns the branch of the last change-door student whose id matches, or null when none
     * matches.
     */
    private fun getBranchOfStudent(student: Student?): Branch? {
        var branch: Branch? = null
        StudentsLists.studentsChangeDoor.forEach { p ->
            if (p.id == student?.id) {
                branch = p.level?.branch
            }
        }
        return branch
    }

    /**
     * When LocationPermissionsUtility reports GPS as disabled, no request is sent and no message
     * is shown.
     */
    private fun changeDoor(index: Int, location: Location, accuracy: Double, isAccurate: Boolean) {
        if (LocationPermissionsUtility.isGpsEnable(this)) {
            val body = getBodyChangeDoor(doorList[index], location, accuracy, isAccurate)
            RequestMethods.changeDoor(this, this, body)
        }
    }

    private fun getBodyChangeDoor(
        door: Door,
        location: Location,
        accuracy: Double,
        isAccurate: Boolean
    ): String {
        // Builds one RequestStudent per change-door student, all pointing at the same door and
        // location fix, and serializes only the @Expose fields.
        val change = ArrayList<RequestStudent>()
        SharedPreferencesExtension.getParent(this)
        StudentsLists.studentsChangeDoor.forEach { student ->
            val requestStudent = RequestStudent(
                entity = student,
                doorEntity = door,
                latitude = location.latitude,
                longitude = location.longitude,
                branchToProcessScreen = null,
                gpsServiceProvider = null,
                positionAccuracy = accuracy,
                locationAccuracyStatus = isAccurate,
                averageSpeed = null
            )
            change.add(requestStudent)
        }

        return GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting()
            .create().toJson(change)
    }

    private fun createUponArrival(response: ResponseStudentEntity, branch: Branch?) {
        val studentList: ArrayList<Long> = ArrayList()
        // Only the response id is sent; without an id no call is made and the screen stays open.
        response.id?.let {
            studentList.add(it)
            RequestMethods.uponArrival(
                this, getUponArrivalListener(response), studentList, branch?.id
            )
        }
    }

    private fun getUponArrivalListener(response: ResponseStudentEntity): UponArrivalListener {
        // The listener ignores the ids themselves. Any entry in requestedTransactions sets
        // REQUESTED, then any entry in toWaitingTransactions sets WAITING, so WAITING wins when
        // both lists have entries. A null response shows the message, and in both cases the result
        // is broadcast.
        return object : UponArrivalListener {
            override fun onUponArrival(
                responseUponArrival: ResponseUponArrival?,
                message: String
            ) {
                if (responseUponArrival != null) {
                    responseUponArrival.requestedTransactions.forEach { idStudent ->
                        response.student?.status = Status.REQUESTED.status
                    }
                    responseUponArrival.toWaitingTransactions.forEach { idStudent ->
                        response.student?.status = Status.WAITING.status
                    }
                } else {
                    ScreenUtilities.showSnackBar(this@SelectDoor, message, false)
                }

                setResultChangeDoor(response)
            }
        }
    }

    private fun setResultChangeDoor(response: ResponseStudentEntity?) {
        // The response leaves through a local broadcast with this action instead of an activity
        // result, and then the screen finishes with the right-slide animation.
        val intent = Intent("key_changeBroadCastReceiver")
        intent.putExtra("responseChangeDoor", response)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        finish()
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    // endregion

    override fun hideOriginalView() {}

    override fun showOriginalView() {}
}
