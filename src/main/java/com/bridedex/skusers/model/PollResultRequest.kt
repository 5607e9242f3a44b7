/*
 * Body of an answered poll, mirroring PollResult but with readable answers and sharing its Status.
 */
package com.bridedex.skusers.model

/**
 * Body of an answered poll.
 */
class PollResultRequest {
    var id: Long = 0
    var idPoll: Long = 0
    var idParent: Long? = null
    var idStudent: Long? = null
    var createdAt: Long? = null
    var status: PollResult.Status? = null
    var answers: MutableList<PollResultAnswer>? = null
}
