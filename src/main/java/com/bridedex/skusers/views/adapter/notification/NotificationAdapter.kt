/*
 * Binds community notifications of any payload type to notification rows. Taps go back by adapter
 * position through the shared CommunityListListener: the text area to onClickDescription and the
 * options button to onClickDeleteNotice. Each row shows a branch badge derived from the
 * notification, its title, an HTML-rendered description, a formatted date and an unread dot.
 */
package com.bridedex.skusers.views.adapter.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowCommunityNotificationBinding
import com.bridedex.skusers.model.CommunityItemNotification
import com.bridedex.skusers.utils.globalobjects.BranchBadges
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.views.adapter.community.CommunityListListener

/**
 * The notifications list: a tap on the text opens the notification, the options button deletes it.
 */
class NotificationAdapter(
    var context: Context,
    private val notificationsList: ArrayList<CommunityItemNotification<*>>,
    private val communityListListener: CommunityListListener
) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowCommunityNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(notificationsList[position])
    }

    override fun getItemCount(): Int = notificationsList.size

    inner class ViewHolder(private val binding: RowCommunityNotificationBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.informationLayoutCommunity.setSafeOnClickListener {
                communityListListener.onClickDescription(adapterPosition)
            }
            binding.showOptions.setSafeOnClickListener {
                communityListListener.onClickDeleteNotice(adapterPosition)
            }
        }

        fun bind(notification: CommunityItemNotification<*>) {
            // The branch is derived from the notification using the context; the callback's last
            // two arguments are ignored.
            BranchBadges.getBadges(notification.getBranchNotification(context)) { name, image, _, _ ->
                binding.branchName.text = name
                binding.branchImage.setImageResource(image)
            }
            binding.title.text = notification.title ?: ""
            // The description is parsed as HTML, so markup in it is rendered rather than shown as
            // text.
            binding.description.text = ScreenUtilities.fromHtml(notification.description)
            // The date is formatted by the same TimeUtility helper used for invitations.
            binding.dateAttendance.text = TimeUtility.getDateInvitation(notification.date)
            // Every row gets the same default notification picture.
            binding.imageNotice.setImageResource(R.drawable.ic_notification_default)
            // The dot stays visible until the notification is marked watched.
            binding.notificationDot.visibility = if (notification.watched) View.GONE else View.VISIBLE
        }
    }
}
