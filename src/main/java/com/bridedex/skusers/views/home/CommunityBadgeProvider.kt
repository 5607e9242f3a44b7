/*
 * Gives the badge count passed in when it is non-null, otherwise the community badge read for
 * home.
 */
package com.bridedex.skusers.views.home

import com.bridedex.skusers.utils.badge.BadgeUtilities

internal class CommunityBadgeProvider(
    private val badge: Int?,
    private val home: Home
): () -> Int? {

    override fun invoke(): Int? {
        return badge?:BadgeUtilities.getCommunityBadge(home)
    }
}
