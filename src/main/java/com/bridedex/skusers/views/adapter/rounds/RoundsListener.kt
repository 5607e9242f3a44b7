/*
 * Tap and long press on a round row by position; long press has an empty default.
 */
package com.bridedex.skusers.views.adapter.rounds

interface RoundsListener {
    fun onClickRound(index: Int)
    fun onLongClickRound(index: Int) {}
}
