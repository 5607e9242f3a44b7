/*
 * Fills one announcement row of a community list and sends taps on its description area and its
 * dynamic action area to CommunityListListener, identified by the row's adapter position. The
 * row's views are looked up once, when the holder is built. bind then writes the owner, date,
 * title, shortened description and unread dot, and hands the image and saved state to
 * setAnnouncementInformation. Because holders are reused, a null date, title or description leaves
 * the previous row's text in place.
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
import com.bridedex.skusers.model.Employee
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The context is used only to look up strings and colors; it is never used to inflate views.
 */
internal class ViewHolderAnnouncement(itemView: View, private val communityListListener: CommunityListListener, private val context: Context
) : RecyclerView.ViewHolder(itemView) {
    private val ownerName: TextView = itemView.findViewById(R.id.ownerName)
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
    private val notificationDot: ImageView = itemView.findViewById(R.id.notificationDot)

    /**
     * Listeners are attached once per holder. adapterPosition is read when the tap happens, so it
     * follows the row after items move.
     */
    init {
        val communityLayout = itemView.findViewById<LinearLayout>(R.id.commentLayout)
        val likeLayout = itemView.findViewById<LinearLayout>(R.id.likeLayout)
        val informationLayout = itemView.findViewById<LinearLayout>(R.id.informationLayoutCommunity)

        informationLayout.setSafeOnClickListener {
            communityListListener.onClickDescription(adapterPosition)
        }

        buttonActionCommunity.setSafeOnClickListener {
        }

        communityLayout.setSafeOnClickListener {
        }

        dynamicLayout.setSafeOnClickListener {
            communityListListener.onClickDynamicButton(adapterPosition)

        }

        likeLayout.setSafeOnClickListener {
        }
    }

    /**
     * Every argument except saved and watched may be null. A null argument skips its view, except
     * the owner icon, which is always set.
     */
    internal fun bind(employee: Employee?, dateCreate: Long?, title: String?, description : String?, imageNotice : String?, saved : Boolean, watched : Boolean) {

        // When the employee is missing or has no img, an empty string is passed so the icon is
        // still rewritten. The name text, however, is left unchanged when the employee is null.
        employee?.let {
            val fullName = "${it.firstName} ${it.lastName}"
            val img = it.img
            ownerName.text = fullName
            if (img != null) {
                ImageResizeUtility.ChangeImageEmployee(img, ownerIcon)
            } else ImageResizeUtility.ChangeImageEmployee("", ownerIcon)
        } ?: ImageResizeUtility.ChangeImageEmployee("", ownerIcon)


        if(dateCreate != null) {
            val date = TimeUtility.getDateInvitation(dateCreate)
            dateCreated.text = date.toString()
        }

        if(title != null) {
            this.title.text = title
        }

        if(description != null) {
            // Long descriptions are cut and followed by a "more" hint
            val descriptionLimited = if(description.length>71){
                val value = description.substring(0, 70)
                "<font color=#919191>$value</font> <font color=#EF565C>... ${context.getString(R.string.more)}</font>"
            }else {
                description
            }
            // Both branches are parsed as HTML, so markup in a short description is rendered
            // rather than shown literally.
            this.description.text = ScreenUtilities.fromHtml(descriptionLimited)
        }

        // An unwatched announcement shows the dot. Both branches set visibility, so a recycled row
        // cannot keep a stale dot.
        if(watched) {
            notificationDot.visibility = View.GONE
        }else {
            notificationDot.visibility = View.VISIBLE
        }

        setAnnouncementInformation(imageNotice, saved)

    }

    /**
     * This sets the same dynamicLayout listener as init again, replacing it on each bind.
     */
    private fun setAnnouncementInformation(image: String?, saved: Boolean){

        dynamicLayout.setSafeOnClickListener {
            communityListListener.onClickDynamicButton(adapterPosition)
        }

        ImageResizeUtility.setImageNotice(imageNotice, gradientView, image, R.drawable.ic_announcement_default_image_small)

        // toUpperCase without arguments uses the device's default locale.
        buttonActionText.text = context.getString(R.string.announcement).toUpperCase()

        iconActionDynamic.setColorFilter(ContextCompat.getColor(context, R.color.pink_gradient))

        // Label and icon are both set in each branch, so the saved state of a previous row never
        // carries over.
        if(saved) {
            textActionDynamic.text = context.getString(R.string.saved)
            iconActionDynamic.setImageResource(R.drawable.ic_announcement_saved)
        }else {
            textActionDynamic.text = context.getString(R.string.save)
            iconActionDynamic.setImageResource(R.drawable.ic_announcement_not_saved)
        }


        buttonActionCommunity.setBackgroundResource(R.drawable.background_label_next_small)
    }

}
