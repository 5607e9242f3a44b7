package com.bridedex.skusers.views.home

import android.util.Log
import android.view.View
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityHomeDrawerBinding
import com.bridedex.skusers.listener.BadgeListener
import com.bridedex.skusers.listener.BranchListener
import com.bridedex.skusers.listener.NotificationsListener
import com.bridedex.skusers.listener.ProfileListener
import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.model.NavigationViewItem
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.NavigationViewId
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogRateExperiencePlayStore
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.views.adapter.navigationview.NavigationViewListAdapter
import com.bridedex.skusers.views.adapter.navigationview.NavigationViewListListener
import com.bridedex.skusers.views.adapter.viewpager.ViewPagerAdapter
import com.bridedex.skusers.views.home.fragments.community.AllCommunityReportsFragment
import com.bridedex.skusers.views.home.fragments.notifications.NotificationsFragment
import com.bridedex.skusers.views.home.fragments.pickup.PickUp
import com.bridedex.skusers.views.home.fragments.qr_permissions.QRPermissions
import com.bridedex.skusers.views.home.fragments.qraccess.QrAccessFragment
import com.bridedex.skusers.views.home.fragments.routes.RoutesFragment
import com.bridedex.skusers.views.home.fragments.surveys.SurveysFragment
import com.bridedex.skusers.views.home.listeners.StudentFragmentListener
import com.bridedex.skusers.views.settings.SettingsActivity
import me.leolin.shortcutbadger.ShortcutBadger

class Home : BaseActivity(), ProfileListener, PickUp.PickUpFragmentListener, StudentFragmentListener,
    NavigationViewListListener, AllCommunityReportsFragment.OnAllCommunityListReportsFragmentListener,
    NotificationsListener, NotificationsFragment.OnNotificationsFragmentListener,
    QrAccessFragment.OnQrAccessFragmentListener, BranchListener,
    DialogRateExperiencePlayStore.DialogRateExperiencePlayStoreListener {

    private var adapter : ViewPagerAdapter? = null

    private lateinit var binding : ActivityHomeDrawerBinding

    private lateinit var adapterNavigationView: NavigationViewListAdapter
    private var navigationViewList: java.util.ArrayList<NavigationViewItem> = java.util.ArrayList()

    private fun setupTitleToolbarName(position:Int) {
        // Each page type sets its own toolbar title, search bar and right button. Any exception
        // here is dropped, so the toolbar may be left partly updated.
        try {
            val fgmt = adapter?.getFragments(position)
            if (fgmt is PickUp) {
                // Leaving the selection in place would carry it over when the pick-up page is
                // shown again.
                diSelectStudent()
                binding.contentHome.toolbarContent.titleToolbar.setText(getString(R.string.pick_up))
                // Resource id 0 clears the right button's image. The notifications page keeps its
                // icon because there the button opens the notification options.
                binding.contentHome.toolbarContent.buttonRight.setImageResource(0)
                binding.contentHome.toolbarContent.searchBar.setVisibility(View.GONE)
                binding.contentHome.toolbarContent.titleToolbar.setVisibility(View.VISIBLE)
            } else if (fgmt is AllCommunityReportsFragment) {
                binding.contentHome.toolbarContent.titleToolbar.setText(
                    getString(
                        R.string.community
                    )
                )
                binding.contentHome.toolbarContent.titleToolbar.setVisibility(View.VISIBLE)
                binding.contentHome.toolbarContent.searchBar.setVisibility(View.VISIBLE)
                binding.contentHome.toolbarContent.buttonRight.setImageResource(0)
            } else if (fgmt is QRPermissions) {
                binding.contentHome.toolbarContent.titleToolbar.setText(getString(R.string.permissions))
                binding.contentHome.toolbarContent.searchBar.setVisibility(View.GONE)
                binding.contentHome.toolbarContent.titleToolbar.setVisibility(View.VISIBLE)
                binding.contentHome.toolbarContent.buttonRight.setImageResource(0)
            } else if (fgmt is NotificationsFragment) {
                binding.contentHome.toolbarContent.searchBar.setVisibility(View.GONE)
                binding.contentHome.toolbarContent.titleToolbar.setText(getString(R.string.notifications))
                if (adapter != null) {
                    // Re-selects this fragment's own index so the pager and the toolbar agree.
                    // This only runs when the adapter exists.
                    binding.contentHome.viewPager.setCurrentItem(
                        adapter!!.getIndexNotificationFragment()
                    )
                    fgmt.checkSizeList()
                }
            }else if (fgmt is SurveysFragment) {
                binding.contentHome.toolbarContent.searchBar.setVisibility(View.GONE)
                binding.contentHome.toolbarContent.titleToolbar.setText(getString(R.string.polls))
                if (adapter != null) {
                    binding.contentHome.viewPager.setCurrentItem(
                        adapter!!.getIndexSurveyFragment()
                    )
                }
            }else if (fgmt is QrAccessFragment) {
                binding.contentHome.toolbarContent.searchBar.setVisibility(View.GONE)
                binding.contentHome.toolbarContent.titleToolbar.setText(getString(R.string.access))
                if (adapter != null) {
                    binding.contentHome.viewPager.setCurrentItem(
                        adapter!!.getIndexAccess()
                    )
                }
            }else if (fgmt is RoutesFragment) {
                binding.contentHome.toolbarContent.searchBar.setVisibility(View.GONE)
                binding.contentHome.toolbarContent.titleToolbar.setText(getString(R.string.my_routes))
                binding.contentHome.toolbarContent.buttonRight.setImageResource(0)
                if (adapter != null) {
                    binding.contentHome.viewPager.setCurrentItem(
                         adapter!!.getIndexRoutes()
                     )
                 }
            }
        } catch (ignored: java.lang.Exception) {}
    }

    private fun diSelectStudent() {
        val pI = adapter?.getPickUpFragment()
        if (pI != null) {
            pI.deSelectStudents()
        }
    }

    /**
     * An empty image shows the placeholder student icon with 10px padding. A non-empty image is
     * not handled here.
     */
    private fun setupToolbar(image : String) {
        if(image.isEmpty()) {
            binding.contentHome.toolbarContent.imageParent.setPadding(10, 10, 10, 10)
            binding.contentHome.toolbarContent.imageParent.setImageResource(R.drawable.ic_student)
        }
        var logoClick : View? = binding.contentHome.toolbarContent.buttonRight
        // The same button opens notification options or settings, depending on the page shown when
        // it is tapped.
        logoClick?.setSafeOnClickListener {
            checkActionButtonRight()
        }
    }

    /**
     * Saves first so that the stored badge matches what is displayed.
     */
    internal fun updateBadge(badge: Badge) {
        SharedPreferencesExtension.saveBadge(badge, this)
        setupBadge(badge)
    }

    private fun retrieveBadge() {
        Log.i("BADGE","Retrieving badge information")
        RequestMethods.getBadgeCount(this, object : BadgeListener {
            override fun getBadgeResult(isSuccess: Boolean, message: String, badge: Badge?) {
                // A null badge, such as from a failed request, leaves the saved and displayed
                // badge unchanged.
                if(badge != null) {
                    Log.i("BADGE","New badge information has been retrieved")
                    SharedPreferencesExtension.saveBadge(badge, this@Home)
                    updateBadge(badge)
                }
            }
        })
    }

    /**
     * adapterNavigationView must be initialised before this runs, because reload() is called on
     * it.
     */
    private fun setupBadge(badge: Badge?) {
        if (badge != null) {
            Log.i("BADGE","Setting up new badge information")

            // The indicator tracks only roundBadge. When there are no rounds it is hidden first,
            // and checkBadgeVersion may then show it again for a pending update. Swapping the two
            // steps would hide the update signal.
            if(badge.roundBadge > 0) {
                binding.contentHome.toolbarContent.badgeIndicator.visibility = View.VISIBLE
            } else {
                binding.contentHome.toolbarContent.badgeIndicator.visibility = View.INVISIBLE
                checkBadgeVersion()
            }

            // indexOfFirst returns -1 when the menu has no ROUNDS item, and then no count is set.
            val roundPosition = navigationViewList.indexOfFirst { it.id == NavigationViewId.ROUNDS }
            if (roundPosition >= 0) {
                navigationViewList[roundPosition].setNumberNotifications(badge.roundBadge)
            }
            // Needed because changing an item's count does not redraw the drawer by itself.
            adapterNavigationView.reload()

            updateCommunityTabBarBadge(badge.getNoticeBadge())
            updateNotificationsTabBarBadge(badge.getBadge())
            // The launcher icon shows the total. Examples: roundBadge 2 and total 5 show the
            // indicator and 5 on the icon, while a null badge sets the icon to 0.
            ShortcutBadger.applyCount(this.baseContext, badge.total)
        } else {
            Log.i("BADGE","There is no branch in preferences")
            binding.contentHome.toolbarContent.badgeIndicator.visibility = View.INVISIBLE
            ShortcutBadger.applyCount(this.baseContext, 0)
            checkBadgeVersion()
        }
    }

    // Shows the indicator when the saved version reports an available update
    private fun checkBadgeVersion() {
        // No saved version means the indicator is left as it is.
        SharedPreferencesExtension.getVersion(this)?.let {
            if (it.hasUpdate(this)) {
                binding.contentHome.toolbarContent.badgeIndicator.visibility = View.VISIBLE
            }
        }
    }

    private fun checkActionButtonRight() {
        // The right button acts on the page currently shown, not on the page where the toolbar was
        // last set up.
        if(binding.contentHome.viewPager.currentItem == getNotificationIndexFragment()) {
            DialogUtils().showDialogOptionsNotifications(this, object
                : DialogListener.DialogOptionsNotifications {

                override fun deleteAll() {
                    // Deleting everything needs a second confirmation.
                    val listener = object : DialogListener.DialogConfirm {
                        override fun accept() {
                            (adapter?.getFragments(getNotificationIndexFragment()) as? NotificationsFragment)
                                ?.deleteAllNotifications()
                        }
                    }
                    DialogUtils().showDialogConfirm(
                        this@Home,
                        listener,
                        getString(R.string.all_notificiations_will_be_deleted_do_you_continue),
                        getString(R.string.confirm), getString(R.string.accept)
                    )
                }
            })

        } else {
            SettingsActivity.instanceActivity(this)
        }
    }

    private fun setupStatusBar() {
        StatusBarUtilities.setStatusBarWhite(this)
    }

    companion object {
    }

}
