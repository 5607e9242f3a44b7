package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A poll sent to a parent (for a student), PENDING until answered.
 */
class PollResult : Serializable {
    var id: Long = 0
    var idPoll: Long = 0
    var idParent: Long? = null
    var idStudent: Long? = null
    var pollTitle: String? = null
    var createdAt: Long? = null
    var status: Status? = null
    private var answers: MutableList<PollResultAnswer>? = null

    fun setAnswers(answers: MutableList<PollResultAnswer>) {
        this.answers = answers
    }

    enum class Status {
        DONE,
        PENDING
    }
}
