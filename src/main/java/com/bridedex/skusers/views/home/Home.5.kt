package com.bridedex.skusers.views.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityHomeDrawerBinding
import com.bridedex.skusers.listener.BranchListener
import com.bridedex.skusers.listener.NotificationsListener
import com.bridedex.skusers.listener.ProfileListener
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.TutorialPages
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogRateExperiencePlayStore
import com.bridedex.skusers.utils.dialogs.DialogsTutorialPage
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.views.adapter.navigationview.NavigationViewListListener
import com.bridedex.skusers.views.adapter.viewpager.ViewPagerAdapter
import com.bridedex.skusers.views.home.fragments.community.AllCommunityReportsFragment
import com.bridedex.skusers.views.home.fragments.notifications.NotificationsFragment
import com.bridedex.skusers.views.home.fragments.pickup.PickUp
import com.bridedex.skusers.views.home.fragments.qr_permissions.QRPermissions
import com.bridedex.skusers.views.home.fragments.qraccess.QrAccessFragment
import com.bridedex.skusers.views.home.fragments.routes.RoutesFragment
import com.bridedex.skusers.views.home.listeners.StudentFragmentListener
import me.toptas.fancyshowcase.FocusShape

class Home : BaseActivity(), ProfileListener, PickUp.PickUpFragmentListener,
    StudentFragmentListener, NavigationViewListListener,
    AllCommunityReportsFragment.OnAllCommunityListReportsFragmentListener,
    NotificationsListener, NotificationsFragment.OnNotificationsFragmentListener,
    QrAccessFragment.OnQrAccessFragmentListener, BranchListener,
    DialogRateExperiencePlayStore.DialogRateExperiencePlayStoreListener {

    private lateinit var binding: ActivityHomeDrawerBinding
    private var adapter: ViewPagerAdapter? = null

    /**
     * Shows the home tab tutorial once, then hands off to the current page's own tutorial when it
     * is closed.
     */
    private fun checkTutorialState() {
        if (SharedPreferencesExtension.getTutorialPageState(
                this,
                TutorialPages.HOME.page
            )
        ) {
            // The flag is cleared before the tutorial is shown, so the home tutorial appears at
            // most once even if it is left unfinished.
            SharedPreferencesExtension.updateTutorialPage(
                this,
                false,
                TutorialPages.HOME.page
            )
            val screenToShow = binding.contentHome.tabLayout.tabCount
            val viewList = ArrayList<View?>()
            val focusedShapeList = ArrayList<FocusShape?>()
            // Each child of the first TabLayout child is used as a focus target for one tab.
            val tabStrip: ViewGroup =
                binding.contentHome.tabLayout.getChildAt(0) as ViewGroup
            // The range is inclusive, so the last index is one past the final tab; getChildAt
            // returns null there and the null check skips it, keeping viewList and
            // focusedShapeList the same length.
            for (screenIndex in 0..screenToShow) {
                val viewHolder: View? = tabStrip.getChildAt(screenIndex)
                if (viewHolder != null) {
                    viewList.add(viewHolder)
                    focusedShapeList.add(FocusShape.ROUNDED_RECTANGLE)
                }
            }
            val dialogClose = object : DialogListener.DialogClose {
                override fun close(closeAllTutorial: Boolean) {
                    // When the home tutorial closes, control passes to the tutorial of the page
                    // currently shown. If the user chose to close all tutorials, that page's next
                    // tutorial is switched off instead.
                    val fragment = adapter?.getFragments(binding.contentHome.viewPager.currentItem)
                    if (fragment is PickUp) {
                        if (!closeAllTutorial) {
                            // The page's own tutorial starts only when the current page is at the
                            // index this activity expects for that fragment type.
                            if (binding.contentHome.viewPager.currentItem == getPickUpIndexFragment()) {
                                fragment.checkTutorialState()
                            }
                        } else {
                            fragment.disableNextTutorial()
                        }
                    } else if (fragment is AllCommunityReportsFragment) {
                        if (!closeAllTutorial) {
                            if (binding.contentHome.viewPager.currentItem == getCommunityIndexFragment()) {
                                fragment.checkTutorialState()
                            }
                        } else {
                            SharedPreferencesExtension.updateTutorialPage(
                                this@Home,
                                false,
                                TutorialPages.DELETECOMMUNITY.page
                            )
                        }
                    } else if (fragment is NotificationsFragment) {
                        if (!closeAllTutorial) {
                            if (binding.contentHome.viewPager.currentItem == getNotificationIndexFragment()) {
                                fragment.checkTutorialState()
                            }
                        } else {
                            SharedPreferencesExtension.updateTutorialPage(
                                this@Home,
                                false,
                                TutorialPages.DELETENOTIFICATION.page
                            )
                        }
                    }
                }

            }
            DialogsTutorialPage.setupTutorialPage(
                this,
                ArrayList(focusedShapeList),
                R.layout.tutorial_confirm,
                viewList,
                TutorialPages.HOME,
                0,
                dialogClose
            )
        }
    }


    /**
     * Gives the label for the page currently shown, chosen by fragment type. An unlisted type or a
     * missing adapter falls back to the back label.
     */
    private fun getPreviousClassName(): String {
        val fragment = adapter?.getFragments(binding.contentHome.viewPager.currentItem)
        return when (fragment) {
            is PickUp -> {
                getString(R.string.pick_up)
            }
            is AllCommunityReportsFragment -> {
                getString(R.string.community)
            }
            is QRPermissions -> {
                getString(R.string.permissions)
            }
            is NotificationsFragment -> {
                getString(R.string.notifications)
            }
            is QrAccessFragment -> {
                getString(R.string.access)
            }
            is RoutesFragment -> {
                getString(R.string.my_routes)
            }
            else -> {
                getString(R.string.back)
            }
        }
    }

    private fun setupTabLayout() {
        // setupWithViewPager rebuilds the tabs from the pager adapter, so the icons and custom
        // views are set after it, not before.
        binding.contentHome.tabLayout.setupWithViewPager(binding.contentHome.viewPager)
        setupTabIcons()
        binding.contentHome.tabLayout.setTabTextColors(
            ContextCompat.getColor(this, R.color.gray),
            ContextCompat.getColor(this, android.R.color.black)
        )
        binding.contentHome.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The profile is requested again on every tab change, not only on the first one.
                RequestMethods.getProfile(this@Home, this@Home)
                // The title is updated only for tabs that have both custom views. Other tabs
                // return before setupTitleToolbarName.
                val tabTextView = tab?.customView?.findViewById<TextView>(R.id.tabName) ?: return
                val tabImageView = tab.customView?.findViewById<ImageView>(R.id.tabIcon) ?: return
                tabTextView.setTextColor(
                    ContextCompat.getColor(
                        this@Home,
                        android.R.color.black
                    )
                )
                tabImageView.setColorFilter(
                    ContextCompat.getColor(
                        this@Home,
                        R.color.pink_gradient
                    )
                )

                setupTitleToolbarName(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabTextView = tab?.customView?.findViewById<TextView>(R.id.tabName) ?: return
                val tabImageView = tab.customView?.findViewById<ImageView>(R.id.tabIcon) ?: return
                tabTextView.setTextColor(ContextCompat.getColor(this@Home, R.color.gray))
                tabImageView.setColorFilter(ContextCompat.getColor(this@Home, R.color.gray))

            }

            // Reselecting a tab applies the selected colours again, the same as onTabSelected.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                val tabTextView = tab?.customView?.findViewById<TextView>(R.id.tabName) ?: return
                val tabImageView = tab.customView?.findViewById<ImageView>(R.id.tabIcon) ?: return
                tabTextView.setTextColor(
                    ContextCompat.getColor(
                        this@Home,
                        android.R.color.black
                    )
                )
                tabImageView.setColorFilter(
                    ContextCompat.getColor(
                        this@Home,
                        R.color.pink_gradient
                    )
                )
            }
        })

        // Show every tab except the first one as inactive
        for (i in binding.contentHome.tabLayout.tabCount downTo 1) {
            val tab = binding.contentHome.tabLayout.getTabAt(i) ?: continue
            // A tab without its custom text or icon view ends the whole setup here, so the start
            // log and the initial toolbar title are not written.
            val tabTextView = tab.customView?.findViewById<TextView>(R.id.tabName) ?: return
            val tabImageView = tab.customView?.findViewById<ImageView>(R.id.tabIcon) ?: return
            tabTextView.setTextColor(ContextCompat.getColor(this, R.color.gray))
            tabImageView.setColorFilter(ContextCompat.getColor(this, R.color.gray))
        }

        // Show the first tab as active
        val firstTab = binding.contentHome.tabLayout.getTabAt(0)
        if (firstTab != null) {
            val tabTextView = firstTab.customView?.findViewById<TextView>(R.id.tabName) ?: return
            val tabImageView = firstTab.customView?.findViewById<ImageView>(R.id.tabIcon) ?: return
            tabTextView.setTextColor(ContextCompat.getColor(this, android.R.color.black))
            tabImageView.setColorFilter(ContextCompat.getColor(this, R.color.pink_gradient))
        }

        val csvUtility = CsvUtility()
        csvUtility.makeRaw(this, Level.INFO, localClassName, "Se inicio correctamente")

        // The first tab is shown as active without a selection event, so its title is set directly
        // here.
        setupTitleToolbarName(0)
    }
}
