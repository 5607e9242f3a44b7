/*
 * Receives the PollResult whose row was tapped.
 */
package com.bridedex.skusers.views.adapter.polls

import com.bridedex.skusers.model.PollResult

interface PollResultListListener {
    fun toAnswers(item: PollResult)
}
