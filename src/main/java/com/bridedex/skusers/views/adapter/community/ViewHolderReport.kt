/*
 * RecyclerView view holder that fills one report row of a community list with the owner's name and
 * avatar, the date, the title, a shortened description, an unread dot, the first student's image
 * and a confirm or heard label. The init block looks up the views once and wires the description
 * area and the dynamic layout to the listener. Each bind call then sets every field and ends by
 * calling setReportInformation, so the action label matches the row's current state.
 */
package com.bridedex.skusers.views.adapter.community

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bridedex.skusers.R
import com.bridedex.skusers.model.Employee
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities

class ViewHolderReport (itemView: View, private val communityListListener: CommunityListListener, private val context: Context) :
    RecyclerView.ViewHolder(itemView) {

    private val ownerName: TextView
    private val dateCreated: TextView
    private val ownerIcon: ImageView
    private val title: TextView
    private val description: TextView
    private val imageNotice: ImageView
    private val iconActionDynamic: ImageView
    private val gradientView: View
    private val textActionDynamic: TextView
    private val buttonActionCommunity: RelativeLayout
    private val dynamicLayout: LinearLayout
    private val notificationDot: ImageView

    init {
        val informationLayout: LinearLayout = itemView.findViewById(R.id.informationLayoutCommunity)
        val commentLayout: LinearLayout = itemView.findViewById(R.id.commentLayout)
        val likeLayout: LinearLayout = itemView.findViewById(R.id.likeLayout)

        ownerName = itemView.findViewById(R.id.ownerName)
        dateCreated = itemView.findViewById(R.id.dateCreated)
        ownerIcon = itemView.findViewById(R.id.ownerIcon)
        title = itemView.findViewById(R.id.title)
        description = itemView.findViewById(R.id.description)
        imageNotice = itemView.findViewById(R.id.imageNotice)
        iconActionDynamic = itemView.findViewById(R.id.iconActionDynamic)
        gradientView = itemView.findViewById(R.id.gradientView)
        textActionDynamic = itemView.findViewById(R.id.textActionDynamic)
        buttonActionCommunity = itemView.findViewById(R.id.buttonActionCommunity)
        dynamicLayout = itemView.findViewById(R.id.dynamicLayout)
        notificationDot = itemView.findViewById(R.id.notificationDot)

        // The position is read when the click happens, not when the row was bound, so a recycled
        // or moved row reports where it is now.
        informationLayout.setSafeOnClickListener {
            communityListListener.onClickDescription(adapterPosition)
        }

        buttonActionCommunity.setSafeOnClickListener {

        }

        commentLayout.setSafeOnClickListener {

        }

        dynamicLayout.setSafeOnClickListener {
            communityListListener.onClickDynamicButton(adapterPosition)
        }

        likeLayout.setSafeOnClickListener {

        }
    }

    /**
     * These are declared after init and Kotlin runs initializers in declaration order, so
     * textActionDynamic is already assigned here. Moving them above init would read it before
     * assignment. They are captured before any bind changes the view, so they keep the layout's
     * own color and background.
     */
    private val defaultActionTextColors = textActionDynamic.textColors
    private val defaultActionBackground = textActionDynamic.background

    internal fun bind(
        employee: Employee?,
        dateCreate: Long?,
        title: String?,
        description: String?,
        students: ArrayList<Student>?,
        confirmParent: Boolean,
        watched: Boolean
    ) {
        // A null employee and a null image both pass an empty string to ChangeImageEmployee, so
        // the avatar is always reset and a recycled row does not keep the previous owner's avatar.
        employee?.let {
            val name = "${it.firstName} ${it.lastName}"
            val img = it.img

            ownerName.text = name
            if (img != null) {
                ImageResizeUtility.ChangeImageEmployee(img, ownerIcon)
            } else {
                ImageResizeUtility.ChangeImageEmployee("", ownerIcon)
            }
        } ?: run {
            ImageResizeUtility.ChangeImageEmployee("", ownerIcon)
        }

        // A null date, title or description leaves that view's existing text unchanged.
        dateCreate?.let {
            dateCreated.text = TimeUtility.getDateInvitation(it).toString()
        }

        title?.let {
            this.title.text = it
        }

        description?.let {
            // Text of up to 71 characters is shown whole. For example, a 100-character text keeps
            // its first 70 characters in gray, followed by a pink "... " and the more string.
            this.description.text = if (it.length > 71) {
                val firstPart = it.substring(0, 70)
                ScreenUtilities.fromHtml("<font color=#919191>$firstPart</font> <font color=#EF565C>... ${context.getString(R.string.more)}</font>")
            } else {
                ScreenUtilities.fromHtml(it)
            }
       }

        // When watched is true the dot is set to GONE, so it takes no space. Otherwise it is made
        // visible again, which resets rows that are reused.
        if (watched) {
            Log.e("REPORT", "VISTA")
            notificationDot.visibility = View.GONE
        } else {
            notificationDot.visibility = View.VISIBLE
        }

        // This runs last, after the header fields are set.
        setReportInformation(students, confirmParent)
    }

    private fun setReportInformation(students: ArrayList<Student>?, confirmParent: Boolean) {
        // Only the first student's image is used. An empty list and a null list both pass an empty
        // path with ic_student.
        students?.let {
            if (it.isNotEmpty()) {
                ImageResizeUtility.setImageNotice(imageNotice, gradientView, it[0].image, R.drawable.ic_student)
            } else {
                ImageResizeUtility.setImageNotice(imageNotice, gradientView, "", R.drawable.ic_student)
            }
        } ?: run {
            ImageResizeUtility.setImageNotice(imageNotice, gradientView, "", R.drawable.ic_student)
        }

        // The tint is applied on every bind in both states, so it is always present whichever
        // branch runs below.
        iconActionDynamic.setColorFilter(ContextCompat.getColor(context, R.color.pink_gradient))

        // A confirmed report clears the icon (resource 0) and shows white text on the delivered
        // background. Otherwise the text and icon are set and the layout's text color and
        // background are restored.
        if (confirmParent) {
            textActionDynamic.text = context.getString(R.string.heard_report)
            iconActionDynamic.setImageResource(0)
            textActionDynamic.setTextColor(Color.WHITE)
            textActionDynamic.setBackgroundResource(R.drawable.background_label_delivered)
        } else {
            textActionDynamic.text = context.getString(R.string.confirm)
            iconActionDynamic.setImageResource(R.drawable.ic_permission_small)
            textActionDynamic.setTextColor(defaultActionTextColors)
            textActionDynamic.background = defaultActionBackground
        }

        // The button background is set on every bind, whichever state the report is in.
        buttonActionCommunity.setBackgroundResource(R.drawable.background_label_next_small)
    }
}
