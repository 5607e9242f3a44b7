/*
 * Drives the polls screens with the seeded data. pollsPage opens Home's Polls tab and picks the
 * students' PollsFragment, choose opens the filter dialog and taps one option, and showsCount
 * waits for the list's item count. The tests chain these helpers: each filter's count, a day
 * chosen in the DatePickerDialog, the pending poll opened through openThePendingPoll and answered
 * row by row with answerRow, and the older PollsActivity and NewPollsActivity started by hand.
 * Every wait goes through AppHost.runUntil, and the assertions check its Boolean result. The 1.1 s
 * idles before taps carry the clock past the click guards.
 */
package com.bridedex.skusers

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bridedex.skusers.views.home.Home
import android.content.Intent
import com.bridedex.skusers.views.polls.NewPollsActivity
import com.bridedex.skusers.views.polls.PollsActivity
import com.bridedex.skusers.views.polls.PollsAnswersActivity
import com.bridedex.skusers.views.polls.fragments.PollsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Polls (JOBS.md §9): the list and its filters on Home's Polls tab, answering a poll; the older PollsActivity and NewPollsActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp") // a tall screen: every row of the lists laid out
class PollsTest {

    /** Home's Polls tab, its students' page (poll results that are not visit polls). */
    private fun pollsPage(): Pair<Home, PollsFragment> {
        val home = AppHost.parentHome()
        // Selecting the tab is retried inside the wait, so an adapter that is not ready yet only
        // costs another pass. At least two child fragments are awaited because the tab holds one
        // PollsFragment for each value of is_parent.
        assertTrue(AppHost.runUntil { showPollsTab(home); home.surveysFragment.isAdded && home.surveysFragment.childFragmentManager.fragments.size >= 2 })
        // A fragment with no arguments gives null, and null == false is false, so it is skipped.
        // If no fragment matches, first throws and the test fails.
        val page = home.surveysFragment.childFragmentManager.fragments.filterIsInstance<PollsFragment>()
            .first { it.arguments?.getBoolean("is_parent") == false }
        return home to page
    }

    private fun showPollsTab(home: Home) {
        val pager = home.findViewById<ViewPager>(R.id.viewPager)
        // Without a FragmentPagerAdapter there is nothing to select yet; the caller's wait calls
        // this again.
        val adapter = pager.adapter as? FragmentPagerAdapter ?: return
        (0 until adapter.count).firstOrNull { adapter.getItem(it) === home.surveysFragment }?.let { pager.currentItem = it }
    }

    /**
     * Looked up again on every call rather than cached.
     */
    private fun PollsFragment.list() = requireView().findViewById<RecyclerView>(R.id.recyclerViewPolls)

    private fun PollsFragment.choose(filterId: Int) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)) // past the filter button's double-tap guard
        requireView().findViewById<View>(R.id.filterCombo).performClick()
        // The wait's result is not checked. If the dialog never shows, the next line fails on the
        // latest dialog instead.
        AppHost.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // filterId is an option inside that dialog, such as R.id.pending_filter.
        ShadowDialog.getLatestDialog().findViewById<View>(filterId).performClick()
    }

    /**
     * Returns runUntil's Boolean rather than asserting, so callers wrap it in assertTrue. The
     * adapter must already be set or the !! throws.
     */
    private fun PollsFragment.showsCount(n: Int) = AppHost.runUntil { list().adapter!!.itemCount == n }

    @Test
    fun filtersOfTheList() {
        val (_, page) = pollsPage()
        // The students' page holds two polls: "all" shows 2, and "pending" and "done" split them 1
        // and 1.
        page.choose(R.id.all_filter)
        assertTrue(page.showsCount(2))
        page.choose(R.id.pending_filter)
        assertTrue(page.showsCount(1))
        page.choose(R.id.done_filter)
        assertTrue(page.showsCount(1))
        // "Salud diaria" was answered two days ago: the day picked shows it alone.
        page.choose(R.id.date_filter)
        // The date filter opens a DatePickerDialog instead of applying at once.
        assertTrue(AppHost.runUntil { ShadowDialog.getLatestDialog() is DatePickerDialog })
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Two days before today on the device's calendar, in the default time zone.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -2) }
        // Calendar.MONTH is zero-based, and updateDate takes the month zero-based too, so it is
        // passed as it is.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        // The positive button applies the chosen day as the filter.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The count and the title are awaited together. The done filter also showed one row, so
        // the count alone could pass on the earlier list.
        assertTrue(AppHost.runUntil { page.list().adapter!!.itemCount == 1 && AppHost.visibleTexts(page.requireActivity()).contains("Salud diaria") })
    }

    @Test
    fun olderPollsScreensListThePolls() {
        // Nothing in the app opens these two screens; they are started as their own starters would.
        val home = AppHost.parentHome()
        // Started through its own static starter, with the caller's name as the second argument.
        PollsActivity.instanceActivity(home, "Home")
        val polls = AppHost.next() as PollsActivity
        // The condition never holds, so the wait always runs its full 1 100 and the filter
        // button's guard lapses.
        AppHost.runUntil(1_100) { false }
        polls.findViewById<View>(R.id.filterCombo).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.all_filter).performClick()
        val list = polls.findViewById<RecyclerView>(R.id.recyclerViewPolls)
        assertTrue(AppHost.runUntil { list.adapter!!.itemCount == 2 })
        // The && false keeps the condition false, so this always waits the full 1 100. The row is
        // laid out and the card's guard lapses in that time, and the next line assumes the row
        // exists.
        AppHost.runUntil(1_100) { list.findViewHolderForAdapterPosition(0) != null && false }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cardPoll).performClick()
        // Tapping a poll card opens PollsAnswersActivity.
        assertTrue(AppHost.next() is PollsAnswersActivity)

        // Its two PollsFragments sit directly in the activity's fragment manager, not nested
        // inside a tab fragment as on Home.
        val tabs = AppHost.launch(Intent(home, NewPollsActivity::class.java))
        val pages = (tabs as NewPollsActivity).supportFragmentManager.fragments.filterIsInstance<PollsFragment>()
        assertEquals(2, pages.size)
        val students = pages.first { it.arguments?.getBoolean("is_parent") == false }
        // choose works here as well because it uses only the fragment's own view and the latest
        // dialog.
        students.choose(R.id.all_filter)
        assertTrue(students.showsCount(2))
    }

    /**
     * question indexes the outer questions list, and answer indexes the inner answers list in that
     * question's row. Each level waits until its holder is laid out, which the tall screen
     * qualifier allows for every row.
     */
    private fun PollsAnswersActivity.answerRow(question: Int, answer: Int): View {
        val questions = findViewById<RecyclerView>(R.id.questions)
        AppHost.runUntil { questions.findViewHolderForAdapterPosition(question) != null }
        val answers = questions.findViewHolderForAdapterPosition(question)!!.itemView.findViewById<RecyclerView>(R.id.answers)
        AppHost.runUntil { answers.findViewHolderForAdapterPosition(answer) != null }
        return answers.findViewHolderForAdapterPosition(answer)!!.itemView
    }

    /** The one pending poll, opened from the list and shown. */
    private fun PollsFragment.openThePendingPoll(): PollsAnswersActivity {
        // There is one pending poll, so row 0 is that poll.
        choose(R.id.pending_filter)
        assertTrue(showsCount(1))
        AppHost.runUntil { list().findViewHolderForAdapterPosition(0) != null }
        list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cardPoll).performClick()
        val answers = AppHost.next() as PollsAnswersActivity
        // Waits until contentPoll is visible before any answer is touched.
        assertTrue(AppHost.runUntil { answers.findViewById<View>(R.id.contentPoll).visibility == View.VISIBLE })
        return answers
    }

    @Test
    fun answerAPollWithSingleMultipleAndTextAnswers() {
        val (_, page) = pollsPage()
        val answers = page.openThePendingPoll()
        // Lets the click guard lapse before the first answer row is tapped.
        AppHost.runUntil(1_100) { false }
        // Row (0, 1) is the second option of the first question.
        answers.answerRow(0, 1).performClick()          // single: Bueno
        answers.answerRow(1, 0).performClick()          // multiple: Deportes
        answers.answerRow(1, 1).performClick()          // and Arte
        val submit = answers.findViewById<View>(R.id.button_submit)
        // The box is ticked first, so the refusal that follows can only come from the blank open
        // question, not from the box.
        answers.findViewById<CheckBox>(R.id.checkOkSubmit).isChecked = true
        // The open question is still blank.
        submit.performClick()
        // alert_all_questions must appear among the visible texts.
        assertTrue(AppHost.runUntil { AppHost.visibleTexts(answers).contains(answers.getString(R.string.alert_all_questions)) })
        val questions = answers.findViewById<RecyclerView>(R.id.questions)
        AppHost.runUntil { questions.findViewHolderForAdapterPosition(2) != null }
        // Position 2 is the open question. Filling its text field completes the last required
        // answer.
        questions.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<EditText>(R.id.textAnswer).setText("Todo bien")
        submit.performClick()
        // Once every answer is given, the submission finishes the activity.
        assertTrue(AppHost.runUntil { answers.isFinishing })
        // The answered poll now shows among the done ones.
        page.choose(R.id.done_filter)
        // "Done" now shows 2: the poll answered here plus the one that was already done.
        assertTrue(page.showsCount(2))
        // Both rows must show their isDone mark.
        assertTrue(AppHost.runUntil { (0..1).all { page.list().findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.isDone)?.visibility == View.VISIBLE } })
    }

    @Test
    fun theCertifyingBoxMustBeTicked() {
        val (_, page) = pollsPage()
        val answers = page.openThePendingPoll()
        // Submitted with the box unticked and no answers given at all.
        answers.findViewById<View>(R.id.button_submit).performClick()
        // The message shown is polls_not_accepted, the one about the box.
        assertTrue(AppHost.runUntil { AppHost.visibleTexts(answers).contains(answers.getString(R.string.polls_not_accepted)) })
        // The screen stays open.
        assertEquals(false, answers.isFinishing)
    }
}
