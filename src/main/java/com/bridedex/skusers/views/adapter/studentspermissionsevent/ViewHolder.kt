/*
 * Row holder for the permission-event list that caches the row's views and reports taps on the
 * status icon to StudentListListener by adapter position. In bind it fills the student name,
 * photo, status icon and confirmation text. setupDescriptionAttendances decides who is credited
 * with the answer by comparing the confirming parent's id with the parent id stored in shared
 * preferences. Each bind resets every view it touches, because the holder is reused across
 * students.
 */
package com.bridedex.skusers.views.adapter.studentspermissionsevent

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.utils.NoticeConfirm
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.views.adapter.student.StudentListListener

class ViewHolder(itemView: View, private val studentListListener: StudentListListener,
        private val context: Context, showConfirmData: Boolean) : RecyclerView.ViewHolder(itemView) {

    val name = itemView.findViewById(R.id.item_name) as TextView
    val parent = itemView.findViewById(R.id.parent_confirm_attendance) as TextView
    val descriptionLabel = itemView.findViewById(R.id.description_attendance) as TextView
    val dateAttendances = itemView.findViewById(R.id.date_attendance) as TextView
    private val studentImage = itemView.findViewById(R.id.imageStudent) as ImageView
    val imageCheck = itemView.findViewById(R.id.imageCheck) as ImageView
    /**
     * This and imageCheck look up the same view id, so both fields are the same ImageView: hiding
     * imageCheck in init also hides the status icon that bind sets and its click target.
     */
    val imageChangePermission = itemView.findViewById(R.id.imageCheck) as ImageView

    init {
        imageChangePermission.setSafeOnClickListener {
            // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not bound to a
            // row, and it is passed to the listener as is.
            studentListListener.onClickStudent(adapterPosition)
        }
        imageCheck.visibility = if (showConfirmData) View.VISIBLE else View.GONE
    }

    internal fun bind(name: String, lastName: String, image: String, noticeConfirm: String,
            noticeConfirmParent: Parent?, noticeConfirmDate: Long?) {
        this.name.text = "$name $lastName"
        // An empty string shows the default icon with 20 px padding. Otherwise the text is decoded
        // as Base64 into a bitmap shown without padding, and any exception while decoding falls
        // back to the default icon.
        if (image.isEmpty()) {
            studentImage.visibility = View.VISIBLE
            studentImage.setPadding(20, 20, 20, 20)
            studentImage.setImageResource(R.drawable.ic_student)
        } else {
            try {
                val imageByteArray = Base64.decode(image, Base64.DEFAULT)
                val bmp = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size)
                studentImage.setPadding(0, 0, 0, 0)
                studentImage.setImageBitmap(bmp)
                studentImage.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
                studentImage.visibility = View.VISIBLE
                studentImage.setPadding(20, 20, 20, 20)
                studentImage.setImageResource(R.drawable.ic_student)
            }
        }
        setupDescriptionAttendances(noticeConfirmParent, noticeConfirm, noticeConfirmDate)
        // ACCEPT and REFUSE each get their own icon; PENDING and any unknown value share the
        // response icon.
        when {
            noticeConfirm == NoticeConfirm.ACCEPT.rawValue -> {
                imageChangePermission.setImageResource(R.drawable.ic_authorized)
            }
            noticeConfirm == NoticeConfirm.REFUSE.rawValue -> {
                imageChangePermission.setImageResource(R.drawable.ic_refuse)
            }
            noticeConfirm == NoticeConfirm.PENDING.rawValue -> {
                imageChangePermission.setImageResource(R.drawable.ic_response_permission)
            }
            else -> {
                imageChangePermission.setImageResource(R.drawable.ic_response_permission)
            }
        }

    }

    private fun setupDescriptionAttendances(noticeConfirmParent: Parent?,
            noticeConfirm: String, noticeConfirmDate: Long?) {
        // Both views are made visible first because a reused holder may still have them hidden by
        // the no-parent branch below.
        dateAttendances.visibility = View.VISIBLE
        descriptionLabel.visibility = View.VISIBLE
        if (noticeConfirmDate != null) {
            // The pattern gives day, full month name and four-digit year; a null date clears the
            // text instead.
            dateAttendances.text = TimeUtility.getCompleteDateByPattern(noticeConfirmDate,
                    "dd MMMM yyyy")
        } else {
            dateAttendances.text = ""
        }

        if (noticeConfirmParent != null) {
            val parentID = SharedPreferencesExtension.getParentId(context)
            // If the confirming parent has no id or is not the parent stored on this device, that
            // parent's name is shown with third-person text. Only a matching id switches to the
            // "you" strings and hides the name.
            if (noticeConfirmParent.id == null || parentID != noticeConfirmParent.id) {
                parent.visibility = View.VISIBLE
                parent.text = noticeConfirmParent.fullName
                when {
                    noticeConfirm == NoticeConfirm.ACCEPT.rawValue -> {
                        descriptionLabel.text = context.getString(R.string.confirm_student_attendance)
                    }
                    noticeConfirm == NoticeConfirm.REFUSE.rawValue -> {
                        descriptionLabel.text = context.getString(R.string.refuse_student_attendance)
                    }
                    else -> {
                        descriptionLabel.text = ""
                    }
                }
            } else {
                parent.visibility = View.GONE
                when {
                    noticeConfirm == NoticeConfirm.ACCEPT.rawValue -> {
                        descriptionLabel.text = context.getString(R.string.you_confirm_student_attendance)
                    }
                    noticeConfirm == NoticeConfirm.REFUSE.rawValue -> {
                        descriptionLabel.text = context.getString(R.string.you_refuse_student_attendance)
                    }
                    else -> {
                        descriptionLabel.text = ""
                    }
                }
            }
        } else {
            // With no confirming parent the row shows only the name, photo and status icon.
            parent.visibility = View.GONE
            dateAttendances.visibility = View.GONE
            descriptionLabel.visibility = View.GONE
        }
    }
}
