/*
 * Shows one permission notice, lets the parent accept or refuse it, and reflects the outcome on
 * screen. instanceActivity must run first: it puts a copy of the item and the reading listener
 * into CommunityObjects, and startUI reads them back, finishing at once when no item is there.
 * startUI copies the item into permission, can load the employee image through LocalFileManager,
 * fills the views and marks the notice as read. Tapping the action area opens a choice dialog and
 * then a confirm dialog. The RequestMethods result comes back through acceptPermission or
 * refusePermission, which update permission.statusParent, send a local broadcast and redraw the
 * action label.
 */
package com.bridedex.skusers.views.communitysection.permission

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityPermissionInformationBinding
import com.bridedex.skusers.listener.BadgeListener
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.StatusPermission
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.globalobjects.CommunityObjects
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.home.listeners.NoticeReadingListener

class PermissionInformationActivity : BaseActivity(), CommunityListener, BadgeListener {

    private lateinit var binding: ActivityPermissionInformationBinding
    /**
     * Taken from CommunityObjects in startUI and null before that, so a badge result that arrives
     * earlier is dropped.
     */
    private var noticeReadingListener: NoticeReadingListener? = null
    /**
     * Forwards only a non-null badge, keyed by the current permission id; isSuccess and message
     * are ignored, so a failed call with no badge does nothing.
     */
    override fun getBadgeResult(isSuccess: Boolean, message: String, badge: Badge?) {
        if (badge != null) {
            noticeReadingListener?.onRead(permission.id, badge)
        }
    }

    /**
     * Working copy whose statusParent changes after a successful request; it is set in startUI and
     * must be set before any method below reads it.
     */
    lateinit var permission: CommunityItem

    companion object {
        /**
         * The item and listener travel through the CommunityObjects global rather than the Intent;
         * only the toolbar caption ("previewClass") and the image-loading flag ("getImage") go as
         * extras.
         */
        fun instanceActivity(activity: Activity, item: CommunityItem, previousClass: String, getImage: Boolean, noticeReadingListener: NoticeReadingListener) {
            CommunityObjects.communityItem = item.copy()
            CommunityObjects.noticeReadingListener = noticeReadingListener
            val intent = Intent(activity, PermissionInformationActivity::class.java)
            intent.putExtra("previewClass", previousClass)
            intent.putExtra("getImage", getImage)
            activity.startActivity(intent)
        }
    }

    override fun hideOriginalView() {

    }

    override fun showOriginalView() {

    }

    /**
     * Result of RequestMethods.acceptPermission started in showDialogConfirm; studentid is not
     * used here.
     */
    override fun acceptPermission(isSuccess: Boolean, message: String, studentid: Int) {
        processPermissionResult(isSuccess, message, true)
    }

    /**
     * Always hides the progress dialog shown before the request. On failure it shows the server
     * message and leaves statusParent as it was, so the label still shows the old state.
     */
    private fun processPermissionResult(isSuccess: Boolean, message: String, isAccept: Boolean) {
        hideProgressDialog()
        if (isSuccess) {

            if (isAccept) {
                permission.statusParent = StatusPermission.ACCEPT.rawValue
            } else {
                permission.statusParent =  StatusPermission.REFUSE.rawValue
            }

            // Receivers must register for this exact action string; the extras carry the
            // already-updated item and which choice was made.
            val intent = Intent("keyCommunityPermission")
            intent.putExtra("community", permission.getBroadCastItem())
            intent.putExtra("isAccepted", isAccept)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            // Redraws the action label from the new statusParent set just above.
            processSaveAnnouncement()
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    override fun refusePermission(isSuccess: Boolean, message: String, studentId: Int) {
        processPermissionResult(isSuccess, message, false)
    }

    /**
     * Hides the spinner whatever the outcome; a null communityItem falls through to the default
     * image in setImageAnnouncement.
     */
    override fun imageNoticeResult(isSuccess: Boolean, message: String, communityItem: CommunityItem?) {
        binding.progressbarLoading.visibility = View.GONE
        setImageAnnouncement(communityItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionInformationBinding.inflate(layoutInflater)

        setContentView(binding.root)

        startUI()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener {
            onBackPressed()
        }

        // Shows null text when the caller gave no "previewClass" extra.
        binding.toolbar.previousClass.text = intent.getStringExtra("previewClass")
        binding.toolbar.previousClass.setTextColor(ContextCompat.getColor(this, R.color.pink_gradient))
        binding.toolbar.buttonLeft.setColorFilter(ContextCompat.getColor(this, R.color.pink_gradient))

        val announcement = CommunityObjects.communityItem
        noticeReadingListener = CommunityObjects.noticeReadingListener
        if (announcement != null) {
            // Copying keeps status changes on permission from altering the object held in
            // CommunityObjects. It must happen before setupAnnouncement, which draws from the
            // field through processSaveAnnouncement and confirmReading.
            permission = announcement.copy()
            val getImage = intent.getBooleanExtra("getImage", false)
            if (getImage) {
                getImages(announcement)
            }
            setupAnnouncement(announcement)
        } else {
            finish()
        }

        // Registered even on the finish() path.
        binding.dynamicLayout.setOnClickListener {
            showDialogConfirm()
        }
    }

    /**
     * Needs at least one student and uses only the first one's id; an empty or null list shows a
     * generic error. The request is sent only after the second, confirming dialog, and its result
     * comes back through acceptPermission or refusePermission.
     */
    private fun showDialogConfirm() {
        val students = permission.students
        if (students != null) {
            if (students.size > 0) {
                val studentId = students[0].id
                val listener = object : DialogListener.DialogChoosePermission {
                    override fun acceptPermission() {
                        val confirm = object : DialogListener.DialogConfirm {
                            override fun accept() {
                                showProgressDialog()
                                RequestMethods.acceptPermission(this@PermissionInformationActivity, this@PermissionInformationActivity, permission.id, StatusPermission.ACCEPT.rawValue, studentId)
                            }
                        }
                        val utils = DialogUtils()
                        utils.showDialogConfirm(this@PermissionInformationActivity, confirm, getString(R.string.message_accept_permission), getString(R.string.title_confirm_permision), getString(R.string.accept))
                    }

                    override fun denyPermission() {
                        val confirm = object : DialogListener.DialogConfirm {
                            override fun accept() {
                                showProgressDialog()
                                RequestMethods.denyPermission(this@PermissionInformationActivity, this@PermissionInformationActivity, permission.id, StatusPermission.REFUSE.rawValue, studentId)
                            }
                        }
                        val utils = DialogUtils()
                        utils.showDialogConfirm(this@PermissionInformationActivity, confirm, getString(R.string.message_reject_permission), getString(R.string.title_confirm_permision), getString(R.string.accept))
                    }

                }
                val utils = DialogUtils()
                // The current statusParent goes to the choice dialog.
                utils.showDialogChooseOptionPermission(this@PermissionInformationActivity, listener, this.permission.statusParent)
            } else {
                ScreenUtilities.showSnackBar(this, getString(R.string.unknow_error), false)
            }

        } else {
            ScreenUtilities.showSnackBar(this, getString(R.string.unknow_error), false)
        }
    }

    /**
     * A null item, a null img or an empty img all show the default image. Otherwise the Base64
     * text is decoded and the image is stretched to fill the parent with the gradient hidden. A
     * decoding exception is only printed, so the view keeps whatever it showed before.
     */
    private fun setImageAnnouncement(item: CommunityItem?) {
        val imageAnnouncement = item?.img
        if (imageAnnouncement != null) {
            if (imageAnnouncement.isEmpty()) {
                setDefaultImageNotice()
            } else {
                try {
                    val imageAsBytes = Base64.decode(imageAnnouncement, Base64.DEFAULT)
                    val image = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size)
                    val params = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT)
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                    binding.imageAnnouncement.layoutParams = params
                    binding.imageAnnouncement.setImageBitmap(image)
                    binding.imageAnnouncement.visibility = View.VISIBLE
                    binding.gradientView.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            setDefaultImageNotice()
        }
    }

    /**
     * Shows the gradient and the wrap-content placeholder centered horizontally. Its vertical
     * offset is set only after layout, by startViewThreeObserver.
     */
    private fun setDefaultImageNotice() {
        binding.gradientView.visibility = View.VISIBLE
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        binding.imageAnnouncement.layoutParams = params
        binding.imageAnnouncement.setImageResource(R.drawable.ic_permission_default)
        startViewThreeObserver()
    }

    /**
     * The listener removes itself on its first call; otherwise each layout pass, including the one
     * caused by its own layoutParams change, would run it again. Worked example: header 600, info
     * 200, image 100 gives (600 - 200) / 2 - 100 / 2 = 150 px top margin. Integer division
     * truncates, and the margin turns negative when the image is taller than the space above the
     * info.
     */
    private fun startViewThreeObserver() {
        val vto = binding.employeeInformation.viewTreeObserver
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.employeeInformation.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val infoHeight = binding.employeeInformation.measuredHeight
                    val headerHeight = binding.headerView.measuredHeight
                    val imageHeight = binding.imageAnnouncement.measuredHeight
                    // Vertically centers the image in the part of the header above the employee information
                    val margin = (headerHeight - infoHeight) / 2 - imageHeight / 2
                    val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT)
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                    params.setMargins(0, margin, 0, 0)
                    binding.imageAnnouncement.layoutParams = params
                }
            })
        }
    }

    /**
     * Fills the text, the creator, the dates and the action label, then asks for a read
     * confirmation.
     */
    private fun setupAnnouncement(permission: CommunityItem) {
        binding.titleCommunity.text = permission.title
        binding.descriptionCommunity.text = permission.description
        binding.labelTypeCommunity.text = getString(R.string.autorized).toUpperCase()
        // Temporary label; processSaveAnnouncement replaces it for pending, accepted and refused,
        // so it stays only for any other status value.
        binding.textActionDynamic.text = getString(R.string.save)
        binding.labelTypeCommunity.setBackgroundResource(R.drawable.background_label_permission)

        val createdBy = permission.employee
        if (createdBy != null) {
            var rol = createdBy.rol?.name
            // A missing role still leaves the " - " separator, e.g. "First Last - ".
            if (rol.isNullOrEmpty()) {
                rol = ""
            }
            val nameParent = createdBy.firstName + " " + createdBy.lastName + " - " + rol
            val imageParent = createdBy.img
            binding.nameAnnouncement.text = nameParent
            // Both this and the LocalFileManager callback in getImages write ownerIcon, and
            // whichever runs last decides the picture.
            setupImageEmploye(imageParent)

        } else {
            changeImage("", binding.ownerIcon)
        }

        // Without createdAt the date view keeps its layout text.
        val createDate = permission.createdAt
        if (createDate != null) {
            val date = TimeUtility.getDateAnnouncement(createDate).toString()
            binding.dateAnnouncement.text = date
        }

        val startDate = permission.startDate.toLong()
        if (startDate != null) {
            val date = TimeUtility.getDateAnnouncement(startDate).toString()
            binding.dateStartPermission.text = date
        }

        processSaveAnnouncement()

        confirmReading()
    }

    /**
     * Sends the read confirmation only for notices not yet watched; any returned badge reaches
     * getBadgeResult.
     */
    private fun confirmReading() {
        if (!(permission.watched)) {
            RequestMethods.confirmReading(this, this, permission.id.toLong(), true)
        }
    }

    /**
     * Maps statusParent to the label's text, colors and background. Only pending shows the check
     * icon. A value matching none of the three branches leaves the label as it was.
     */
    private fun processSaveAnnouncement() {
        val statusParent = permission.statusParent
        if (statusParent == StatusPermission.PENDING.rawValue) {
            binding.textActionDynamic.setTextColor(ContextCompat.getColor(this, R.color.pink_gradient))
            binding.textActionDynamic.text = getString(R.string.resquest)
            binding.textActionDynamic.setBackgroundResource(R.drawable.background_label_without_status)
            binding.iconActionDynamic.setImageResource(R.drawable.ic_check_transparent_style)
            binding.iconActionDynamic.visibility = View.VISIBLE
        } else if (statusParent == StatusPermission.ACCEPT.rawValue) {
            binding.textActionDynamic.setTextColor(Color.WHITE)
            binding.textActionDynamic.text = getString(R.string.permissionAutorized)
            binding.textActionDynamic.setBackgroundResource(R.drawable.background_label_delivered)
            binding.iconActionDynamic.visibility = View.INVISIBLE
        } else if (statusParent == StatusPermission.REFUSE.rawValue) {
            binding.textActionDynamic.setTextColor(Color.WHITE)
            binding.textActionDynamic.text = getString(R.string.permissionRejected)
            binding.textActionDynamic.setBackgroundResource(R.drawable.background_label_next_small)
            binding.iconActionDynamic.visibility = View.INVISIBLE

        }
    }

    private fun saveAnnouncement() {

    }

    /**
     * Asks for the image only when the item has an employee with a non-null id. The result lands
     * in imageResultEmployee, which ignores the id and overwrites ownerIcon.
     */
    private fun getImages(permission: CommunityItem) {
        val listener = object : LocalFileManagerListener {
            override fun imageResultEmployee(image: String, id: Long) {
                changeImage(image, binding.ownerIcon)
            }

        }
        val image = LocalFileManager(this, listener)

        val employee = permission.employee
        if (employee != null) {
            employee.id?.let { image.getImageByType(it, permission.employee?.imageStorage, ImageType.employee) }
        }
    }

    /**
     * A null image string becomes "" so changeImage shows the placeholder icon.
     */
    private fun setupImageEmploye(imageParent: String?) {
        if (imageParent != null) {
            changeImage(imageParent, binding.ownerIcon)
        } else {
            changeImage("", binding.ownerIcon)
        }
    }


    /**
     * An empty string gives the ic_employee placeholder. Otherwise the Base64 text is decoded and
     * shown with its padding cleared so it fills the view. A decoding exception is only printed
     * and the view is left unchanged.
     */
    private fun changeImage(imageNotice: String, image: ImageView) {
        if (imageNotice.isEmpty()) {
            image.setImageResource(R.drawable.ic_employee)
        } else {
            try {
                val imageAsBytes = Base64.decode(imageNotice, Base64.DEFAULT)
                val imageParent = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size)
                image.setPadding(0, 0, 0, 0)
                image.setImageBitmap(imageParent)
                image.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
