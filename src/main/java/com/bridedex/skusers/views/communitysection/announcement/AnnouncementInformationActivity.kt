/*
 * Shows one announcement or nursing notice and lets the user save or unsave it, download its
 * files, page through its images, see its students and comment on it. instanceActivity puts the
 * item and a read listener into the shared CommunityObjects holder and then starts the screen.
 * setupView reads them back, fills the views, wires the adapters and, for an unread item, calls
 * RequestMethods.confirmReading. Server replies come back through the listener callbacks: the save
 * reply flips the local saved flag and broadcasts the change, a badge is forwarded to the read
 * listener, and an employee photo fills the owner avatar.
 */
package com.bridedex.skusers.views.communitysection.announcement

import android.app.Activity
import android.app.ActivityOptions
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityAnnouncementBinding
import com.bridedex.skusers.listener.BadgeListener
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.listener.ImageNoticeListener
import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.model.Document
import com.bridedex.skusers.model.Employee
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.CommunityType
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.BranchBadges
import com.bridedex.skusers.utils.globalobjects.CommunityObjects
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.files.FilesAdapter
import com.bridedex.skusers.views.adapter.student.StudentListListener
import com.bridedex.skusers.views.adapter.studentspermissionsevent.StudentsPermissionEventAdapter
import com.bridedex.skusers.views.commentview.CommentView
import com.bridedex.skusers.views.communitysection.CommunityFileHandler
import com.bridedex.skusers.views.communitysection.event.ImagesNoticeDetails
import com.bridedex.skusers.views.communitysection.event.adapter.ViewPagerImages
import com.bridedex.skusers.views.home.listeners.NoticeReadingListener
import java.util.Locale

/**
 * The student click callbacks, the two view hide/show callbacks and both image notice result
 * callbacks are left empty, so those events have no effect on this screen.
 */
class AnnouncementInformationActivity : BaseActivity(), CommunityListener, ImageNoticeListener, BadgeListener,
    StudentListListener {

    /**
     * Holds the copy made in setupView. It stays null when no shared item was found, and most
     * methods then return early.
     */
    private var announcement: CommunityItem? = null
    private lateinit var binding: ActivityAnnouncementBinding
    /**
     * Built in setupProgressBar at the start of setupView. saveAnnouncement shows it and
     * saveAnnouncementResult dismisses it, so it must exist before the save button is tapped.
     */
    private lateinit var dialog: Dialog
    private var noticeReadingListener: NoticeReadingListener? = null

    /**
     * When a file is tapped, the handler reports the Document and its position in filesList is
     * stored in indexTemp. onRequestPermissionsResult later reads that position to start the
     * download once storage permission is granted.
     */
    private val fileListener = CommunityFileHandler(this) { indexTemp = filesList.indexOf(it) }
    private lateinit var commentView: CommentView
    private lateinit var studentAdapter: StudentsPermissionEventAdapter

    /**
     * Replaced in setupView by the announcement's own students list, which is the same list object
     * passed to the adapter.
     */
    private var studentList = arrayListOf<Student>()
    private val filesList = arrayListOf<Document>()
    private var indexTemp = 0

    /**
     * isSuccess and message are ignored. Only a non-null badge is passed on, paired with the
     * announcement id, so the caller can mark the notice as read.
     */
    override fun getBadgeResult(isSuccess: Boolean, message: String, badge: Badge?) {
        val announcement = this.announcement ?: return
        if (badge != null)
            noticeReadingListener?.onRead(
                announcement.id,
                badge
            )
    }

    /**
     * Scrolling is turned off before the image detail screen opens with a scene transition. Only
     * the tapped page position travels in the intent.
     */
    override fun onClickImageNotice(position: Int) {
        binding.scrollView.isEnabled = false
        val intent = Intent(this, ImagesNoticeDetails::class.java).apply {
            putExtra("position", position)
        }

        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
    }

    override fun saveAnnouncementResult(isSuccess: Boolean, message: String, id: Int) {
        dialog.dismiss()

        if (isSuccess) {
            val tempAnnouncement = announcement ?: return
            // Toggles rather than sets the flag, because the same request both saves and unsaves.
            // For example, saved false becomes true, and the label then reads the saved text.
            tempAnnouncement.saved = !tempAnnouncement.saved

            // Sends a local broadcast with the action keyCommunityStored, carrying the updated
            // copy and update=true to any receiver registered in this app.
            val intent = Intent("keyCommunityStored").apply {
                putExtra("community", tempAnnouncement)
                putExtra("update", true)
            }

            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
            // Refreshes the label and icon from the toggled flag.
            processSaveAnnouncement()
        } else
            ScreenUtilities.showSnackBar(this, message, false)
    }

    /**
     * Picks the action text and icon from announcement.saved. It runs at setup and again after
     * each successful save reply.
     */
    private fun processSaveAnnouncement() {
        val announcement = this.announcement ?: return
        if (announcement.saved) {
            binding.textActionDynamic.text = getString(R.string.saved)
            binding.iconActionDynamic.setImageResource(R.drawable.ic_announcement_saved)
        } else {
            binding.textActionDynamic.text = getString(R.string.save)
            binding.iconActionDynamic.setImageResource(R.drawable.ic_announcement_not_saved)
        }
    }

    override fun hideOriginalView() {}

    override fun showOriginalView() {}

    override fun employeeImageResult(isSuccess: Boolean, message: String, employee: Employee?) {
        val announcement = this.announcement ?: return
        // Fills the avatar only when the announcement's employee has no image yet and the reply is
        // for the same employee id. The photo is also cached in CommunityObjects.
        if (announcement.employee != null && employee != null && announcement.employee!!.img.isNullOrEmpty()) {
            if (announcement.employee!!.id != null && announcement.employee!!.id == employee.id) {
                announcement.employee!!.img = employee.img
                CommunityObjects.addNewImageEmployee(employee)
                setupImageEmploye(employee.img)
            }
        }
    }

    override fun imageNoticeResult(isSuccess: Boolean, message: String, communityItem: CommunityItem?) {}

    override fun imageNoticeResultThumb(isSuccess: Boolean, message: String, communityItem: CommunityItem?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnnouncementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
    }

    override fun onClickStudent(index: Int) {}

    override fun onLongClickStudent(index: Int) {}

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reads only the first result; an empty result is treated as a denial. The
        // pending file index is reset to 0 after the download starts.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fileListener.downloadPdf(filesList[indexTemp])
            indexTemp = 0
        } else
            ScreenUtilities.showSnackBar(this, getString(R.string.message_permissions), false)
    }

    override fun onBackPressed() {
        // Writes an INFO line naming this activity to the CSV log before any back handling.
        CsvUtility().makeRaw(this, Level.INFO, this.localClassName, "El usuario dio click a onbackpressed")
        // If hideCommentView reports that it closed the comment panel, back stops there. Otherwise
        // the activity finishes.
        if (commentView.hideCommentView()) return
        super.onBackPressed()
    }

    private fun setupProgressBar() {
        // The dialog is not cancelable, so the user cannot dismiss it while a save request is
        // pending. The transparent window shows only the progress layout.
        dialog = Dialog(this).apply {
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(R.layout.progress_dialog)
        }
    }

    private fun setupView() {
        setupProgressBar()

        StatusBarUtilities.setStatusBarWhite(this)

        binding.toolbar.backObject.visibility = View.VISIBLE

        // The toolbar arrow goes through onBackPressed, so it gets the same logging and comment
        // panel handling as the system back button.
        binding.toolbar.backObject.setSafeOnClickListener {
            onBackPressed()
        }

        binding.toolbar.previousClass.text = intent?.getStringExtra("previewClass")
        binding.toolbar.previousClass.setTextColor(ContextCompat.getColor(this, R.color.pink_gradient))
        binding.toolbar.buttonLeft.setColorFilter(ContextCompat.getColor(this, R.color.pink_gradient))

        // When the shared item is null, none of the branch below runs and progressbarLoading stays
        // visible.
        val communityItem = CommunityObjects.communityItem
        noticeReadingListener = CommunityObjects.noticeReadingListener
        if (communityItem != null) {
            // Later changes such as toggling saved are made on the instance returned by copy(),
            // while the comment view and setupAnnouncement receive the shared item itself.
            announcement = communityItem.copy()

            filesList.addAll(communityItem.files)

            setupAnnouncement(communityItem)
            binding.progressbarLoading.visibility = View.GONE

            setupImageNotice()
            binding.commentLayout.setOnClickListener {
                commentView.showCommentView(communityItem)
            }

            announcement?.students?.let {
                studentList = it
                studentAdapter = StudentsPermissionEventAdapter(this, studentList, this, false)
                binding.recyclerViewStudentPermission.apply {
                    adapter = studentAdapter
                    layoutManager = LinearLayoutManager(this@AnnouncementInformationActivity)
                    isNestedScrollingEnabled = false
                }

                // Runs after studentAdapter is assigned, because each image callback writes
                // through that adapter.
                getImagesStudents()
            }
        }

        binding.dynamicLayout.setOnClickListener {
            saveAnnouncement()
        }

        // Each page change redraws the whole dot row with the new page highlighted.
        binding.imageEventAdapter.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                addBottomDots(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Comment layout
        commentView = CommentView()
        // Creation of the comment panel is deferred to the first layout pass; see
        // instanceCommentView.
        instanceCommentView()

        // Adapters
        val adapter = FilesAdapter(this, filesList, fileListener)

        binding.recyclerViewFiles.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewFiles.adapter = adapter

        // When the announcement has no files, the horizontal file list is hidden.
        if (filesList.isEmpty())
            binding.recyclerViewFiles.visibility = View.GONE

        // Runs last, after the announcement copy has been set.
        confirmReading()
    }

    /**
     * Starts one LocalFileManager lookup per student. Because replies may arrive in any order,
     * each one is matched back to the list by id, converted from Long to Int. A reply with no
     * matching student is dropped. A match updates both the model and its adapter row, posted
     * through the recycler view.
     */
    private fun getImagesStudents() {
        for (student in studentList) {
            val listener = object : LocalFileManagerListener {
                override fun imageResultStudent(image: String, id: Long) {
                    val index = studentList.indexOfFirst {
                        it.id == id.toInt()
                    }

                    if (index >= 0)
                        binding.recyclerViewStudentPermission.post {
                            studentList[index].image = image
                            studentAdapter.updateImageStudent(index, image)
                        }
                }
            }

            LocalFileManager(this, listener).getImageByType(student.id, student.imageStorage, ImageType.student)
        }
    }

    private fun setupImageNotice() {
        val images = announcement?.imageStorage
        // With at least one stored image, the pager and its dots replace the default picture. A
        // null or empty list shows the default picture and hides the pager.
        if (images != null && images.isNotEmpty()) {
            binding.imageEventAdapter.adapter = ViewPagerImages(this, images, this, false)
            addBottomDots(binding.imageEventAdapter.currentItem)
            binding.imageEventDefault.visibility = View.GONE
            binding.imageEventAdapter.visibility = View.VISIBLE
        } else {
            binding.imageEventDefault.visibility = View.VISIBLE
            binding.imageEventAdapter.visibility = View.GONE
        }
    }

    private fun confirmReading() {
        val item = announcement ?: return
        // Only items not yet marked watched are reported. The badge reply then arrives through
        // getBadgeResult.
        if (!item.watched)
            RequestMethods.confirmReading(this, this, item.id.toLong(), true)
    }

    private fun instanceCommentView() {
        val vto: ViewTreeObserver = binding.rootView.viewTreeObserver
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on the first layout, so the comment panel is set
                    // up only once.
                    binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    commentView.instanceCommentView(
                        this@AnnouncementInformationActivity,
                        supportFragmentManager
                    )
                }
            })
        }
    }

    companion object {
        /**
         * The item and the listener are passed through CommunityObjects, not the intent, and
         * setupView reads them back. Only the previous screen's label and the getImage flag go in
         * as extras.
         */
        fun instanceActivity(
            activity: Activity, communityItem: CommunityItem, previousClass: String,
            getImage: Boolean, noticeReadingListener: NoticeReadingListener
        ) {

            CommunityObjects.communityItem = communityItem
            CommunityObjects.noticeReadingListener = noticeReadingListener

            val intent = Intent(activity, AnnouncementInformationActivity::class.java).apply {
                putExtra("previewClass", previousClass)
                putExtra("getImage", getImage)
            }

            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    private fun addBottomDots(currentItem: Int) {
        // One dot per stored image. Returns without drawing when the announcement or its image
        // list is null. For example, with 3 images and currentItem 1, three grey dots are added
        // and the second turns white.
        val dots = arrayOfNulls<TextView>(announcement?.imageStorage?.size ?: return)

        binding.layoutDots.removeAllViews()
        val colorsActive: Int = ContextCompat.getColor(this, R.color.white)
        val colorsInactive: Int = ContextCompat.getColor(this, R.color.black_transparent)

        binding.layoutDots.setBackgroundColor(Color.TRANSPARENT)

        for (i in dots.indices) {
            dots[i] = TextView(this)

            // API 24 and later use the fromHtml overload with a mode flag. Older versions use the
            // deprecated single-argument form. Both turn the entity into a bullet character.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                dots[i]?.text = Html.fromHtml("&#8226;", Html.FROM_HTML_MODE_LEGACY)
            else
                @Suppress("DEPRECATION")
                dots[i]?.text = Html.fromHtml("&#8226;")

            dots[i]?.textSize = 35f
            dots[i]?.setTextColor(colorsInactive)

            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            dots[i]?.layoutParams = params
            dots[i]?.requestLayout()
            dots[i]?.setBackgroundColor(Color.TRANSPARENT)

            binding.layoutDots.addView(dots[i])
        }

        // With zero images no dot exists, so nothing is highlighted.
        if (dots.isNotEmpty())
            dots[currentItem]?.setTextColor(colorsActive)
    }

    private fun saveAnnouncement() {
        val announcement = this.announcement ?: return
        val id = announcement.id

        // The dialog stays up until saveAnnouncementResult dismisses it, whether the request
        // succeeds or fails.
        dialog.show()
        RequestMethods.saveAnnouncement(this, this, id)
    }

    private fun setupAnnouncement(announcement: CommunityItem) {
        binding.titleCommunity.text = announcement.title
        binding.descriptionCommunity.text = announcement.description

        // Any type other than the nursing one is labelled as an announcement.
        if (announcement.type == CommunityType.NURSING.type) {
            binding.labelTypeCommunity.setBackgroundResource(R.drawable.background_label_nursing)
            binding.labelTypeCommunity.text = getString(R.string.nursing).uppercase(Locale.getDefault())
        } else {
            binding.labelTypeCommunity.text = getString(R.string.announcement).uppercase(Locale.getDefault())
            binding.labelTypeCommunity.setBackgroundResource(R.drawable.background_label_announcement)
        }

        // This default is overwritten straight away by processSaveAnnouncement, which reads the
        // saved flag from the copy held in the field.
        binding.textActionDynamic.text = getString(R.string.save)

        if (announcement.createdAt != null)
            binding.dateAnnouncement.text = TimeUtility.getDateAnnouncement(announcement.createdAt!!).toString()

        processSaveAnnouncement()

        if (announcement.cancelled)
            binding.canceledView.visibility = View.VISIBLE
        else
            binding.canceledView.visibility = View.GONE

        // The branch badge supplies the owner name and icon. employeeImageResult may later replace
        // that icon with the employee's photo.
        BranchBadges.getBadges(announcement.branch) { name, image, _, _ ->
            binding.nameAnnouncement.text = name
            binding.ownerIcon.setImageResource(image)
        }
    }

    /**
     * A null image is treated like an empty one, which shows the default employee icon.
     */
    private fun setupImageEmploye(imageParent: String?) {
        if (imageParent != null)
            changeImage(imageParent, binding.ownerIcon)
        else
            changeImage("", binding.ownerIcon)
    }

    /**
     * An empty string sets the default icon. Otherwise the string is Base64-decoded into a bitmap,
     * and the padding is cleared so the photo fills the view. A decode exception is caught and
     * printed, leaving the previous image in place.
     */
    private fun changeImage(imageNotice: String, image: ImageView) {
        if (imageNotice.isEmpty())
            image.setImageResource(R.drawable.ic_employee)
        else {
            try {
                val decodedString: ByteArray = Base64.decode(imageNotice, Base64.DEFAULT)
                val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                image.setPadding(0, 0, 0, 0)
                image.setImageBitmap(decodedByte)
                image.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
