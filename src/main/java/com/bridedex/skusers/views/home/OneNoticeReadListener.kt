/*
 * When one notice is reported as read, passes the badge it carries to home.updateBadge; the notice
 * id goes unused.
 */
package com.bridedex.skusers.views.home

import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.views.home.listeners.NoticeReadingListener

class OneNoticeReadListener(private val home: Home) : NoticeReadingListener {
    override fun onRead(
        noticeId: Int,
        badge: Badge
    ) {
        home.updateBadge(badge)
    }

}
