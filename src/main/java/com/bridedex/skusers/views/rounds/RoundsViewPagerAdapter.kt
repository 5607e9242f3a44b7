/*
 * Holds the pager's pages and a custom tab view for each, both filled in order by
 * addFragmentAndTab, so index n of the fragment list and index n of the tab list belong to the
 * same page. The pager reads pages through getItem and getCount, and the caller fetches tabs with
 * getTabView and later toggles their badges with updateBadge.
 */
package com.bridedex.skusers.views.rounds

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bridedex.skusers.R

class RoundsViewPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
    private val fragments = ArrayList<Fragment>()
    private val tabs = ArrayList<View>()

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        // The count is fixed at 3, and getItem indexes the fragment list up to 2, so at least
        // three pages must be added first.
        return 3
    }

    fun addFragmentAndTab(context: Context, fragment: Fragment, title: String, badge: Boolean) {
        fragments.add(fragment)
        val inflater = LayoutInflater.from(context)
        // With a null root the layout is not attached to any parent; the view is kept in tabs for
        // the caller to place.
        val customTabView = inflater.inflate(R.layout.rounds_tab, null)
        val title1 = customTabView.findViewById<TextView>(R.id.tabText)
        title1.textSize = 13f
        val badgeView = customTabView.findViewById<ImageView>(R.id.tabBadge)
        title1.text = title
        if (badge) {
            badgeView.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the tab text does not shift
            // when the badge toggles.
            badgeView.visibility = View.INVISIBLE
        }
        tabs.add(customTabView)
    }

    fun getTabView(position: Int): View {
        return tabs[position]
    }

    fun updateBadge(position: Int, badge: Boolean) {
        val customTabView = getTabView(position)
        val badgeView = customTabView.findViewById<ImageView>(R.id.tabBadge)
        if (badge) {
            badgeView.visibility = View.VISIBLE
        } else {
            badgeView.visibility = View.INVISIBLE
        }
    }
}
