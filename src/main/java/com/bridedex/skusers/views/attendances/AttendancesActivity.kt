/*
 * Opens the attendance report with a left slide and sets up a white status bar and a toolbar whose
 * back label comes from the caller. It then fills a tabbed pager with two AttendanceFragment
 * pages. The "previewClass" extra links instanceActivity to startUI, and a back press plays the
 * mirrored slide.
 */
package com.bridedex.skusers.views.attendances

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityAttendancesBinding
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.views.adapter.viewpager.ViewPagerAdapter
import com.bridedex.skusers.views.attendances.fregament.AttendanceFragment

/**
 * The drawer's attendance report: one AttendanceFragment per tab, the week first, then the month.
 */
class AttendancesActivity : BaseActivity() {

    private lateinit var binding: ActivityAttendancesBinding

    companion object {
        /** previousClassName becomes the toolbar's back label. */
        fun instanceActivity(activity: Activity, previousClassName: String) {
            val intent = Intent(activity, AttendancesActivity::class.java)
            // This key must match the one read in startUI. Without the extra, the label falls back
            // to R.string.back.
            intent.putExtra("previewClass", previousClassName)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAttendancesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener { onBackPressed() }
        binding.toolbar.previousClass.text = intent.getStringExtra("previewClass") ?: getString(R.string.back)
        binding.toolbar.previousClass.setTextColor(ContextCompat.getColor(this, R.color.pink_gradient))
        binding.toolbar.titleToolbar.text = getString(R.string.attendance_report)

        val adapter = ViewPagerAdapter(supportFragmentManager)
        // The flag is true for the week tab and false for the month tab, in the order the pages
        // are added.
        adapter.addFrag(AttendanceFragment.newInstance(true), getString(R.string.week))
        adapter.addFrag(AttendanceFragment.newInstance(false), getString(R.string.month))
        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Right-slide exit, the mirror of the left slide used by instanceActivity.
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    /**
     * Left empty: this screen does nothing in these BaseActivity callbacks.
     */
    override fun hideOriginalView() {}

    override fun showOriginalView() {}
}
