package com.bridedex.skusers.views.home.listeners

/**
 * The host of the students page: it shows and hides the next button and acts on it.
 */
interface StudentFragmentListener {
    fun checkIfHasStudentsInQueue() {}
    fun showNextButton()
    fun hideNextButton()
    fun nextOnClickListener()
}
