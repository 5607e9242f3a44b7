/*
 * Callbacks for a comment list: comment tap with index, like, and back.
 */
package com.bridedex.skusers.views.commentview.fragments.commentfragment.adapter

interface CommentListListener {
    fun onClickComment(index: Int)
    fun onClickLikeButton()
    fun onClickBackButton()
}
