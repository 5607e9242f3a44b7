package com.bridedex.skusers.views.commentview

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Pulling the comments list down from its top by a quarter of its height closes the panel, as
 * the back button does. The touch is never consumed, so the list still scrolls.
 */
object OnTouchListener {

    fun listener(
        fragment: Fragment,
        recyclerView: RecyclerView,
        layoutManager: LinearLayoutManager,
        commentListener: CommentView.CommentListeners?
    ): View.OnTouchListener {
        var startY = 0f
        return View.OnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> startY = event.rawY
                MotionEvent.ACTION_UP -> {
                    val atTop = layoutManager.findFirstCompletelyVisibleItemPosition() <= 0
                    if (atTop && event.rawY - startY > recyclerView.height / 4f) {
                        fragment.activity?.onBackPressed()
                    }
                }
            }
            false
        }
    }
}
