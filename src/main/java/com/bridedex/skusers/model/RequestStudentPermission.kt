package com.bridedex.skusers.model

/**
 * Body of a new students' check-out authorization (QR permission for students).
 */
class RequestStudentPermission {
    var date: Long? = null
    var startDate: Long? = null
    var endDate: Long? = null
    var type: String? = null
    var studentIds: List<Long>? = null
}
