package com.bridedex.skusers.model

import java.io.Serializable

/**
 * The answer given to one option of a poll question (textAnswer for TEXT questions).
 */
class PollResultAnswer : Serializable {
    var idPollResult: Long? = null
    var idPollQuestionAnswer: Long? = null
    var textAnswer: String? = null
}
