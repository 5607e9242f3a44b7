package com.bridedex.skusers.views.commentview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentManager
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.FragmentSubcommentsBinding
import com.bridedex.skusers.model.Comment
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.utils.UserType
import com.bridedex.skusers.views.commentview.fragments.subcommentfragment.SubCommentsFragment

/**
 * The comments panel of a notice. instanceCommentView lays an empty panel over the activity's
 * content; showCommentView fills it with the notice and its comments and slides it in;
 * hideCommentView takes it away again and tells whether it was showing, so a host's back press
 * closes an open panel first.
 */
class CommentView {

    /**
     * Takes a reply typed in the panel: addSubComment gets it with the id of the comment it answers.
     */
    interface CommentListeners {
        fun addSubComment(comment: Comment, id: Int)
    }

    private var activity: Activity? = null
    private var fragmentManager: FragmentManager? = null
    private var binding: FragmentSubcommentsBinding? = null
    private var fragment: SubCommentsFragment? = null

    fun instanceCommentView(activity: Activity, fragmentManager: FragmentManager) {
        this.activity = activity
        this.fragmentManager = fragmentManager
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val binding = FragmentSubcommentsBinding.inflate(activity.layoutInflater, content, false)
        binding.root.visibility = View.GONE
        // Taps must not fall through the open panel to the screen below.
        binding.root.isClickable = true
        content.addView(binding.root)
        this.binding = binding
    }

    /**
     * Does nothing until instanceCommentView has laid out the panel.
     */
    fun showCommentView(communityItem: CommunityItem) {
        val binding = binding ?: return
        val manager = fragmentManager ?: return
        // The notice heads the thread and its comments are the answers below it.
        val thread = Comment()
        thread.id = communityItem.id
        thread.comment = communityItem.title ?: ""
        thread.employee = communityItem.employee
        thread.userType = UserType.ADMIN.rawValue
        thread.timeComment = (communityItem.createdAt ?: 0L).toDouble()
        thread.subComments = communityItem.comments
        val fragment = SubCommentsFragment.newInstance(thread)
        fragment.setCommentList(communityItem, thread, false)
        // There is no comment endpoint: a reply joins the open thread on this device.
        fragment.commentListener = object : CommentListeners {
            override fun addSubComment(comment: Comment, id: Int) = fragment.addNewComment(comment)
        }
        manager.beginTransaction().replace(binding.rootViewFragment.id, fragment).commitAllowingStateLoss()
        this.fragment = fragment
        binding.root.visibility = View.VISIBLE
        activity?.let { binding.root.startAnimation(AnimationUtils.loadAnimation(it, R.anim.bottom_in)) }
    }

    fun hideCommentView(): Boolean {
        val binding = binding ?: return false
        if (binding.root.visibility != View.VISIBLE) return false
        fragment?.let { fragmentManager?.beginTransaction()?.remove(it)?.commitAllowingStateLoss() }
        fragment = null
        binding.root.visibility = View.GONE
        return true
    }
}
