/*
 * Reports only a success flag and a message, with no data.
 */
package com.bridedex.skusers.listener

interface NotificationsListener {
    fun deleteNotificationsResult(isSuccess: Boolean, message: String)
}
