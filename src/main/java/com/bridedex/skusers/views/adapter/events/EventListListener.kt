package com.bridedex.skusers.views.adapter.events

/**
 * Clicks on the event rows, by adapter position.
 */
interface EventListListener {
    fun onClickDescription(index: Int)
    fun onClickComment(index: Int)
    fun onClickAddCalendar(index: Int)
    fun onClickSave(index: Int)
    fun onClickDynamicButton(index: Int)
    fun onClickCommunityItem(index: Int) {}
}
