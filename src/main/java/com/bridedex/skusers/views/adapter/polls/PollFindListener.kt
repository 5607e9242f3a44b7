/*
 * Results of loading a poll or a suggested question, each given as a success flag, a message and a
 * possibly null object.
 */
package com.bridedex.skusers.views.adapter.polls

import com.bridedex.skusers.model.Poll
import com.bridedex.skusers.model.PollQuestion

interface PollFindListener {
    fun onPollResponse(isSuccess: Boolean, message: String, response: Poll?)
    fun onPollSuggestionResponse(isSuccess: Boolean, message: String, pollQuestion: PollQuestion?)
}
