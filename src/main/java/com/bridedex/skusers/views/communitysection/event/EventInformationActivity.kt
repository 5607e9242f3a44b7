/*
 * Shows one community event and lets the parent whose id is stored in preferences answer it: they
 * can confirm or refuse their own attendance, authorize or refuse each student's permission, and
 * add the event to the calendar or remove it. The caller hands the item over through the
 * CommunityObjects globals in instanceActivity. setupView reads those globals back, copies the
 * item into event, and fills the student, parent and file lists that the adapters display. Each
 * choice shows a progress indicator and starts a RequestMethods call. Its result arrives in a
 * listener override, which updates the matching entry, refreshes the view and sends a local
 * broadcast with the changed data.
 */
package com.bridedex.skusers.views.communitysection.event

import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityEventInformationBinding
import com.bridedex.skusers.listener.BadgeListener
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.listener.ConfirmItemAttendanceListener
import com.bridedex.skusers.listener.ImageNoticeListener
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.model.CalendarParent
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.model.CommunityItemNotification
import com.bridedex.skusers.model.Document
import com.bridedex.skusers.model.Employee
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.NoticeConfirm
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.TypeItemConfirm
import com.bridedex.skusers.utils.calendarutils.CalendarDTO
import com.bridedex.skusers.utils.calendarutils.CalendarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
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
import com.bridedex.skusers.views.commentview.CommentView
import com.bridedex.skusers.views.communitysection.CommunityFileHandler
import com.bridedex.skusers.views.communitysection.event.adapter.ViewPagerImages
import com.bridedex.skusers.views.communitysection.event.parentConfirmadapter.ParentConfirmAdapter
import com.bridedex.skusers.views.home.listeners.NoticeReadingListener
import java.io.Serializable
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Acts as the result target for every network and file request it starts, passing itself as the
 * listener, so the overrides below are the second half of the flows begun in the private methods.
 */
class EventInformationActivity : BaseActivity(), CommunityListener,
    StudentListListener, StudentsListener, ImageNoticeListener, BadgeListener,
    ConfirmItemAttendanceListener {
    private lateinit var binding: ActivityEventInformationBinding
    private lateinit var commentView: CommentView
    private lateinit var dialog: Dialog
    /**
     * Not read anywhere in the shown code; the page callbacks use their own position parameter.
     */
    private var position: Int = 0
    /**
     * When a file row asks for a document, its index in filesList is remembered in indexTemp.
     * After a runtime permission grant, onRequestPermissionsResult uses that index to download the
     * same document.
     */
    private val fileListener = CommunityFileHandler(this) { indexTemp = filesList.indexOf(it) }
    private var indexTemp = 0

    /**
     * A copy of the item, set only by setupEventInformation. It stays null when the activity is
     * opened with getCommunityItem true, and the methods that use event!! then have no item to
     * work on.
     */
    private var event: CommunityItem? = null

    private lateinit var eventBroadCastReceiver: BroadcastReceiver

    private var noticeReadingListener: NoticeReadingListener? = null
    private lateinit var studentAdapter: StudentsPermissionEventAdapter
    private lateinit var parentAdapter: ParentConfirmAdapter

    /**
     * Holds every confirmed parent except the one stored in preferences; that parent is shown in
     * the "my attendance" block instead.
     */
    private val parentList = ArrayList<Parent>()
    private val studentList = ArrayList<Student>()
    private val filesList = ArrayList<Document>()


    companion object {
        fun instanceActivity(
            activity: Activity,
            item: CommunityItem,
            previousClass: String,
            getImage: Boolean, getCommunityItem: Boolean = false,
            noticeReadingListener: NoticeReadingListener
        ) {
            // The item travels through a global rather than the intent, and a copy is stored so
            // edits made here do not reach the caller's instance. This must run before the
            // activity starts, because setupView reads these globals.
            CommunityObjects.communityItem = item.copy()
            CommunityObjects.noticeReadingListener = noticeReadingListener
            val intent = Intent(
                activity,
                EventInformationActivity::class.java
            )
            intent.putExtra("previewClass", previousClass)
            intent.putExtra("getCommunityItem", getCommunityItem)
            intent.putExtra("getImage", getImage)
            activity.startActivity(intent)
        }
    }


    /**
     * Result of acceptDenyItemConfirm, started by updateItemConfirm. The progress indicator is
     * hidden first so it closes on both success and failure.
     */
    override fun isSuccessAuthorizeDenyPermission(
        isSuccess: Boolean,
        message: String,
        id: Int,
        type: TypeItemConfirm,
        status: String
    ) {
        hideProgressDialog()
        // A failed request only shows the server message in a snackbar and leaves the stored
        // status unchanged.
        if (type == TypeItemConfirm.PARENT) {
            if (!isSuccess) {
                ScreenUtilities.showSnackBar(this, message, false)
                return
            }
            // Only the entry whose id equals the stored parent id is updated. Its status and a
            // fresh timestamp are written in place, the attendance block is redrawn, and the whole
            // event is broadcast as "broadcastUpdateNotice".
            event?.parentsConfirmed?.forEach {
                val parentIdManager = SharedPreferencesExtension.getParentId(this)
                if (it.id != null && it.id == parentIdManager) {
                    it.noticeConfirm = status
                    it.noticeConfirmDate = Date().time
                    setupAttendanceParentView(it)


                    CommunityItemNotification<CommunityItem?>(CommunityItem()).entity = event
                    val broadCast = Intent("broadcastUpdateNotice")
                    broadCast.putExtra("notice", event)
                    LocalBroadcastManager.getInstance(this).sendBroadcast(broadCast)
                }
            }
        } else {
            // In the student branch, the entry whose id matches gets the ACCEPT status whatever
            // status was passed in. The list is then refreshed and the student is broadcast as
            // "keyPermissionEvent" with the event id.
            studentList.forEach { student ->
                if (student.id == id) {
                    student.noticeConfirm = NoticeConfirm.ACCEPT.rawValue
                    studentAdapter.notifyDataSetChanged()
                    val broadCast = Intent("keyPermissionEvent")
                    broadCast.putExtra("idCommunity", event?.id as Serializable?)
                    broadCast.putExtra("student", student)
                    LocalBroadcastManager.getInstance(this).sendBroadcast(broadCast)
                }
            }
        }
    }

    /**
     * Guards against cancelled events, then builds a two-option dialog whose first option accepts
     * and whose second refuses. The labels depend on the current status: ACCEPT leaves the first
     * label empty, REFUSE leaves the second empty and offers i_confirm as the first, and any other
     * status, null included, offers authorize and refuse.
     */
    private fun showDialogAuthorizedItem(id: Long, isStudent: Boolean, status: String?) {
        if (event?.cancelled == true) return
        val dynamic = object : DialogListener.DialogChooseDynamic {
            override fun optionOne() {
                updateItemConfirm(id, true, isStudent)
            }

            override fun optionTwo() {
                updateItemConfirm(id, false, isStudent)
            }

        }
        val primaryButton = if (status == NoticeConfirm.ACCEPT.rawValue) {
            ""
        } else if (status == NoticeConfirm.REFUSE.rawValue) {
            getString(R.string.i_confirm)
        } else {
            getString(R.string.autorized_permission)
        }
        val secondButton = if (status == NoticeConfirm.REFUSE.rawValue) {
            ""
        } else {
            getString(R.string.refuse_permission)
        }
        DialogUtils().showDialogChooseOptionPermission(this, dynamic, primaryButton, secondButton)
    }

    /**
     * Only forwards a non-null badge to the reading listener with the event id; isSuccess and
     * message are not checked.
     */
    override fun getBadgeResult(isSuccess: Boolean, message: String, badge: Badge?) {
        val event = event ?: return
        if (badge != null) {
            noticeReadingListener?.onRead(event.id, badge)
        }
    }

    /**
     * Caches the image in StudentsLists, then updates every row whose id matches. The row update
     * is posted to the recycler view so that the adapter changes on the UI thread.
     */
    override fun getImage(isSuccess: Boolean, student: Student?) {
        student ?: return
        StudentsLists.addNewImage(student)
        synchronized(studentList) {
            studentList.forEachIndexed { index, item ->
                if (item.id == student.id) {
                    binding.recyclerViewStudentPermission.post {
                        studentAdapter.updateRow(index, student.image)
                    }
                }
            }
        }
    }

    /**
     * The scroll view is disabled while the image detail screen opens with a shared-element
     * transition. The receiver registered in addBroadCast later moves this pager to the position
     * that screen broadcasts.
     */
    override fun onClickImageNotice(position: Int) {
        binding.scrollView.isEnabled = false
        val intent = Intent(this, ImagesNoticeDetails::class.java)
        intent.putExtra("position", position)
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
    }

    /**
     * index comes from the adapter and must be a valid position in studentList.
     */
    override fun onClickStudent(index: Int) {
        showDialogAuthorizedPermission(studentList[index])
    }

    override fun onLongClickStudent(index: Int) {

    }

    override fun hideOriginalView() {

    }

    override fun showOriginalView() {

    }

    /**
     * Same dialog layout as showDialogAuthorizedItem, but the result goes to updateNoticeConfirm.
     * REFUSE, PENDING and any other status all label the first option authorize, and only ACCEPT
     * leaves it empty.
     */
    private fun showDialogAuthorizedPermission(student: Student) {
        if (event?.cancelled == true) return
        val dynamic = object : DialogListener.DialogChooseDynamic {
            override fun optionOne() {
                updateNoticeConfirm(student, true)
            }

            override fun optionTwo() {
                updateNoticeConfirm(student, false)
            }

        }
        val primaryButton = if (student.noticeConfirm == NoticeConfirm.ACCEPT.rawValue) {
            ""
        } else if (student.noticeConfirm == NoticeConfirm.REFUSE.rawValue) {
            getString(R.string.autorized_permission)
        } else if (student.noticeConfirm == NoticeConfirm.PENDING.rawValue) {
            getString(R.string.autorized_permission)
        } else {
            getString(R.string.autorized_permission)
        }
        val secondButton = if (student.noticeConfirm == NoticeConfirm.REFUSE.rawValue) {
            ""
        } else {
            getString(R.string.refuse_permission)
        }
        DialogUtils().showDialogChooseOptionPermission(this, dynamic, primaryButton, secondButton)
    }

    /**
     * Requires event to be set, because event!! throws otherwise. The Long id is narrowed with
     * toInt, which keeps only the low 32 bits. The answer comes back in
     * isSuccessAuthorizeDenyPermission.
     */
    private fun updateItemConfirm(id: Long, isAccept: Boolean, isStudent: Boolean) {
        showProgressDialog()
        val status = if (isAccept) NoticeConfirm.ACCEPT.rawValue else NoticeConfirm.REFUSE.rawValue
        if (isStudent) RequestMethods.acceptDenyItemConfirm(this, this, event!!.id, status, TypeItemConfirm.STUDENT, id.toInt())
        else RequestMethods.acceptDenyItemConfirm(this, this, event!!.id, status, TypeItemConfirm.PARENT, id.toInt())
    }

    /**
     * Also requires event to be set. The answer comes back in acceptPermission or
     * refusePermission.
     */
    private fun updateNoticeConfirm(student: Student, isAccept: Boolean) {
        showProgressDialog()
        if (isAccept) {
            RequestMethods.acceptPermission(this, this, event!!.id, NoticeConfirm.ACCEPT.rawValue, student.id)
        } else {
            RequestMethods.denyPermission(this, this, event!!.id, NoticeConfirm.REFUSE.rawValue, student.id)
        }
    }

    /**
     * On success, the matching student gets ACCEPT, the parent returned by getParentConfirm and
     * the current time. The list is then refreshed and the student is broadcast with the event id.
     */
    override fun acceptPermission(isSuccess: Boolean, message: String, studentId: Int) {
        hideProgressDialog()
        if (isSuccess) {
            studentList.forEach { student ->
                if (student.id == studentId) {
                    student.noticeConfirm = NoticeConfirm.ACCEPT.rawValue
                    student.noticeConfirmParent = getParentConfirm()
                    student.noticeConfirmDate = Date().time
                    studentAdapter.notifyDataSetChanged()

                    val broadCast = Intent("keyPermissionEvent")
                    broadCast.putExtra("idCommunity", event?.id as Serializable?)
                    broadCast.putExtra("student", student)
                    LocalBroadcastManager.getInstance(this).sendBroadcast(broadCast)
                }
            }
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    /**
     * Writes the edited studentList back into event.students so the item carries the new statuses.
     * The item is then broadcast twice, each time as a fresh copy, on "keyCommunityEvent" and
     * "keyPermissionEvent".
     */
    private fun updateCommunityList() {
        event?.students?.clear()
        event?.students?.addAll(studentList)

        val broadCast = Intent("keyCommunityEvent")
        broadCast.putExtra("community", event?.copy())
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadCast)

        val broadCastPermission = Intent("keyPermissionEvent")
        broadCastPermission.putExtra("notice", event?.copy())
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadCastPermission)
    }

    /**
     * On success, the matching student gets REFUSE and the confirming parent. The whole event is
     * then re-broadcast through updateCommunityList. Unlike acceptPermission, no confirm date is
     * set on the student.
     */
    override fun refusePermission(isSuccess: Boolean, message: String, studentId: Int) {
        hideProgressDialog()
        if (isSuccess) {
            studentList.forEach { student ->
                if (student.id == studentId) {
                    student.noticeConfirm = NoticeConfirm.REFUSE.rawValue
                    student.noticeConfirmParent = getParentConfirm()
                    studentAdapter.notifyDataSetChanged()
                    updateCommunityList()
                }
            }
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    /**
     * Looks the parent up by the id of the stored parent object, and as a side effect stamps the
     * current time on that event entry before returning it. It returns null when no entry matches
     * or when event is null.
     */
    private fun getParentConfirm(): Parent? {
        val parentId = SharedPreferencesExtension.getParent(this).id
        event?.parentsConfirmed?.forEach {
            if (it.id == parentId) {
                it.noticeConfirmDate = Date().time
                return it
            }
        }
        return null
    }

    // Adds the event to the calendar once every requested permission is granted
    val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (!permissions.values.contains(false)) {
                // Runs only when every requested permission came back granted; a single denial
                // does nothing and shows no message.
                addEventToCalendar(event)
            }
        }

    /**
     * Handles results of requests made outside the launcher above. Any result that lists
     * WRITE_CALENDAR is skipped here because the launcher already handles calendar permissions.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.contains(Manifest.permission.WRITE_CALENDAR)) return
        // Indexing grantResults[0] or filesList[indexTemp] throws on an empty array or list, and
        // the empty catch swallows that. indexTemp is reset to 0 after a download starts.
        try {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fileListener.downloadPdf(filesList[indexTemp])
                indexTemp = 0
            } else {
                val text = getString(R.string.message_permissions)
                ScreenUtilities.showSnackBar(this, text, false)
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Toggles calendar membership: with no calendarParent it asks the server to add the event,
     * otherwise to remove it. The progress dialog is shown here and dismissed in addCalendarResult
     * or removeCalendarResult; a null event does neither.
     */
    private fun addEventToCalendar(event: CommunityItem?) {
        if (event != null) {
            dialog.show()
            if (event.calendarParent == null) {
                val obj = JSONObject()
                // The id is the current time in milliseconds narrowed to Int, which keeps only the
                // low 32 bits of the Long.
                obj.put("id", System.currentTimeMillis().toInt())
                RequestMethods.addNoticeToCalendar(
                    this,
                    this,
                    event.id, obj.toString()
                )
            } else {
                RequestMethods.removeNoticeToCalendar(
                    this,
                    this,
                    event.id
                )
            }
        }
    }

    /**
     * Fills the text fields and visibility from the item. It is called from setupEventInformation
     * after studentList and parentList are filled, because the parent visibility and the image
     * loading depend on those lists.
     */
    private fun setupEvent(event: CommunityItem) {
        binding.titleCommunity.text = event.title
        binding.descriptionCommunity.text = event.description
        binding.textActionDynamic.text = getString(R.string.save)
        val endEvent = event.endDate
        val startEvent = event.startEventDate
        event.createdAt?.let {
            binding.dateCreatedText.text =
                TimeUtility.getDateEvent(it).toString()
        }
        // The range is drawn as the start date followed by an end time from
        // CalendarDTO.getEndDate(startEvent), so the end is derived from the start rather than
        // read from event.endDate.
        binding.dateCompleteEvent.text =
            "${TimeUtility.getDateEvent(startEvent.toLong())} - ${
                TimeUtility.getDateOnlyHour(
                    CalendarDTO.getEndDate(startEvent).toLong()
                )
            }"
        // Capitalizes the first letter of the place after lowercasing it, so "MAIN HALL" becomes
        // "Main hall". Null or empty places leave the text view unchanged.
        val place = event.place?.lowercase(Locale.getDefault())
        if (!place.isNullOrEmpty()) {
            binding.placeText.text =
                place.substring(0, 1).uppercase(Locale.getDefault()) + place.substring(1)
        }
        setupAddCalendar()

        // The authorization block appears when either parent assistance or student attendance is
        // required. The two flags below then control their own sections.
        if (event.assistanceRequired || event.attendanceStudentRequired) {
            binding.authorizationLayout.visibility = View.VISIBLE
        } else {
            binding.authorizationLayout.visibility = View.GONE
        }

        if (event.attendanceStudentRequired) {
            binding.students.visibility = View.VISIBLE
            binding.recyclerViewStudentPermission.visibility = View.VISIBLE
        } else {
            binding.students.visibility = View.GONE
            binding.recyclerViewStudentPermission.visibility = View.GONE
        }

        if (event.assistanceRequired) {
            // When parents are required, the header is hidden only if parentList is empty;
            // otherwise it keeps whatever visibility it already had.
            if (parentList.isEmpty()) binding.parents.visibility = View.GONE
            binding.recyclerViewParentView.visibility = View.VISIBLE
            binding.confirmMyAttendanceLayout.visibility = View.VISIBLE
        } else {
            binding.parents.visibility = View.GONE
            binding.recyclerViewParentView.visibility = View.GONE
            binding.confirmMyAttendanceLayout.visibility = View.GONE
        }

        getImagesStudents()
        // The branch lookup supplies the display name and icon; the last two callback values are
        // ignored.
        BranchBadges.getBadges(event.branch) { branchName: String, branchImage: Int, _: Int, _: Int ->
            binding.nameEmployee.text = branchName
            binding.ownerIcon.setImageResource(branchImage)
        }
    }

    /**
     * Closes the dialog opened by addEventToCalendar. On success it marks the item as in the
     * calendar with a non-null CalendarParent, redraws the icon, broadcasts the item on both
     * community channels, and writes it to the device calendars.
     */
    override fun addCalendarResult(isSuccess: Boolean, message: String, id: Int) {
        dialog.dismiss()
        if (isSuccess) {
            event?.calendarParent = CalendarParent()
            setupAddCalendar()
            val broadCast = Intent("keyCommunityEvent")
            broadCast.putExtra("community", event)
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadCast)

            val broadCastCalendar = Intent("keyCommunityEventCalendar")
            broadCastCalendar.putExtra("community", event)
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadCastCalendar)
            if (event != null) {
                CalendarUtilities.saveCommunicateInCalendars(
                    CalendarDTO.getCalendarDTOFromCommunityItem(
                        event!!
                    ), this
                )
            }

        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    /**
     * Mirror of addCalendarResult: it clears calendarParent, redraws the icon, broadcasts, and
     * deletes the matching entry from the device calendar.
     */
    override fun removeCalendarResult(isSuccess: Boolean, message: String, id: Int) {
        dialog.dismiss()
        if (isSuccess) {
            event?.calendarParent = null
            setupAddCalendar()
            val broadCast = Intent("keyCommunityEvent")
            broadCast.putExtra("community", event)
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadCast)

            val broadCastCalendar = Intent("keyCommunityEventCalendar")
            broadCastCalendar.putExtra("community", event)
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadCastCalendar)

            if (event != null) {
                CalendarUtilities.deleteCalendarCommunicate(
                    CalendarDTO.getCalendarDTOFromCommunityItem(
                        event!!
                    )
                )
            }
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    /**
     * Whether calendarParent is null is the only state that decides the icon. A null value shows
     * the pink "add" icon; any value shows the "in calendar" icon with a transparent color filter,
     * which leaves the drawable's own colors visible.
     */
    private fun setupAddCalendar() {
        if (event?.calendarParent == null) {
            binding.addCalendarImageView.setImageResource(
                R.drawable.ic_add_calendar
            )
            binding.addCalendarImageView.setColorFilter(
                ContextCompat.getColor(this, R.color.pink_gradient)
            )
        } else {
            binding.addCalendarImageView.setImageResource(
                R.drawable.ic_in_calendar
            )
            binding.addCalendarImageView.setColorFilter(0)
        }
    }

    /**
     * Starts one LocalFileManager per student. Each result is matched back by id rather than by
     * order, so results may arrive in any order; ids not in the list are ignored.
     */
    private fun getImagesStudents() {
        val studentListener = object : LocalFileManagerListener {
            override fun imageResultStudent(
                image: String,
                id: Long
            ) {
                val index = studentList.indexOfFirst { it.id == id.toInt() }
                if (index >= 0) {
                    // The index is found before posting and used inside the post, so studentList
                    // must not be reordered between the two.
                    binding.recyclerViewStudentPermission.post {
                        studentList[index].image = image
                        studentAdapter.updateImageStudent(index, image)
                    }
                }
            }
        }
        for (student in studentList) {
            LocalFileManager(
                this,
                studentListener
            ).getImageByType(student.id, student.imageStorage, ImageType.student)
        }
    }

    override fun employeeImageResult(
        isSuccess: Boolean,
        message: String,
        employee: Employee?
    ) {

    }

    /**
     * Result of an image-notice request. The loading bar is hidden in every case, and the pager is
     * shown only when the returned item has image storage entries; otherwise the default image is
     * shown.
     */
    override fun imageNoticeResult(
        isSuccess: Boolean,
        message: String,
        communityItem: CommunityItem?
    ) {
        binding.progressbarLoading.visibility = View.GONE
        if (isSuccess) {
            val imageStorage = communityItem?.imageStorage
            if (!imageStorage.isNullOrEmpty()) {
                // Stores the storage list in both the local copy and the global item, so the
                // detail screen opened from the pager sees the same images.
                event?.imageStorage = imageStorage
                CommunityObjects.communityItem?.imageStorage = imageStorage
                val adapter = ViewPagerImages(
                    this,
                    imageStorage, this, false
                )
                binding.imageEventAdapter.adapter = adapter
                addBottomDots(binding.imageEventAdapter.currentItem)
                binding.imageEventDefault.visibility = View.GONE
                binding.imageEventAdapter.visibility = View.VISIBLE
            } else {
                binding.imageEventDefault.visibility = View.VISIBLE
                binding.imageEventAdapter.visibility = View.GONE
            }
        } else {
            val message = getString(R.string.error_getting_images)
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    private fun addBottomDots(currentItem: Int) {
        // The dot count comes from imageStorage, which backs the pager; currentItem must be a
        // valid index into imageStorage or the highlight below fails.
        val images = event?.imageStorage ?: return
        // Rebuilt from scratch on each page change: old dots are removed and one bullet is added
        // per image. For example, three images with currentItem 1 give three dots, with the second
        // one white.
        val dots = arrayOfNulls<TextView>(images.size)
        binding.layoutDots.removeAllViews()
        binding.layoutDots.setBackgroundColor(Color.TRANSPARENT)
        for (i in images.indices) {
            dots[i] = TextView(this)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dots[i]!!.text =
                    Html.fromHtml("&#8226;", Html.FROM_HTML_MODE_LEGACY)
            } else {
                dots[i]!!.text = Html.fromHtml("&#8226;")
            }
            dots[i]!!.textSize = 35f
            dots[i]!!.setTextColor(
                ContextCompat.getColor(this, R.color.black_transparent)
            )
            val buttonParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            buttonParams.gravity = Gravity.CENTER
            dots[i]!!.layoutParams = buttonParams
            dots[i]!!.requestLayout()
            dots[i]!!.setBackgroundColor(Color.TRANSPARENT)
            binding.layoutDots.addView(dots[i])
        }
        if (images.isNotEmpty()) {
            dots[currentItem]!!.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
    }

    /**
     * Converts dp to pixels and adds 0.5 for rounding, so 10dp at density 2 gives 20.5.
     */
    private fun dp2px(dp: Float): Float {
        return dp * resources.displayMetrics.density + 0.5f
    }

    /**
     * The binding must be inflated before setupView, because every setup step writes to binding
     * views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Logs the back press through CsvUtility before handling it.
        CsvUtility().makeRaw(
            this,
            Level.INFO,
            localClassName,
            "El usuario dio click a onbackpressed"
        )
        // If the comment panel was open, the first back press only closes it.
        if (commentView.hideCommentView()) return
        super.onBackPressed()
    }

    /**
     * Creates the non-cancelable progress dialog used during the calendar requests. It must exist
     * before addEventToCalendar runs, so setupView creates it first.
     */
    private fun setupProgressBar() {
        dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)

    }

    private fun setupView() {
        setupProgressBar()
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener {
            onBackPressed()
        }
        binding.toolbar.previousClass.text = intent.getStringExtra("previewClass")
        binding.toolbar.previousClass.setTextColor(
            ContextCompat.getColor(this, R.color.pink_gradient)
        )
        binding.toolbar.buttonLeft.setColorFilter(ContextCompat.getColor(this, R.color.pink_gradient))
        binding.addCalendarImageView.setSafeOnClickListener {
            if (CalendarUtilities.checkPermissionCalendar()) {
                addEventToCalendar(event)
            } else {
                requestMultiplePermissions.launch(
                    arrayOf(
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR
                    )
                )
            }
        }
        // The adapters receive the same list objects that setupEventInformation fills afterwards.
        studentAdapter = StudentsPermissionEventAdapter(
            this,
            studentList,
            this
        )
        binding.recyclerViewStudentPermission.adapter = studentAdapter
        binding.recyclerViewStudentPermission.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewStudentPermission.isNestedScrollingEnabled = false

        parentAdapter = ParentConfirmAdapter(parentList, this)
        binding.recyclerViewParentView.adapter = parentAdapter
        binding.recyclerViewParentView.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewParentView.isNestedScrollingEnabled = false

        val entity = CommunityObjects.communityItem
        noticeReadingListener = CommunityObjects.noticeReadingListener

        if (entity != null) {
            // With getCommunityItem true, the event, the lists and the files are not loaded here,
            // event stays null, and the steps that depend on it return early.
            if (!intent.getBooleanExtra("getCommunityItem", false)) {
                setupEventInformation(entity)
                // Strips every "?" from file names before the files are listed.
                entity.files.forEach { it.name = it.name.replace("?", "") }
                filesList.addAll(entity.files)
            }
            // When the item has no loaded images, they are fetched through LocalFileManager;
            // otherwise the pager is built straight from imageStorage.
            if (entity.imgs.isEmpty()) getImageFormS3()
            else setupImageCommunity()
            binding.commentLayout.setOnClickListener {
                commentView.showCommentView(entity)
            }
        }

        binding.imageEventAdapter.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                addBottomDots(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        addBroadCast()
        // instanceCommentView only registers a layout listener, which runs after setupView
        // returns. By then commentView has been assigned on the next line, so that later callback
        // can use it.
        instanceCommentView()
        commentView = CommentView()
        // The file list is hidden when empty, which is always the case when getCommunityItem was
        // true.
        val files = FilesAdapter(this, filesList, fileListener)
        binding.recyclerViewFiles.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.recyclerViewFiles.adapter = files
        if (filesList.isEmpty()) binding.recyclerViewFiles.visibility = View.GONE

        // Runs last, so it sees the event that setupEventInformation assigned.
        confirmReading()
    }

    /**
     * If imageStorage is already empty, the default image is shown first. Each image the manager
     * returns is appended to imgs, and the pager is rebuilt from imageStorage. The method stops
     * before requesting anything when event or its imageStorage is null.
     */
    private fun getImageFormS3() {
        if (event?.imageStorage?.isEmpty() == true) {
            setupImageCommunity()
        }
        val listener = object : LocalFileManagerListener {
            override fun imageResultCommunity(
                image: String,
                idCommunity: Long,
                idImageStorage: Long
            ) {
                event?.imgs?.add(image)
                setupImageCommunity()
            }
        }
        val manager = LocalFileManager(this, listener)
        val entity = event ?: return
        val imageStorage = entity.imageStorage ?: return
        manager.getImageDataCommunity(entity.id.toLong(), imageStorage)
    }

    /**
     * The progress-bar write is wrapped in a try, and any failure there is ignored so the pager
     * setup below still runs.
     */
    private fun setupImageCommunity() {
        try {
            binding.progressbarLoading.visibility = View.GONE
        } catch (e: Exception) {
        }
        val imageStorage = event?.imageStorage
        if (!imageStorage.isNullOrEmpty()) {
            CommunityObjects.communityItem?.imageStorage = imageStorage
            val adapter =
                ViewPagerImages(this, imageStorage, this, false)
            binding.imageEventAdapter.adapter = adapter
            addBottomDots(binding.imageEventAdapter.currentItem)
            binding.imageEventDefault.visibility = View.GONE
            binding.imageEventAdapter.visibility = View.VISIBLE
        } else {
            binding.imageEventDefault.visibility = View.VISIBLE
            binding.imageEventAdapter.visibility = View.GONE
        }
    }

    /**
     * Sends a read confirmation only once, for items not yet marked watched.
     */
    private fun confirmReading() {
        val entity = event ?: return
        if (!entity.watched) {
            RequestMethods.confirmReading(this, this, entity.id.toLong(), true)
        }
    }

    /**
     * The listener removes itself on the first global layout, so the comment view is set up
     * exactly once, after the root view has been measured.
     */
    private fun instanceCommentView() {
        val vto = binding.rootView.viewTreeObserver
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    commentView.instanceCommentView(this@EventInformationActivity, supportFragmentManager)
                }
            })
        }
    }

    /**
     * The try keeps teardown from throwing if eventBroadCastReceiver was never assigned or is
     * already unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(eventBroadCastReceiver)
        } catch (e: Exception) {
        }
    }

    /**
     * Listens on "keyEventImageDetails" and moves the pager to the broadcast position; a missing
     * or negative position is ignored.
     */
    private fun addBroadCast() {
        eventBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val imagePosition = intent.getIntExtra("position", -1)
                if (imagePosition >= 0) binding.imageEventAdapter.setCurrentItem(imagePosition)
            }
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(
            (eventBroadCastReceiver),
            IntentFilter("keyEventImageDetails")
        )
    }

    /**
     * Copies the item into event, loads its students, and splits its confirmed parents: the stored
     * parent fills the "my attendance" block and all others go to parentList.
     */
    private fun setupEventInformation(event: CommunityItem) {
        binding.imageEventDefault.visibility = View.INVISIBLE
        this.event = event.copy()
        if (event.students != null)
            studentList.addAll(event.students!!)
        binding.confirmMyAttendanceTextView.visibility = View.VISIBLE
        binding.confirmMyAttendanceLayout.setSafeOnClickListener {
            showDialogConfirmMyAttendance()
        }

        event.parentsConfirmed?.forEach {
            val parent = SharedPreferencesExtension.getParentId(this)
            if (it.id != null && parent == it.id)
                setupAttendanceParentView(it)
            else parentList.add(it)
        }
        if (parentList.isEmpty()) {
            binding.parents.visibility = View.GONE
            binding.recyclerViewParentView.visibility = View.GONE
        }
        // setupEvent calls setupAddCalendar, which sets the calendar icon. The cancelled branch
        // below must run after it so its gray, disabled icon wins.
        setupEvent(event)
        // The scroll to the header is posted so it runs after layout, when headerView.top has its
        // final value.
        binding.scrollView.post {
            binding.scrollView.smoothScrollTo(0, binding.headerView.top)
        }
        if (event.cancelled) {
            binding.canceledView.visibility = View.VISIBLE
            binding.addCalendarImageView.setImageResource(R.drawable.ic_add_calendar)
            binding.addCalendarImageView.isEnabled = false
            binding.addCalendarImageView.setColorFilter(
                ContextCompat.getColor(this, R.color.gray_strong)
            )
        } else {
            binding.addCalendarImageView.isEnabled = true
            binding.canceledView.visibility = View.GONE
        }
    }

    /**
     * Does nothing for cancelled events or when the stored parent is not among the confirmed
     * parents. Otherwise it opens the item dialog as a parent, not a student, with that parent's
     * current status.
     */
    private fun showDialogConfirmMyAttendance() {
        if (event?.cancelled == true) return
        val parentId = SharedPreferencesExtension.getParentId(this)
        val parent = event?.parentsConfirmed?.firstOrNull { it.id == parentId }
        val parentIdConfirm = parent?.id
        if (parent != null && parentIdConfirm != null)
            showDialogAuthorizedItem(parentIdConfirm.toLong(), false, parent.noticeConfirm)
    }

    /**
     * A null confirm date is formatted as 0L, the epoch. For any status other than ACCEPT or
     * REFUSE, the confirm prompt stays visible so the parent can answer.
     */
    private fun setupAttendanceParentView(parent: Parent) {
        binding.confirmMyAttendanceTextView.visibility = View.GONE
        binding.myAttendanceDate.text =
            TimeUtility.getCompleteDateByPattern(
                parent.noticeConfirmDate ?: 0L,
                "dd MMMM yyyy"
            )
        if (parent.noticeConfirm == NoticeConfirm.ACCEPT.rawValue) {
            binding.imageCheck.setImageResource(R.drawable.ic_authorized)
            binding.myAttendanceStatus.text = getString(R.string.you_confirm_your_attendances)
        } else if (parent.noticeConfirm == NoticeConfirm.REFUSE.rawValue) {
            binding.imageCheck.setImageResource(R.drawable.ic_refuse)
            binding.myAttendanceStatus.text = getString(R.string.you_refused_your_attendance)
        } else {
            binding.confirmMyAttendanceTextView.visibility = View.VISIBLE
        }
    }
}
