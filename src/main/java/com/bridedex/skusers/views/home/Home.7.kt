package com.bridedex.skusers.views.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityHomeDrawerBinding
import com.bridedex.skusers.listener.BranchListener
import com.bridedex.skusers.listener.NotificationsListener
import com.bridedex.skusers.listener.ProfileListener
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.AllModules
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.Modules
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.badge.BadgeUtilities
import com.bridedex.skusers.utils.dialogs.DialogRateExperiencePlayStore
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.ActiveModules
import com.bridedex.skusers.views.adapter.navigationview.NavigationViewListListener
import com.bridedex.skusers.views.adapter.viewpager.ViewPagerAdapter
import com.bridedex.skusers.views.car.CarActivity
import com.bridedex.skusers.views.home.fragments.community.AllCommunityReportsFragment
import com.bridedex.skusers.views.home.fragments.notifications.NotificationsFragment
import com.bridedex.skusers.views.home.fragments.pickup.PickUp
import com.bridedex.skusers.views.home.fragments.qr_permissions.QRPermissions
import com.bridedex.skusers.views.home.fragments.qraccess.QrAccessFragment
import com.bridedex.skusers.views.home.fragments.routes.RoutesFragment
import com.bridedex.skusers.views.home.fragments.surveys.SurveysFragment
import com.bridedex.skusers.views.home.listeners.StudentFragmentListener

class Home : BaseActivity(), ProfileListener, PickUp.PickUpFragmentListener,
    StudentFragmentListener, NavigationViewListListener,
    AllCommunityReportsFragment.OnAllCommunityListReportsFragmentListener, NotificationsListener,
    NotificationsFragment.OnNotificationsFragmentListener, QrAccessFragment.OnQrAccessFragmentListener,
    BranchListener, DialogRateExperiencePlayStore.DialogRateExperiencePlayStoreListener {

    private lateinit var binding: ActivityHomeDrawerBinding
    private var adapter: ViewPagerAdapter? = null
    lateinit var pickUp: PickUp
    lateinit var qrPermission: QRPermissions
    lateinit var allCommunityReportsFragment: AllCommunityReportsFragment
    lateinit var surveysFragment: SurveysFragment
    lateinit var routeFragment: RoutesFragment
    lateinit var qrAccessFragment: QrAccessFragment

    /**
     * Tab i is assumed to belong to fragment i in the adapter. The custom view is inflated before
     * setupTabBarItemView, because that method looks its views up inside it. Any fragment type not
     * listed, including QRPermissions, falls through to the permissions label and icon.
     */
    private fun setupTabIcons() {
        // Does nothing until setupViewPager has stored an adapter.
        val adapter = adapter ?: return
        for ((i, fragment) in adapter.listFragments.withIndex()) {

            binding.contentHome.tabLayout.getTabAt(i)?.also {
                it.setCustomView(R.layout.badge_layout)

                when (fragment) {
                    is AllCommunityReportsFragment -> setupTabBarItemView(it, getString(R.string.community), R.drawable.ic_community) {
                        BadgeUtilities.getCommunityBadge(this)
                    }
                    is NotificationsFragment -> setupTabBarItemView(it, getString(R.string.notifications), R.drawable.ic_notification) {
                        BadgeUtilities.getNotificationsBadge(this)
                    }
                    is PickUp -> setupTabBarItemView(it, getString(R.string.pick_up), R.drawable.ic_pick_up) { 0 }
                    is SurveysFragment -> setupTabBarItemView(it, getString(R.string.polls), R.drawable.ic_polls_v2) { 0 }
                    is QrAccessFragment -> setupTabBarItemView(it, getString(R.string.access), R.drawable.ic_qr_code) { 0 }
                    is RoutesFragment -> setupTabBarItemView(it, getString(R.string.routes), R.drawable.ic_action_autobus) { 0 }
                    else -> setupTabBarItemView(it, getString(R.string.permissions), R.drawable.ic_terceros) { 0 }
                }
            }
        }
    }

    private fun updateCommunityTabBarBadge(badge: Int? = null) {
        // This is null when there is no adapter and -1 when no community tab exists.
        // updateTabBarBadge ignores both.
        val communityFragmentIndex = adapter?.listFragments?.indexOfFirst { it is AllCommunityReportsFragment }
        // An explicit badge wins over the stored count. The supplier only runs if the tab and its
        // badge view are found.
        val badgeSupplier: () -> Int = { badge ?: BadgeUtilities.getCommunityBadge(this) }

        updateTabBarBadge(communityFragmentIndex, badgeSupplier)
    }

    private fun updateNotificationsTabBarBadge(badge: Int? = null) {
        val notificationsFragmentIndex = adapter?.listFragments?.indexOfFirst { it is NotificationsFragment }
        val badgeSupplier: () -> Int = { badge ?: BadgeUtilities.getNotificationsBadge(this) }

        updateTabBarBadge(notificationsFragmentIndex, badgeSupplier)
    }

    private fun updateTabBarBadge(index: Int?, badgeSupplier: () -> Int) {
        // Skips the -1 from indexOfFirst as well as a null index.
        index?.takeIf { it >= 0 }?.let {
            binding.contentHome.tabLayout.getTabAt(it)
        }?.also { updateTabBarBadge(it, badgeSupplier) }
    }

    private fun updateTabBarBadge(tab: TabLayout.Tab, badgeSupplier: () -> Int) {
        // A tab without the badge layout is left unchanged.
        val badgeTextView = tab.customView?.findViewById<TextView>(R.id.numberBadge) ?: return

        val count = badgeSupplier()
        if (count > 0) {
            badgeTextView.visibility = View.VISIBLE
            // Counts above 9 show "9+". For example, 3 shows "3" and 12 shows "9+".
            if (count > 9) badgeTextView.text = "9+" else badgeTextView.text = "$count"
        } else {
            // A count of zero or less clears the text and hides the badge.
            badgeTextView.text = ""
            badgeTextView.visibility = View.GONE
        }
    }

    private fun setupTabBarItemView(tab: TabLayout.Tab, name: String, icon: Int, badgeSupplier: () -> Int) {
        // If tabName or tabIcon is missing, the method returns, and the icon or badge is not set.
        tab.customView?.findViewById<TextView>(R.id.tabName)?.also { it.text = name } ?: return
        tab.customView?.findViewById<ImageView>(R.id.tabIcon)?.also { it.setImageResource(icon) } ?: return

        updateTabBarBadge(tab, badgeSupplier)
    }

    private fun setupViewPager() {
        // The adapter is kept in the field so that badge updates and disableForegroundVar can
        // reach the same instance.
        val adapter = ViewPagerAdapter(supportFragmentManager).also { this.adapter = it }

        // The order of addFrag calls sets the tab order. The enabled modules come first, then the
        // collaborator tabs, and notifications is always added last.
        ActiveModules.activeModules.find { it == Modules.PICKUP.rawValue }?.let {
            adapter.addFrag(pickUp, getString(R.string.pick_up))
        }

        ActiveModules.activeModules.find { it == Modules.PERMISSIONS.rawValue }?.let {
            adapter.addFrag(qrPermission, getString(R.string.permissions))
            // The right button is hidden whenever the permissions module is active. The
            // collaborator branch below also hides it.
            setButtonRightVisibility(View.GONE)
        }

        ActiveModules.activeModules.find { it == Modules.COMMUNITY.rawValue }?.let {
            adapter.addFrag(allCommunityReportsFragment, getString(R.string.community))
        }


        if (ActiveModules.hasModule(AllModules.POLLS, this)) {
            adapter.addFrag(surveysFragment, getString(R.string.polls))
        }


        val isCollaboratorUser = SharedPreferencesExtension.isCollaboratorUser()
        if (isCollaboratorUser) {
            // Collaborators never see the tutorial.
            SharedPreferencesExtension.disableTutorial(this)

            adapter.addFrag(qrAccessFragment, getString(R.string.access))
            adapter.addFrag(routeFragment, getString(R.string.routes))
            setButtonRightVisibility(View.GONE)
            RequestMethods.getProfileCollaborator(this, this@Home)
        }

        adapter.addFrag(notificationsFragment, getString(R.string.notifications))

        binding.contentHome.viewPager.adapter = adapter
        // The limit equals the page count, so every page stays alive instead of being recreated
        // while swiping.
        binding.contentHome.viewPager.offscreenPageLimit = adapter.fragmentSize


        binding.contentHome.viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Stored globally so other code can tell which home page is showing.
                Constants.currentPageHome = position
                CsvUtility().makeRaw(this@Home, Level.INFO, localClassName, "Viewpages cambio a la posicion: $position")
                // Every held fragment is first marked as background, so only the selected page is
                // set to foreground below.
                disableForegroundVar()
                when (val pageVisible = adapter.getFragments(position)) {
                    is PickUp -> {
                        pageVisible.getList()
                        pageVisible.setForeground(true)
                        // Sleeps about 100 ms off the UI thread, then runs the pick-up tutorial
                        // check back on the UI thread.
                        Thread {
                            Thread.sleep(100)
                            runOnUiThread {
                                checkTutorialStatePickUp()
                            }
                        }.start()
                    }

                    is AllCommunityReportsFragment -> {
                        pageVisible.setForeground(true)
                        pageVisible.getList()
                    }

                    is QRPermissions -> {
                        pageVisible.getList()
                        pageVisible.setForeground(true)
                    }

                    is NotificationsFragment -> {
                        pageVisible.getList()
                        pageVisible.setForeground(true)
                        pageVisible.checkTutorialState()
                    }

                    is QrAccessFragment -> {
                        // The access page is reinitialised on each selection instead of reloading
                        // a list.
                        pageVisible.initView()
                        pageVisible.setForeground(true)
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                /*No implementation cause it is not used*/
            }

            override fun onPageScrollStateChanged(state: Int) {
                /*No implementation cause it is not used*/
            }

        })

        // check if the intent asks to open the car activity
        if (intent.getBooleanExtra("goCarsActivity", false)) {
            // Opens CarActivity only when the launching intent carries goCarsActivity=true. A
            // missing extra counts as false.
            CarActivity.instanceActivity(this@Home, getString(R.string.community))
        }
    }

    private fun disableForegroundVar() {
        // Safe calls skip fragments the adapter does not hold.
        adapter?.pickUpFragment?.setForeground(false)
        adapter?.fragmentPermissions?.setForeground(false)
        adapter?.communityFragment?.setForeground(false)
        adapter?.notificationFragment?.setForeground(false)
        adapter?.qrAccessFragment?.setForeground(false)
    }
}
