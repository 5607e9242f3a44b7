/*
 * Envelope listing CommunityItemNotification of any type argument, plus a size count.
 */
package com.bridedex.skusers.model

class ResponseCommunityItemNotifications : Response() {
    var entity: ArrayList<CommunityItemNotification<*>>? = null
    var size: Int = 0
}
