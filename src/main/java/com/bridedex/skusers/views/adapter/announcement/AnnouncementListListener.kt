package com.bridedex.skusers.views.adapter.announcement

import com.bridedex.skusers.views.adapter.community.CommunityListListener

/**
 * Clicks on the announcement rows; the rows are the community announcement cards, so the feed's
 * callbacks come with them.
 */
interface AnnouncementListListener : CommunityListListener {
    fun onClickSave(index: Int)
}
