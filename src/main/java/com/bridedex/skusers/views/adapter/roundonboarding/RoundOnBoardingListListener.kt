/*
 * Tap on a round cell, given its position.
 */
package com.bridedex.skusers.views.adapter.roundonboarding

interface RoundOnBoardingListListener {
    fun onClickRound(index: Int)
}
