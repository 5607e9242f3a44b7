/*
 * Shows the family's students as a two-column grid for pick-up and runs the per-student actions
 * from it: selecting students for a new request, confirming or rejecting deliveries, cancelling
 * requests, changing doors and replacing a student's photo. Data arrives through the
 * RequestMethods callbacks implemented here, through three local broadcast receivers, and through
 * shared global objects such as Constants.studentList, PickUpObjects and StudentsLists.
 * studentList is the one list the adapter renders, so callbacks change it in place and then notify
 * the adapter. The parent fragment must implement StudentFragmentListener, which shows or hides
 * the next button as the selection changes. A shared non-cancelable progress dialog is shown
 * before several network calls and dismissed in their callbacks.
 */
package com.bridedex.skusers.views.home.fragments.pickup

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.GsonBuilder
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentStudentsBinding
import com.bridedex.skusers.listener.DoorListener
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.listener.ValidateThirdQRBeforeRequestListener
import com.bridedex.skusers.locationservice.GPSManager
import com.bridedex.skusers.model.PossibleDoors
import com.bridedex.skusers.model.RequestPosibleDoors
import com.bridedex.skusers.model.ResponseStudentEntity
import com.bridedex.skusers.model.ResponseThirdQRs
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.model.Transaction
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.FlagActionRound
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.Status
import com.bridedex.skusers.utils.TutorialPages
import com.bridedex.skusers.utils.awslog.AWSLogs
import com.bridedex.skusers.utils.dialogs.DialogInformationStudent
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogQRDisableView
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.dialogs.DialogsTutorialPage
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.files.FileUtils
import com.bridedex.skusers.utils.globalobjects.ActiveModules
import com.bridedex.skusers.utils.globalobjects.PickUpObjects
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.networkutils.NotificationPushUtility
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.student.StudentAdapter
import com.bridedex.skusers.views.adapter.student.StudentListListener
import com.bridedex.skusers.views.confirmRequest.ConfirmRequestByQR
import com.bridedex.skusers.views.home.listeners.StudentFragmentListener
import com.bridedex.skusers.views.selectdoor.SelectDoor

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.util.ArrayList

import me.toptas.fancyshowcase.FocusShape

import org.json.JSONObject

class Students : BaseFragment(), StudentListListener, StudentsListener, DoorListener.PossibleDoors,
    SwipeRefreshLayout.OnRefreshListener, DialogInformationStudent.DialogInformationStudentListener {

    /**
     * Cleared by hideOriginalView and set again by showOriginalView, so a reconnection triggers
     * one reload only after a disconnection was seen.
     */
    var hasInternet = true
    /**
     * Read from the fragment arguments with a default of true; only assigned in this class.
     */
    private var getStudentList: Boolean = true
    private var checkRequestElements = true
    /**
     * Shared by reference with the adapter built in startAdapter, so it must be cleared and
     * refilled in place rather than replaced.
     */
    var studentList: ArrayList<Student> = ArrayList()
    private var takePhoto: Boolean = false
    /**
     * Set back to true when the server reports no students or a non-working day.
     */
    private var checkTutorialFamily = true
    private var isThreadActive = false
    /**
     * Position of the student whose door change is in progress; startChangedoor sets it before the
     * request, and getPossibleDoors reads it when the answer arrives.
     */
    private var index: Int = 0
    /**
     * Position of the student whose photo is being replaced, set on long click and read both when
     * the new image is sent and when the server answers.
     */
    private var indexStudentUpdatePicture: Int = 0
    /**
     * Raised when a response arrives while the list is still empty, so stored push transactions
     * are checked on the first load.
     */
    private var checkNotificationPush = false
    private lateinit var qrStudentBroadcastReceiver: BroadcastReceiver
    /**
     * True only between onResume and onPause; delivery dialogs are shown only while it is true.
     */
    private var isForeground: Boolean = false
    private var isTakePhoto: Boolean = false
    private var isRefreshActive: Boolean = false
    private var rootView: View? = null
    private var dialog: Dialog? = null
    var nextButtonPickUp: TextView? = null
    /**
     * Latches after the first unavailable-students dialog, so checkSizeList shows it at most once
     * per fragment instance.
     */
    private var isMessageNotAvailableShowed = false
    private lateinit var broadcastReceiver: BroadcastReceiver
    /**
     * Number of third-QR validations still waiting for a response: incremented per request,
     * decremented per response, and reset to zero on refresh and on deselecting all.
     */
    var countValidateStudentInThirdQR = 0
    private lateinit var binding: FragmentStudentsBinding

    /**
     * Set through getlist() before the view exists, so updateScreen fetches the list one more time
     * after registering the receivers.
     */
    var getList: Boolean = false

    private var studentAdapter: StudentAdapter? = null
    var studentFragmentListener: StudentFragmentListener? = null

    /**
     * Empties the grid when connectivity is lost, and records it so showOriginalView reloads
     * later.
     */
    override fun hideOriginalView() {
        hasInternet = false
        studentList.clear()
        studentAdapter?.notifyDataSetChanged()
    }

    private lateinit var studentImagesBroadCastReceiver: BroadcastReceiver

    /**
     * The boolean argument defaults to true when no value is stored under that key.
     */
    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        if (arguments != null) {
            getStudentList = arguments?.getBoolean("getStudentList", true)!!
        }
        binding = FragmentStudentsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun showOriginalView() {
        if (!hasInternet) {
            hasInternet = true
            getStudents()
        }
    }

    /**
     * A transaction id of zero is treated as a failed rejection and shows a generic error; any
     * other id only closes the progress dialog.
     */
    override fun rejectDelivery(idTransaction: Int) {
        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "[ghostbuster] Students KT rejectDelivery transaction : $idTransaction")
        dialog?.dismiss()
        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "[ghostbuster] Students KT rejectDelivery Dismissed")
        if (idTransaction == 0) {
            CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "[ghostbuster] Showing snackbar")
            ScreenUtilities.showSnackBar(activity, getString(R.string.unknow_error), false)
        }
    }

    /**
     * Each id arrives as a string; a nonzero id marks every student with that transaction id as
     * delivered, while "0" shows an error snackbar. For example, ["12","0"] delivers transaction
     * 12 and then shows one error.
     */
    override fun confirmDelivery(ids: ArrayList<String>?) {
        dialog?.dismiss()
        if (ids != null) {
            for (i in ids) {
                if (i.toInt() != 0) {
                    CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Se confirma la entrega del niño:" + i.toInt())
                    for (student in studentList) {
                        if (student.transId == i.toInt()) {
                            student.status = Status.DELIVER.status
                        }
                    }
                    studentAdapter?.notifyDataSetChanged()
                } else {
                    showSnackBar(getString(R.string.unknow_error), false)
                }
            }
        }
    }

    /**
     * Updates any open image dialog for the student, records the image in StudentsLists, and
     * redraws each matching row. The row update is posted to the RecyclerView because this
     * callback may run off the main thread, and positionToUpdate is copied so each posted runnable
     * keeps its own index.
     */
    override fun getImage(isSuccess: Boolean, student: Student?) {
        if (student == null) return
        try {
            val dialogUtils = DialogUtils()
            dialogUtils.updateImageDialog(student.id, student.image, requireActivity())
            synchronized(studentList){
                var position = 0
                for (i in studentList) {
                    if (i.id == student.id) {
                        StudentsLists.addNewImage(student)
                        val positionToUpdate = position
                        binding.recyclerViewStudent.post(Runnable {
                            studentAdapter?.updateRow(positionToUpdate, student.image)
                        })
                    }
                    position++
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Stops whichever spinner is active: the progress bar on a first load, or the swipe indicator
     * during a pull-to-refresh.
     */
    override fun noStudents() {
        studentList.clear()
        checkTutorialFamily = true
        studentAdapter?.notifyDataSetChanged()
        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "El padre no cuenta con estudiantes")
        if(!binding.swiperefresh.isRefreshing){
            binding.progressBar.visibility = View.GONE
        } else {
            binding.swiperefresh.isRefreshing = false
        }
        // The list was just cleared, so this always makes the empty message visible here.
        binding.messageNotStudent.visibility = if (studentList.size != 0) View.GONE else View.VISIBLE
        binding.messageNotStudentText.text = getString(R.string.message_no_students)
    }

    /**
     * Unlike noStudents, the current list is kept, so the non-working-day message is shown only if
     * no students were loaded.
     */
    override fun notAvailableDay() {
        checkTutorialFamily = true
        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Dia no habil")
        if(!binding.swiperefresh.isRefreshing){
            binding.progressBar.visibility = View.GONE
        } else {
            binding.swiperefresh.isRefreshing = false
        }
        binding.messageNotStudent.visibility = if (studentList.size != 0) View.GONE else View.VISIBLE
        binding.messageNotStudentText.text = getString(R.string.not_available_day)
    }

    /**
     * Does nothing while offline. The adapter is rebuilt over the now empty list, and the students
     * callback fills it when the response arrives.
     */
    override fun onRefresh() {
        if (isConnected) {
            countValidateStudentInThirdQR = 0
            isRefreshActive = true
            studentList.clear()
            RequestMethods.getStudents(activity, this)
            startAdapter()
        }
    }

    // false -> Procesando el error
    // true -> Procesando la respuesta correcta
    override fun getPossibleDoors(isSuccess: Boolean, message: String, posibleDoors: ArrayList<PossibleDoors>?) {

        dialog?.dismiss()
        if (isSuccess) {
            // A success without a door list is ignored; the progress dialog is already dismissed
            // above.
            if (posibleDoors == null) return
            PickUpObjects.setInstancePossibleDoors(posibleDoors)
            PickUpObjects.indexPossibleDoors = 0
            // Only the first possible-doors entry is checked: an empty door list shows a message,
            // while a non-empty or null list opens the door picker for the student at index.
            if (PickUpObjects.possibleDoors.size > 0) {
                val doors = PickUpObjects.possibleDoors[0].doors
                if (doors != null && doors.size == 0) {
                    ScreenUtilities.showSnackBar(activity, getString(R.string.message_no_doors), false)
                } else {
                    StudentsLists.studentsChangeDoor.clear()
                    StudentsLists.studentsChangeDoor.add(studentList[index])
                    instanceDoorActivity()
                }
            }
        }
    }

    override fun noScheduleToday() {
        showSnackBar(getString(R.string.message_no_schedule), false)
    }

    /**
     * Only logs the event; nothing else is done here when the session expires.
     */
    override fun expireSession() {
        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Sesion expirada")
    }

    /**
     * Writes the new image to the row chosen on long click; a failure shows the server message, or
     * a generic error when the message is empty.
     */
    override fun changeImage(isSuccess: Boolean, message: String, entity: Student?) {
        if (isSuccess && entity != null) {
            studentList[indexStudentUpdatePicture].image = entity.image
            studentAdapter?.notifyDataSetChanged()
        } else if (message.isNotEmpty()) {
            showSnackBar(message, false)
        } else {
            showSnackBar(getString(R.string.unknow_error), false)
        }
    }

    /**
     * On success the matching student returns to an empty status and is deselected, which makes it
     * selectable again, and a cancel broadcast is sent under the rounds action with the student
     * id. Broadcast failures are swallowed so the list update still completes.
     */
    override fun cancelRequest(isSuccess: Boolean, message: String, idStudent: Int) {
        dialog?.dismiss()
        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Se cancelo la solicitud: $isSuccess $idStudent")
        if (isSuccess) {
            for (student in studentList) {
                if (student.id == idStudent) {
                    student.status = ""
                    student.isSelected = false
                    studentAdapter?.notifyDataSetChanged()
                    try {
                        val intent = Intent("keyBroadcastRounds")
                        intent.putExtra("student", idStudent)
                        intent.putExtra("flagActionRound", FlagActionRound.cancelStudent.action)
                        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
                    } catch (e: Exception) {
                    }
                }
            }
            // Runs after the loop so the parent checks the queue against the updated statuses.
            checkIfHasStudentsInQueue()
            showSnackBar(getString(R.string.message_cancel_request), true)
            AWSLogs.getInstance().debug("STUDENT_CANCELED")
            GPSManager.verifyStudentQueued()
        } else {
            showSnackBar(message, false)
        }
    }

    /**
     * Delegates to the parent fragment; does nothing if no listener is attached.
     */
    private fun checkIfHasStudentsInQueue() {
        studentFragmentListener?.checkIfHasStudentsInQueue()
    }

    /**
     * Remembers the position for the photo flow, because changeImageRequest and changeImage later
     * read indexStudentUpdatePicture, and opens the student information dialog with the permission
     * flag set to false.
     */
    override fun onLongClickStudent(index: Int) {
        if (index >= 0 && studentList.size >= index) {
            val student = studentList[index]
            indexStudentUpdatePicture = index
            DialogInformationStudent.show(
                student,
                requireActivity().supportFragmentManager,
                "dialogStudent",
                this,
                false,
                takePhoto,
            )
        }
    }

    /**
     * Sends a possible-doors request for this one student and shows the progress dialog;
     * getPossibleDoors handles the answer. The car selected in preferences is copied into
     * Constants.car on each call.
     */
    private fun startChangedoor(index: Int) {
        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Se selecciono cambiar puerta")
        this.index = index
        val doors = RequestPosibleDoors()
        Constants.car = SharedPreferencesExtension.getCarSelected(context)
        val typeDoor = SharedPreferencesExtension.getTypeDoor(context)
        doors.doorType = typeDoor
        StudentsLists.studentsChangeDoor.clear()
        StudentsLists.studentsChangeDoor.add(studentList[index])
        doors.entity = StudentsLists.studentsChangeDoor
        // Only fields marked with Gson's Expose annotation are serialized into the request body.
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create()
        val param = gson.toJson(doors)
        dialog?.show()
        RequestMethods.getPossibleDoors(activity, param, this)
    }

    /**
     * The activity check keeps the binding and snackbar from being used when the fragment is not
     * attached.
     */
    override fun error(message: String) {
        if (activity is Activity) {
            if(!binding.swiperefresh.isRefreshing){
                binding.progressBar.visibility = View.GONE
            } else {
                binding.swiperefresh.isRefreshing = false
            }
            showSnackBar(message, false)
        }
    }

    /**
     * Main success path of a student list load: replaces the list, updates the empty message,
     * tutorial and stored notifications, and then applies any student passed in the activity
     * intent.
     */
    override fun students(studentArray: ArrayList<Student>) {
        // Se debe mostrar la notificacion si es la primera vez
        // que obtenemos la lista de estudiantes
        if (studentList.isEmpty()) {
            checkNotificationPush = true
        }
        // Se oculta el progressBar
        binding.progressBar.visibility = View.GONE
        // Si el refresh esta activo lo desactiva él SwipeRefreshLayout
        // y oculta el boton siguiente
        if (binding.swiperefresh.isRefreshing) {
            binding.swiperefresh.isRefreshing = false
            // Hidden because the reloaded list starts with no selected students.
            studentFragmentListener!!.hideNextButton()
        }
        processStudentList(studentArray)
        checkSizeList()
        checkTutorialState()
        if (checkNotificationPush) {
            checkNotificationPush = false
            checkNotificationsPush()
        }
        if (!isThreadActive) {
            checkRequestElements()
        }
        try {
            // A student sent with the "goStudents" extra is applied once; the extra is removed so
            // later reloads do not apply it again.
            if (requireActivity().intent.getBooleanExtra("goStudents", false)) {
                val obj = requireActivity().intent.getSerializableExtra("student")
                var model: Student? = null
                if (obj is Student) model = obj
                if (model != null) {
                    requireActivity().intent.removeExtra("student")
                    changeStatusStudent(model)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Called after each load so GPSManager sees the updated list.
        GPSManager.verifyStudentQueued()
    }

    /**
     * Students with a non-empty, non-canceled status open an action dialog (confirm delivery,
     * change door, cancel, request now), unless the status is an unavailable one or late, early or
     * on the school bus. Students with no status or a canceled one toggle selection instead, and a
     * newly selected student is validated against third-party QRs.
     */
    override fun onClickStudent(index: Int) {
        if (index < 0) return
        try {
            if (studentList[index].status.isNotEmpty() && studentList[index].status != Status.CANCELED.status) {
                // Shows the reason as a snackbar and stops when the status marks the student as
                // unavailable.
                if (checkNoAvailableStatus(index)) return
                if (studentList[index].status != Status.LATE.status && studentList[index].status != Status.EARLY.status && studentList[index].status != Status.IN_SCHOLAR_BUS.status) {
                    val dialogStatus = object : DialogListener.DialogStatus {
                        override fun confirmListener(index: Int) {
                            val transaction = Transaction(studentList[index].transId)
                            transaction.student = studentList[index]
                            showDialogConfirmDelivery(transaction)
                        }

                        override fun changeDoor(index: Int) {
                            startChangedoor(index)
                        }

                        override fun cancel(index: Int) {
                            CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Se selecciono la opcion de cancelar: ${studentList[index]}")
                            cancelRequest(index)
                        }

                        override fun requestNow(index: Int) {
                            requestStudentsNow(index)
                        }
                    }
                    CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Se mostro el dialogo de informacion del estudiante: ${studentList[index]}")
                    DialogUtils().showDialogInformationStudents(requireActivity(), studentList[index], index, dialogStatus)
                }
            } else {
                studentList[index].isSelected = !studentList[index].isSelected
                if (studentList[index].isSelected) {
                    checkStudentQRStatus(studentList[index])
                }
                studentAdapter?.notifyDataSetChanged()
                checkListElements()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counts students waiting for scan. With exactly one, it is requested at once; otherwise a
     * dialog offers this student or all of them, and receives the count. For example, three
     * pending students open the dialog with the value 3.
     */
    private fun requestStudentsNow(index: Int) {
        val studentsRequested = studentList.count { item ->
            item.status == Status.PENDING_SCAN.status
        }
        if (studentsRequested == 1) {
            PickUpObjects.studentsToRequestNow.add(studentList[index])
            requestStudents(studentList[index])
        } else {
            val listener = getListenerDialogRequestOneOrMoreStudents()
            val isRequestAllStudentButtonVisible = studentsRequested
            DialogUtils().showDialogRequestAllOrOnlyOneStudent(
                requireActivity(),
                listener,
                index,
                isRequestAllStudentButtonVisible
            )
        }
    }

    /**
     * Opens the QR confirmation screen for the student's branch; the requested students are passed
     * through PickUpObjects.studentsToRequestNow, which the callers fill first.
     */
    private fun requestStudents(student: Student) {
        val intent = Intent(requireActivity(), ConfirmRequestByQR::class.java)
        intent.putExtra("is_request_now_from_pickup", true)
        intent.putExtra("previewClass", getString(R.string.pick_up))
        intent.putExtra("branchToRequest", student.level?.branch as Serializable?)
        startActivityForResult(intent, 100)
        requireActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    private fun getListenerDialogRequestOneOrMoreStudents() =
        object : DialogListener.DialogRequestOneOrMoreStudentsListener {
            override fun onlyThis(index: Int) {
                PickUpObjects.studentsToRequestNow.add(studentList[index])
                requestStudents(studentList[index])
            }

            // Adds every student waiting for scan to the shared request list.
            override fun requestAll() {
                PickUpObjects.studentsToRequestNow.apply {
                    val students = studentList.filter { student ->
                        student.status == Status.PENDING_SCAN.status
                    }
                    addAll(students)
                }
                requestStudents(studentList[index])
            }
        }

    /**
     * Starts an asynchronous third-QR check for one student; the counter tracks how many checks
     * are still waiting for an answer.
     */
    private fun checkStudentQRStatus(student: Student) {
        countValidateStudentInThirdQR += 1
        val listener = object : ValidateThirdQRBeforeRequestListener {
            override fun onValidateThirdQRBeforeRequest(response: ResponseThirdQRs?, message: String, isSuccess: Boolean) {
                countValidateStudentInThirdQR -= 1
                processResponseStudentThirdQR(response, student)
            }
        }
        RequestMethods.validateThirdQRBeforeRequest(requireActivity(), listener, arrayListOf(student.id), null)
    }

    /**
     * A null response is ignored and only a response with code 409 goes on. The student is looked
     * up again by id, and the dialog is shown only if the student is still selected, since the
     * user may have deselected it or the list may have been reloaded while waiting.
     */
    private fun processResponseStudentThirdQR(
        response: ResponseThirdQRs?,
        student: Student
    ) {
        response?.let {
            if (it.code != 409) return
            val index = studentList.indexOfFirst { item ->
                 item.id == student.id
            }
            if (index >= 0 && studentList[index].isSelected) {
                showDialogConfirmStudentInThirdQR(student)
            }
        }
    }

    /**
     * Cancel in this dialog deselects the student; accept keeps the current selection unchanged.
     */
    private fun showDialogConfirmStudentInThirdQR(student: Student) {
        val listener = object : DialogListener.DialogValidateStudent {
            override fun cancel(student: Student) {
                deselectStudent(student)
            }

            override fun accept() {

            }
        }
        val text = "${getString(R.string.qr_autorized)}:\n${student.getFullName()}"
        val message = getString(R.string.message_students_third_qr)
        DialogUtils().showDialogConfirmValidateQRStudent(
            requireActivity(),
            listener,
            message,
            text,
            getString(R.string.accept),
            getString(R.string.cancel),
            student
        )
    }

    /**
     * Matches by id rather than position, so it works even if the list order changed since the
     * student was selected.
     */
    private fun deselectStudent(student: Student) {
        val index = studentList.indexOfFirst { item ->
            item.id == student.id
        }
        if (index >= 0) {
            studentList[index].isSelected = false
            studentAdapter?.notifyDataSetChanged()
            checkListElements()
        }
    }

    /**
     * Returns true when the status is no attendance, early, late, non-working day or not attending
     * today, after showing the matching message at the top of the screen; any other status returns
     * false without a message.
     */
    private fun checkNoAvailableStatus(index: Int): Boolean {
        var available = false
        when (studentList[index].status) {
            Status.noAttendance.status -> {
                ScreenUtilities.showSnackBarTop(requireActivity(), getString(R.string.no_has_attendances), available)
                available = true
            }
            Status.EARLY.status -> {
                ScreenUtilities.showSnackBarTop(requireActivity(), getString(R.string.to_early_message), available)
                available = true
            }
            Status.LATE.status -> {
                ScreenUtilities.showSnackBarTop(requireActivity(), getString(R.string.to_late_massage), available)
                available = true
            }
            Status.NO_WORKING_DAY.status -> {
                ScreenUtilities.showSnackBarTop(requireActivity(), getString(R.string.no_working_day), available)
                available = true
            }
            Status.NO_ATTENDING_TODAY.status -> {
                ScreenUtilities.showSnackBarTop(requireActivity(), getString(R.string.no_attending_day), available)
                available = true
            }
        }
        return available
    }

    /**
     * The parent fragment, not the activity, must implement StudentFragmentListener; otherwise
     * attaching throws and the fragment cannot be used.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is StudentFragmentListener) {
            val parent: StudentFragmentListener = parentFragment as StudentFragmentListener
            studentFragmentListener = parent
        } else {
            throw RuntimeException(requireActivity().toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView = view
        // Starts as offline so that a later showOriginalView forces a load.
        hasInternet = false
        updateScreen()
    }

    /**
     * Logs only on the first call for this fragment instance.
     */
    private fun checkRequestElements() {
        if(checkRequestElements){
            checkRequestElements = false
            CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Check status requested")
        }
    }

    private fun checkStatusRequested() {
    }

    /**
     * Relies on startBroadCast having created all three receivers, because they are lateinit
     * properties.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver)
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(studentImagesBroadCastReceiver)
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(qrStudentBroadcastReceiver)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Recomputes the next button from the current selection whenever the fragment becomes
        // visible again.
        checkListElements()
        Log.e("onStart", ".....")
        studentAdapter?.notifyDataSetChanged()
    }

    /**
     * A cancelled camera capture deletes the empty file made in openCamera; a picked gallery image
     * is processed only when the result carries data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == codeCameraResult) {
            if (resultCode == Activity.RESULT_OK) {
                changeSizePhoto()
            } else {
                File(Constants.getImagePath(newImageName)).delete()
            }
        } else if (requestCode == codeChoosePicture) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                changeSizeStorage(data)
            }
        }
    }

    /**
     * Request code for the camera capture, matched in onActivityResult.
     */
    private val codeCameraResult = 3
    /**
     * Request code for picking an image from the gallery.
     */
    private val codeChoosePicture = 2

    /**
     * Refills the shared list in place so the adapter keeps the same backing list, then runs the
     * status checks on the new contents.
     */
    private fun processStudentList(studentArray: ArrayList<Student>?) {
        studentList.clear()
        studentArray?.let {
            studentList.addAll(it)
        }
        studentAdapter?.updateListAnim()
        studentAdapter?.notifyDataSetChanged()
        checkStatusStudent()
        checkStatusRequested()
    }

    private fun checkStatusStudent() {
        for (item in studentList) {
            when {
                item.status ==  Status.CANCELED.status -> {
                }
                item.status == Status.LATE.status -> {
                }
                item.status == Status.EARLY.status -> {
                }
            }
        }
    }

    /**
     * The door picker reads the student from StudentsLists.studentsChangeDoor and the doors from
     * PickUpObjects, which must be filled before this call.
     */
    private fun instanceDoorActivity() {
        val intent = Intent(activity, SelectDoor::class.java)
        intent.putExtra("isChangeDoor", true)
        startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    /**
     * Shows the next button when at least one student is selected and hides it otherwise.
     */
    private fun checkListElements() {
        var hasByCheckedStudent = false
        for (student in studentList) {
            if (student.isSelected) {
                hasByCheckedStudent = true
                break
            }
        }
        if (hasByCheckedStudent) {
            studentFragmentListener!!.showNextButton()
        } else {
            studentFragmentListener!!.hideNextButton()
        }
    }

    /**
     * Called once permissions are granted; isTakePhoto, set in requestPermissions, picks the
     * camera or the gallery.
     */
    fun confirmPermissions() {
        if (isTakePhoto)
            takePhoto()
        else
            chooseNewPicture()
    }

    /**
     * The gallery is opened only when the temp folders can be created and the image directory
     * exists; otherwise a permissions message is shown.
     */
    private fun chooseNewPicture() {
        if (FileUtils.createTempFolders()) {

            val filePath = File(Constants.getImagePath())
            val isCreated = filePath.exists() && filePath.isDirectory

            if (isCreated) {

                //select an image from device
                startActivityForResult(
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    codeChoosePicture
                )

            } else
                ScreenUtilities.showSnackBar(
                    activity,
                    getString(R.string.message_permissions),
                    false
                )
        } else
            ScreenUtilities.showSnackBar(activity, getString(R.string.message_permissions), false)
    }

    /**
     * Same folder checks as chooseNewPicture, followed by the camera instead of the gallery.
     */
    private fun takePhoto() {
        if (FileUtils.createTempFolders()) {

            val filePath = File(Constants.getImagePath())
            val isCreated = filePath.exists() && filePath.isDirectory

            if (isCreated) {

                //take a photo
                openCamera()

            } else
                ScreenUtilities.showSnackBar(
                    activity,
                    getString(R.string.message_permissions),
                    false
                )
        } else
            ScreenUtilities.showSnackBar(activity, getString(R.string.message_permissions), false)
    }

    /**
     * Timestamp file name of the last camera capture, shared by openCamera, onActivityResult and
     * changeSizePhoto.
     */
    private var newImageName = ""

    /**
     * Creates an empty file named by the current time in milliseconds and asks the camera app to
     * write the photo into it.
     */
    private fun openCamera() {
        newImageName = System.currentTimeMillis().toString()
        val file = File(Constants.getImagePath(newImageName))
        try {
            file.createNewFile()
            // Installs an empty VM policy, which removes the file-URI exposure check that would
            // otherwise reject passing a file Uri to another app on newer Android versions.
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
            val uri = Uri.fromFile(file)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            startActivityForResult(intent, codeCameraResult)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for confirmation first; only on accept is the progress dialog shown and a cancel
     * request sent with this student's id as a Long.
     */
    private fun cancelRequest(index: Int) {
        val student = studentList[index]
        val cancel = object: DialogListener.DialogCancel {
            override fun accept() {
                dialog?.show()
                val array = arrayListOf<Long>()
                array.add(student.id.toLong())
                RequestMethods.cancelRequest(activity, this@Students, array)
            }
        }
        DialogUtils().showDialogCancel(
            requireActivity(),
            cancel,
            getString(R.string.message_delete_student),
            cancelText = getString(R.string.close),
        )
    }

    /**
     * Resolves the picked image to a file path through the MediaStore DATA column; when no path is
     * returned, a generic error is shown.
     */
    private fun changeSizeStorage(data: Intent) {
        val selectedImage = data.data
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        //query the path of the selected image
        val cursor: Cursor? = requireActivity().contentResolver.query(selectedImage!!,
            filePathColumn, null, null, null)
        cursor!!.moveToFirst()

        //get the index of the path column
        val columnIndex: Int = cursor.getColumnIndex(filePathColumn[0])
        val imgDecodableString: String?  = cursor.getString(columnIndex)

        //close the cursor of Android
        cursor.close()

        if (imgDecodableString != null) {
            try {
                //create a bitmap with the information of the image path
                val bitmap: Bitmap = BitmapFactory.decodeFile(imgDecodableString)

                // Rotation is applied before scaling, and the result is always exactly 600 by 800
                // pixels whatever the source ratio. For example, a 4000 by 3000 image tagged
                // ROTATE_90 becomes 3000 by 4000 and then 600 by 800.
                val imageCreated = Bitmap.createScaledBitmap(
                    checkRotation(bitmap, imgDecodableString),
                    600,
                    800,
                    false
                )
                val bos = ByteArrayOutputStream()
                imageCreated.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                val byte = bos.toByteArray()
                // NO_WRAP keeps the Base64 text on one line so it can be placed in the JSON body.
                val image = Base64.encodeToString(byte, Base64.NO_WRAP)
                val imagePath = Constants.getImagePath(System.currentTimeMillis().toString())
                val finalFile = File(imagePath)
                finalFile.createNewFile()
                // A copy of the scaled JPEG is stored under a new timestamp name, apart from the
                // picked file.
                FileOutputStream(finalFile).use { it.write(bos.toByteArray()) }
                changeImageRequest(image)

            } catch (e: Exception) {
                e.printStackTrace()
                ScreenUtilities.showSnackBar(activity, getString(R.string.unknow_error), false)
            }
        } else
            ScreenUtilities.showSnackBar(activity, getString(R.string.unknow_error), false)

    }


    /**
     * Reads the captured photo back, fixes its rotation, scales it to 600 by 800, and overwrites
     * the same file with the scaled JPEG before sending it.
     */
    private fun changeSizePhoto() {
        try {
            val file = File(Constants.getImagePath(newImageName))
            val bitmap: Bitmap = FileInputStream(file).use { fis -> BitmapFactory.decodeStream(fis) }

            val imageCreated = Bitmap.createScaledBitmap(
                checkRotation(bitmap, Constants.getImagePath(newImageName)),
                600,
                800,
                false
            )

            val bos = ByteArrayOutputStream()
            imageCreated.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            val byte = bos.toByteArray()
            val image = Base64.encodeToString(byte, Base64.NO_WRAP)
            val finalFile = File(Constants.getImagePath(newImageName))
            finalFile.createNewFile()
            FileOutputStream(finalFile).use { fos -> fos.write(bos.toByteArray()) }
            changeImageRequest(image)

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the image for the student chosen on long click; changeImage handles the server answer.
     */
    private fun changeImageRequest(encodedImage: String) {
        val jsonObject = JSONObject()
        jsonObject.put("id", studentList[indexStudentUpdatePicture].id)
        jsonObject.put("image", encodedImage)
        RequestMethods.ChangeImage(activity, jsonObject.toString(), this)
    }

    /**
     * Only the 90, 180 and 270 degree EXIF tags rotate the bitmap; any other value, including a
     * missing tag, returns it unchanged.
     */
    private fun checkRotation(bitmap: Bitmap, imagePath: String): Bitmap {
        val ei = ExifInterface(imagePath)
        val orientation = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(bitmap, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(bitmap, 270f)
            else -> bitmap
        }
    }

    /**
     * The true flag filters the bitmap while it is transformed; the returned bitmap is a new one
     * with swapped sides for 90 and 270 degrees.
     */
    private fun rotateImage(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source,
            0,
            0,
            source.width,
            source.height,
            matrix,
            true
        )
    }

    /**
     * Runs once the view exists: builds the progress dialog, requests the list when online, binds
     * a new adapter, wires pull-to-refresh and registers the broadcast receivers.
     */
    private fun updateScreen() {
        setupProgressBar()
        if (isConnected) {
            getStudents()
        }
        studentList.clear()
        startAdapter()
        binding.swiperefresh.setOnRefreshListener(this)
        if (context != null) {
            binding.swiperefresh.setColorSchemeColors(
                ContextCompat.getColor(requireActivity(), R.color.pink_gradient),
                ContextCompat.getColor(requireActivity(), R.color.purple_gradient),
                ContextCompat.getColor(requireActivity(), R.color.door_five_color_gradient_two),
                ContextCompat.getColor(requireActivity(), R.color.door_four_color_gradient_one)
            )
        }

        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "El fragmento students se inicio correctamente")
        binding.progressBar.visibility = View.VISIBLE
        // Receivers are registered after the adapter exists because their handlers notify it.
        startBroadCast() // Registra los broadcast receivers del fragmento

        if (getList) {
            getStudents()
        }
    }

    /**
     * Does nothing when the fragment is detached; otherwise each call replaces the adapter, still
     * bound to the same studentList.
     */
    private fun startAdapter() {
        val ctx = activity ?: return
        studentAdapter = StudentAdapter(ctx, studentList, this, true)
        binding.recyclerViewStudent.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerViewStudent.adapter = studentAdapter
    }

    /**
     * Unregisters any receivers from an earlier call before creating new ones, so repeated calls
     * do not leave duplicate registrations.
     */
    private fun startBroadCast() {
        val manager = LocalBroadcastManager.getInstance(requireActivity())
        if (::broadcastReceiver.isInitialized) manager.unregisterReceiver(broadcastReceiver)
        if (::studentImagesBroadCastReceiver.isInitialized) manager.unregisterReceiver(studentImagesBroadCastReceiver)
        if (::qrStudentBroadcastReceiver.isInitialized) manager.unregisterReceiver(qrStudentBroadcastReceiver)
        try {
            broadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // A door-change response updates the door and status of the matching student,
                    // keeping each value when the response leaves it null.
                    val responseStudentEntity = intent.getSerializableExtra("responseChangeDoor") as? ResponseStudentEntity
                    if (responseStudentEntity != null) {
                        for (student in studentList) {
                            val entityStudent = responseStudentEntity.student
                            if (entityStudent != null && student.id == entityStudent.id) {
                                if (responseStudentEntity.door != null)
                                    student.door = responseStudentEntity.door!!
                                val status = responseStudentEntity.student?.status
                                if (status != null)
                                    student.status = status
                            }
                        }
                    }
                }
            }
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(broadcastReceiver, IntentFilter(
                "key_changeBroadCastReceiver"
            ))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Broadcast donde se recibe la respuesta de cargar la imagen (Student)
        try {
            studentImagesBroadCastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // The broadcast carries only the student id; the image itself is read from
                    // StudentsLists.
                    val idStudent = intent.getSerializableExtra("student") as? Int
                    if(idStudent != null){
                        for (item in studentList) {
                            if(item.id == idStudent){
                                item.image = StudentsLists.getImageStudent(item)
                                studentAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            qrStudentBroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // A third-QR notification updates only the QR-enabled flag and the reason it
                    // is disabled.
                    val student: Student? = intent.getSerializableExtra("student") as? Student
                    if (student != null) {
                        updateQRStudentStatus(student)
                    }
                }
            }
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(qrStudentBroadcastReceiver, IntentFilter("keyThirdQrNotification"))
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(studentImagesBroadCastReceiver, IntentFilter(
                "keyBroadcastStudents"
            ))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateQRStudentStatus(student: Student) {
        val index = studentList.indexOfFirst { item ->
            item.id == student.id
        }
        if (index >= 0) {
            studentList[index].qrEnabled = student.qrEnabled
            studentList[index].qrDisabledReason = student.qrDisabledReason
            studentAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Clears and redraws the grid before the request so old rows do not stay visible while
     * loading.
     */
    private fun getStudents() {
        binding.progressBar.visibility = View.VISIBLE
        studentList.clear()
        studentAdapter?.notifyDataSetChanged()
        RequestMethods.getStudents(activity, this)
    }

    /**
     * Counts how many students are in a requested or finished state and how many are early or
     * late. If not all are requested or finished, the unavailable dialog is shown once. For
     * example, statuses queue, early and early give 1 of 3, so the early branch shows the dialog.
     */
    private fun checkSizeList() {
        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Se comprueba el estatus de los estudiantes")
        if (binding.messageNotStudent == null) return
        binding.messageNotStudent.visibility = if (studentList.size == 0) View.VISIBLE else View.GONE
        var allStudentsCalled = 0
        var allEarly = 0
        var allLate = 0
        for (item in studentList) {
            when (item.status) {
                Status.QUEUE.status,
                Status.DELIVER.status,
                Status.CALLED.status,
                Status.REQUESTED.status,
                Status.CANCELED.status -> {
                    allStudentsCalled += 1
                }
                Status.EARLY.status -> {
                    allEarly += 1
                }
                Status.LATE.status -> {
                    allLate += 1
                }
            }
        }
        if (allStudentsCalled != studentList.size && !isMessageNotAvailableShowed) {
            isMessageNotAvailableShowed = true
            // Early students are checked before late ones, so a mix of early and late students
            // takes the early branch.
            if (allEarly != 0) {
                if (allEarly == studentList.size) {
                    if (activity != null) {
                        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Se mostro el dialogo de estudiante no disponibles filtro 1")
                        DialogUtils().showDialogStatusDelivery(requireActivity(), getString(R.string.message_dialog_late))
                    }
                } else {
                    if (activity != null) {
                        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Se mostro el dialogo de estudiante no disponibles filtro 2")
                        DialogUtils().showDialogStatusDelivery(requireActivity(), getString(R.string.message_dialog_late))
                    }
                }
            } else if (allLate != 0) {
                if (allLate == studentList.size) {
                    if (activity != null) {
                        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Se mostro el dialogo de estudiante no disponibles filtro 3")
                        DialogUtils().showDialogStatusDelivery(requireActivity(), getString(R.string.message_dialog_late))
                    }
                } else {
                    if (activity != null) {
                        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Se mostro el dialogo de estudiante no disponibles filtro 4")
                        DialogUtils().showDialogStatusDelivery(requireActivity(), getString(R.string.message_dialog_late))
                    }
                }
            }
        }
        // Student images are loaded after each status check.
        getImagesStudents()
    }

    // Se obtiene la imagen de cada estudiante
    private fun getImagesStudents() {
        // Results can arrive in any order, so each one is matched by student id and the update is
        // posted to the RecyclerView.
        val listener = object: LocalFileManagerListener {
            override fun imageResultStudent(image: String, studentId: Long) {
                val index = studentList.indexOfFirst { it.id == studentId.toInt() }
                if (index >= 0 && studentList.size > index) {
                    binding.recyclerViewStudent.post {
                        try {
                            studentList[index].image = image
                            studentAdapter?.updateImageStudent(index, image)
                        } catch (e: RuntimeException) {
                            CsvUtility().makeRaw(
                                requireActivity(), Level.ERROR, requireActivity().javaClass.simpleName,
                                "No se está logrando actualizar la imagen del estudiante -> index $index: $e"
                            )
                        }
                    }
                }

            }
        }
        for (item in studentList) {
            // Stops the remaining loads as soon as the fragment is detached.
            val ctx = activity ?: return
            LocalFileManager(
                ctx,
                listener
            ).getImageByType(item.id, item.imageStorage, ImageType.student)
        }
    }

    private fun showSnackBar(message: String?, isCorrect: Boolean) {
        ScreenUtilities.showSnackBar(activity, message, isCorrect)
    }

    /**
     * Builds the shared waiting dialog; it is not cancelable, so the user cannot dismiss it before
     * the network callback does.
     */
    private fun setupProgressBar() {
        val builder = Dialog(requireActivity())
        builder.setCancelable(false) // if you want user to wait for some process to finish,
        builder.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        builder.setContentView(R.layout.progress_dialog)
        dialog = builder
    }

    /**
     * Copies a status change into the matching student and deselects it. A canceled status becomes
     * empty so the student can be selected again. Returns true only when the new status is
     * delivered and the fragment is in the foreground, which is when the delivered dialog is
     * shown.
     */
    fun changeStatusStudent(student: Student): Boolean {
        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Cambiar status del studiante: $student")
        var showDalog = false
        for (item in studentList) {
            if (item.id == student.id) {
                if (student.status ==  Status.CANCELED.status) {
                    item.status = ""
                } else {
                    item.status = student.status
                }
                item.actionflag = student.actionflag
                item.door = student.door
                item.car = student.car
                item.isSelected = false
                item.personThatRequest = student.personThatRequest
                item.idRound = student.idRound
                item.transId = student.transId
                item.viewersOrDoors = student.viewersOrDoors
                checkListElements()
                when (item.status) {
                    Status.DELIVER.status -> {
                        CsvUtility().makeRaw(
                            requireActivity(), Level.INFO, requireActivity().javaClass.simpleName,
                            "Se mostro el dialogo de entrega $student"
                        )
                        if (isForeground) {
                            showDialogDelivered(item)
                            showDalog = true
                        }
                    }
                }
            }
        }
        studentAdapter?.notifyDataSetChanged()
        checkSizeList()
        return showDalog
    }

    /**
     * Shows the confirm-delivery dialog only when the transaction's student is in the list, has
     * the called status, the transaction asks for confirmation and the fragment is in the
     * foreground.
     */
    fun changeStatusStudentTransaction(transaction: Transaction) {
        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "changeStatusStudentTransaction : $transaction")
        for (item in studentList) {
            if (item.id == transaction.student?.id && transaction.student?.status ==  Status.CALLED.status
                && transaction.confirm
            ) {
                CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Se mostro el dialogo de confirmar entrega $transaction")
                // Copies the image already loaded in the list into the transaction so the dialog
                // can show it.
                transaction.student?.image = item.image
                if (isForeground) {
                    showDialogConfirmDelivery(transaction)
                }
            }
        }
        studentAdapter?.notifyDataSetChanged()
        checkSizeList()
    }

    /**
     * Stored notifications and statuses received while the fragment was paused are applied each
     * time it returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        isForeground = true
        checkNotificationsPush()
        checkStudentList()
    }

    /**
     * Runs the pick-up family tutorial only once: it is skipped when the home tutorial flag is set
     * or pick-up is not the current module, and the pick-up flag is cleared before the tutorial is
     * shown. The first student is selected so that the next button is visible and can be focused.
     */
    fun checkTutorialState() {
        if (SharedPreferencesExtension.getTutorialPageState(activity, TutorialPages.HOME.page)) return
        //si pickup no es tu modulo, no realices el proceso del tutorial
        if (Constants.currentPageHome != ActiveModules.indexPickUp) return
        if (studentList.isNotEmpty() && !DialogsTutorialPage.isTutorialOnScreen) {
            if (SharedPreferencesExtension.getTutorialPageState(activity, TutorialPages.PICKUPFAMILY.page)) {
                SharedPreferencesExtension.updateTutorialPage(activity, false, TutorialPages.PICKUPFAMILY.page)
                studentList[0].isSelected = true
                studentAdapter?.notifyDataSetChanged()
                studentFragmentListener!!.showNextButton()
                binding.recyclerViewStudent.layoutManager?.scrollToPosition(0)
                binding.recyclerViewStudent.post {

                    try {
                        val holder = binding.recyclerViewStudent.findViewHolderForAdapterPosition(0)
                            ?: return@post
                        // With one student the tutorial focuses its photo; with more it focuses
                        // the first card.
                        val view: View = if (studentList.size == 1) holder.itemView.findViewById<View>(R.id.imageStudent) else holder.itemView.findViewById<View>(
                            R.id.rootLayout
                        )
                        val tutorialCloseListener = object : DialogListener.DialogClose {
                            override fun close(closeAllTutorial: Boolean) {
                                deselectStudents()
                                checkListElements()
                            }
                        }
                        val nextButtonPickUp: TextView = nextButtonPickUp ?: return@post
                        try {
                            DialogsTutorialPage.setupTutorialPage(requireActivity(),
                                ArrayList(listOf(FocusShape.CIRCLE, FocusShape.ROUNDED_RECTANGLE)),
                                R.layout.tutorial_screen_settings,
                                ArrayList(listOf(view, nextButtonPickUp)),
                                TutorialPages.PICKUPFAMILY,
                                0,
                                tutorialCloseListener
                            )
                        } catch (e: Exception) {
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }

    /**
     * Merges statuses collected in Constants.studentList into the visible list by id; any student
     * with a non-empty status is deselected. The shared list is cleared only when all its entries
     * have an empty status.
     */
    private fun checkStudentList() {
        for (studentOnReceiver in Constants.studentList) {
            for (studentOnList in studentList) {
                if (studentOnList.id == studentOnReceiver.id) {
                    studentOnList.status = studentOnReceiver.status
                    studentOnList.viewersOrDoors = studentOnReceiver.viewersOrDoors
                    if(studentOnList.status.isNotEmpty()){
                        studentOnList.isSelected = false
                    }
                    studentOnList.door = studentOnReceiver.door
                    studentOnList.car = studentOnReceiver.car
                    studentOnList.actionflag = studentOnReceiver.actionflag
                    studentOnList.transId = studentOnReceiver.transId
                }
            }
        }
        if(Constants.studentList.all {it.status == ""} ){
            Constants.studentList.clear()
        }
        checkListElements()
    }

    /**
     * Replays stored push transactions, but only for students whose current status is called.
     */
    private fun checkNotificationsPush() {
        val notificationPushUtility = NotificationPushUtility(
            context
        )
        val transactions =
            notificationPushUtility.transactions
        if (transactions.isNotEmpty()) {
            for (transaction in transactions) {
                for (student in studentList) {
                    if (transaction.student?.id == student.id) {
                        if (student.status ==  Status.CALLED.status) {
                            changeStatusStudentTransaction(transaction)
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    /**
     * Closes any other dialog for this student before showing that it was delivered.
     */
    private fun showDialogDelivered(student: Student) {
        DialogUtils().dismissDialogs(student.id, requireActivity())
        if (activity is Activity) {
            CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Se mostro el dialogo entregado")
            DialogUtils().showDialogDelivered(requireActivity(), student)
        }
    }

    /**
     * Shared by every confirm-delivery dialog. Both actions show the progress dialog and send a
     * request whose answer arrives in rejectDelivery or confirmDelivery.
     */
    private var listener: DialogListener.DialogConfirmDelivered = object : DialogListener.DialogConfirmDelivered {

        override fun rejectConfirmation(transaction: Transaction) {
            CsvUtility().makeRaw(requireActivity(), Level.WARNING, requireActivity().javaClass.simpleName, "[ghostbuster] Se negó la entrega $transaction")
            dialog?.show()
            CsvUtility().makeRaw(requireActivity(), Level.WARNING, requireActivity().javaClass.simpleName, "[ghostbuster] Solicitó cerrar el díalogo (Students)")
            RequestMethods.rejectConfirmation(activity, transaction.id, this@Students)
        }

        override fun deliveryStudent(transaction: Transaction) {
            CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Se confirmo la entrega $transaction")
            dialog?.show()
            val array = arrayListOf<String>()
            array.add(transaction.id.toString())
            RequestMethods.confirmDelivery(activity, array, this@Students)
        }
    }

    /**
     * Expects a transaction with a student. A transaction from the previous day is removed from
     * storage and no dialog is shown.
     */
    private fun showDialogConfirmDelivery(transaction: Transaction) {
        val idStudent = transaction.student!!.id
        DialogUtils().dismissDialogs(idStudent, requireActivity())
        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName, "Se mostro el dialogo de confirmar entrega")
        if (TimeUtility.dateOfTransactionIsWasYesterday()) {
            NotificationPushUtility(
                activity
            ).removeTransaction(Transaction(transaction.id))
            return
        }
        DialogUtils().showDialogConfirmDelivered(requireActivity(), transaction, listener)
    }

    /**
     * Also resets the pending third-QR counter, since no student stays selected.
     */
    fun deselectStudents(){
        for (item in studentList) {
            item.isSelected = false
        }
        studentAdapter?.notifyDataSetChanged()
        countValidateStudentInThirdQR = 0
    }

    fun setNextButton(nextButton: TextView) {
        nextButtonPickUp = nextButton
    }

    fun getlist() {
        getList = true
    }

    override fun showDialogQRDisabled(message: String) {
        DialogQRDisableView.show(
            message,
            requireActivity().supportFragmentManager,
            "dialog_qr_disabled",
        )
    }

    override fun showDialogLoading() {
        dialogBaseFragment.show()
    }

    override fun hideDialogLoading() {
        dialogBaseFragment.dismiss()
    }

    private var studentOfDialog: Student? = null
    /**
     * Registered as a property initializer so the launcher exists before the fragment is started,
     * as the Activity Result API requires. On grant it reopens the information dialog for the
     * stored student with the permission flag set to true.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                DialogInformationStudent.show(
                    studentOfDialog!!,
                    requireActivity().supportFragmentManager,
                    "dialogStudent",
                    this,
                    true,
                    takePhoto,
                )
            }
        }

    /**
     * Stores the student and the camera-or-gallery choice before asking, because the permission
     * result arrives later in the launcher callback and in confirmPermissions.
     */
    override fun requestPermissions(permission: String, student: Student, takePhoto: Boolean) {
        studentOfDialog = student
        this.takePhoto = takePhoto
        isTakePhoto = takePhoto
        requestPermissionLauncher.launch(permission)
    }

}
