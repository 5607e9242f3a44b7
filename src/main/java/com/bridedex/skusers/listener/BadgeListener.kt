/*
 * Receives a success flag, a message and a Badge that may be null.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.model.Badge

interface BadgeListener {
    fun getBadgeResult(isSuccess: Boolean, message: String, badge: Badge?)
}
