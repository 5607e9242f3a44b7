/*
 * Outcome of sending a poll: an id and result, or an error.
 */
package com.bridedex.skusers.views.adapter.polls

import com.bridedex.skusers.model.ErrorResponse
import com.bridedex.skusers.model.PollResult

interface PollSubmitListener {
    fun onSuccess(id: Long, response: PollResult)
    fun onError(message: ErrorResponse?)
}
