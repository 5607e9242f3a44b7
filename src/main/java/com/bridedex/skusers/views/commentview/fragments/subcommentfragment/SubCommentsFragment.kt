/*
 * Shows one comment with its replies in a list and lets the user post a reply from a text field. A
 * caller builds the fragment with newInstance, which stores the comment in the arguments, and
 * fills commentsList through setCommentList. The adapter created in onViewCreated reads that same
 * list. Posting hands the new reply to the host's CommentListeners, and addNewComment appends a
 * reply and scrolls to it. setSubComment picks a reply to answer, and a keyboard listener scrolls
 * to that row when the keyboard opens.
 */
package com.bridedex.skusers.views.commentview.fragments.subcommentfragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView.OnEditorActionListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentCommentsBinding
import com.bridedex.skusers.model.Comment
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.globalobjects.ParentObjects
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.commentview.CommentView
import com.bridedex.skusers.views.commentview.OnTouchListener
import com.bridedex.skusers.views.commentview.fragments.commentfragment.adapter.CommentListListener
import com.bridedex.skusers.views.commentview.fragments.subcommentfragment.adapter.SubCommentAdapter
import com.bridedex.skusers.views.commentview.fragments.subcommentfragment.adapter.SubCommentListListener
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

class SubCommentsFragment : BaseFragment(), CommentListListener, SubCommentListListener {
    private val DESCRIBABLE_KEY = "comment"
    lateinit var commentAdapter: SubCommentAdapter
    private lateinit var binding: FragmentCommentsBinding
    var comment: Comment? = null
    private val commentsList = ArrayList<Comment>()
    private var communityItem: CommunityItem? = null
    private var isAnswer = false
    /**
     * Row index to scroll to when the keyboard opens; -1 means there is no pending target.
     */
    var position = -1
    var commentListener: CommentView.CommentListeners? = null

    companion object {
        fun newInstance(comment: Comment) =
            SubCommentsFragment().apply {
                arguments =
                    Bundle().apply {
                        // The key matches DESCRIBABLE_KEY, which provideYourFragmentView uses to
                        // read the comment back.
                        putSerializable("comment", comment)

                    }
            }

    }

    private lateinit var layoutManager: LinearLayoutManager
    private var isDown = false
    private var isMoving = false
    private var isScrolling = false
    private var keyboardUnregistrar: Unregistrar? = null

    override fun onClickBackButton() {
        activity?.onBackPressed()
    }

    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        if(arguments != null){
            // The cast requires the bundle to hold a Comment under that key.
            comment = requireArguments().getSerializable(DESCRIBABLE_KEY) as Comment
        }
        binding = FragmentCommentsBinding.inflate(layoutInflater);
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host activity implements the interface. Otherwise it
        // stays null, and every call made through it with ?. does nothing.
        if (context is CommentView.CommentListeners) {
            commentListener = context
        }
    }

    fun setCommentList(communityItem: CommunityItem?, comment: Comment, answer: Boolean) {
        if (communityItem != null) {
            this.communityItem = communityItem
            // Slot 0 holds an empty placeholder, slot 1 the comment being answered, then its replies
            commentsList.clear()
            commentsList.add(Comment())
            commentsList.add(comment)
            // The `!!` throws if the comment has no reply list. Nothing is stored when
            // communityItem is null, so the list keeps its earlier contents.
            commentsList.addAll(comment.subComments!!)
            this.isAnswer = answer
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter receives the same commentsList instance, so later appends become visible
        // after a notify call. onAttach has already run, so commentListener is set by now if the
        // host provides it.
        commentAdapter = SubCommentAdapter(this, commentsList, this, true, commentListener)
        binding.recyclerViewComments.adapter = commentAdapter
        layoutManager = LinearLayoutManager(activity)
        binding.recyclerViewComments.layoutManager = layoutManager
        binding.recyclerViewComments.isNestedScrollingEnabled = false
        binding.recyclerViewComments.setHasFixedSize(false)
        binding.recyclerViewComments.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!isMoving && isDown) isScrolling = true
            }
        })
        if (activity is Activity) {
            binding.recyclerViewComments.setTag(0)
            binding.recyclerViewComments.setOnTouchListener(
                OnTouchListener.listener(
                    this,
                    binding.recyclerViewComments,
                    layoutManager,
                    commentListener
                )
            )
        }
        // Drops any listener left from an earlier view of this fragment before registering a new
        // one, so two listeners never act on the same event.
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(requireActivity(),
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    // While position is set, each keyboard opening scrolls to that row and leaves
                    // position as it is. Any closing, or an opening with no target, resets it to
                    // -1.
                    if (isOpen) {
                        if (position >= 0) {
                            binding.recyclerViewComments.smoothScrollToPosition(position)
                            return
                        }
                    }
                    position = -1
                }
            }
        )

        binding.commentEditText.setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Empty text is ignored, but the Done action is still consumed.
                if(v.text != null && v.text.isNotEmpty())
                {
                    ScreenUtilities.hideKeyboard(activity)
                    val comment = Comment()
                    // toInt keeps only the low 32 bits of the millisecond timestamp.
                    comment.id = System.currentTimeMillis().toInt()
                    comment.comment = binding.commentEditText.getText().toString()
                    var parent = Parent()
                    // The signed-in parent, as Home stores it from the profile.
                    val signedIn = SharedPreferencesExtension.getParent(requireContext())
                    parent.id = signedIn?.id
                    parent.firstName = signedIn?.firstName
                    parent.lastName = signedIn?.lastName
                    parent.image = ParentObjects.getImageParent(parent)
                    comment.parent = parent
                    // The reply is attached to the comment in slot 1. This needs setCommentList to
                    // have filled the list. The reply is handed to the listener and is not added
                    // to commentsList here.
                    commentListener?.addSubComment(comment, commentsList[1].id)
                    binding.commentEditText.setText("")
                }
                // Returning true consumes Done. Other actions return false, so the editor handles
                // them as usual.
                return@OnEditorActionListener true
            }
            false
        })

    }

    override fun onResume() {
        super.onResume()
        if (isAnswer) {
            // The size check covers the case where setCommentList stored nothing. Answering
            // pre-fills the name of the comment being answered, puts the cursor at the end and
            // asks for the soft keyboard.
            if (commentsList.size >= 2) {
                val comment = commentsList[1]
                binding.commentEditText.requestFocus()
                binding.commentEditText.setText(comment.name)
                binding.commentEditText.setSelection(binding.commentEditText.text.length)
                val imm =
                    activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.commentEditText, InputMethodManager.SHOW_IMPLICIT)
            }
        } else {
            binding.commentEditText.setText("")
        }
    }

    override fun onDestroyView() {
        // Clearing the registration stops the listener from touching this binding after the view
        // is gone. A later onViewCreated then registers a fresh one.
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = null
        super.onDestroyView()
    }

    /**
     * These listener callbacks take no action in this fragment.
     */
    override fun onClickComment(index: Int) {
    }

    override fun showOriginalView() {
    }

    override fun hideOriginalView() {
    }

    override fun onClickLikeButton() {
    }

    fun setSubComment(id: Int) {
        // Replies start at list index 2, after the placeholder and the answered comment. For
        // example, the third reply in subComments gives position 4.
        var indexmas = 2
        if (commentsList.size >= 2) {
            // The search runs over the reply list of the comment in slot 1, not over commentsList
            // itself.
            commentsList[1].subComments?.let { sub ->
                for (comment in sub)
                {
                    if(comment.id == id)
                    {
                        // Only the first matching id is used. If no id matches, position keeps its
                        // old value and the text field is not changed.
                        position = indexmas
                        binding.commentEditText.setText(comment.name)
                        binding.commentEditText.requestFocus()
                        binding.commentEditText.setSelection(binding.commentEditText.text.length)
                        val imm =
                            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(binding.commentEditText, InputMethodManager.SHOW_IMPLICIT)
                        break
                    }
                    indexmas++
                }

            }
        }
    }

    fun addNewComment(comment: Comment) {
        commentsList.add(comment)
        commentAdapter.notifyDataSetChanged()
        // Scrolls to the last row. For example, a placeholder, the parent comment, three replies
        // and the new one give size 6, so the list scrolls to index 5.
        binding.recyclerViewComments.smoothScrollToPosition(commentsList.size-1)

    }


}
