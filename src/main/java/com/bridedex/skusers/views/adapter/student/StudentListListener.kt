package com.bridedex.skusers.views.adapter.student

/**
 * Clicks on student cards, by adapter position. Only the lists with a delete button call
 * onDeleteStudent, which does nothing by default.
 */
interface StudentListListener {
    fun onClickStudent(index: Int)
    fun onLongClickStudent(index: Int)
    fun onDeleteStudent(index: Int) {}
}
