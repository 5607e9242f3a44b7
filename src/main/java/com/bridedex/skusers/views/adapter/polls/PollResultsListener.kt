/*
 * Receives a loaded list of poll results, with a success flag, message and a size value.
 */
package com.bridedex.skusers.views.adapter.polls

import com.bridedex.skusers.model.PollResult

interface PollResultsListener {
    fun onPollResults(isSuccess: Boolean, message: String, list: MutableList<PollResult>?, size: Int)
}
