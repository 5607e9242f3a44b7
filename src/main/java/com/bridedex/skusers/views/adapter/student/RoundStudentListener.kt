package com.bridedex.skusers.views.adapter.student

interface RoundStudentListener {
    /**
     * The cancel button of a student's row; does nothing by default.
     */
    fun onCancelled(position: Int) {}
}
