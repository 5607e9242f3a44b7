/*
 * Shows students in a two-column grid in QR mode and keeps that list in step with several sources.
 * The first load comes from showOriginalView through setUpView, and swipe refresh uses the same
 * request; both land in students(), which replaces the list and starts per-student photo and QR
 * lookups in local storage. A local broadcast updates QR status, and returning from the details
 * screen with request code 107 copies image, QR and rounds back. A cropper result with request
 * code 4 uploads a Base64 image for the row at indexStudentUpdatePicture. studentList is shared
 * with the adapter, so every change to it is followed by an adapter notification.
 */
package com.bridedex.skusers.views.students

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityStudentsBinding
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.student.StudentAdapter
import com.bridedex.skusers.views.adapter.student.StudentListListener
import com.bridedex.skusers.views.cropper.CropperImage
import org.json.JSONObject

/**
 * Network results for students and image changes come back through the StudentsListener methods
 * here, and row taps come through StudentListListener.
 */
class StudentsActivity : BaseActivity(), StudentsListener, StudentListListener, SwipeRefreshLayout.OnRefreshListener {


    companion object {
        /**
         * The slide animation is set right after startActivity so that it applies to this
         * transition.
         */
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, StudentsActivity::class.java))
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    private lateinit var binding: ActivityStudentsBinding

    private lateinit var studentAdapter: StudentAdapter
    /**
     * The adapter is given this same instance, so clear and addAll here change what the grid
     * shows, and the adapter still has to be notified after each change.
     */
    private val studentList = ArrayList<Student>()

    /**
     * Compared against requestCode in onRequestPermissionsResult to choose this screen's
     * permission result.
     */
    private val codeRequestPermissions = 1

    /**
     * Passed to CropperImage as the "isTakePhoto" extra.
     */
    private var isTakePhoto = false

    /**
     * Position in studentList of the student whose picture is being changed. It is read when the
     * upload JSON is built and again when the response is applied.
     */
    private var indexStudentUpdatePicture = 0

    /**
     * True from onRefresh until the next students(), error() or noScheduleToday() call. It decides
     * whether the swipe spinner or the progress dialog is cleared.
     */
    private var isRefreshActive = false

    /**
     * Assigned in startBroadcastListener and unregistered in onDestroy.
     */
    private lateinit var qrStudentBroadcastReceiver: BroadcastReceiver

    override fun cancelRequest(isSuccess: Boolean, message: String, id: Int) {
        //Nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStudentsBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        startUI()
    }

    override fun onDestroy() {
        val bManager = LocalBroadcastManager.getInstance(this)
        // Unregistered before super.onDestroy so QR broadcasts stop reaching this activity's list
        // and adapter.
        bManager.unregisterReceiver(qrStudentBroadcastReceiver)
        super.onDestroy()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbarContent.titleToolbar.text = getString(R.string.students)
        binding.toolbarContent.previousClass.text = getString(R.string.pick_up)
        setSafeOnClickListener(binding.toolbarContent.backObject) {
            onBackPressed()
        }
        binding.toolbarContent.backObject.visibility = View.VISIBLE
        // Only the QR variant of the adapter is enabled here; the connector and birthday modes are
        // off.
        studentAdapter = StudentAdapter(
            this,
            studentList,
            this,
            isCornector = false,
            isBirthday = false,
            isQr = true
        )
        binding.recyclerViewStudent.layoutManager = StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.VERTICAL
        )
        binding.recyclerViewStudent.adapter = studentAdapter
        binding.swiperefresh.setOnRefreshListener(this)
        // Registered after the adapter exists, because the receiver's update path calls
        // studentAdapter.notifyDataSetChanged.
        startBroadcastListener()
    }

    private fun startBroadcastListener(){
        try {
            qrStudentBroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // A missing extra, or one that is not a Student, becomes null through the safe
                    // cast and is ignored.
                    val student = intent.getSerializableExtra("student") as? Student
                    if (student!=null){
                        updateQRStudentStatus(student)
                    }
                }
            }
            val bManager = LocalBroadcastManager.getInstance(this)
            bManager.registerReceiver(
                qrStudentBroadcastReceiver,
                IntentFilter("keyThirdQrNotification")
            )
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun updateQRStudentStatus(student: Student){
        // Matches by id. For example, a broadcast for id 12 that is not in the current list gives
        // -1, and nothing changes.
        val index = studentList.indexOfFirst {
            it.id == student.id
        }

        if (index>=0){
            // Only the two QR status fields are copied; the local image and QR string are kept.
            studentList[index].qrEnabled = student.qrEnabled
            studentList[index].qrDisabledReason = student.qrDisabledReason
            studentAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Clears both loading indicators, because the failure may come from either the first load or a
     * refresh.
     */
    override fun error(message: String) {
        hideProgressDialog()
        binding.swiperefresh.isRefreshing = false
        isRefreshActive = false
        showSnackBar(message, false)
    }

    override fun onClickStudent(index: Int) {
        StudentDetails.startActivity(this, studentList[index])
    }

    override fun onLongClickStudent(index: Int) {
    }

    /**
     * Reuses the settings request from setUpView, but sets the flag so students() stops the
     * spinner instead of hiding a dialog.
     */
    override fun onRefresh() {
        isRefreshActive = true
        RequestMethods.getStudentsSettings(this, this)
    }

    override fun noScheduleToday() {
        hideProgressDialog()
        binding.swiperefresh.isRefreshing = false
        isRefreshActive = false
        showSnackBar(getString(R.string.message_no_schedule), false)
    }


    override fun notAvailableDay() {
        //nothing
    }

    override fun noStudents() {
        //Nothing
    }

    override fun hideOriginalView() {
        //Nothing
    }

    override fun showOriginalView() {
        // This is the path for the first load; it goes through setUpView, which shows the progress
        // dialog.
        setUpView()
    }

    /**
     * The flag picks which indicator to clear. The list is then replaced, and checkSizeList starts
     * the local image lookups for the new entries.
     */
    override fun students(studentArray: ArrayList<Student>) {
        if (isRefreshActive) {
            binding.swiperefresh.isRefreshing = false
            isRefreshActive = false
        } else {
            hideProgressDialog()
        }
        processStudentList(studentArray)
        checkSizeList()
    }

    override fun changeImage(isSuccess: Boolean, message: String, entity: Student?) {
        hideProgressDialog()
        // The same index is written in both studentList and Constants.studentList, so the two
        // lists must hold students in the same order.
        if (isSuccess && entity != null) {
            ScreenUtilities.showSnackBarTop(this, getString(R.string.image_updated), true)

            studentList[indexStudentUpdatePicture].image = entity.image
            Constants.studentList[indexStudentUpdatePicture].image = entity.image
            studentAdapter.notifyDataSetChanged()
        } else if (message.isNotEmpty()) {
            showSnackBar(message, false)
        } else {
            showSnackBar(getString(R.string.unknow_error), false)
        }
    }

    override fun getImage(isSuccess: Boolean, student: Student?) {
        // Only a null student stops here; isSuccess is not checked.
        if (student == null) return
        StudentsLists.addNewImage(student)
        // Each matching row posts its own updateRow call, using the index found at scan time, to
        // run later on the RecyclerView's thread.
        synchronized(studentList){
            for ((index, studentScan) in studentList.withIndex()) {
                if (studentScan.id == student.id) {
                    binding.recyclerViewStudent.post {
                        studentAdapter.updateRow(index, student.image)
                    }
                }
            }
        }
    }

    /**
     * A null array leaves the list empty. updateListAnim runs before the full notify.
     */
    private fun processStudentList(studentArray: ArrayList<Student>?) {
        studentList.clear()
        if (studentArray != null) {
            studentList.addAll(studentArray)
        }
        studentAdapter.updateListAnim()
        studentAdapter.notifyDataSetChanged()
    }

    private fun setUpView() {
        // Clearing and notifying before the request removes old rows while the progress dialog is
        // up.
        studentList.clear()
        showProgressDialog()
        studentAdapter.notifyDataSetChanged()
        RequestMethods.getStudentsSettings(this, this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == codeRequestPermissions) {
            // Only the first result is checked. An empty results array counts as a refusal and
            // shows the permissions message.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                confirmPermissions()
            else
                showSnackBar(getString(R.string.message_permissions), false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //For Crop image
        when {
            // This result comes from CropperImage, started with code 4 in confirmPermissions.
            // NO_WRAP keeps the Base64 text on one line inside the JSON body.
            requestCode == 4 -> {
                if (data != null) {
                    val bytes = data.getByteArrayExtra("bitmap")
                    changeImageRequest(Base64.encodeToString(bytes, Base64.NO_WRAP))
                }
            }
            // Returning from details copies image, QR and rounds from the shared
            // StudentsLists.studentDetails to every entry with the same id. It only runs when the
            // result carries an Intent.
            requestCode == 107 -> {
                if (data != null) {
                    val studentResponse = StudentsLists.studentDetails
                    for (student in studentList) {
                        if (student.id == studentResponse.id) {
                            student.image = studentResponse.image
                            student.qr = studentResponse.qr
                            student.rounds = studentResponse.rounds
                        }
                    }
                    studentAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun showSnackBar(message: String, isCorrect: Boolean) {
        ScreenUtilities.showSnackBar(
            this,
            message, isCorrect
        )
    }

    private fun confirmPermissions() {
        val intent = Intent(this, CropperImage::class.java)
        intent.putExtra("isTakePhoto", isTakePhoto)
        // Request code 4 here must match the first branch in onActivityResult.
        startActivityForResult(intent, 4)
    }

    private fun changeImageRequest(byte: String) {
        val jsonObject = JSONObject()
        // The body has the form {"id": <student id>, "image": <Base64 text>}. The id comes from
        // the row chosen by indexStudentUpdatePicture.
        jsonObject.put("id", studentList[indexStudentUpdatePicture].id)
        jsonObject.put("image", byte)
        showProgressDialog()
        RequestMethods.ChangeImage(
            this,
            jsonObject.toString(),
            this
        )
    }

    private fun checkSizeList() {
        // Returning early here also skips both image lookups below.
        if (binding.messageNotStudent == null) return
        // The empty-list message is shown only when no students are left after processing.
        binding.messageNotStudent.visibility = if (studentList.size == 0) View.VISIBLE else View.GONE
        getImagesStudents()
        getQrStudentImages()
    }

    /**
     * One LocalFileManager is created per student, and all of them share one listener. Each result
     * is posted to the RecyclerView's thread, and its Long id is converted to Int for the match.
     * Only the model field is set, without an adapter notification.
     */
    private fun getQrStudentImages() {
        val localManageQr = object : LocalFileManagerListener {
            override fun imageResultStudentQR(image: String, id: Long) {
                binding.recyclerViewStudent.post {
                    val index = studentList.indexOfFirst {
                        it.id == id.toInt()
                    }
                    if (index >= 0 && studentList.isNotEmpty()) {
                        studentList[index].qr = image
                    }
                }
            }
        }

        for (student in studentList) {
            val fileManager = LocalFileManager(this, localManageQr)
            fileManager.getImageByType(
                student.id,
                student.qrImageStorage,
                ImageType.studentQr
            )
        }
    }

    /**
     * checkSizeList calls this before getQrStudentImages, so each student's qr is blanked here and
     * then filled again as the QR lookups return.
     */
    private fun getImagesStudents() {
        val localManager = object : LocalFileManagerListener {
            override fun imageResultStudent(image: String, id: Long) {

                // The lookup, the write and the adapter update are all posted to the main thread.
                binding.recyclerViewStudent.post {
                    val index = studentList.indexOfFirst {
                        it.id == id.toInt()
                    }
                    if (index >= 0) {
                        // The model and a single adapter row are updated together, so the grid
                        // does not need a full refresh for each photo.
                        studentList[index].image = image
                        studentAdapter.updateImageStudent(index, image)
                    }
                }
            }
        }

        for (student in studentList) {
            student.qr = ""
            val fileManager = LocalFileManager(this, localManager)
            fileManager.getImageByType(
                student.id,
                student.imageStorage,
                ImageType.student
            )
        }
    }
}
