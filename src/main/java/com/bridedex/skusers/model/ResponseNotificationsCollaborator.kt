package com.bridedex.skusers.model

/**
 * A page of a collaborator's notifications and the total count.
 */
class ResponseNotificationsCollaborator {
    var data: ArrayList<CommunityItemNotification<*>>? = null
    var total: Int = 0
}
