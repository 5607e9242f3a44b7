/*
 * Shows the QR status of the student or parent tied to a community notification. A caller goes
 * through instanceActivity, which puts the notification in the shared
 * CommunityObjects.communityItemAttendances slot and passes the back-button label as an intent
 * extra. initView then reads that slot back. setupInformationReport picks the student or parent
 * path from the notification type and fills in the name, the description (or a disable message
 * with an optional date range) and the photo. The photo comes from a Base64 string on the model,
 * or, when that string is empty, from LocalFileManager, whose listener callbacks fill the view
 * later.
 */
package com.bridedex.skusers.views.home.fragments.notifications

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Base64
import android.view.View
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityQRStatusInformationBinding
import com.bridedex.skusers.model.CommunityItemNotification
import com.bridedex.skusers.model.ImageStorage
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.NotificationType
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.globalobjects.BranchBadges
import com.bridedex.skusers.utils.globalobjects.CommunityObjects
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.networkutils.TimeUtility
import de.hdodenhof.circleimageview.CircleImageView

class QRStatusInformation : BaseActivity() {
    private lateinit var binding: ActivityQRStatusInformationBinding
    private lateinit var dialog: Dialog
    /**
     * Copied from the shared slot in initView before setupInformationReport runs, because that
     * method force-unwraps it.
     */
    private var communityItemNotification: CommunityItemNotification<*>? = null

    companion object {
        fun instanceActivity(
            activity: Activity,
            item: CommunityItemNotification<*>,
            previousClass: String
        ) {
            // The notification travels through a shared global rather than the intent, so the new
            // activity shows whatever the slot holds when it is created.
            CommunityObjects.communityItemAttendances = item
            val intent = Intent(activity, QRStatusInformation::class.java)
            // The key "previewClass" must match the one initView reads.
            intent.putExtra("previewClass", previousClass)
            activity.startActivity(intent)
        }
    }

    override fun hideOriginalView() {
    }

    override fun showOriginalView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQRStatusInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }


    private fun initView() {
        setupProgressBar()
        StatusBarUtilities.setStatusBarWhite(this)

        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setOnClickListener {
            onBackPressed()
        }

        val previousClass = intent.getStringExtra("previewClass")
        // Without the extra, the back label falls back to R.string.back.
        if (previousClass != null)
            binding.toolbar.previousClass.text = previousClass
        else binding.toolbar.previousClass.text = getString(R.string.back)

        // Only a non-null slot assigns the local copy and fills the report; otherwise the views
        // keep their layout defaults.
        CommunityObjects.communityItemAttendances?.let {
            communityItemNotification = it
            setupInformationReport()
        }

        // Runs even when the slot is empty, in which case the safe call passes null; the callback
        // sets the branch name and icon and ignores x and y.
        BranchBadges.getBadges(
            CommunityObjects.communityItemAttendances?.getBranchNotification(this)
        )
        { text, image, x, y ->
            binding.branchName.text = text
            binding.branchImage.setImageResource(image)
        }

        // Read from the local copy, so the date stays blank when no notification was stored.
        val date = communityItemNotification?.date
        if (date != null)
            binding.dateAnnouncement.text =
                TimeUtility.getCompleteDateByPattern(date, TimeUtility.dd_MMMM_yyyy_hh_mm_a)
    }

    @SuppressLint("SetTextI18n")
    private fun setupInformationReport() {
        val communityItemNotification = communityItemNotification!!
        // Only the SQR raw value selects the student path; every other type goes to the parent
        // path.
        val isStudent =
            communityItemNotification.type == NotificationType.SQR.rawValue
        if (isStudent) {
            val student: Student? =
                CommunityObjects.getStudentFromComunityItemNotification(communityItemNotification)
            if (student != null) {
                setupImage(
                    student.image,
                    student.id,
                    student.imageStorage,
                    NotificationType.SQR
                )
                val nameString = "${student.firstName} ${student.lastName}"
                binding.nameTextView.text = nameString

                // A null reason becomes "", so the plain notification description is shown; any
                // non-empty reason switches to the disable message.
                val replace = student.qrDisabledReason ?: ""
                if (replace.isNullOrEmpty()) binding.descriptionReport.text =
                    this.communityItemNotification?.description
                else binding.descriptionReport.text =
                    getDisableTextStudent(student.qrStart, student.qrEnd, nameString, replace)


            } else {
                showDefaultImage()
            }
        } else {
            val parent = communityItemNotification.parent
            if (parent != null) {
                // A missing image and id default to "" and 0; the empty image then triggers the
                // local file lookup.
                setupImage(parent.image ?: "", parent.id ?: 0, parent.imageStorage, NotificationType.PQR)
                val nameString = "${parent.firstName} ${parent.lastName}"
                binding.nameTextView.text = nameString
                if (parent.qrDisabledReason.isEmpty()) binding.descriptionReport.text =
                    this.communityItemNotification?.description
                else binding.descriptionReport.text = getDisableTextParent(
                    parent.qrStart,
                    parent.qrEnd,
                    parent.qrDisabledReason
                )
            } else {
                showDefaultImage()
            }
        }
    }

    private fun getDisableTextStudent(
        qrStart: Long?,
        qrEnd: Long?,
        nameString: String,
        replace: String
    ): String {
        // The temporal wording is used only when both bounds exist; for example, a start with a
        // null end gives the open-ended message. Both dates are formatted with the dd_MM_yyyy
        // pattern.
        return if (qrStart != null && qrEnd != null) getString(
            R.string.qr_student_disable_temporal,
            nameString,
            TimeUtility.getCompleteDateByPattern(qrStart, TimeUtility.dd_MM_yyyy),
            TimeUtility.getCompleteDateByPattern(qrEnd, TimeUtility.dd_MM_yyyy),
            replace
        ) else getString(R.string.qr_student_disable, nameString, replace)
    }

    /**
     * Same choice as for students, but the message takes no name argument.
     */
    fun getDisableTextParent(qrStart: Long?, qrEnd: Long?, reason: String): String {
        return if (qrStart != null && qrEnd != null) getString(
            R.string.qr_parent_disable_temporal,
            TimeUtility.getCompleteDateByPattern(qrStart, TimeUtility.dd_MM_yyyy),
            TimeUtility.getCompleteDateByPattern(qrEnd, TimeUtility.dd_MM_yyyy),
            reason
        ) else getString(R.string.qr_parent_disable,
            reason
        )
    }

    /**
     * Hides the photo view so that only the generic notification icon shows.
     */
    private fun showDefaultImage() {
        binding.imageView.visibility = View.GONE
        binding.imageDefault.visibility = View.VISIBLE
        binding.imageDefault.setImageResource(R.drawable.ic_notification_default)
    }

    /**
     * The given image, or the placeholder, is rendered first; when it is empty, the stored image
     * is fetched by id and storage, and either callback later overwrites the placeholder, ignoring
     * the returned id.
     */
    private fun setupImage(image: String?, id: Int, imageStorage: ImageStorage?, type: NotificationType) {
        binding.imageDefault.visibility = View.GONE
        setupImage(image, binding.imageView, 40)


        if (image.isNullOrEmpty()) {
            val listener = object : LocalFileManagerListener {
                override fun imageResultStudent(image: String, id: Long) {
                    binding.imageDefault.visibility = View.GONE

                    setupImage(image, binding.imageView, 40)
                }

                override fun imageResultParent(image: String, id: Long) {
                    binding.imageDefault.visibility = View.GONE

                    setupImage(image, binding.imageView, 40)
                }
            }
            // Shadows the parameter, mapping SQR to ImageType.student and anything else to
            // ImageType.parent.
            val type = if (type == NotificationType.SQR) ImageType.student else ImageType.parent
            LocalFileManager(this, listener).getImageByType(
                id,
                imageStorage,
                type
            )
        }
    }

    /**
     * A null view does nothing. A non-empty string is Base64-decoded into a bitmap with padding
     * cleared, so it fills the circle; a decode exception is only printed and leaves the view
     * unchanged. An empty string shows ic_student inset by padding, which is 40 on every side from
     * all callers here.
     */
    private fun setupImage(img: String?, imageView: CircleImageView?, padding: Int) {
        if (imageView != null)
            if (!img.isNullOrEmpty()) try {
                val decodedString = Base64.decode(img, Base64.DEFAULT)
                val decodedByte =
                    BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                imageView.setPadding(0, 0, 0, 0)
                imageView.setImageBitmap(decodedByte)
                imageView.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
            else {
                imageView.visibility = View.VISIBLE
                imageView.setPadding(padding, padding, padding, padding)
                imageView.setImageResource(R.drawable.ic_student)
            }
    }

    /**
     * Builds a non-cancelable dialog with a transparent window and the progress layout; this class
     * never shows it.
     */
    private fun setupProgressBar() {
        dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }
}
