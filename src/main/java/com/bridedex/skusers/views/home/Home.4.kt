package com.bridedex.skusers.views.home

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityHomeDrawerBinding
import com.bridedex.skusers.listener.BranchListener
import com.bridedex.skusers.listener.NotificationsListener
import com.bridedex.skusers.listener.ProfileListener
import com.bridedex.skusers.model.NavigationViewItem
import com.bridedex.skusers.utils.AllModules
import com.bridedex.skusers.utils.NavigationViewId
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.TutorialPages
import com.bridedex.skusers.utils.URLS
import com.bridedex.skusers.utils.UserAppType
import com.bridedex.skusers.utils.dialogs.DialogRateExperiencePlayStore
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.dialogs.DialogsTutorialPage
import com.bridedex.skusers.utils.globalobjects.ActiveModules
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.navigationview.NavigationViewListAdapter
import com.bridedex.skusers.views.adapter.navigationview.NavigationViewListListener
import com.bridedex.skusers.views.adapter.viewpager.ViewPagerAdapter
import com.bridedex.skusers.views.appointment.AppointmentActivity
import com.bridedex.skusers.views.attendances.AttendancesActivity
import com.bridedex.skusers.views.car.CarActivity
import com.bridedex.skusers.views.communitysection.announcement.AnnouncementActivity
import com.bridedex.skusers.views.communitysection.event.EventActivity
import com.bridedex.skusers.views.communitysection.permission.PermissionCommunityActivity
import com.bridedex.skusers.views.communitysection.reports.ReportsActivity
import com.bridedex.skusers.views.communitysection.stored.StoredActivity
import com.bridedex.skusers.views.drivers.DriversActivity
import com.bridedex.skusers.views.help.WebViewActivity
import com.bridedex.skusers.views.home.fragments.community.AllCommunityReportsFragment
import com.bridedex.skusers.views.home.fragments.notifications.NotificationsFragment
import com.bridedex.skusers.views.home.fragments.pickup.PickUp
import com.bridedex.skusers.views.home.fragments.qraccess.QrAccessFragment
import com.bridedex.skusers.views.home.listeners.StudentFragmentListener
import com.bridedex.skusers.views.qrparentaccess.QRParentAccessActivity
import com.bridedex.skusers.views.rounds.RoundsActivity
import com.bridedex.skusers.views.settings.SettingsActivity
import com.bridedex.skusers.views.settingsnotifications.SettingsNotifications
import com.bridedex.skusers.views.students.StudentsActivity
import me.toptas.fancyshowcase.FocusShape

/**
 * Main screen holding the navigation drawer and a pager adapter, and receiving callbacks from its
 * fragments, dialogs and listeners through the interfaces below.
 */
class Home : BaseActivity(), ProfileListener,
    PickUp.PickUpFragmentListener,
    StudentFragmentListener,
    NavigationViewListListener,
    AllCommunityReportsFragment.OnAllCommunityListReportsFragmentListener,
    NotificationsListener,
    NotificationsFragment.OnNotificationsFragmentListener,
    QrAccessFragment.OnQrAccessFragmentListener,
    BranchListener,
    DialogRateExperiencePlayStore.DialogRateExperiencePlayStoreListener {

    private lateinit var binding: ActivityHomeDrawerBinding
    private var adapter: ViewPagerAdapter? = null
    private lateinit var adapterNavigationView: NavigationViewListAdapter
    /**
     * Filled once by setupNavigationViewItems and never cleared here; positions in this list are
     * the indexes passed to processNavigationItemClicked.
     */
    private var navigationViewList = ArrayList<NavigationViewItem>()

    private fun setupNavigationDrawer() {
        // No toolbar is given, so the toggle only tracks drawer state; both accessibility strings
        // use R.string.empty.
        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout, null, R.string.empty, R.string.empty)
        binding.drawerLayout.addDrawerListener(toggle)
        // Brings the toggle in line with whether the drawer is already open, as on a restore.
        toggle.syncState()
        // The list must be filled before the adapter is created, because the adapter takes this
        // same list.
        setupNavigationViewItems()
        adapterNavigationView = NavigationViewListAdapter(
            this, navigationViewList, this
        )
        binding.recyclerViewNavigationView.adapter = adapterNavigationView
        val linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerViewNavigationView.layoutManager = linearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(
            binding.recyclerViewNavigationView.context,
            linearLayoutManager.orientation
        )
        binding.recyclerViewNavigationView.addItemDecoration(dividerItemDecoration)
        // Runs on every opening: the adapter reloads, and the menu tutorial check runs each time
        // but shows at most once.
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
                adapterNavigationView.reload()
                checkTutorialMenuState()
            }

            override fun onDrawerClosed(drawerView: View) {
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
    }

    private fun checkTutorialMenuState() {
        // The flag is cleared before the dialog is built, so later openings skip the tutorial even
        // if this one is dismissed at once.
        if (SharedPreferencesExtension.getTutorialPageState(this, TutorialPages.MENU.page)) {
            SharedPreferencesExtension.updateTutorialPage(this, false, TutorialPages.MENU.page)
            val profileLayoutView: LinearLayout = binding.root.findViewById(R.id.profileLayoutView)

            DialogsTutorialPage.setupTutorialPage(
                this,
                ArrayList(listOf(FocusShape.CIRCLE)),
                R.layout.tutorial_screen_settings,
                ArrayList(listOf<View?>(profileLayoutView)),
                TutorialPages.MENU,
                0,
                null
            )
        }
    }

    private fun setupNavigationViewItems() {
        // A default-built item goes first, so the entries added below start at index 1.
        navigationViewList.add(NavigationViewItem())
        // Web admins get only the collaborator menu; every other user app type gets the parent
        // menu.
        if (SharedPreferencesExtension.getUserAppType(this) == UserAppType.WEB_ADMIN.rawValue) {
            setupCollaboratorMenu()
        } else {
            setupParentMenu()
        }
    }

    /**
     * Order of the adds is the order shown in the drawer.
     */
    private fun setupCollaboratorMenu() {
        navigationViewList.add(
            NavigationViewItem(
                NavigationViewId.QR_COLLABORATOR,
                getString(R.string.qr_collaborator),
                R.drawable.ic_qr_code,
                0
            )
        )
        navigationViewList.add(
            NavigationViewItem(
                NavigationViewId.CONTACT_US,
                getString(R.string.contact_support),
                R.drawable.ic_send_whatsapp,
                0
            )
        )
    }

    /**
     * Entries depend on the modules active for this user. Appointments, tutorial, contact and help
     * are always added, so even with no modules the list has five entries after the default one.
     */
    private fun setupParentMenu() {
        if (ActiveModules.hasModule(AllModules.COMMUNITY, this)) {
            navigationViewList.add(
                NavigationViewItem(
                    NavigationViewId.EVENTS,
                    getString(R.string.events),
                    R.drawable.ic_menu_calendar,
                    0
                )
            )

            navigationViewList.add(
                NavigationViewItem(
                    NavigationViewId.SAVED,
                    getString(R.string.stored),
                    R.drawable.ic_stored,
                    0
                )
            )
        }

        if (ActiveModules.hasModule(AllModules.ROUNDS, this)) {
            // The badge is read once, when the menu is built. With no stored badge the count is 0.
            val badge = SharedPreferencesExtension.getBadge(this)
            navigationViewList.add(
                NavigationViewItem(
                    NavigationViewId.ROUNDS,
                    getString(R.string.rounds),
                    R.drawable.ic_round_icon,
                    badge?.roundBadge ?: 0
                )
            )
        }

        if (ActiveModules.hasModule(AllModules.STUDENTS, this)) {
            navigationViewList.add(
                NavigationViewItem(
                    NavigationViewId.STUDENT,
                    getString(R.string.qr_students),
                    R.drawable.ic_students,
                    0
                )
            )

            navigationViewList.add(
                NavigationViewItem(
                    NavigationViewId.ATTENDANCE_REPORT,
                    getString(R.string.attendance_report),
                    R.drawable.ic_attendance,
                    0
                )
            )
        }

        navigationViewList.add(
            NavigationViewItem(
                NavigationViewId.APPOINTMENT,
                getString(R.string.appointments),
                R.drawable.ic_appointment_v2,
                0
            )
        )

        if (ActiveModules.hasModule(AllModules.CHOFER, this)) {
            navigationViewList.add(
                NavigationViewItem(
                    NavigationViewId.DRIVER,
                    getString(R.string.drivers),
                    R.drawable.ic_driver,
                    0
                )
            )
        }

        if (ActiveModules.hasModule(AllModules.PAYMENTS, this)) {
            navigationViewList.add(
                NavigationViewItem(
                    NavigationViewId.PAYMENTS,
                    getString(R.string.payments),
                    R.drawable.ic_money,
                    0
                )
            )
        }

        if (ActiveModules.hasModule(AllModules.QRPROFILE, this)) {
            navigationViewList.add(
                NavigationViewItem(
                    NavigationViewId.QR_PARENT,
                    getString(R.string.qr_parent),
                    R.drawable.ic_qr_code,
                    0
                )
            )
        }

        if (ActiveModules.hasModule(AllModules.ACTIVATE_ACCESS_QR, this)) {
            navigationViewList.add(
                NavigationViewItem(
                    NavigationViewId.QR_PARENT_ACCESS,
                    getString(R.string.parent_access),
                    R.drawable.ic_access_parent,
                    0
                )
            )
        }

        if (ActiveModules.hasModule(AllModules.CARS, this)) {
            navigationViewList.add(
                NavigationViewItem(
                    NavigationViewId.CARS,
                    getString(R.string.my_cars),
                    R.drawable.ic_car,
                    0
                )
            )
        }
        navigationViewList.add(
            NavigationViewItem(
                NavigationViewId.TUTORIAL,
                getString(R.string.tutorial),
                R.drawable.ic_tutorial,
                0
            )
        )

        navigationViewList.add(
            NavigationViewItem(
                NavigationViewId.CONTACT_US,
                getString(R.string.contact_support),
                R.drawable.ic_send_whatsapp,
                0
            )
        )

        if (ActiveModules.hasModule(AllModules.PUSHNOTIFICATION, this)) {
            navigationViewList.add(
                NavigationViewItem(
                    NavigationViewId.NOTIFICATIONS,
                    getString(R.string.settings_notifications),
                    R.drawable.ic_notification,
                    0
                )
            )
        }

        navigationViewList.add(
            NavigationViewItem(
                NavigationViewId.HELP,
                getString(R.string.help),
                R.drawable.ic_help_outline,
                0
            )
        )
    }

    /**
     * index is a position in navigationViewList, counting the default item at 0.
     */
    private fun processNavigationItemClicked(index: Int) {
        // This try covers only closing the drawer and starting the thread. The block handed to
        // runOnUiThread runs later on the main thread, outside it.
        try {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            // The drawer starts closing first, and the item is handled in a later main-thread
            // message.
            Thread {
                runOnUiThread {
                    if (navigationViewList.size >= index) {
                        val item = navigationViewList[index]

                        // Some ids handled here, such as SETTINGS, POLLS, ANNOUNCEMENT, REPORTS
                        // and PERMISSION, are never added by the menu builders in this class. Any
                        // id not listed is ignored.
                        when (item.id) {
                            NavigationViewId.STUDENT -> StudentsActivity.startActivity(this@Home)
                            NavigationViewId.TUTORIAL -> {
                                // All tutorial flags are reset before checkTutorialState runs, so
                                // it can show the tutorials again.
                                SharedPreferencesExtension.resetTutorialState(this@Home)
                                checkTutorialState()
                            }
                            NavigationViewId.PAYMENTS -> goToPayments()
                            NavigationViewId.DRIVER -> DriversActivity.startActivity(this@Home)
                            NavigationViewId.EVENTS -> EventActivity.startActivity(this@Home, getPreviousClassName())
                            NavigationViewId.SETTINGS -> SettingsActivity.instanceActivity(this@Home)
                            NavigationViewId.SAVED -> StoredActivity.instanceActivity(this@Home, getPreviousClassName())
                            NavigationViewId.POLLS -> goToPolls()
                            NavigationViewId.APPOINTMENT -> AppointmentActivity.startActivity(this@Home, getPreviousClassName())
                            NavigationViewId.ANNOUNCEMENT -> AnnouncementActivity.startActivity(this@Home, getPreviousClassName())
                            NavigationViewId.CARS -> CarActivity.instanceActivity(this@Home, getString(R.string.settings))
                            NavigationViewId.REPORTS -> ReportsActivity.instanceActivity(this@Home, getPreviousClassName())
                            NavigationViewId.NOTIFICATIONS -> SettingsNotifications.instanceActivity(this@Home, getPreviousClassName())
                            NavigationViewId.ATTENDANCE_REPORT -> AttendancesActivity.instanceActivity(this@Home, getPreviousClassName())
                            NavigationViewId.QR_COLLABORATOR -> showDialogQrCollaborator()
                            NavigationViewId.QR_PARENT -> showDialogQr()
                            NavigationViewId.HELP -> WebViewActivity.startActivity(this@Home, URLS.HELP_CENTER.rawValue)
                            NavigationViewId.CONTACT_US -> contactUS()
                            NavigationViewId.QR_PARENT_ACCESS -> QRParentAccessActivity.instanceActivity(this@Home, getPreviousClassName())
                            NavigationViewId.PERMISSION -> PermissionCommunityActivity.instanceActivity(this@Home, getPreviousClassName())
                            NavigationViewId.ROUNDS -> RoundsActivity.startActivity(this@Home)
                            else -> {}
                        }
                    }
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the WhatsApp send link with ACTION_VIEW, so any app that handles the link, or a
     * browser, can take it.
     */
    private fun contactUS() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://api.whatsapp.com/send?phone=+525550000000")
            startActivity(intent)
        } catch (e: PackageManager.NameNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://api.whatsapp.com/send?phone=+525550000000")
                )
            )
        }
    }

    private fun showDialogQr() {
        val img = SharedPreferencesExtension.getQrParent(this)
        // An empty stored QR string shows a snackbar and no dialog.
        if (img.isNotEmpty()) {
            DialogUtils().showDialogQr(this, img)
        } else {
            ScreenUtilities.showSnackBar(this, getString(R.string.qr_unavailable), false)
        }
    }

    private fun showDialogQrCollaborator() {
        val img = SharedPreferencesExtension.getQrCollaborator(this)
        // Same rule as showDialogQr, but for the collaborator QR.
        if (img.isNotEmpty()) {
            DialogUtils().showDialogQrCollaborator(this, img)
        } else {
            ScreenUtilities.showSnackBar(this, getString(R.string.qr_unavailable), false)
        }
    }

    private fun checkTutorialStatePickUp() {
        // Nothing happens while the adapter or its pick-up fragment is null.
        adapter?.pickUpFragment?.checkTutorialState()
    }

}
