/*
 * Click callbacks for saved-notice rows, each receiving a row position.
 */
package com.bridedex.skusers.views.adapter.stored

interface StoredListListener {
    fun onClickDescription(index: Int)
    fun onClickCommunityItem(index: Int)
    fun onClickOptionsButton(index: Int)
}
