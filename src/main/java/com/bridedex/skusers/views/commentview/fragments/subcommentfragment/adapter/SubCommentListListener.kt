/*
 * Callbacks from comment-thread rows: reply tap with position, like, and header back.
 */
package com.bridedex.skusers.views.commentview.fragments.subcommentfragment.adapter

interface SubCommentListListener {
    fun onClickComment(index: Int)
    fun onClickLikeButton()
    fun onClickBackButton()
}
