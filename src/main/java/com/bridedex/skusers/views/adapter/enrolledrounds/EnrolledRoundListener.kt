package com.bridedex.skusers.views.adapter.enrolledrounds

interface EnrolledRoundListener {
    /**
     * The row's leave button; does nothing by default.
     */
    fun onGoOutOfRound(index: Int) {}
}
