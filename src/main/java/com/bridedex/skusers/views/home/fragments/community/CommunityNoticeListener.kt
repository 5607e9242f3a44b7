/*
 * Passes a notice delivered through the CommunityListener callback on to the fragment's community
 * list.
 */
package com.bridedex.skusers.views.home.fragments.community

import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.model.CommunityItem

class CommunityNoticeListener(
    private val fragment: AllCommunityReportsFragment
) : CommunityListener {
    override fun oneNoticeResult(
        isSuccess: Boolean,
        message: String,
        communityItem: CommunityItem?
    ) {
        // The success flag and message are ignored, and a null item adds nothing.
        communityItem?.let {
            fragment.addNoticeToCommunity(it)
        }
    }

}
