/*
 * Binds a comment thread into three row kinds chosen by position alone: an optional header at 0,
 * the answered comment at firstComment, then the answers. Comment rows read comments[position]
 * directly, so with showHeader the caller's list must hold a placeholder at index 0 to keep
 * positions aligned. Taps reach SubCommentListListener with adapterPosition, which counts the
 * header. Both comment row kinds share setImage and getTime for the avatar and time.
 */
package com.bridedex.skusers.views.commentview.fragments.subcommentfragment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.HeaderCommentBinding
import com.bridedex.skusers.databinding.RowCommentBinding
import com.bridedex.skusers.databinding.RowSubCommentTwoBinding
import com.bridedex.skusers.model.Comment
import com.bridedex.skusers.utils.UserType
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.views.commentview.CommentView

/**
 * A comment and its answers. With showHeader, position 0 is the panel's header (its item is a
 * placeholder) with the back button; then comes the comment answered, then each answer.
 */
class SubCommentAdapter(
    private val fragment: Fragment,
    private val comments: List<Comment>,
    private val listener: SubCommentListListener,
    private val showHeader: Boolean,
    val commentListener: CommentView.CommentListeners?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the answered comment: 1 with the header, 0 without.
     */
    private val firstComment = if (showHeader) 1 else 0

    /**
     * With a header and 4 items: 0 is the header, 1 the comment, 2 and 3 answers. Without a header
     * and 3 items: 0 is the comment, 1 and 2 answers.
     */
    override fun getItemViewType(position: Int): Int = when {
        showHeader && position == 0 -> VIEW_HEADER
        position == firstComment -> VIEW_COMMENT
        else -> VIEW_ANSWER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_HEADER -> HeaderViewHolder(HeaderCommentBinding.inflate(inflater, parent, false))
            VIEW_COMMENT -> CommentViewHolder(RowCommentBinding.inflate(inflater, parent, false))
            else -> AnswerViewHolder(RowSubCommentTwoBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header binds without comments[position], so the placeholder's fields are never
        // shown.
        when (holder) {
            is HeaderViewHolder -> holder.bind()
            is CommentViewHolder -> holder.bind(comments[position])
            is AnswerViewHolder -> holder.bind(comments[position])
        }
    }

    override fun getItemCount(): Int = comments.size

    private fun setImage(comment: Comment, imageView: ImageView) {
        // A parent's comment uses the parent's image; any other userType uses the employee's img.
        // When getBitmap gives null, ic_user_not_image is shown.
        val image = if (comment.userType == UserType.PARENT.rawValue) comment.parent?.image else comment.employee?.img
        val bitmap = ImageResizeUtility.getBitmap(image)
        if (bitmap != null) imageView.setImageBitmap(bitmap) else imageView.setImageResource(R.drawable.ic_user_not_image)
    }

    /**
     * Any timeComment of 0 or less gives an empty string. Otherwise the Double is cut to a Long
     * before formatting.
     */
    private fun getTime(comment: Comment): String =
        if (comment.timeComment > 0) TimeUtility.getDateInvitation(comment.timeComment.toLong()) else ""

    inner class HeaderViewHolder(private val binding: HeaderCommentBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.backObject.setSafeOnClickListener { listener.onClickBackButton() }
            // The header has no right button in this panel.
            binding.buttonRight.visibility = View.GONE
        }

        fun bind() {
            binding.titleToolbar.text = fragment.getString(R.string.comment)
            // Shows only when nothing follows the answered comment. With a header, 2 items gives 2
            // <= 1 + 1, so noComments shows; a third item hides it.
            binding.noComments.visibility = if (comments.size <= firstComment + 1) View.VISIBLE else View.GONE
        }
    }

    inner class CommentViewHolder(private val binding: RowCommentBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The reply tap passes adapterPosition, which includes the header offset when
            // showHeader is on.
            binding.commentButton.setSafeOnClickListener { listener.onClickComment(adapterPosition) }
            // The like tap carries no position, so the listener must know which comment it
            // concerns.
            binding.likeText.setSafeOnClickListener { listener.onClickLikeButton() }
        }

        fun bind(comment: Comment) {
            binding.userName.text = comment.name
            binding.commentText.text = comment.comment
            binding.timeComment.text = getTime(comment)
            binding.likeText.text = comment.likes.toString()
            // The answers follow as rows of their own.
            binding.subCommentsView.visibility = View.GONE
            setImage(comment, binding.imageUser)
        }
    }

    inner class AnswerViewHolder(private val binding: RowSubCommentTwoBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Answers report their reply taps the same way the answered comment does.
            binding.commentButton.setSafeOnClickListener { listener.onClickComment(adapterPosition) }
        }

        fun bind(comment: Comment) {
            binding.userName.text = comment.name
            binding.commentText.text = comment.comment
            binding.timeComment.text = getTime(comment)
            setImage(comment, binding.imageUser)
        }
    }

    companion object {
        /**
         * Row kinds returned by getItemViewType and matched in onCreateViewHolder.
         */
        const val VIEW_HEADER = 0
        const val VIEW_COMMENT = 1
        const val VIEW_ANSWER = 2
    }
}
