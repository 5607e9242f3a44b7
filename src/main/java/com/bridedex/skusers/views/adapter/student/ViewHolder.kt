/*
 * Renders one student card inside a RecyclerView and reports taps back to a StudentListListener.
 * The constructor fixes the card's grid span and alignment from the list size and its starting
 * position, so that layout choice is made once per holder. It also wires click handlers that read
 * the holder's current adapter position. bind() must then be called for each student to fill in
 * the name, photo, selection badge, branch, status label, birthday icon and edit icon. Because
 * holders are recycled, every visual state that bind() sets in one branch is reset in the other
 * branch. The image view and the status text keep small state markers in their contentDescription.
 */
package com.bridedex.skusers.views.adapter.student

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bridedex.skusers.R
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.utils.Gender
import com.bridedex.skusers.utils.Status
import com.bridedex.skusers.utils.globalobjects.BranchBadges
import com.bridedex.skusers.utils.globalobjects.StudentsLists

/** Holder that renders a single student card. */
class ViewHolder(
    itemView: View,
    private val studentListener: StudentListListener,
    itemCount: Int,
    position: Int,
    height: Double,
    private var context: Activity,
    private var showStatus: Boolean,
    private var showAddPhotoLabel: Boolean,
    private var showEditStudentButton: Boolean
): RecyclerView.ViewHolder(itemView) {

	private val name: TextView = itemView.findViewById(R.id.name)
	private val branchName: TextView = itemView.findViewById(R.id.branchName)
	private val branchImage: ImageView = itemView.findViewById(R.id.branchImage)
	private val imageStudent: ImageView = itemView.findViewById(R.id.imageStudent)
	private val imageCheck: ImageView = itemView.findViewById(R.id.imageCheck)
	private val backgroundSelectionCircle: RelativeLayout =  itemView.findViewById(R.id.backgroundSelectionCircle)
	private val disabledOverlay: RelativeLayout =  itemView.findViewById(R.id.disabledOverlay)
	private val rootLayout: LinearLayout =  itemView.findViewById(R.id.rootLayout)
	private val takePhotoLayout: RelativeLayout =  itemView.findViewById(R.id.takePhotoLayout)
	private val statusLayout: RelativeLayout =  itemView.findViewById(R.id.statusLayout)
	private val text: TextView =  itemView.findViewById(R.id.text)
	private val birthdayImage: ImageView =  itemView.findViewById(R.id.birthday_image)
	private val editStudent: ImageView =  itemView.findViewById(R.id.edit_student)

	private var isEnable: Boolean = true



	init {


		// Chooses which cards take a whole row. For example, with itemCount 7 the card at position
		// 6 gets a full row, since 7 is odd and 6 == 7 - 1. With 4 cards every card shares a row.
		// With 2 cards each gets its own row and is pushed toward one edge.
		when (itemCount) {
			1 -> handleFullSpan(true)
			2 -> alignToEdge(height, (position != 0))
			3 -> handleFullSpan(position == 2)
			4 -> handleFullSpan(false)
			5 -> handleFullSpan(position == 2)
			else -> {
				handleFullSpan((itemCount % 2 != 0) && position == itemCount - 1)
			}
		}


		rootLayout.setOnClickListener {
			// adapterPosition is read when the tap happens rather than taken from the
			// constructor's position, so it follows later moves of the item; it can be NO_POSITION
			// while the item is being removed.
			studentListener.onClickStudent(adapterPosition)
		}
		rootLayout.setOnLongClickListener {
			studentListener.onLongClickStudent(adapterPosition)
			// Returning true consumes the long press, so the plain click listener does not also
			// fire for the same gesture.
			return@setOnLongClickListener true
		}

		editStudent.setOnClickListener{
			// The edit icon reports the same callback as tapping the whole card.
			studentListener.onClickStudent(adapterPosition)
		}
	}

	/**
	 * The cast needs rootLayout's parent to be a RelativeLayout, otherwise it throws
	 * ClassCastException. The margin is a quarter of height: with height 400.0, the first card is
	 * left-aligned with a 100 px left margin, and the second is right-aligned with a 100 px right
	 * margin.
	 */
	private fun alignToEdge(height: Double, right: Boolean){

		val params = rootLayout.layoutParams as RelativeLayout.LayoutParams
		val marginStart = (height * 0.25).toInt()

		if(right){
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
			params.setMargins(0, 0, marginStart, 0)
		}
		else{
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
			params.setMargins(marginStart, 0, 0, 0)
		}

		rootLayout.layoutParams = params
		rootLayout.requestLayout()

		// Both cards of a two-card list are full span, so they stack in separate rows rather than
		// sitting side by side.
		handleFullSpan(true)
	}

	private fun handleFullSpan(isFullSpan: Boolean) {
		val layoutParams = itemView.layoutParams
		// This does nothing unless the layout manager is a StaggeredGridLayoutManager, because
		// other managers supply different LayoutParams.
		if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
			layoutParams.isFullSpan = isFullSpan
			// The params are assigned back so that the change is applied on the next layout pass.
			itemView.layoutParams = layoutParams
		}
	}

	internal fun bind(student: Student) {
		isEnable = student.isEnable
		name.text = student.firstName
		updateImage(student)

		if(student.isSelected){
			// contentDescription doubles as a state marker: "A" means the check badge is shown;
			// the branch styling is applied on every bind because the branch may differ.
			if (imageCheck.contentDescription == null || imageCheck.contentDescription == "I") {
				imageCheck.contentDescription = "A"
				imageCheck.visibility = View.VISIBLE
				backgroundSelectionCircle.visibility = View.VISIBLE
			}
			// The third and fourth values from the branch callback are the check icon resource and
			// the circle background resource.
			BranchBadges.getBadges(student.level?.branch) { _, badgeImage, imageStyle, backgroundStyle ->
				imageCheck.setImageResource(imageStyle)
				backgroundSelectionCircle.setBackgroundResource(backgroundStyle)
			}
		} else{
			// The unselected state resets both views to transparent drawables, so a recycled card
			// does not keep another student's badge. The "I" marker lets the next selection show
			// the badge again.
			imageCheck.visibility = View.INVISIBLE
			imageCheck.contentDescription = "I"
			imageCheck.setImageResource(R.drawable.ic_circle_image_transparent)
			backgroundSelectionCircle.visibility = View.INVISIBLE
			backgroundSelectionCircle.setBackgroundResource(R.drawable.circle_transparent)
		}

		BranchBadges.getBadges(student.level?.branch) { name, image, color, background ->
			branchName.text = name
			branchImage.setImageResource(image)
		}

		// statusLayout is made visible only inside setStatus for a non-empty status, so an empty
		// status keeps whatever visibility the holder had before. The disabled overlay is hidden
		// only on this branch.
		if (showStatus) {
			setStatus(student)
			disabledOverlay.visibility = View.GONE
		} else {
			statusLayout.visibility = View.GONE
		}

		if(student.birthDay)
			birthdayImage.visibility = View.VISIBLE
		else
			birthdayImage.visibility = View.GONE


		if(showEditStudentButton)
			editStudent.visibility = View.VISIBLE
		else
			editStudent.visibility = View.INVISIBLE

	}

	private fun setStatus(student: Student) {
		// An empty status gets the neutral background and clears both the text and its status
		// marker.
		if (student.status.isEmpty()) {
			statusLayout.setBackgroundResource(R.drawable.background_label_without_status)
			text.contentDescription = null
			text.text = ""
		} else {
			statusLayout.visibility = View.VISIBLE
			// This when has no else branch, so an unmatched status leaves the previous bind's
			// label text and background in place.
			when {
				student.status == Status.QUEUE.status -> {
					// When viewersOrDoors is false, a queued student is shown as requested, using
					// text chosen by gender; otherwise the queue label is shown.
					if(!student.viewersOrDoors) {
						changeImage(R.drawable.background_label_request)
						changeText(student.getTextByGender(Status.REQUESTED),Status.REQUESTED)
					} else {
						changeImage(R.drawable.background_label_queue)
						changeText(context.getString(R.string.queue),Status.QUEUE)
					}
				}
				student.status == Status.PENDING_SCAN.status -> {
					changeImage(R.drawable.background_label_queue)
					changeText(context.getString(R.string.pending_scan),Status.PENDING_SCAN)
				}
				student.status == Status.WAITING.status -> {
					if(!student.viewersOrDoors) {
						changeImage(R.drawable.background_label_request)
						// This stores WAITING as the marker even though the requested text is
						// shown.
						changeText(student.getTextByGender(Status.REQUESTED),Status.WAITING)
					} else {
						changeImage(R.drawable.background_label_queue)
						changeText(context.getString(R.string.waiting),Status.WAITING)
					}
				}
				student.status == Status.DELIVER.status -> {
					changeImage(R.drawable.background_label_delivered)
					if (student.gender == Gender.MALE.type) {
						changeText(context.getString(R.string.deliver),Status.DELIVER)
					} else {
						changeText(context.getString(R.string.deliver_female),Status.DELIVER)
					}
				}
				student.status == Status.CALLED.status -> {
					changeImage(R.drawable.background_label_called)
					changeText(context.getString(R.string.call),Status.CALLED)
				}
				student.status == Status.REQUESTED.status -> {
					changeImage(R.drawable.background_label_request)
					if (student.gender == Gender.MALE.type) {
						changeText(context.getString(R.string.requested),Status.REQUESTED)
					} else {
						changeText(context.getString(R.string.requested_female),Status.REQUESTED)
					}
				}
				student.status == Status.CANCELED.status -> {
					changeImage(R.drawable.background_label_without_status)
					text.contentDescription = null
					text.text = ""
				}
				student.status == Status.EARLY.status -> {
					changeImage(R.drawable.background_earyly_late)
					// These out-of-schedule states pass an explicit text color instead of the
					// default black.
					changeText(context.getString(R.string.out_of_time),Status.EARLY,-1)
				}
				student.status == Status.LATE.status-> {
					changeImage(R.drawable.background_earyly_late)
					changeText(context.getString(R.string.out_of_time),Status.LATE,-1)
				}
				student.status == Status.noAttendance.status-> {
					changeImage(R.drawable.background_earyly_late)
					changeText(context.getString(R.string.not_available),Status.noAttendance,-1)
				}
				student.status == Status.NO_WORKING_DAY.status -> {
					changeImage(R.drawable.background_earyly_late)
					changeText(context.getString(R.string.not_available),Status.NO_WORKING_DAY,-1)
				}
				student.status == Status.NO_ATTENDING_TODAY.status -> {
					changeImage(R.drawable.background_earyly_late)
					changeText(context.getString(R.string.not_available),Status.NO_ATTENDING_TODAY,-1)
				}
				student.status == Status.IN_SCHOLAR_BUS.status -> {
					changeImage(R.drawable.background_schoola_bus)
					changeText(context.getString(R.string.in_transport),Status.IN_SCHOLAR_BUS,-1)
				}
			}
		}

	}

	private fun updateImage(student: Student) {
		// With no photo, either the add-photo prompt is shown or a padded placeholder icon is
		// shown, depending on showAddPhotoLabel.
		if (student.image.isEmpty()) {
			if(showAddPhotoLabel) {
				imageStudent.visibility = View.INVISIBLE
				takePhotoLayout.visibility = View.VISIBLE
			} else {
				imageStudent.visibility = View.VISIBLE
				imageStudent.setPadding(40, 40, 40, 40)
				imageStudent.setImageResource(R.drawable.ic_student)
				takePhotoLayout.visibility = View.INVISIBLE
			}
		} else {
			try {
				// This call runs before decoding, so it happens even when the decode below fails.
				StudentsLists.addNewImage(student)
				// Invalid Base64 throws and is caught below, which shows the placeholder.
				val byte = Base64.decode(student.image, Base64.DEFAULT)
				// BitmapFactory returns null instead of throwing when the bytes are not an image,
				// and setImageBitmap(null) then leaves the view empty without the placeholder.
				val bitmap = BitmapFactory.decodeByteArray(byte, 0, byte.size)
				imageStudent.setPadding(0, 0, 0, 0)
				imageStudent.setImageBitmap(bitmap)
				imageStudent.visibility = View.VISIBLE
				takePhotoLayout.visibility = View.INVISIBLE
			} catch (e: Exception) {
				e.printStackTrace()
				imageStudent.visibility = View.VISIBLE
				imageStudent.setPadding(40, 40, 40, 40)
				imageStudent.setImageResource(R.drawable.ic_student)
				takePhotoLayout.visibility = View.INVISIBLE
			}
		}
	}


	private fun changeImage(newImage: Int) {
		statusLayout.setBackgroundResource(newImage)
	}

	/**
	 * The status marker is stored as the status code string, not the displayed text. When color is
	 * null the text goes back to black, which undoes any color left by an earlier bind of this
	 * holder.
	 */
	private fun changeText(text: String, status: Status, color: Int? = null){
		this.text.text = text
		this.text.contentDescription = status.status

		if(color != null) this.text.setTextColor(color)
		else this.text.setTextColor(Color.BLACK)
	}
}
