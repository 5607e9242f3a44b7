/*
 * Binds one notification entry of a community list into a RecyclerView row: creation date, title,
 * a shortened HTML description, a watched dot, and an image and label for the action area. bind
 * fills the text fields and then calls setNotificationInformation, which picks the image from the
 * first student and sets the alert label and button background. Only the information area forwards
 * clicks, passing the adapterPosition read at click time to CommunityListListener.
 */
package com.bridedex.skusers.views.adapter.community

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bridedex.skusers.R
import com.bridedex.skusers.model.Employee
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities

import java.util.ArrayList

class ViewHolderNotification(
    itemView: View,
    private val communityListListener: CommunityListListener,
    private val context: Context
) : RecyclerView.ViewHolder(itemView) {

    private val dateAttendance: TextView = itemView.findViewById(R.id.dateAttendance)
    private val title: TextView = itemView.findViewById(R.id.title)
    private val description: TextView = itemView.findViewById(R.id.description)
    private val imageNotice: ImageView = itemView.findViewById(R.id.imageNotice)
    private val buttonActionText: TextView = itemView.findViewById(R.id.buttonActionText)
    private val gradientView: View = itemView.findViewById(R.id.gradientView)
    private val buttonActionCommunity: RelativeLayout = itemView.findViewById(R.id.buttonActionCommunity)
    private val notificationDot: ImageView = itemView.findViewById(R.id.notificationDot)

    init {
        val layoutCommunity = itemView.findViewById<LinearLayout>(R.id.informationLayoutCommunity)

        layoutCommunity.setSafeOnClickListener {
            communityListListener.onClickDescription(this.adapterPosition)
        }
        buttonActionCommunity.setSafeOnClickListener {

        }
    }

    internal fun bind(
        employee: Employee?,
        dateCreate: Long?,
        title: String?,
        description: String?,
        students: ArrayList<Student>?,
        watched: Boolean
    ) {
        // Unlike the event row, dateAttendance here shows the creation date and nothing later
        // overwrites it; a null dateCreate leaves the previous text in place.
        dateCreate?.apply {
            this@ViewHolderNotification.dateAttendance.text = TimeUtility.getDateInvitation(this).toString()
        }

        title?.apply {
            this@ViewHolderNotification.title.text = this
        }

        description?.apply {
            var description = this
            // This is the same cut as in the event row: 72 or more characters become the first 70
            // plus a red more label, so an 80-character text shows characters 0 to 69.
            if (this.length > 71) {
                val simple = this.substring(0, 70)
                description = "<font color=#919191>$simple</font> <font color=#EF565C>... " +
                        context.getString(R.string.more) + "</font>"
            }

            this@ViewHolderNotification.description.text = ScreenUtilities.fromHtml(description)
        }

        if(watched){
            notificationDot.visibility = View.GONE
        } else {
            notificationDot.visibility = View.VISIBLE
        }

        setNotificationInformation(students)
    }

    private fun setNotificationInformation(students: ArrayList<Student>?) {
        // Only students[0].image is used. A null list and an empty list both pass an empty string
        // with ic_notification_default, so setImageNotice is called on every bind.
        if(students != null) {
            if (students.size > 0){
                ImageResizeUtility.setImageNotice(imageNotice, gradientView, students[0].image, R.drawable.ic_notification_default)
            } else {
                ImageResizeUtility.setImageNotice(
                    imageNotice, gradientView, "",
                    R.drawable.ic_notification_default
                )
            }
        } else {
            ImageResizeUtility.setImageNotice(
                imageNotice, gradientView, "",
                R.drawable.ic_notification_default
            )
        }

        // The label and background do not depend on the bound data, so every notification row gets
        // the same alert styling.
        buttonActionText.text = context.getString(R.string.alert).toUpperCase()

        buttonActionCommunity.setBackgroundResource(R.drawable.background_label_next_small)
    }
}
