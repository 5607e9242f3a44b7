/*
 * Called with the Int position of the notice image that was clicked.
 */
package com.bridedex.skusers.listener

interface ImageNoticeListener {
    fun onClickImageNotice(position: Int)
}
