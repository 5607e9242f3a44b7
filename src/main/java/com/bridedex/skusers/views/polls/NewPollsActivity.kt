/*
 * Sets up a polls screen with a toolbar back link and two tabs, each a PollsFragment: the first
 * built with false, the second with true. Before building the tabs it copies the parent read from
 * shared preferences into ParentObjects. The back label is the "previewClass" extra when present
 * and the back string otherwise, and tapping it runs onBackPressed. The pager's offscreen limit is
 * set to the number of added fragments, so both tabs stay attached once created.
 */
package com.bridedex.skusers.views.polls

import android.os.Bundle
import android.view.View
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityNewPollsBinding
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.globalobjects.ParentObjects
import com.bridedex.skusers.views.adapter.viewpager.ViewPagerAdapter
import com.bridedex.skusers.views.polls.fragments.PollsFragment

class NewPollsActivity : BaseActivity() {
    private lateinit var binding: ActivityNewPollsBinding
    private var adapter: ViewPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewPollsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        ParentObjects.setParent(SharedPreferencesExtension.getParent(this))
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        intent.getStringExtra("previewClass")?.let {
            binding.toolbar.previousClass.text = it
        } ?: run { binding.toolbar.previousClass.text = getString(R.string.back) }
        binding.toolbar.backObject.setOnClickListener { onBackPressed() }
        adapter = ViewPagerAdapter(supportFragmentManager)
        binding.toolbar.titleToolbar.text = getString(R.string.polls)

        // Add order fixes pager positions: position 0 is the students poll tab with isParent false
        // and position 1 the tutor tab with isParent true, each passed with its title.
        adapter!!.addFrag(PollsFragment.newInstance(false), getString(R.string.students_poll))
        adapter!!.addFrag(PollsFragment.newInstance(true), getString(R.string.tutor))
        binding.viewPager.adapter = adapter
        // With the two fragments added above this is 2, so neither tab's fragment is torn down
        // while the other tab is shown.
        binding.viewPager.offscreenPageLimit = adapter!!.getFragmentSize()
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override fun hideOriginalView() {}
    override fun showOriginalView() {}

    companion object {

    }
}
