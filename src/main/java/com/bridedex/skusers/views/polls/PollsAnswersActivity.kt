/*
 * Loads one poll from the server, lets a student or a parent answer it, and submits the answers as
 * a finished poll result. A caller starts it through instanceActivity with a PollResult sent as
 * JSON, startUI reads that extra, and getData asks RequestMethods.getPoll for the Poll.
 * onPollResult either closes the screen through a dialog or builds a PollQuestionAdapter. The
 * adapter reports taps and typed text to the listener from onAnswerClick, which keeps the shared
 * answers list up to date, and server suggestions are fed through that same listener.
 * validateAndSend needs the confirmation box ticked and every question answered before submitPoll
 * runs, and onSubmitResponse hands the saved result back to the caller.
 */
package com.bridedex.skusers.views.polls

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityPollResultAnswerBinding
import com.bridedex.skusers.model.ErrorResponse
import com.bridedex.skusers.model.Poll
import com.bridedex.skusers.model.PollQuestion
import com.bridedex.skusers.model.PollQuestionAnswer
import com.bridedex.skusers.model.PollResult
import com.bridedex.skusers.model.PollResultAnswer
import com.bridedex.skusers.model.PollResultRequest
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.globalobjects.ParentObjects
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.polls.PollAnswerClickListener
import com.bridedex.skusers.views.adapter.polls.PollFindListener
import com.bridedex.skusers.views.adapter.polls.PollQuestionAdapter
import com.bridedex.skusers.views.adapter.polls.PollSubmitListener

/**
 * Registers itself as the refresh listener of contentPoll, so a pull-to-refresh loads the poll
 * again from the server.
 */
class PollsAnswersActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * One PollResultAnswer per chosen option or typed text, matched to an option by
     * idPollQuestionAnswer; it is cleared on each successful load and sent unchanged on submit.
     */
    private val answers: MutableList<PollResultAnswer> = mutableListOf()
    private var adapter: PollQuestionAdapter? = null
    private var filter = ""
    /**
     * isParent decides which id is requested, what is passed to getPoll and the adapter, and which
     * certification text is shown.
     */
    private var isParent = false
    private var isFromNotification = false
    private lateinit var binding: ActivityPollResultAnswerBinding
    /**
     * Assigned only in the success branch of onPollResult; validatePoll and the answer listener
     * read it, so they must not run before the first successful load.
     */
    private lateinit var poll: Poll
    private lateinit var pollResult: PollResult

    val activity: Activity
        get() = this

    companion object {
        val CONTENT_DATA = "CONTENT_DATA"
        val IS_PARENT = "IS_PARENT"

        /**
         * Starts the screen for a result with callId, so the caller gets result code 100 with the
         * saved PollResult after a submit, or 108 when the screen closes without one;
         * previousClassName becomes the back label.
         */
        fun instanceActivity(
            activity: Activity,
            previousClassName: String,
            result: PollResult,
            callId: Int,
            isParent: Boolean
        ) {
            val i = Intent(activity, PollsAnswersActivity::class.java).apply {
                putExtra("previewClass", previousClassName)
                putExtra(CONTENT_DATA, Gson().toJson(result))
                putExtra(IS_PARENT, isParent)
            }
            activity.startActivityForResult(i, callId)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    /**
     * Shows the spinner and refetches; onPollResult turns isRefreshing off again on every path.
     */
    override fun onRefresh() {
        binding.contentPoll.isRefreshing = true
        getData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPollResultAnswerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.contentPoll.setOnRefreshListener(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setOnClickListener { onBackPressed() }

        val previewClassName = intent.getStringExtra("previewClass")
        if (previewClassName != null) {
            binding.toolbar.previousClass.text = previewClassName
        } else {
            binding.toolbar.previousClass.text = getString(R.string.back)
        }

        // The extra must hold PollResult JSON in the shape written by instanceActivity.
        pollResult = Gson().fromJson(intent.getStringExtra(CONTENT_DATA), PollResult::class.java)
        isParent = intent.getBooleanExtra(IS_PARENT, false)
        // instanceActivity never sets this extra, so it is false unless another starter adds it;
        // it only changes the dialog text for a poll that is already done.
        isFromNotification = intent.getBooleanExtra("isFromNotifications", false)

        binding.pollTitle.text = pollResult.pollTitle

        // The content stays hidden behind the progress bar until the first successful load makes
        // it visible.
        binding.contentPoll.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        getData()
    }

    private fun getData() {
        // A parent fetches by the poll id, anyone else by the result id; with idPoll 7 and id 42,
        // a parent asks for 7 and a student for 42.
        val idPoll = if (isParent) pollResult.idPoll else pollResult.id
        showProgressDialog(true)
        RequestMethods.getPoll(this, onPollResult(), ParentObjects.parentId, idPoll, isParent)
    }

    private fun onPollResult() = object : PollFindListener {
        override fun onPollResponse(isSuccess: Boolean, message: String, response: Poll?) {
            hideProgressDialog()
            if (isSuccess && response != null) {
                // Three outcomes: a result already DONE shows a dialog, an unavailable poll that
                // is not DONE closes at once with code 108, and anything else builds the form.
                if (!response.available || response.pollResultStatus == "DONE") {
                    // The message differs by origin, but accepting either dialog finishes with
                    // code 108 through listenerMessage.
                    if (response.pollResultStatus == "DONE") {
                        if (isFromNotification) {
                            DialogUtils().showDialogMessage(
                                this@PollsAnswersActivity,
                                listenerMessage(),
                                getString(R.string.redirect_to_history),
                                getString(R.string.poll_answered)
                            )
                        } else {
                            DialogUtils().showDialogMessage(
                                this@PollsAnswersActivity,
                                listenerMessage(),
                                getString(R.string.redirect_to_survey),
                                getString(R.string.poll_not_found)
                            )
                        }

                    } else {
                        val intent = Intent()
                        setResult(108, intent)
                        finish()
                    }
                } else {
                    // Selections from a previous load are dropped so they are not submitted
                    // against the newly loaded questions.
                    answers.clear()
                    poll = response
                    adapter = PollQuestionAdapter(
                        this@PollsAnswersActivity,
                        poll.questions,
                        onAnswerClick(),
                        isParent
                    )

                    val layoutManager = LinearLayoutManager(this@PollsAnswersActivity)
                    layoutManager.isSmoothScrollbarEnabled = false
                    binding.questions.adapter = adapter;
                    binding.questions.layoutManager = layoutManager

                    hideLoading()
                    binding.contentPoll.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    // The submit listener is attached only here, after poll has been assigned, so
                    // validatePoll never reads an uninitialized poll.
                    binding.buttonSubmit.setOnClickListener { validateAndSend() }
                    adapter?.notifyDataSetChanged()

                    if (isParent) {
                        binding.textReview.text = getString(R.string.i_certify_answers_parent)
                    } else {
                        // For a student, a locked poll shows a different certification text.
                        if (response.isLocked) {
                            binding.textReview.text = getString(R.string.son_check_aware)
                        } else {
                            binding.textReview.text =
                                getString(R.string.i_confirm_that_i_answered)
                        }
                    }

                    // When the server sends a suggestion, the dialog is shown and the suggested
                    // answers are filled in before the user edits anything.
                    poll.suggestion?.let { suggestions ->
                        DialogUtils().showDialogSuggestions(this@PollsAnswersActivity)
                        processSuggestions(suggestions)
                    }
                }
            } else {
                DialogUtils().showDialogMessage(
                    this@PollsAnswersActivity,
                    listenerMessage(),
                    getString(R.string.redirect_to_survey),
                    getString(R.string.poll_not_found)
                )
            }
            // Runs after every branch, so a pull-to-refresh always stops spinning.
            binding.contentPoll.isRefreshing = false
        }

        // Suggestions arrive with the poll itself, so this callback does nothing here.
        override fun onPollSuggestionResponse(
            isSuccess: Boolean,
            message: String,
            pollQuestion: PollQuestion?
        ) {}
    }

    /**
     * Matches every suggested answer to an option by id across all questions. SINGLE and MULTIPLE
     * options are marked selected and recorded through toAnswers. TEXT only copies the suggested
     * text into the option and adds no entry to answers; the adapter is refreshed once at the end.
     */
    private fun processSuggestions(pollQuestion: PollQuestion) {
        for (question in poll.questions) {
            for (answer in question.answers) {
                for (suggestedAnswer in pollQuestion.answers) {
                    if (suggestedAnswer.idPollQuestionAnswer == answer.id) {
                        when (question.type) {
                            PollQuestion.PollQuestionType.SINGLE -> {
                                answer.isSelected = true
                                onAnswerClick().toAnswers(answer, true)
                            }
                            PollQuestion.PollQuestionType.MULTIPLE -> {
                                answer.isSelected = true
                                onAnswerClick().toAnswers(answer, true)
                            }
                            PollQuestion.PollQuestionType.TEXT -> {
                                answer.answer = suggestedAnswer.textAnswer
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Shared by the dialogs: accepting one finishes with code 108 and no data.
     */
    private fun listenerMessage(): DialogListener.DialogConfirm {
        return object : DialogListener.DialogConfirm {
            override fun accept() {
                val intent = Intent()
                setResult(108, intent)
                finish()
            }
        }
    }

    /**
     * Order: confirmation checkbox, then hide the list and disable the button, then validate, then
     * submit; every early exit shows the list and enables the button again.
     */
    private fun validateAndSend() {
        if (!binding.checkOkSubmit.isChecked) {
            ScreenUtilities.showSnackBar(
                this@PollsAnswersActivity,
                getString(R.string.polls_not_accepted),
                false
            )
            binding.questions.visibility = View.VISIBLE
            binding.buttonSubmit.isEnabled = true
            return
        }
        // Hiding the list and disabling the button during the request keeps a second tap from
        // sending the poll twice.
        binding.questions.visibility = View.INVISIBLE; binding.buttonSubmit.isEnabled = false
        val message = validatePoll()
        if (message != null) {
            ScreenUtilities.showSnackBar(this@PollsAnswersActivity, message, false)
            binding.questions.visibility = View.VISIBLE
            binding.buttonSubmit.isEnabled = true
            return
        }
        // pollResult also stores the answers, while the request gets the same list through
        // createPollResultRequest.
        pollResult.setAnswers(answers)
        val callback = onSubmitResponse()
        val parentId = ParentObjects.parentId
        RequestMethods.submitPoll(
            callback,
            this,
            parentId,
            createPollResultRequest(answers, pollResult),
            isParent
        )
    }

    /**
     * Copies the identifying fields from the incoming result and always marks the request DONE,
     * whatever status it had.
     */
    private fun createPollResultRequest(
        answers: MutableList<PollResultAnswer>,
        pollResult: PollResult
    ): PollResultRequest {
        val pollResultReq = PollResultRequest()
        pollResultReq.id = pollResult.id
        pollResultReq.idPoll = pollResult.idPoll
        pollResultReq.idParent = pollResult.idParent
        pollResultReq.idStudent = pollResult.idStudent
        pollResultReq.createdAt = pollResult.createdAt
        pollResultReq.status = PollResult.Status.DONE
        pollResultReq.answers = answers
        return pollResultReq
    }

    private fun onSubmitResponse() = object : PollSubmitListener {
        // Returns the server's PollResult as JSON under CONTENT_DATA with code 100, so the caller
        // can read it back with Gson.
        override fun onSuccess(id: Long, response: PollResult) {
            val intent = Intent()
            intent.putExtra(CONTENT_DATA, Gson().toJson(response))
            setResult(100, intent)
            finish()
        }

        // The error body is not used; a fixed message is shown and the form is unlocked so the
        // user can try again.
        override fun onError(message: ErrorResponse?) {
            ScreenUtilities.showSnackBar(
                this@PollsAnswersActivity,
                getString(R.string.poll_not_found),
                false
            )
            binding.questions.visibility = View.VISIBLE
            binding.buttonSubmit.isEnabled = true
        }
    }

    /**
     * Returns the alert text for the first question without an answer, or null when every question
     * has one.
     */
    private fun validatePoll(): String? {
        poll.questions.forEach {
            if (!containAnswer(it, it.answers, answers)) {
                return getString(R.string.alert_all_questions)
            }
        }

        return null
    }

    /**
     * A TEXT question counts as answered only if the entry for its first option holds non-blank
     * text; a question with no options or only spaces fails. Any other type passes once any of its
     * options appears in result.
     */
    private fun containAnswer(
        question: PollQuestion,
        answersList: MutableList<PollQuestionAnswer>,
        result: MutableList<PollResultAnswer>
    ): Boolean {
        if (question.type == PollQuestion.PollQuestionType.TEXT) {
            val answer = answersList.firstOrNull()
            val resultAnswer = result.firstOrNull { it.idPollQuestionAnswer == answer?.id }
            return !resultAnswer?.textAnswer.isNullOrBlank()
        }

        answersList.forEach { questionAnswer ->
            if (result.any { it.idPollQuestionAnswer == questionAnswer.id }) {
                return true
            }
        }

        return false
    }

    /**
     * Each call makes a new listener, but all of them edit the activity's shared answers list and
     * poll, so the adapter and processSuggestions stay in step.
     */
    private fun onAnswerClick() = object : PollAnswerClickListener {
        override fun toAnswers(item: PollQuestionAnswer, selected: Boolean) {
            // At most one entry per option: a repeated selection finds the existing entry and adds
            // nothing.
            val answer = answers.firstOrNull { it.idPollQuestionAnswer == item.id }
            if (selected) {
                if (answer == null) {
                    // The "no symptoms" option excludes its siblings: selecting it disables and
                    // clears every other option in its question and removes their entries from
                    // answers before its own entry is added.
                    if (item.answer == "No presenta síntomas" || item.answer == "No symptoms") {
                        val index = getIndexQuestion(poll.questions, item.id)
                        if (index >= 0) {
                            for ((_, answerItem) in poll.questions[index].answers.withIndex()) {
                                if (answerItem.id == item.id) {
                                    answerItem.setEnabled(true)
                                    answerItem.setSelected(true)
                                } else {
                                    answerItem.setEnabled(false)
                                    answerItem.setSelected(false)

                                    // Looks up by option id because the removed entry may have
                                    // come from an earlier tap.
                                    val position = getIndexAnswer(answerItem)
                                    if (position >= 0) {
                                        answers.removeAt(position)
                                    }
                                }
                            }
                        }
                    }
                    val resultAnswer = PollResultAnswer()
                    resultAnswer.idPollResult = pollResult.id
                    resultAnswer.idPollQuestionAnswer = item.id
                    answers.add(resultAnswer)
                }
            } else {
                if (answer != null) {
                    answers.remove(answer)
                }

                // Clearing the "no symptoms" option enables every option of its question again,
                // while their selected flags stay false.
                if (item.answer == "No presenta síntomas" || item.answer == "No symptoms") {
                    val index = getIndexQuestion(poll.questions, item.id)
                    if (index >= 0) {
                        for (answerItem in poll.questions[index].answers) {
                            answerItem.setEnabled(true)
                        }
                    }
                }
            }
        }

        // Linear search of answers by option id, or -1 when the option has no entry.
        private fun getIndexAnswer(answer: PollQuestionAnswer): Int {
            for (i in answers.indices) {
                if (answer.id == answers[i].idPollQuestionAnswer) {
                    return i
                }
            }
            return -1
        }

        // Finds the question that owns the option id by scanning every option of every question,
        // or -1 when none matches.
        private fun getIndexQuestion(questions: MutableList<PollQuestion>, idSelected: Long): Int {
            for ((i, question) in questions.withIndex()) {
                for (answer in question.answers.indices) {
                    if (question.answers[answer].id == idSelected) {
                        return i
                    }
                }
            }
            return -1
        }

        // Creates the entry on the first keystroke and updates it later; blank text is still
        // stored, and containAnswer then counts the question as unanswered.
        override fun textChanged(item: PollQuestionAnswer, text: String) {
            val answer = answers.firstOrNull { it.idPollQuestionAnswer == item.id }
            if (answer == null) {
                val resultAnswer = PollResultAnswer()
                resultAnswer.idPollResult = pollResult.id
                resultAnswer.idPollQuestionAnswer = item.id
                resultAnswer.textAnswer = text
                answers.add(resultAnswer)
            } else {
                answer.textAnswer = text
            }
        }
    }

    /**
     * Slides the progress bar down by its own height while fading it out, blocks clicks when the
     * animation starts and removes it from the layout when it ends.
     */
    private fun hideLoading() {
        binding.progressBarLayout.progressBar.animate()
            .translationY(binding.progressBarLayout.progressBar.height.toFloat()).alpha(0.0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.progressBarLayout.progressBar.isClickable = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.progressBarLayout.progressBar.visibility = View.GONE
                }
            })
    }

    override fun showOriginalView() {
    }

    override fun hideOriginalView() {
    }
}
