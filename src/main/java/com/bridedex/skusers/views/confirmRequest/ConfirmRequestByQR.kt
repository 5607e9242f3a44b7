/*
 * Runs a pickup-confirmation screen: the user scans a branch QR code and the code reads the
 * scanned text as JSON and checks its branch id against the branch passed in the intent. startUI
 * reads the intent extras and builds the student list from the shared global objects
 * (Constants.studentList, PickUpObjects). It then checks camera permission and starts the scanner.
 * In normal mode a matching scan sends a student request through RequestMethods.RequestStudents,
 * whose isSuccess callback updates the global students and then calls uponArrival. In request-now
 * mode a matching scan calls uponArrival directly with the stored transaction ids, and the
 * upon-arrival listener sets statuses, finishes with RESULT_OK and broadcasts a refresh.
 */
package com.bridedex.skusers.views.confirmRequest

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.GsonBuilder
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ConfirmRequestByQrBinding
import com.bridedex.skusers.listener.ConfirmRequestListener
import com.bridedex.skusers.listener.UponArrivalListener
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.model.Door
import com.bridedex.skusers.model.Entity
import com.bridedex.skusers.model.RequestStudent
import com.bridedex.skusers.model.ResponseRequestStudent
import com.bridedex.skusers.model.ResponseUponArrival
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.RequestTypeSetting
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.Status
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.globalobjects.PickUpObjects
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.student.StudentListListener
import com.bridedex.skusers.views.adapter.studentconfirm.StudentConfirmAdapter
import com.bridedex.skusers.views.home.Home
import org.json.JSONObject

/**
 * The activity is its own StudentListListener for the adapter and its own ConfirmRequestListener,
 * so RequestStudents reports back through isSuccess and isFailed below.
 */
class ConfirmRequestByQR : BaseActivity(),
    StudentListListener, ConfirmRequestListener {
    private lateinit var binding: ConfirmRequestByQrBinding
    /**
     * Read from the "branchToRequest" extra; a scanned QR is accepted only when its id equals this
     * branch's id.
     */
    private var currentBranch: Branch? = null
    /**
     * Set by every scan that parses, even one whose branch does not match; isSuccess uses it being
     * non-null to choose the upon-arrival path, and it is sent to uponArrival as the branch.
     */
    private var idQRBranch: Long? = null
    private var studentAdapter: StudentConfirmAdapter? = null
    /**
     * True means the students were already requested elsewhere: the list comes from
     * PickUpObjects.studentsToRequestNow and a scan only marks arrival.
     */
    private var isRequestNowFromPickup: Boolean = false
    /**
     * Filled once by getStudentList and then handed to the adapter, which displays this same list.
     */
    private var studentListSelected: ArrayList<Student> = ArrayList()

    /**
     * Both view hooks set the same white toolbar, so the toolbar looks the same in either state.
     */
    override fun showOriginalView() {
        binding.toolbar.toolBar.setBackgroundColor(Color.WHITE)
    }

    override fun hideOriginalView() {
        binding.toolbar.toolBar.setBackgroundColor(Color.WHITE)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The shared request-now list is emptied on back, as in instanceHomeActivity, so it does
        // not carry over to a later visit.
        PickUpObjects.studentsToRequestNow.clear()
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConfirmRequestByQrBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        startUI()
    }

    override fun onPause() {
        super.onPause()
        // The preview is stopped on pause and on destroy; onResume restarts it through
        // restartCameraIfNeeded.
        binding.scanner.stopPreview()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.scanner.stopPreview()
    }

    override fun onResume() {
        super.onResume()
        binding.scanner.restartCameraIfNeeded()
        // Passing false only re-checks without prompting, so resuming after a denial does not
        // reopen the permission request; when the permission is held, setupQRScannerListener runs
        // again on every resume.
        checkCameraPermission(false)
    }

    private fun startUI() {
        isRequestNowFromPickup = intent.getBooleanExtra("is_request_now_from_pickup", false)
        if(isRequestNowFromPickup){
            // In request-now mode the main button is relabelled cancel and the toolbar cancel
            // below is not shown.
            binding.buttonRequestTitle.text = getString(R.string.cancel)
        }
        StatusBarUtilities.setStatusBarWhite(this)
        val previusClass = intent.getStringExtra("previewClass")
        currentBranch = intent.getSerializableExtra("branchToRequest") as? Branch
        binding.branchName.text = currentBranch?.name
        binding.toolbar.previousClass.text = previusClass
        binding.toolbar.previousClass.visibility = View.VISIBLE
        binding.toolbar.previousClass.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.pink_gradient
            )
        )
        // Only in normal mode does the toolbar get a cancel button, which deselects every global
        // student and opens Home.
        if (!isRequestNowFromPickup) {
            binding.toolbar.buttonRight.visibility = View.VISIBLE
            binding.toolbar.buttonRight.text = getString(R.string.cancel)
            binding.toolbar.buttonRight.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.pink_gradient
                )
            )
            setSafeOnClickListener(binding.toolbar.buttonRight) {
                cancelTransaction()
            }
        }
        setSafeOnClickListener(binding.buttonRequest) { continueRequest() }
        setSafeOnClickListener(binding.toolbar.buttonLeft) { onBackPressed() }
        setSafeOnClickListener(binding.toolbar.previousClass) { onBackPressed() }
        binding.toolbar.buttonLeft.visibility = View.VISIBLE
        binding.toolbar.buttonLeft.elevation = 1f
        binding.progressBar.visibility = View.INVISIBLE
        // The list is built before the camera check, so it is on screen before any scan result can
        // arrive.
        setDoorsSelected()
        checkCameraPermission()
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            processPermissionCameraResult(isGranted)
        }

    private fun processPermissionCameraResult(isGranted: Boolean) {
        if (isGranted) {
            setupQRScannerListener()
        } else {
            showDialogPermissions()
        }
    }

    /**
     * With the default true a missing permission triggers the system prompt; with false a missing
     * permission does nothing.
     */
    private fun checkCameraPermission(requestPermissions: Boolean = true) {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            processPermissionCameraResult(true)
        } else {
            if (requestPermissions) {
                // The answer returns through processPermissionCameraResult: a grant starts the
                // scanner and a denial shows the settings dialog.
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    private fun showDialogPermissions() {
        val utils = DialogUtils()
        utils.showDialogConfirm(
            this,
            getListenerConfirm(),
            getString(R.string.permissions_are_required),
            getString(R.string.autorized),
            getString(R.string.ok),
            getString(R.string.cancel)
        )
    }

    /**
     * Accept opens the system app-details settings page for this package so the camera can be
     * allowed there; no other dialog callback is overridden.
     */
    private fun getListenerConfirm(): DialogListener.DialogConfirm {
        return object : DialogListener.DialogConfirm {
            override fun accept() {
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", packageName, null)
                }.also {
                    startActivity (it)
                }
            }
        }
    }

    /**
     * The first callback passes the decoded text to readQr; the second shows the progress dialog
     * when its flag is true and hides it otherwise.
     */
    private fun setupQRScannerListener() {
        binding.scanner.initView(
            this,
            { result -> readQr(result) },
            {isGallery -> if (isGallery) showProgressDialog() else hideProgressDialog() }
        )
    }

    // The QR holds a JSON object with the branch "id" and an optional device "d".
    private fun readQr(result: String) {
        try {
            val jsonObject = JSONObject(result)
            // getString throws if "id" is absent, which lands in the catch below, so a QR without
            // "id" is rejected.
            val id = jsonObject.getString("id")
            val d = if (jsonObject.has("d")) jsonObject.getString("d") else null
            if (id != null) {
                // toLong throws for a non-numeric id and ends in the same catch. Example:
                // {"id":"12","d":"A"} with current branch 12 in normal mode calls
                // continueRequest("A").
                idQRBranch = id.toLong()
                if (idQRBranch == currentBranch?.id) {
                    if(!isRequestNowFromPickup) {
                        continueRequest(d)
                    }else{
                        // In request-now mode the scanned id is passed on as an Int and compared
                        // with each student's branch id.
                        createUponArrivalFromStudentList(id.toInt())
                    }
                } else {
                    ScreenUtilities.showSnackBar(
                        this,
                        getString(R.string.message_invalid_qr_brach),
                        false
                    )
                    restartCamera()
                }
            } else {
                ScreenUtilities.showSnackBar(
                    this,
                    getString(R.string.message_invalid_qr_brach),
                    false
                )
                restartCamera()
            }
        } catch (_: Exception) {
            ScreenUtilities.showSnackBar(this, getString(R.string.message_invalid_qr_brach), false)
            restartCamera()
        }
    }

    private fun restartCamera() {
        // The scanner restarts only after 3000 ms on the main looper, leaving a pause before the
        // next code can be read.
        Handler(mainLooper).postDelayed({
            binding.scanner.restartCameraIfNeeded()
        }, 3000)
    }

    private fun cancelTransaction() {
        // Deselects students across all branches in the shared global list, not just the current
        // branch.
        for (student: Student in Constants.studentList) {
            student.isSelected = false
        }
        Home.instanceActivity(this, false)
    }

    private fun showList() {
        studentAdapter = StudentConfirmAdapter(this, studentListSelected)
        // Horizontal list of the selected students.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewStudent.adapter = studentAdapter
        binding.recyclerViewStudent.layoutManager = layoutManager
    }

    private fun setDoorsSelected() {
        if(!isRequestNowFromPickup){
            val doorListSelected = ArrayList<Door>().apply {
                for (door in PickUpObjects.possibleDoors){
                    val newdoor = Door()
                    door.idDoorSelected?.id?.let {
                        newdoor.id = it
                        add(newdoor)
                    }
                }
            }
        }
        // The list is filled before showList creates the adapter, so the notifyDataSetChanged
        // inside getStudentList finds no adapter on this first call.
        getStudentList()
        showList()
    }

    private fun getStudentList() {
        if(!isRequestNowFromPickup){
            // Normal mode keeps the global students of the current branch that are selected and
            // also appear selected in a door's student list.
            val studentList = Constants.studentList.filter { student ->
                student.level?.branch?.id == currentBranch?.id
            }
            for (student in studentList){
                if(student.isSelected){
                    for (door in PickUpObjects.possibleDoors){
                        door.students?.forEach { us ->
                            if ((us.id == student.id) && us.isSelected) {
                                // A student is added once per matching door entry, so one selected
                                // under two doors appears twice.
                                studentListSelected.add(student)
                            }
                        }
                    }
                }
            }
        }else{
            // Request-now mode takes the shared list as is, with no branch or selection filter.
            studentListSelected.addAll(PickUpObjects.studentsToRequestNow)
        }
        studentAdapter?.notifyDataSetChanged()
        checkSizeList()
    }

    private fun checkSizeList() {
        if (studentListSelected.isEmpty()) {
            binding.messageEmpty.visibility = View.VISIBLE
        } else {
            binding.messageEmpty.visibility = View.GONE
        }
        // The request button is hidden whether or not the list is empty, so on this screen a
        // matching scan is what calls continueRequest.
        binding.buttonRequest.visibility = View.GONE
    }

    /**
     * device is the optional "d" value from the QR; it stays null when called without arguments.
     */
    private fun continueRequest(device: String? = null) {
        SharedPreferencesExtension.isAppUsed()
        if(!isRequestNowFromPickup){
            sendRequest(device)
        }else{
            // Request-now mode makes no network call here and just finishes with RESULT_OK.
            instanceHomeActivity(false)
        }
    }

    private fun sendRequest(device: String?) {
        showProgressDialog()
        val requestStudentList = ArrayList<RequestStudent>()
        // Each selected student of the current branch becomes one RequestStudent tied to its
        // door's idDoorSelected; the saved door is overwritten per student, so the last one
        // processed is what stays stored.
        for (door in PickUpObjects.possibleDoors) {
            door.students?.forEach { student: Student ->
                if (student.isSelected && student.level?.branch?.id == currentBranch?.id) {
                    SharedPreferencesExtension.saveDoorSelected(this, door.idDoorSelected)
                    // Coordinates are fixed at 0.0 and the request type is always
                    // REQUEST_UPON_ARRIVAL, carrying the scanned device value.
                    val requestStudent = RequestStudent(
                        student, door.idDoorSelected, 0.0, 0.0,
                        Constants.car, PickUpObjects.roundSelected?.id,
                        0.0, false, RequestTypeSetting.REQUEST_UPON_ARRIVAL.rawValue, device
                    )
                    requestStudentList.add(requestStudent)
                }
            }
        }
        val studentsRequestEntity = Entity(requestStudentList)
        // Only fields marked with @Expose are serialized into the request body.
        val gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .setPrettyPrinting()
            .create()
        // The activity is passed as both context and listener, so the response comes back to
        // isSuccess or isFailed.
        RequestMethods.RequestStudents(this, gson.toJson(studentsRequestEntity), this)
    }

    override fun isSuccess(lista: ArrayList<ResponseRequestStudent>) {
        DialogUtils.hideDialogSendingRequest()
        // Stored as 0 when no car is set.
        val idSelected = Constants.car?.id ?: 0L
        SharedPreferencesExtension.setIdCarSelected(this, idSelected)
        var showMessageErrorStudent = false
        // The round id is read before the loop because the loop clears
        // PickUpObjects.roundSelected; without this copy only the first matched student would get
        // the round.
        val idRound = PickUpObjects.roundSelected?.id ?: 0
        for (statusElement in lista) {
            if (statusElement.code == 200) {
                val door = statusElement.entity?.viewersOrDoors
                // This broadcast carries the whole response list and is sent once for each entry
                // with code 200, so three successes send it three times.
                val broadCastIntent = Intent("keyBroadcastRoundsDelivery")
                broadCastIntent.putExtra("requestStudentResult", lista)
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadCastIntent)
                for (student in Constants.studentList) {
                    if (student.id == statusElement.entity?.student?.id) {
                        statusElement.entity?.student?.transId?.let { student.transId = it }
                        student.isSelected = false
                        // A null status becomes the text "null" through toString.
                        student.status = statusElement.entity?.status.toString()
                        statusElement.entity?.door?.let { student.door = it }
                        statusElement.entity?.car?.let { student.car = it }
                        student.actionflag = true
                        student.idRound = idRound
                        PickUpObjects.roundSelected = null
                        statusElement.entity?.student?.level = student.level
                    }
                }
            } else {
                // Any non-200 entry sets the flag that is passed on to Home as
                // showMessageErrorStudent.
                showMessageErrorStudent = true
            }
        }
        // A non-null idQRBranch means a scan was parsed, so the new transactions are marked as
        // arrived; otherwise Home is told students are still pending a scan.
        if (idQRBranch != null) {
            createUponArrival(showMessageErrorStudent, lista)
        } else {
            instanceHomeActivity(showMessageErrorStudent, true)
        }
    }

    private fun instanceHomeActivity(showMessageErrorStudent: Boolean, studentsPendingToScan: Boolean = false) {
        hideProgressDialog()
        PickUpObjects.studentsToRequestNow.clear()
        // setResult and finish have no Intent counterparts, so inside apply they resolve to the
        // activity, with this being the Intent as the result data.
        Intent().apply {
            putExtra("showMessageErrorStudent", showMessageErrorStudent)
            putExtra("HAS_STUDENTS_PENDING_SCAN", studentsPendingToScan)
            setResult(Activity.RESULT_OK,this)
            finish()
        }
    }

    /**
     * Collects the transIds of the listed students whose branch id matches the scanned one; if
     * none match, the scanner restarts at once and the invalid-branch message is shown.
     */
    private fun createUponArrivalFromStudentList(idBranch: Int) {
        showProgressDialog()
        val transactions: MutableList<Long> = mutableListOf()
        for (student in studentListSelected) {
            student.level?.branch?.id?.let {
                if(it.toInt() == idBranch){
                    transactions.add(student.transId.toLong())
                }
            }
        }
        if(transactions.size > 0) {
            sendUponArrivalRequest(false, ArrayList(transactions))
        }else{
            hideProgressDialog()
            binding.scanner.restartCameraIfNeeded()
            ScreenUtilities.showSnackBar(this, getString(R.string.message_invalid_qr_brach), false)
        }
    }

    /**
     * Uses each response entity's id as the transaction id and keeps those whose student branch
     * equals the scanned branch; entries missing the entity, id or branch are skipped, and the
     * call is sent even when the list is empty.
     */
    private fun createUponArrival(showMessageErrorStudent: Boolean, requestList: ArrayList<ResponseRequestStudent>) {
        val transactions: MutableList<Long> = mutableListOf()
        for (request in requestList) {
            request.entity?: continue
            val idTransaction = request.entity?.id ?: continue
            val idBranch = request.entity?.student?.level?.branch?.id ?: continue
            if (idBranch == idQRBranch) {
                transactions.add(idTransaction)
            }
        }
        sendUponArrivalRequest(showMessageErrorStudent, ArrayList(transactions))
    }

    private fun sendUponArrivalRequest(showMessageErrorStudent: Boolean, transactions: ArrayList<Long>) {
        // The scanned branch id is sent with the transaction ids.
        RequestMethods.uponArrival(this, getUponArrivalListener(showMessageErrorStudent), transactions, idQRBranch)
    }

    private fun getUponArrivalListener(showMessageError: Boolean): UponArrivalListener {
        return object : UponArrivalListener {
            override fun onUponArrival(
                responseUponArrival: ResponseUponArrival?,
                message: String
            ) {
                hideProgressDialog()
                if (responseUponArrival != null) {
                    // Transaction ids are cut to Int and compared with each global student's
                    // transId; requested ones become REQUESTED and those moved to waiting become
                    // WAITING.
                    for (idRequested in responseUponArrival.requestedTransactions) {
                        val idStudent = idRequested.toInt()
                        for (student in Constants.studentList) {
                            if (idStudent == student.transId) {
                                student.status = Status.REQUESTED.status
                            }
                        }
                    }
                    for (idWaiting in responseUponArrival.toWaitingTransactions) {
                        val idStudent = idWaiting.toInt()
                        for (student in Constants.studentList) {
                            if (idStudent == student.transId) {
                                student.status = Status.WAITING.status
                            }
                        }
                    }
                    // finish does not stop this method, so the refresh broadcast below is still
                    // sent after the result is set.
                    instanceHomeActivity(showMessageError, false)
                    val localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
                    val broadCastIntent = Intent("keyBroadRefreshcastRoundsDelivery")
                    localBroadcastManager.sendBroadcast(broadCastIntent)
                } else {
                    // On a null response the scanner restarts immediately and the message from the
                    // server callback is shown.
                    binding.scanner.restartCameraIfNeeded()
                    ScreenUtilities.showSnackBar(this@ConfirmRequestByQR, message, false)
                }
            }
        }
    }

    /**
     * A failed request hides the progress dialog, shows the message and re-enables scanning after
     * the 3000 ms delay.
     */
    override fun isFailed(message: String) {
        hideProgressDialog()
        ScreenUtilities.showSnackBar(this, message, false)
        restartCamera()
    }

    /**
     * Taps and long presses on the listed students do nothing on this screen.
     */
    override fun onClickStudent(index: Int) {}

    override fun onLongClickStudent(index: Int) {}
}
