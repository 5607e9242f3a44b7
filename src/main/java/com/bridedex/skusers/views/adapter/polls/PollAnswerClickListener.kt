package com.bridedex.skusers.views.adapter.polls

import com.bridedex.skusers.model.PollQuestionAnswer

/**
 * Answers given in the poll form: an option checked or unchecked, or the text of an open question.
 */
interface PollAnswerClickListener {
    fun toAnswers(item: PollQuestionAnswer, selected: Boolean)
    fun textChanged(item: PollQuestionAnswer, text: String)
}
