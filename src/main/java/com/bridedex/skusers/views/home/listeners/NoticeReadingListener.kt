package com.bridedex.skusers.views.home.listeners

import com.bridedex.skusers.model.Badge

/**
 * Told when a notice opened from a list has been read, with the badge counts the server returned.
 */
interface NoticeReadingListener {
    fun onRead(noticeId: Int, badge: Badge) {}
}
