package com.bridedex.skusers.views.adapter.community

/**
 * Clicks on the cards of the community feed. Each callback gets the adapter position of the card.
 */
interface CommunityListListener {
    fun onClickDescription(index: Int)
    fun onClickDynamicButton(index: Int)
    fun onClickComment(index: Int)
    fun onClickCommunityItem(index: Int)
    fun onClickDeleteNotice(index: Int) {}
}
