package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A poll (survey) with its questions. suggestion holds answers proposed in advance.
 */
class Poll : Serializable {
    var available: Boolean = false
    var isLocked: Boolean = false
    var pollResultStatus: String? = null
    var questions: ArrayList<PollQuestion> = ArrayList()
    var suggestion: PollQuestion? = null
}
