/*
 * Shows each PollQuestion of a poll as a row. A TEXT question gets a text box, and any other type
 * gets a nested list of options, with SINGLE using round checks and every other type using check
 * boxes. Edits and taps change the PollQuestionAnswer objects in place before reporting them to
 * the listener. After a tap, the option list is rebound so every option shows its current selected
 * and enabled state. A text row stores its option in textOption, and the text watcher reports
 * changes only while that field is set.
 */
package com.bridedex.skusers.views.adapter.polls

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.databinding.RowPollAnswerBinding
import com.bridedex.skusers.databinding.RowPollQuestionBinding
import com.bridedex.skusers.model.PollQuestion
import com.bridedex.skusers.model.PollQuestionAnswer

/**
 * The questions of a poll. An open (TEXT) question takes its answer in a text box; the others list
 * their options, one to pick (SINGLE) or any number (MULTIPLE). Every answer goes to the listener,
 * which keeps the answers and may enable or disable options; the options are redrawn after each
 * change.
 */
class PollQuestionAdapter(
    var context: Context,
    private val questions: List<PollQuestion>,
    private val listener: PollAnswerClickListener,
    val isParent: Boolean
) : RecyclerView.Adapter<PollQuestionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowPollQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(questions[position])
    }

    override fun getItemCount(): Int = questions.size

    inner class ViewHolder(private val binding: RowPollQuestionBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The answer that typed text is written into. It is null for non-TEXT questions and while
         * bind sets the text.
         */
        private var textOption: PollQuestionAnswer? = null

        init {
            // The nested list gets its own vertical layout, and nested scrolling is off so the
            // outer list does the scrolling.
            binding.answers.layoutManager = LinearLayoutManager(context)
            binding.answers.isNestedScrollingEnabled = false
            binding.textAnswer.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // A holder bound to an option question, or one in the middle of bind, reports
                    // nothing.
                    val option = textOption ?: return
                    val text = s?.toString() ?: ""
                    // Text equal to what the option already holds is not reported again. For
                    // example, restoring "yes" into an option whose answer is "yes" makes no
                    // callback.
                    if (text == (option.answer ?: "")) return
                    option.answer = text
                    listener.textChanged(option, text)
                }
            })
        }

        fun bind(question: PollQuestion) {
            binding.question.text = question.question ?: ""
            if (question.type == PollQuestion.PollQuestionType.TEXT) {
                // The option keeps the text typed (or suggested), so a redrawn row shows it again.
                textOption = null
                binding.textAnswer.setText(question.answers.firstOrNull()?.answer ?: "")
                textOption = question.answers.firstOrNull()
                binding.textAnswer.visibility = View.VISIBLE
                binding.answers.visibility = View.GONE
            } else {
                textOption = null
                binding.textAnswer.visibility = View.GONE
                binding.answers.visibility = View.VISIBLE
                // Each bind creates a new AnswerAdapter for the question, so the options never
                // belong to the question the holder showed before.
                binding.answers.adapter = AnswerAdapter(question)
            }
        }
    }

    private inner class AnswerAdapter(private val question: PollQuestion) : RecyclerView.Adapter<AnswerViewHolder>() {
        /**
         * Every type other than SINGLE, including MULTIPLE, is treated as allowing any number of
         * choices.
         */
        private val single = question.type == PollQuestion.PollQuestionType.SINGLE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder =
            AnswerViewHolder(RowPollAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = question.answers.size

        override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
            val option = question.answers[position]
            val binding = holder.binding
            binding.answer.text = option.answer ?: ""
            // Only one of the two check views is shown and wired. The other is hidden so a reused
            // holder never shows both.
            val check = if (single) binding.isSelectedRound else binding.isSelected
            binding.isSelectedRound.visibility = if (single) View.VISIBLE else View.GONE
            binding.isSelected.visibility = if (single) View.GONE else View.VISIBLE
            // The old listener is removed before the state is set, because the holder may have
            // served another option.
            check.setOnClickListener(null)
            check.isChecked = option.isSelected
            check.isEnabled = option.isEnabled
            binding.cardAnswer.isEnabled = option.isEnabled
            val toggle = View.OnClickListener {
                // A disabled option ignores taps on both the check and the card.
                if (!option.isEnabled) return@OnClickListener
                // In SINGLE mode a tap always selects, so tapping an already selected option
                // reports it as selected again. In other modes the tap flips the state.
                val selected = if (single) true else !option.isSelected
                if (single) {
                    // In SINGLE mode every other selected option is cleared and reported with
                    // false before the new choice is reported.
                    question.answers.filter { it !== option && it.isSelected }.forEach {
                        it.isSelected = false
                        listener.toAnswers(it, false)
                    }
                }
                option.isSelected = selected
                listener.toAnswers(option, selected)
                // All options are rebound, because the listener may have changed their enabled
                // state and other options may have been deselected.
                notifyDataSetChanged()
            }
            check.setOnClickListener(toggle)
            binding.cardAnswer.setOnClickListener(toggle)
        }
    }

    private class AnswerViewHolder(val binding: RowPollAnswerBinding) : RecyclerView.ViewHolder(binding.root)
}
