/*
 * Binds one community feed item into a recycled list row: an announcement, nursing note, event,
 * permit, report or notification. The init block looks up the click targets and forwards taps to
 * CommunityListListener with the row's adapter position. bind fills the shared fields first:
 * branch, date, title, description, cancelled and unread markers. When type is non-null, it then
 * restores the visibility, colour and enabled state that earlier bindings may have changed. Last,
 * it hands off by type string to one set*Information method, which sets the category label, notice
 * image and action text and icon, so anything that method sets wins over bind's defaults.
 */
package com.bridedex.skusers.views.adapter.community

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.model.CalendarParent
import com.bridedex.skusers.model.Employee
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.utils.CommunityType
import com.bridedex.skusers.utils.NoticeConfirm
import com.bridedex.skusers.utils.StatusPermission
import com.bridedex.skusers.utils.globalobjects.BranchBadges
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * Each instance is reused for many items, so every view property a type-specific method changes
 * has to be set again on the next bind, or the old item's look carries over.
 */
class ViewHolder(itemView: View, communityListListener: CommunityListListener, context: Context) : RecyclerView.ViewHolder(itemView) {
    private val ownerName: TextView = itemView.findViewById(R.id.ownerName)
    private val ownerInformation: LinearLayout = itemView.findViewById(R.id.ownerInformation)
    private val ownerImageLayout: RelativeLayout = itemView.findViewById(R.id.backgroundCircle)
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
    private val communityLayout: LinearLayout = itemView.findViewById(R.id.communityLayout)
    private val imageEvent: ImageView = itemView.findViewById(R.id.imageEvent)
    private val cancelledView: TextView = itemView.findViewById(R.id.canceledView)
    private val notificationDot: ImageView = itemView.findViewById(R.id.notificationDot)

    /**
     * Receives the click callbacks; each callback is given the adapter position, not an item, so
     * the listener looks the item up itself.
     */
    private val communityListListener: CommunityListListener
    /**
     * Used for string and colour resources and for the display metrics in sp2px.
     */
    private val context: Context

    init {
        this.communityListListener = communityListListener
        this.context = context

        val informationLayoutCommunity: LinearLayout = itemView.findViewById(R.id.informationLayoutCommunity)
        // adapterPosition is read when the tap happens, not when the listener is set, so it names
        // the row's current item even after reuse; RecyclerView reports NO_POSITION (-1) while the
        // row is detached or its item is being removed.
        informationLayoutCommunity.setSafeOnClickListener {
            communityListListener.onClickDescription(adapterPosition)

        }
        buttonActionCommunity.setSafeOnClickListener {

        }
        dynamicLayout.setSafeOnClickListener {
            communityListListener.onClickDynamicButton(adapterPosition)
        }

    }

    /**
     * Most arguments map straight onto views, but the type string picks which set*Information
     * method runs. A null type skips all of the type-specific resets and styling. The startDate
     * argument is not read here; events use startEventDate. The cancelled flag reaches
     * setEventInformation as calendarEvent.
     */
    internal fun bind(employee: Employee?, dateCreate: Long?, title: String?, description: String?, imageNotice: ArrayList<String>?, type: String?, saved: Boolean, students: ArrayList<Student>?, confirmParent: Boolean, calendarParent: CalendarParent?, startDate: Double, permissionStatus: String, cancelled: Boolean, endDate: Double, branch: Branch?, watched: Boolean, startEventDate: Double) {

        // The callback gives a branch name and a badge drawable resource; its last two values are
        // ignored.
        BranchBadges.getBadges(branch) { branchName, badge, _, _ ->
            this.ownerName.text = branchName
            this.ownerIcon.setImageResource(badge)
        }
        // Both date views show the same formatted creation date; which one is visible depends on
        // the type. A null dateCreate leaves both texts as the last bound item set them.
        if (dateCreate != null){
            this.dateCreated.text = TimeUtility.getDateInvitation(dateCreate).toString()
            this.dateAttendance.text = TimeUtility.getDateInvitation(dateCreate).toString()

        }
        if (title != null) {
            this.title.text = title
        }
        if (cancelled) {
            cancelledView.visibility = View.VISIBLE

        } else {
            cancelledView.visibility = View.GONE
        }
        var descriptionValue: String?
        if (description != null) {
            // Text longer than 71 characters is cut to its first 70, shown in grey, followed by a
            // red "... more" label. For example, a 100-character description shows characters 0 to
            // 69 and then the label. A 71-character one is shown whole, as plain text with no
            // colour markup.
            if (description.length > 70 + 1) {
                val prefix = description.substring(0, 70)
                descriptionValue = "<font color=#919191>" + prefix + "</font> <font color=#EF565C>" + "... " + context.getString(R.string.more) + "</font>"
            } else {
                descriptionValue = description
            }
            // Both branches go through fromHtml, so markup in a short description is also
            // interpreted. Event items replace this text later with their start date.
            this.description.text = ScreenUtilities.fromHtml(descriptionValue)
        }

        // The size is 4 sp converted to pixels. On a display with scaledDensity 2.0 that is 8 px,
        // passed with COMPLEX_UNIT_PX so it is not scaled a second time.
        val scaledPixels = sp2px(4f)
        this.description.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledPixels)
        if (type != null) {

            // Notification, report and permission bindings give this label a filled background and
            // white text, so it goes back to transparent with pink text before the type-specific
            // method runs.
            this.textActionDynamic.setBackgroundColor(Color.TRANSPARENT)
            this.textActionDynamic.setTextColor(ContextCompat.getColor(context, R.color.pink_gradient))
            // The permission branch hides the icon for accepted or refused requests, so it is made
            // visible again here.
            iconActionDynamic.visibility = View.VISIBLE
            this.textActionDynamic.maxLines = 1

            // These lines undo what setNotificationInformation changes (hidden owner views, shown
            // attendance date, hidden community layout) and hide the event response image, which
            // only setEventInformation shows again.
            this.communityLayout.visibility = View.VISIBLE
            this.ownerImageLayout.visibility = View.VISIBLE
            this.ownerInformation.visibility = View.VISIBLE
            this.dateAttendance.visibility = View.INVISIBLE
            this.imageEvent.visibility = View.GONE

            iconActionDynamic.setColorFilter(ContextCompat.getColor(context, R.color.pink_gradient))
            this.textActionDynamic.setTextColor(ContextCompat.getColor(context, R.color.pink_gradient))
            val imageNoticeString: String
            // A cancelled event disables this layout, so every typed bind enables it again first.
            this.dynamicLayout.isEnabled = true
            // Only the first notice image is used; a null or empty list becomes an empty path, and
            // ImageResizeUtility is then given a default drawable.
            imageNoticeString = if (imageNotice != null && imageNotice.isNotEmpty()) {
                imageNotice[0]
            } else {
                ""
            }
            if (type == CommunityType.ANNOUNCEMENT.type || type == CommunityType.NURSING.type) {

                setAnnouncementInformation(imageNoticeString, saved, type)

            } else if (type == CommunityType.EVENT.type) {

                // Event labels may take two lines, for example "add to calendar" text; every other
                // type is limited to the single line set above.
                this.textActionDynamic.maxLines = 2
                setEventInformation(imageNoticeString, calendarParent, startEventDate, students, confirmParent, description, endDate, cancelled)

            } else if (type == CommunityType.PERMIT.type) {

                setPermissionInformation(imageNoticeString, permissionStatus)

            } else if (type == CommunityType.REPORT.type) {

                setReportInformation(students, confirmParent, imageNoticeString)

            } else if (type == CommunityType.NOTIFICATION.type) {

                setNotificationInformation(students, confirmParent)

            }
        }
        // The dot marks items not yet watched. It is set on every bind, including a null type, so
        // reused rows never keep another item's state.
        if (watched) {
            notificationDot.visibility = View.GONE

        } else {
            notificationDot.visibility = View.VISIBLE
        }

    }

    /**
     * Notifications swap the owner header for the attendance date and hide communityLayout. The
     * image comes from the first student's picture, or from an empty path with the default
     * notification drawable when the list is null or empty.
     */
    private fun setNotificationInformation(students: ArrayList<Student>?, confirmParent: Boolean) {
        this.ownerImageLayout.visibility = View.INVISIBLE
        this.ownerInformation.visibility = View.INVISIBLE
        this.dateAttendance.visibility = View.VISIBLE
        if (students != null) {
            if (students.size > 0) {
                ImageResizeUtility.setImageNotice(this.imageNotice, gradientView, students[0].image, R.drawable.ic_notification_default)
            } else {
                ImageResizeUtility.setImageNotice(this.imageNotice, gradientView, "", R.drawable.ic_notification_default)
            }
        } else {
            ImageResizeUtility.setImageNotice(this.imageNotice, gradientView, "", R.drawable.ic_notification_default)
        }

        this.communityLayout.visibility = View.GONE
        this.buttonActionText.text = context.getString(R.string.alert).toUpperCase()
        iconActionDynamic.setColorFilter(ContextCompat.getColor(context, R.color.pink_gradient))

        // Once the parent has confirmed, the action becomes a white-on-filled label with no icon:
        // resource id 0 clears the ImageView. Before that, it reads confirm and shows the
        // permission icon.
        if (confirmParent) {

            this.textActionDynamic.text = context.getString(R.string.heard_report)
            this.iconActionDynamic.setImageResource(0)
            this.textActionDynamic.setTextColor(Color.WHITE)
            this.textActionDynamic.setBackgroundResource(R.drawable.background_label_delivered)
        } else {
            this.textActionDynamic.text = context.getString(R.string.confirm)
            this.iconActionDynamic.setImageResource(R.drawable.ic_permission_small)
        }
        this.buttonActionCommunity.setBackgroundResource(R.drawable.background_label_queue)
    }

    private fun setPermissionInformation(imageNotice: String, permissionStatus: String?) {
        // Sets the same action the init block already attached to dynamicLayout, again reading
        // adapterPosition when the tap happens.
        this.dynamicLayout.setSafeOnClickListener {
            communityListListener.onClickDynamicButton(adapterPosition)

        }
        ImageResizeUtility.setImageNotice(
                this.imageNotice,
                this.gradientView,
                imageNotice,
                R.drawable.ic_permission_default_small)
        this.buttonActionText.text = context.getString(R.string.permission).toUpperCase()
        iconActionDynamic.setColorFilter(ContextCompat.getColor(context, R.color.pink_gradient))
        this.iconActionDynamic.setImageResource(R.drawable.ic_permission_small)
        // The status is matched against three raw values. Pending keeps the icon visible with pink
        // text on the no-status background. Accepted and refused show white text on their own
        // backgrounds and hide the icon. Any other value, including null, leaves only the text
        // colour and transparent background set in bind, and the label text from the previous
        // binding.
        if (permissionStatus == StatusPermission.PENDING.rawValue) {
            this.textActionDynamic.setTextColor(ContextCompat.getColor(context, R.color.pink_gradient))
            this.textActionDynamic.text = context.getString(R.string.resquest)
            this.textActionDynamic.setBackgroundResource(R.drawable.background_label_without_status)
            iconActionDynamic.visibility = View.VISIBLE
        } else if (permissionStatus == StatusPermission.ACCEPT.rawValue) {
            this.textActionDynamic.setTextColor(Color.WHITE)
            this.textActionDynamic.text = context.getString(R.string.permissionAutorized)
            this.textActionDynamic.setBackgroundResource(R.drawable.background_label_delivered)
            iconActionDynamic.visibility = View.INVISIBLE
        } else if (permissionStatus == StatusPermission.REFUSE.rawValue) {
            this.textActionDynamic.setTextColor(Color.WHITE)
            this.textActionDynamic.text = context.getString(R.string.permissionRejected)
            this.textActionDynamic.setBackgroundResource(R.drawable.background_label_next_small)
            iconActionDynamic.visibility = View.INVISIBLE
        }
        this.buttonActionCommunity.setBackgroundResource(R.drawable.background_label_permission)
    }

    /**
     * The notice image wins when present. Otherwise the first student's picture is used with the
     * student drawable as fallback, and an empty or null list passes an empty path with the same
     * fallback.
     */
    private fun setReportInformation(students: ArrayList<Student>?, confirmParent: Boolean, imageNoticeString: String) {
        if (imageNoticeString.isNotEmpty()) {
            ImageResizeUtility.setImageNotice(this.imageNotice, gradientView, imageNoticeString, R.drawable.ic_announcement_default_image_small)
        } else {
            if (students != null) {
                if (students.isNotEmpty()) {
                    ImageResizeUtility.setImageNotice(this.imageNotice, gradientView, students[0].image, R.drawable.ic_student)
                } else {
                    ImageResizeUtility.setImageNotice(this.imageNotice, gradientView, "", R.drawable.ic_student)

                }
            } else {
                ImageResizeUtility.setImageNotice(this.imageNotice, gradientView, "", R.drawable.ic_student)
            }
        }
        this.buttonActionText.text = context.getString(R.string.reports).toUpperCase()
        iconActionDynamic.setColorFilter(ContextCompat.getColor(context, R.color.pink_gradient))

        // This uses the same confirmed and unconfirmed labels as notifications, and differs only
        // in the category text and the button background.
        if (confirmParent) {

            this.textActionDynamic.text = context.getString(R.string.heard_report)
            this.iconActionDynamic.setImageResource(0)
            this.textActionDynamic.setTextColor(Color.WHITE)
            this.textActionDynamic.setBackgroundResource(R.drawable.background_label_delivered)
        } else {
            this.textActionDynamic.text = context.getString(R.string.confirm)
            this.iconActionDynamic.setImageResource(R.drawable.ic_permission_small)
        }
        this.buttonActionCommunity.setBackgroundResource(R.drawable.background_label_report)
    }

    private fun setDefaultType() {
        this.buttonActionText.text = ""
        this.buttonActionCommunity.setBackgroundResource(R.drawable.background_label_queue)

    }

    /**
     * The calendarEvent flag carries bind's cancelled value. When set, the action is greyed out
     * and dynamicLayout is disabled, so the init listener cannot fire. Otherwise the
     * calendarParent argument picks the action: add to calendar when it is null, remove when it is
     * present.
     */
    private fun setEventInformation(imageNotice: String, calendarParent: CalendarParent?, startDate: Double, students: ArrayList<Student>?, confirmParent: Boolean, description: String?, endDate: Double, calendarEvent: Boolean) {
        this.buttonActionText.text = context.getString(R.string.event_label).toUpperCase()
        ImageResizeUtility.setImageNotice(
                this.imageNotice,
                this.gradientView,
                imageNotice,
                R.drawable.ic_default_event_small)
        iconActionDynamic.setColorFilter(ContextCompat.getColor(context, R.color.pink_gradient))

        if (!calendarEvent) {
            if (calendarParent == null) {
                this.textActionDynamic.text = context.getString(R.string.add_calendar)
                this.iconActionDynamic.setImageResource(R.drawable.ic_add_calendar_small)
            } else {
                this.textActionDynamic.text = context.getString(R.string.remove_calendar)
                this.iconActionDynamic.setImageResource(R.drawable.ic_remove_calendar_small)
            }
        } else {
            this.textActionDynamic.text = context.getString(R.string.add_calendar)
            this.iconActionDynamic.setImageResource(R.drawable.ic_add_calendar_small)
            // Overrides the pink colour filter set a few lines above; the order of these two calls
            // decides the final colour.
            iconActionDynamic.setColorFilter(ContextCompat.getColor(context, R.color.gray_strong))
            this.textActionDynamic.setTextColor(ContextCompat.getColor(context, R.color.gray_strong))
            this.dynamicLayout.isEnabled = false
        }
        // A non-null description is replaced by the event start date in red. This discards the
        // truncated text bind set, and a null description keeps it. The toLong() call drops any
        // fractional part of startDate before formatting.
        if (description != null) {
            val descriptionValues = "<font color=#EF565C>" + TimeUtility.getDateAnnouncement(startDate.toLong()) + "</font> "
            this.description.text = ScreenUtilities.fromHtml(descriptionValues)
        }
        this.buttonActionCommunity.setBackgroundResource(R.drawable.background_label_event)
        // The response marker appears only when the parent has confirmed and at least one student
        // is listed. It shows the pending icon if any student's noticeConfirm equals the pending
        // raw value, and the all-responded icon otherwise. In every other case it stays hidden, as
        // bind left it.
        if (confirmParent && students != null) {
            if (students.isEmpty()) {
                imageEvent.visibility = View.GONE
            } else {
                var isPending = false
                students.let { student ->
                    student.forEach {
                        if (it.noticeConfirm == NoticeConfirm.PENDING.rawValue) {
                            isPending = true
                        }
                    }
                }
                imageEvent.visibility = View.VISIBLE
                if (isPending) {
                    imageEvent.setImageResource(R.drawable.ic_pending_event)
                } else {
                    imageEvent.setImageResource(R.drawable.ic_permission_all_response)
                }
            }
        }
    }

    /**
     * Multiplies by scaledDensity, which includes the user's font-scale setting. For example, 4 sp
     * at scaledDensity 3.0 gives 12 px.
     */
    fun sp2px(sp: Float): Float {
        val r = context.resources
        return sp * r.displayMetrics.scaledDensity
    }

    /**
     * Announcement and nursing items share this method. The type string only chooses the category
     * background and label. The saved flag switches the action between the saved and not-saved
     * icon and text, and a tap goes through onClickDynamicButton like the other types.
     */
    private fun setAnnouncementInformation(imageNoticeString: String, saved: Boolean, type: String) {
        this.dynamicLayout.setSafeOnClickListener {
            communityListListener.onClickDynamicButton(adapterPosition)
        }
        ImageResizeUtility.setImageNotice(
                this.imageNotice,
                this.gradientView,
                imageNoticeString,
                R.drawable.ic_announcement_default_image_small)
        if (type == CommunityType.NURSING.type) {
            this.buttonActionCommunity.setBackgroundResource(R.drawable.background_label_nursing)
            this.buttonActionText.text = context.getString(R.string.nursing).toUpperCase()
        } else {
            this.buttonActionCommunity.setBackgroundResource(R.drawable.background_label_announcement)
            this.buttonActionText.text = context.getString(R.string.announcement).toUpperCase()
        }
        iconActionDynamic.setColorFilter(ContextCompat.getColor(context, R.color.pink_gradient))
        if (saved) {

            this.textActionDynamic.text = context.getString(R.string.saved)
            this.iconActionDynamic.setImageResource(R.drawable.ic_announcement_saved)

        } else {
            this.textActionDynamic.text = context.getString(R.string.save)
            this.iconActionDynamic.setImageResource(R.drawable.ic_announcement_not_saved)
        }
    }


}
