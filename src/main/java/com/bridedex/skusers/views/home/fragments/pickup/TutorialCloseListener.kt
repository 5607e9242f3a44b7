/*
 * Reacts to the tutorial dialog closing by deselecting the students and hiding the next button,
 * whatever closeAllTutorial holds.
 */
package com.bridedex.skusers.views.home.fragments.pickup

import com.bridedex.skusers.utils.dialogs.DialogListener

class TutorialCloseListener(private val students: Students) : DialogListener.DialogClose {

    override fun close(closeAllTutorial: Boolean) {
        students.deselectStudents()
        students.studentFragmentListener!!.hideNextButton()
    }
}
