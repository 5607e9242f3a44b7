/*
 * Serializable poll question with its answer type and its options, which start as an empty list.
 */
package com.bridedex.skusers.model

import java.io.Serializable

class PollQuestion : Serializable {
    var id: Long = 0
    var question: String? = null
    var type: PollQuestionType? = null
    var answers: ArrayList<PollQuestionAnswer> = ArrayList()

    enum class PollQuestionType {
        SINGLE,
        MULTIPLE,
        TEXT
    }
}
