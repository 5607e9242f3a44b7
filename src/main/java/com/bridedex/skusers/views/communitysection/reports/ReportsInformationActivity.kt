/*
 * Shows one community report. instanceActivity puts the item and a reading listener in the shared
 * CommunityObjects holder, and startUI reads them back to fill the title, description, date,
 * branch, employee, students and attached files. Employee and student pictures load asynchronously
 * through LocalFileManager, and each callback writes into the report or the student list before
 * the views are redrawn. Opening an unwatched report sends a read confirmation. The confirm button
 * sends confirmReport; on success the buttons swap and the updated report is broadcast locally.
 */
package com.bridedex.skusers.views.communitysection.reports

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityReportsInformationBinding
import com.bridedex.skusers.listener.BadgeListener
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.model.Document
import com.bridedex.skusers.model.Employee
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.globalobjects.BranchBadges
import com.bridedex.skusers.utils.globalobjects.CommunityObjects
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.files.FilesAdapter
import com.bridedex.skusers.views.adapter.student.StudentListListener
import com.bridedex.skusers.views.adapter.studentspermissionsevent.StudentsPermissionEventAdapter
import com.bridedex.skusers.views.communitysection.CommunityFileHandler
import com.bridedex.skusers.views.home.listeners.NoticeReadingListener
import de.hdodenhof.circleimageview.CircleImageView

class ReportsInformationActivity : BaseActivity(), StudentsListener,
    CommunityListener, BadgeListener, StudentListListener {

    private lateinit var binding: ActivityReportsInformationBinding
    /**
     * Position in filesList of the file last reported by fileListener. onRequestPermissionsResult
     * downloads that entry once permission is granted, then resets this to 0.
     */
    private var indexTemp: Int = 0
    private var studentList: ArrayList<Student> = arrayListOf()
    private val filesList = arrayListOf<Document>()
    /**
     * The callback records where the given document sits in filesList, so a download interrupted
     * by a permission prompt can resume on the same file.
     */
    private val fileListener = CommunityFileHandler(this) { indexTemp = filesList.indexOf(it) }
    /**
     * Assigned only in startUI, and only when CommunityObjects holds an item; every method that
     * reads it assumes that happened.
     */
    private lateinit var report: CommunityItem
    private var noticeReadingListener: NoticeReadingListener? = null
    /**
     * Created only when the report has students; getImagesStudents, whose callback uses it, is
     * started only in that same branch.
     */
    private lateinit var studentAdapter: StudentsPermissionEventAdapter

    companion object {
        fun instanceActivity(
            activity: Activity, item: CommunityItem, previousClass: String,
            noticeReadingListener: NoticeReadingListener
        ) {
            // The item and listener travel through CommunityObjects rather than the intent;
            // startUI reads both back.
            CommunityObjects.setCommunityItem(item.copy())
            CommunityObjects.setNoticeReadingListener(noticeReadingListener)
            val intent = Intent(activity, ReportsInformationActivity::class.java)
            // The key must match the one startUI reads for the toolbar's back label.
            intent.putExtra("previewClass", previousClass)
            activity.startActivity(intent)
        }
    }

    /**
     * Forwards only when a badge came back; isSuccess and message are ignored.
     */
    override fun getBadgeResult(isSuccess: Boolean, message: String, badge: Badge?) {
        badge?.let {
            noticeReadingListener?.onRead(report.id, badge)
        }
    }

    override fun confirmReportResult(isSuccess: Boolean, message: String, id: Int) {
        // Hides the dialog shown by the confirm button's click on both success and failure.
        hideProgressDialog()
        if (isSuccess){
            report.confirmParent = true
            setupConfirmButton()

            // Local receivers listening for this action get the whole report with confirmParent
            // already set to true.
            val intent = Intent("keyReportConfirmed")
            intent.putExtra("community", report)
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        }else{
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    /**
     * Keeps exactly one of the two buttons visible, chosen by confirmParent.
     */
    private fun setupConfirmButton(){
        if (report.confirmParent){
            binding.confirmButton.visibility = View.GONE
            binding.confirmedButton.visibility = View.VISIBLE
        } else {
            binding.confirmButton.visibility = View.VISIBLE
            binding.confirmedButton.visibility = View.GONE
        }
    }

    /**
     * Treats the returned image as belonging to the report's first student. The image is stored in
     * report.students[0] and drawn in the header with padding 40. A null student or an empty list
     * throws, and the exception is caught and printed.
     */
    override fun getImage(isSuccess: Boolean, student: Student?) {
        if (isSuccess) {
            try {
                student?.let { StudentsLists.addNewImage(it) }
                val itemView = report.students!![0]
                itemView.image = student!!.image
                val imageData = student.image
                setupImage(imageData, binding.imageStudent, 40)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun employeeImageResult(isSuccess: Boolean, message: String, employee: Employee?) {
        // Overwrites the stored image even when the result carries none; setupEmployeeInformation
        // then redraws the header.
        report.employee?.img = employee?.img
        setupEmployeeInformation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportsInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setOnClickListener { onBackPressed() }
        val nameBack = intent?.getStringExtra("previewClass")
        // Falls back to the reports string when the caller passed no screen name or an empty one.
        if (nameBack == null || nameBack.isEmpty()) {
            binding.toolbar.previousClass.text = getString(R.string.reports)
        } else {
            binding.toolbar.previousClass.text = nameBack
        }
        val communityItem = CommunityObjects.getCommunityItem()
        noticeReadingListener = CommunityObjects.getNoticeReadingListener()
        communityItem?.let { item ->
            report = item
            setupInformationReport()
            if (report.students != null) {
                report.students?.let {
                    // studentList is the same ArrayList as report.students, so images written into
                    // it also update the report.
                    studentList = it
                    studentAdapter =
                        StudentsPermissionEventAdapter(this, studentList, this, false)
                    binding.recyclerViewStudentPermission.adapter = studentAdapter
                    binding.recyclerViewStudentPermission.layoutManager = LinearLayoutManager(this)
                    binding.recyclerViewStudentPermission.setNestedScrollingEnabled(false)
                    getImagesStudents()
                }
            }
        }

        binding.confirmButton.setOnClickListener {
            showProgressDialog()
            RequestMethods.confirmReport(this, this, report.id)
        }
    }

    /**
     * Starts one LocalFileManager per student, all sharing one listener. Each result is matched
     * back by id, with the Long converted to Int, so the order of arrival does not matter. Ids not
     * found give -1 and are dropped.
     */
    private fun getImagesStudents() {
        val listener = object : LocalFileManagerListener {
            override fun imageResultStudent(image: String, id: Long) {
                val index = studentList.indexOfFirst { it.id == id.toInt() }
                if (index >= 0) {

                    // post runs the list and adapter update on the RecyclerView's UI thread,
                    // whichever thread delivered the image.
                    binding.recyclerViewStudentPermission.post {
                        studentList[index].image = image
                        studentAdapter.updateImageStudent(index, image)
                    }
                }
            }
        }

        for (student in studentList) {
            val localFile = LocalFileManager(this, listener)
            localFile.getImageByType(student.id, student.imageStorage, ImageType.student)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked; a grant downloads the remembered file.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fileListener.downloadPdf(filesList[indexTemp])
            indexTemp = 0
        } else {
            ScreenUtilities.showSnackBar(
                this,
                getString(R.string.message_permissions),
                false
            )
        }
    }

    private fun setupInformationReport() {
        // setupEmployeeInformation draws with whatever image the report holds now;
        // getImageEmployee's callback redraws once the stored image arrives.
        setupConfirmButton()
        getImageEmployee(report.employee)
        setupEmployeeInformation()
        setupBranch(report.branch)
        report.createdAt?.let { binding.dateAnnouncement.text = "${TimeUtility.getDateReport(it)}" }
        report.students
        // The first entry of imgs becomes the header picture. Without images only the 40-pixel
        // padding is set and the current drawable stays, until getImage may replace it.
        if (report.imgs.isNotEmpty()) {
            binding.imageStudent.setPadding(0, 0, 0, 0)
            val data = report.imgs[0]
            setupImage(data, binding.imageStudent, 40)
        } else {
            binding.imageStudent.setPadding(40, 40, 40, 40)
        }
        binding.titleReport.text = report.title
        binding.descriptionReport.text = report.description
        // Appends to filesList, which starts empty because startUI runs once per onCreate.
        filesList.addAll(report.files)
        val adapter = FilesAdapter(this, filesList, fileListener)
        binding.recyclerViewFiles.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewFiles.adapter = adapter
        // Hidden when there are no files; nothing here makes it visible again.
        if (filesList.isEmpty()) {
            binding.recyclerViewFiles.visibility = View.GONE
        }
        confirmReading()
    }

    private fun confirmReading() {
        // Only reports not yet watched send the request, with the id widened to Long.
        if (!report.watched) {
            RequestMethods.confirmReading(this, this, report.id.toLong(), true)
        }
    }

    override fun onClickStudent(index: Int) {
    }

    private fun setupEmployeeInformation() {
        report.employee?.let { employee ->
            val name =
                employee.rol?.name ?: ""
            // For example, with no role the label reads "first last - ", with an empty text after
            // the dash.
            val nameEmployee = "${employee.firstName} ${employee.lastName} - $name"
            binding.nameAnnouncement.text = nameEmployee
            val imageData = employee.img
            setupImage(imageData, binding.ownerIcon, 5)
        }
    }

    private fun setupBranch(branch: Branch?) {
        // The callback supplies a display name and a drawable resource id; its other two values
        // are ignored.
        BranchBadges.getBadges(branch) { name, image, _, _ ->
            binding.branchName.text = name
            binding.branchImage.setImageResource(image)
        }
    }

    // Shows the Base64 image, or the default icon with the given padding when there is none
    private fun setupImage(
        imageInfo: String?,
        imageProfile: CircleImageView?,
        padding: Int
    ) {
        imageProfile?.let { image ->

            if (imageInfo.isNullOrEmpty()) {
                image.visibility = View.VISIBLE
                image.setPadding(padding, padding, padding, padding)
                image.setImageResource(R.drawable.ic_student)
            } else {
                try {
                    // Invalid Base64 throws and is caught, leaving the view as it was. Bytes that
                    // are not an image make decodeByteArray return null, which clears the picture.
                    val bytesInfo = Base64.decode(imageInfo, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(bytesInfo, 0, bytesInfo.size)
                    image.setPadding(0, 0, 0, 0)
                    image.setImageBitmap(bitmap)
                    image.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun getImageEmployee(employee: Employee?) {
        val listener = object : LocalFileManagerListener {
            override fun imageResultEmployee(image: String, id: Long) {
                report.employee?.img = image
                setupEmployeeInformation()
            }
        }
        val localFile = LocalFileManager(this, listener)
        // No request is made when the employee or its id is null.
        employee?.id?.let { id ->
            localFile.getImageByType(id, employee.imageStorage, ImageType.employee)
        }
    }

    /**
     * Both view hooks are left empty in this screen.
     */
    override fun showOriginalView() {}

    override fun hideOriginalView() {}

    override fun onLongClickStudent(index: Int) {

    }
}
