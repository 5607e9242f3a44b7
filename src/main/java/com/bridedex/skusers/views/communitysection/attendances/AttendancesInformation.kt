/*
 * Shows the details of one community notification, either an appointment alert or a
 * student-related report. The companion launcher stores the item in
 * CommunityObjects.communityItemAttendances instead of the intent, and startUI reads it back, so
 * that field must be set before the activity starts. onDestroy clears the field only when the
 * activity is finishing. setupInformationReport uses the item type to fill either the appointment
 * panel or the description panel. setupImage decodes Base64 student photos or falls back to a
 * padded placeholder, and later callbacks can replace the photo.
 */
package com.bridedex.skusers.views.communitysection.attendances

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Base64
import android.view.View
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityAttendancesInformationBinding
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.model.CommunityItemNotification
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.TypeNotification
import com.bridedex.skusers.utils.globalobjects.BranchBadges
import com.bridedex.skusers.utils.globalobjects.CommunityObjects
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.networkutils.TimeUtility
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Date

class AttendancesInformation : BaseActivity(), StudentsListener {

	companion object {
		/** Instance the activity of notifications information */
		fun instanceActivity(activity: Activity, item: CommunityItemNotification<*>, previousClass: String) {
			// Only the back-button label travels as an intent extra ("previewClass"); the item
			// itself goes through this shared object.
			CommunityObjects.communityItemAttendances = item
			val intent = Intent(activity, AttendancesInformation::class.java)
			intent.putExtra("previewClass", previousClass)
			activity.startActivity(intent)
		}
	}

	private lateinit var binding: ActivityAttendancesInformationBinding
	private lateinit var communityItemNotification: CommunityItemNotification<*>
	/**
	 * Built by setupProgressBar with the progress_dialog layout and a transparent window, and
	 * cannot be cancelled by the user.
	 */
	private lateinit var dialog: Dialog

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityAttendancesInformationBinding.inflate(layoutInflater)
		setContentView(binding.root)
		this.startUI()
	}

	/**
	 * Begin the main UI component
	 */
	private fun startUI() {
		setupProgressBar()
		StatusBarUtilities.setStatusBarWhite(this)
		binding.toolbar.backObject.visibility = View.VISIBLE
		binding.toolbar.backObject.setOnClickListener { onBackPressed() }
		// With no label in the intent, the toolbar falls back to the back string.
		val name = this.intent.getStringExtra("previewClass")
		if (name != null)
			binding.toolbar.previousClass.text = name
		else
			binding.toolbar.previousClass.text = getString(R.string.back)
		//Setup information report
		val communityItemAttendances = CommunityObjects.communityItemAttendances
		// When the shared item is null, communityItemNotification stays uninitialized and the
		// report is not filled, so nothing else here may read it on that path.
		if (communityItemAttendances != null) {
			communityItemNotification = communityItemAttendances
			setupInformationReport()
		}
		//Setup badges by branch
		BranchBadges.getBadges(communityItemAttendances?.getBranchNotification(this)) { brandName, logo, _, _ ->
			binding.branchName.text = brandName
			binding.branchImage.setImageResource(logo)
		}
	}

	/** Clear the shared attendance item when the activity is finished */
	override fun onDestroy() {
		// isFinishing is false during a configuration change, so a recreated instance still finds
		// the shared item.
		if (isFinishing)
			CommunityObjects.communityItemAttendances = null
		super.onDestroy()
	}

	/**
	 * Prepare the progress dialog
	 */
	private fun setupProgressBar() {
		dialog = Dialog(this)
		dialog.setCancelable(false)
		dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		dialog.setContentView(R.layout.progress_dialog)
	}

	/**
	 * This function permit to show the information about current selected notifications
	 */
	private fun setupInformationReport() {
		binding.dateAnnouncement.text = TimeUtility.getDateAnnouncement(communityItemNotification.date).toString()
		// VST items show the alert string instead of their own title.
		binding.titleReport.text =
			if (communityItemNotification.type == TypeNotification.VST.rawValue) getString(R.string.alert) else communityItemNotification.title
		// VST items fill the appointment panel (reason, date, collaborator) and hide the
		// description; all other types do the reverse.
		if (communityItemNotification.type == TypeNotification.VST.rawValue) {
			val appointment = CommunityObjects.getAppointmentNotification(communityItemNotification)
			binding.nameStudent.text = getString(R.string.appointment)
			binding.subject.text = appointment?.reason
			binding.dateAppointment.text =
				TimeUtility.getCompleteDateByPattern(appointment?.date ?: Date().time, "dd/MM/yyyy hh:mm aa")
			binding.collaboratorName.text = appointment?.collaborator?.fullName
			// A null image forces the placeholder icon with 40 px padding on every side.
			setupImage(null, binding.imageStudent, 40)
			binding.appointmentInformation.visibility = View.VISIBLE
			binding.descriptionReport.visibility = View.GONE
		} else {
			val student = CommunityObjects.getStudentFromComunityItemNotification(communityItemNotification)
			if (student != null) {
				binding.imageEvent.visibility = View.GONE
				// Shows the cached Base64 image at once; LocalFileManager may later deliver
				// another image through imageResultStudent, which overwrites this one.
				setupImage(student.image, binding.imageStudent, 40)
				val listener = object : LocalFileManagerListener {
					override fun imageResultStudent(image: String, id: Long) {
						binding.imageEvent.visibility = View.GONE
						setupImage(image, binding.imageStudent, 40)
					}
				}
				LocalFileManager(this, listener).getImageByType(student.id, student.imageStorage, ImageType.student)
				binding.nameStudent.text = "${student.firstName} ${student.lastName}"
			} else {
				// With no student, the avatar is hidden and the generic notification icon is shown
				// in its place.
				binding.imageStudent.visibility = View.GONE
				binding.imageEvent.visibility = View.VISIBLE
				binding.imageEvent.setImageResource(R.drawable.ic_notification_default)
			}
			binding.appointmentInformation.visibility = View.GONE
			binding.descriptionReport.visibility = View.VISIBLE
			binding.descriptionReport.text = communityItemNotification.description
		}
	}

	/** Setup images to view */
	private fun setupImage(img: String?, imageView: CircleImageView?, padding: Int) {
		if (imageView == null) return
		// Null and empty strings both take the placeholder branch.
		if (img != null && img != "") {
			try {
				val decodeString: ByteArray = Base64.decode(img, Base64.DEFAULT)
				val bitmap: Bitmap = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.size)
				// Padding is removed so the photo fills the circle; the placeholder branch puts
				// padding back.
				imageView.setPadding(0, 0, 0, 0)
				imageView.setImageBitmap(bitmap)
				imageView.visibility = View.VISIBLE
			} catch (e: Exception) {
				e.printStackTrace()
			}
		} else {
			imageView.visibility = View.VISIBLE
			imageView.setPadding(padding, padding, padding, padding)
			imageView.setImageResource(R.drawable.ic_student)
		}
	}

	/**
	 * StudentsListener callback that ignores isSuccess; a non-null student has its photo shown and
	 * is added to StudentsLists, and any exception is swallowed.
	 */
	override fun getImage(isSuccess: Boolean, student: Student?) {
		if (student != null) {
			try {
				setupImage(student.image, binding.imageStudent, 40)
				StudentsLists.addNewImage(student)
			} catch (e: Exception) {
			}
		}
	}

	/**
	 * Both view-toggle callbacks from StudentsListener are no-ops on this screen.
	 */
	override fun hideOriginalView() {}

	override fun showOriginalView() {}

}
