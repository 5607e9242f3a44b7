/*
 * Binds one event entry of a community list into a RecyclerView row: the owner's name and icon,
 * creation and start dates, title, a shortened HTML description, a watched dot, and an event
 * action area. bind fills the fields shared with other row types and then calls
 * setEventInformation, which must run last because it overwrites dateAttendance and sets the
 * calendar toggle and the confirmation badge. Views are looked up once at construction and reused
 * across binds. Clicks on the information area and on the dynamic button are forwarded to
 * CommunityListListener with the holder's position.
 */
package com.bridedex.skusers.views.adapter.community

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bridedex.skusers.R
import com.bridedex.skusers.model.CalendarParent
import com.bridedex.skusers.model.Employee
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.utils.NoticeConfirm
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities

import java.util.ArrayList

class ViewHolderEvent(
    itemView: View,
    private val communityListListener: CommunityListListener,
    private val context: Context
) : RecyclerView.ViewHolder(itemView) {

    private val ownerName: TextView = itemView.findViewById(R.id.ownerName)
    private val dateAttendance: TextView = itemView.findViewById(R.id.dateAttendance)
    private val dateCreated: TextView = itemView.findViewById(R.id.dateCreated)
    private val ownerIcon: ImageView = itemView.findViewById(R.id.ownerIcon)
    private val title: TextView = itemView.findViewById(R.id.title)
    private val description: TextView = itemView.findViewById(R.id.description)
    private val imageNotice: ImageView = itemView.findViewById(R.id.imageNotice)
    private val buttonActionText: TextView = itemView.findViewById(R.id.buttonActionText)
    private val iconActionDynamic: ImageView = itemView.findViewById(R.id.iconActionDynamic)
    private val gradientView: View = itemView.findViewById(R.id.gradientView)
    private val textActionDynamic: TextView = itemView.findViewById(R.id.textActionDynamic)
    private val buttonActionCommunity: RelativeLayout = itemView.findViewById(R.id.buttonActionCommunity)
    private val dynamicLayout: LinearLayout = itemView.findViewById(R.id.dynamicLayout)
    private val imageEvent: ImageView = itemView.findViewById(R.id.imageEvent)
    private val notificationDot: ImageView = itemView.findViewById(R.id.notificationDot)

    init {
        val layoutCommunity = itemView.findViewById<LinearLayout>(R.id.informationLayoutCommunity)
        val commentLayout = itemView.findViewById<LinearLayout>(R.id.commentLayout)
        val likeLayout = itemView.findViewById<LinearLayout>(R.id.likeLayout)

        layoutCommunity.setSafeOnClickListener {
            // adapterPosition is read when the click happens, not at bind time, so it follows
            // moves in the list; it is RecyclerView.NO_POSITION (-1) while the item has no
            // position, for example during its removal.
            communityListListener.onClickDescription(this.adapterPosition)
        }
        buttonActionCommunity.setSafeOnClickListener {

        }
        commentLayout.setSafeOnClickListener {

        }
        dynamicLayout.setSafeOnClickListener {
            // The dynamic area shows the add or remove calendar label set in setEventInformation;
            // only the position is passed on, and the listener receives no calendar state.
            communityListListener.onClickDynamicButton(this.adapterPosition)
        }
        likeLayout.setSafeOnClickListener {
        }
    }

    internal fun bind(
        employee: Employee?,
        dateCreate: Long?,
        title: String?,
        description: String?,
        imageNotice: String?,
        saved: Boolean,
        students: ArrayList<Student>?,
        confirmParent: Boolean,
        calendarParent: CalendarParent?,
        startDate: Double,
        watched: Boolean
    ) {
        // A null employee and a null img both end in the same call with an empty name, so
        // ChangeImageEmployee runs on every bind; ownerName is left untouched only when employee
        // is null.
        if (employee != null) {
            val name = employee.firstName + " " + employee.lastName
            val imageName: String? = employee.img

            ownerName.text = name
            if (imageName != null) {
                ImageResizeUtility.ChangeImageEmployee(imageName, ownerIcon)
            } else {
                ImageResizeUtility.ChangeImageEmployee("", ownerIcon)
            }
        } else {
            ImageResizeUtility.ChangeImageEmployee("", ownerIcon)
        }

        // Both date fields get the creation date here. setEventInformation runs afterwards and
        // overwrites dateAttendance with the start date.
        dateCreate?.apply {
            dateCreated.text = TimeUtility.getDateInvitation(this).toString()
            dateAttendance.text = TimeUtility.getDateInvitation(this).toString()
        }

        // A null title, like a null dateCreate or description, skips the assignment, so the view
        // keeps the text from its previous bind.
        title?.apply {
            this@ViewHolderEvent.title.text = this
        }

        description?.apply {
            var description = this
            // Texts of 72 or more characters are cut to their first 70 and followed by a red "...
            // more" label, while a 71-character text passes whole. For example, a 100-character
            // description shows characters 0 to 69 in gray, then the localized more string.
            if (this.length > 71) {
                val simple = this.substring(0, 70)
                description = "<font color=#919191>$simple</font> <font color=#EF565C>... " +
                        context.getString(R.string.more) + "</font>"
            }

            // fromHtml runs in both cases, so any markup in a short description is rendered too.
            this@ViewHolderEvent.description.text = ScreenUtilities.fromHtml(description)
        }

        if(watched){
            notificationDot.visibility = View.GONE
        } else {
            notificationDot.visibility = View.VISIBLE
        }

        setEventInformation(imageNotice, saved, calendarParent, startDate, students, confirmParent)
    }

    private fun setEventInformation(
        imageNotice: String?,
        saved: Boolean,
        calendarParent: CalendarParent?,
        startDate: Double,
        students: ArrayList<Student>?,
        confirmParent: Boolean
    ) {
        buttonActionText.text = context.getString(R.string.event_label).toUpperCase()
        // this.imageNotice is the ImageView field, while the bare imageNotice is the String
        // parameter that shadows it.
        ImageResizeUtility.setImageNotice(
            this.imageNotice, gradientView, imageNotice,
            R.drawable.ic_default_event_small
        )

        iconActionDynamic.setColorFilter(ContextCompat.getColor(context, R.color.pink_gradient))

        // A null calendarParent shows the add label and icon; any non-null value shows the remove
        // pair, whatever its contents.
        if (calendarParent == null) {
            textActionDynamic.text = context.getString(R.string.add_calendar)
            iconActionDynamic.setImageResource(R.drawable.ic_add_calendar_small)
        } else {
            textActionDynamic.text = context.getString(R.string.remove_calendar)
            iconActionDynamic.setImageResource(R.drawable.ic_remove_calendar_small)
        }

        buttonActionCommunity.setBackgroundResource(R.drawable.background_label_next_small)
        // startDate is a Double truncated to Long. This replaces the creation date set in bind
        // for the attendance field.
        dateAttendance.text = TimeUtility.getDateInvitation(startDate.toLong()).toString()

        // accept becomes true if at least one student's noticeConfirm equals the PENDING raw
        // value, and the loop does not stop early. For example, students whose states are [some
        // other value, PENDING] give ic_pending_event, while a non-empty list with no PENDING
        // entry gives ic_permission_all_response.
        var accept = false

        // imageEvent is shown only when parent confirmation is asked and a student list is given.
        imageEvent.visibility = View.GONE
        if (confirmParent && students != null) {

            if (students.isEmpty()) {
                imageEvent.visibility = View.GONE
            } else {

                for (student in students) {
                    if (student.noticeConfirm == NoticeConfirm.PENDING.rawValue) {
                        accept = true
                    }
                }

                imageEvent.visibility = View.VISIBLE

                if (accept) {
                    imageEvent.setImageResource(R.drawable.ic_pending_event)
                } else {
                    imageEvent.setImageResource(R.drawable.ic_permission_all_response)
                }
            }

        }
    }
}
