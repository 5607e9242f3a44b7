/*
 * Hosts the events screen. Both fragments are created once as fields and handed to the pager, so
 * the activity can call filterList on the same instances. Search text waits on a main-thread
 * handler and then goes to each fragment whose view exists. EventsFragment opens the comment panel
 * through OnEventListener. The CommentView is created in startUI but attached to the window only
 * after the first layout. A back press closes the panel first; otherwise it cancels any pending
 * search and leaves with a slide.
 */
package com.bridedex.skusers.views.communitysection.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityEventBinding
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.viewpager.ViewPagerAdapter
import com.bridedex.skusers.views.commentview.CommentView
import com.bridedex.skusers.views.communitysection.event.fragments.CalendarFragment
import com.bridedex.skusers.views.communitysection.event.fragments.EventsFragment

/**
 * The drawer's Events: the event list (EventsFragment) and the same events by day
 * (CalendarFragment) in two tabs, with a search bar that filters both and the comment panel.
 */
class EventActivity : BaseActivity(), EventsFragment.OnEventListener {

    private lateinit var binding: ActivityEventBinding
    private lateinit var commentView: CommentView
    /**
     * Built with the activity, before onCreate, so filter can reach these exact instances later.
     */
    private val eventsFragment = EventsFragment()
    private val calendarFragment = CalendarFragment()
    /**
     * Main-looper handler that holds at most one pending search, since each keystroke clears it
     * first.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    companion object {
        /** previousClassName becomes the toolbar's back label. */
        fun startActivity(activity: Activity, previousClassName: String) {
            val intent = Intent(activity, EventActivity::class.java)
            intent.putExtra("previewClass", previousClassName)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    override fun showCommentView(communityItem: CommunityItem) {
        // Until the first layout callback has run, commentView has no panel and this call does
        // nothing.
        commentView.showCommentView(communityItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener { onBackPressed() }
        binding.toolbar.previousClass.text = intent.getStringExtra("previewClass") ?: getString(R.string.back)
        binding.toolbar.previousClass.setTextColor(ContextCompat.getColor(this, R.color.pink_gradient))
        binding.toolbar.titleToolbar.text = getString(R.string.events)

        val adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addFrag(eventsFragment, getString(R.string.events))
        adapter.addFrag(calendarFragment, getString(R.string.calendar))
        binding.viewPager.adapter = adapter
        // Both pages stay alive, since a search filters both.
        binding.viewPager.offscreenPageLimit = 2
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        setupSearchBar()
        // Created before the layout listener is registered, so a back press that comes before the
        // first layout still finds the object.
        commentView = CommentView()
        instanceCommentView()
    }

    /**
     * As in the other searchable lists: the search runs 2 s after typing stops, with at least 2
     * characters or an empty box (which brings the whole list back), spaces sent as "+".
     */
    private fun setupSearchBar() {
        // The keyboard is hidden when the search box loses focus.
        binding.searchBarEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) ScreenUtilities.hideKeyboard(this)
        }
        binding.searchBarEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke cancels the earlier pending search, so only the text present once
                // typing has stopped for 2 s is used.
                mHandler.removeCallbacksAndMessages(null)
                mHandler.postDelayed({
                    val text = s?.toString() ?: ""
                    // "a" alone sends nothing, "new year" sends "new+year", and clearing the box
                    // sends "".
                    if (text.length >= 2 || text.isEmpty()) filter(text.replace(" ", "+"))
                }, 2000L)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun filter(query: String) {
        // A fragment not yet added, or whose view is gone, is skipped and does not get this query.
        if (eventsFragment.isAdded && eventsFragment.view != null) eventsFragment.filterList(query)
        if (calendarFragment.isAdded && calendarFragment.view != null) calendarFragment.filterList(query)
    }

    private fun instanceCommentView() {
        // The panel is added to android.R.id.content only after rootView's first layout. If the
        // observer is no longer alive, no panel is made and hideCommentView keeps returning false.
        val vto = binding.rootView.viewTreeObserver
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed before use so later layouts do not add more panels.
                    binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    commentView.instanceCommentView(this@EventActivity, supportFragmentManager)
                }
            })
        }
    }

    override fun onBackPressed() {
        // An open comment panel takes the back press first.
        if (commentView.hideCommentView()) return
        // Drops a pending search so it does not run after the screen has finished.
        mHandler.removeCallbacksAndMessages(null)
        super.onBackPressed()
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    /**
     * Left empty: this screen does nothing in these BaseActivity callbacks.
     */
    override fun hideOriginalView() {}

    override fun showOriginalView() {}
}
