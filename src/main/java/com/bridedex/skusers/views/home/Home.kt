/*
 * Runs the app's main screen: a navigation drawer plus a tabbed ViewPager whose pages are
 * fragments picked from the active modules and the user type. onCreate first reuses or creates the
 * fragment instances, then startUI builds the drawer, progress dialog, pager, toolbar, search bar
 * and tabs, sends launch-intent extras to a page or screen, and registers local broadcast
 * receivers that onDestroy later removes. Profile, badge and push data come in through listener
 * callbacks and broadcasts. They are cached in SharedPreferencesExtension and then pushed into the
 * drawer header, toolbar image, tab badges, launcher badge and the pickup fragment. Intents that
 * reach an already running instance go through onNewIntent, which repeats most of the same
 * routing.
 */
package com.bridedex.skusers.views.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.review.ReviewManagerFactory
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityHomeDrawerBinding
import com.bridedex.skusers.listener.BadgeListener
import com.bridedex.skusers.listener.BranchListener
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.listener.NotificationsListener
import com.bridedex.skusers.listener.ProfileListener
import com.bridedex.skusers.listener.RateExperienceListener
import com.bridedex.skusers.locationservice.GPSManager
import com.bridedex.skusers.locationservice.permissions.LocationPermissionsUtility
import com.bridedex.skusers.model.Appointment
import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.model.BranchCollaborator
import com.bridedex.skusers.model.CollaboratorProfile
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.model.CommunityItemNotification
import com.bridedex.skusers.model.ContactQR
import com.bridedex.skusers.model.Invitation
import com.bridedex.skusers.model.NavigationViewItem
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.model.PaymentStudent
import com.bridedex.skusers.model.PollResult
import com.bridedex.skusers.model.RateState
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.model.Transaction
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.network.RequestMethodsV2
import com.bridedex.skusers.utils.AllModules
import com.bridedex.skusers.utils.CommunityType
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.Modules
import com.bridedex.skusers.utils.NavigationViewId
import com.bridedex.skusers.utils.ParentType
import com.bridedex.skusers.utils.SettingType
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.Status
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.TutorialPages
import com.bridedex.skusers.utils.URLS
import com.bridedex.skusers.utils.UserAppType
import com.bridedex.skusers.utils.awslog.AWSLogs
import com.bridedex.skusers.utils.badge.BadgeUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogRateExperience
import com.bridedex.skusers.utils.dialogs.DialogRateExperiencePlayStore
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.dialogs.DialogsTutorialPage
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.ActiveModules
import com.bridedex.skusers.utils.globalobjects.ParentObjects
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.networkutils.NetworkUtil
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.navigationview.NavigationViewListAdapter
import com.bridedex.skusers.views.adapter.navigationview.NavigationViewListListener
import com.bridedex.skusers.views.adapter.viewpager.ViewPagerAdapter
import com.bridedex.skusers.views.appointment.AppointmentActivity
import com.bridedex.skusers.views.appointment.AppointmentDetails
import com.bridedex.skusers.views.attendances.AttendancesActivity
import com.bridedex.skusers.views.car.CarActivity
import com.bridedex.skusers.views.commentview.CommentView
import com.bridedex.skusers.views.communitysection.announcement.AnnouncementActivity
import com.bridedex.skusers.views.communitysection.announcement.AnnouncementInformationActivity
import com.bridedex.skusers.views.communitysection.event.EventActivity
import com.bridedex.skusers.views.communitysection.event.EventInformationActivity
import com.bridedex.skusers.views.communitysection.permission.PermissionCommunityActivity
import com.bridedex.skusers.views.communitysection.reports.ReportsActivity
import com.bridedex.skusers.views.communitysection.reports.ReportsInformationActivity
import com.bridedex.skusers.views.communitysection.stored.StoredActivity
import com.bridedex.skusers.views.drivers.DriversActivity
import com.bridedex.skusers.views.help.WebViewActivity
import com.bridedex.skusers.views.home.fragments.community.AllCommunityReportsFragment
import com.bridedex.skusers.views.home.fragments.notifications.NotificationsFragment
import com.bridedex.skusers.views.home.fragments.notifications.QRStatusInformation
import com.bridedex.skusers.views.home.fragments.pickup.PickUp
import com.bridedex.skusers.views.home.fragments.qr_permissions.QRPermissions
import com.bridedex.skusers.views.home.fragments.qraccess.QrAccessFragment
import com.bridedex.skusers.views.home.fragments.routes.RoutesFragment
import com.bridedex.skusers.views.home.fragments.surveys.SurveysFragment
import com.bridedex.skusers.views.home.listeners.NoticeReadingListener
import com.bridedex.skusers.views.home.listeners.StudentFragmentListener
import com.bridedex.skusers.views.payments.PaymentsActivity
import com.bridedex.skusers.views.profile.ProfileActivity
import com.bridedex.skusers.views.qrparentaccess.QRParentAccessActivity
import com.bridedex.skusers.views.rounds.RoundsActivity
import com.bridedex.skusers.views.settings.SettingsActivity
import com.bridedex.skusers.views.settingsnotifications.SettingsNotifications
import com.bridedex.skusers.views.students.StudentsActivity
import de.hdodenhof.circleimageview.CircleImageView
import com.google.gson.JsonObject
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.util.Date
import me.leolin.shortcutbadger.ShortcutBadger
import me.toptas.fancyshowcase.FocusShape

/**
 * Implements many listener interfaces so fragments, dialogs and request helpers can call back into
 * this activity. Several of these callbacks are empty bodies grouped near the end of the class.
 */
@SuppressLint("NonConstantResourceId")
class Home : BaseActivity(),
    ProfileListener,
    PickUp.PickUpFragmentListener,
    StudentFragmentListener,
    NavigationViewListListener,
    AllCommunityReportsFragment.OnAllCommunityListReportsFragmentListener,
    NotificationsListener,
    NotificationsFragment.OnNotificationsFragmentListener,
    QrAccessFragment.OnQrAccessFragmentListener,
    BranchListener,
    DialogRateExperiencePlayStore.DialogRateExperiencePlayStoreListener {

    /**
     * Inflated and set as the content view in onCreate; every view access in this class goes
     * through it, so nothing may touch it before onCreate.
     */
    private lateinit var binding: ActivityHomeDrawerBinding
    /**
     * Stays null until setupViewPager creates it. Every lookup below uses ?. or the index helpers,
     * which return -1 while it is null.
     */
    private var adapter: ViewPagerAdapter? = null
    private lateinit var adapterNavigationView: NavigationViewListAdapter
    /**
     * Like the other fragment fields below, this is assigned by setupFragments before startUI
     * runs, because setupViewPager adds these exact instances to the pager and onSaveInstanceState
     * reads them.
     */
    lateinit var qrPermission: QRPermissions
    private lateinit var commentView: CommentView
    /**
     * True from onStart/onResume until onPause. It decides whether a delivered-student push may
     * switch to the pickup tab and whether the store-rating dialog may appear.
     */
    private var isActivityVisible = false

    /**
     * Request code whose results onRequestPermissionsResult routes to the enable-location dialog
     * when permission is denied.
     */
    private val codeRequestPermissionsLocation = 34
    /**
     * Passed to startActivityForResult for the parent profile screen; onActivityResult matches it
     * to reload the returned Parent.
     */
    private val requestProfileCode = 0
    private var tapBack = 1
    /**
     * Progress dialog built in setupProgressBar. It is shown and dismissed by showHideProgressBar
     * and hidden by the profile and delete callbacks. Until it is built, the ?. calls on it do
     * nothing.
     */
    var dialog: Dialog? = null
    lateinit var allCommunityReportsFragment: AllCommunityReportsFragment
    lateinit var notificationsFragment: NotificationsFragment
    lateinit var qrAccessFragment: QrAccessFragment
    lateinit var pickUp: PickUp
    lateinit var surveysFragment: SurveysFragment
    lateinit var routeFragment: RoutesFragment
    /**
     * Last parent profile received in getProfile or returned from the profile screen. While it is
     * null, openProfile starts nothing for non-admin users.
     */
    private var parent: Parent? = null
    /**
     * Last collaborator profile received in getProfileCollaborator; openProfile uses it for
     * web-admin users.
     */
    private var collaboratorProfile: CollaboratorProfile? = null
    /**
     * Filled once by setupNavigationViewItems and shared with the drawer adapter. A default item
     * sits at index 0, so module entries start at index 1, and processNavigationItemClicked
     * indexes this list with the adapter position.
     */
    private var navigationViewList: ArrayList<NavigationViewItem> = ArrayList()
    /**
     * Both receivers are assigned in startBroadCastReceiver, which startUI calls from onCreate, so
     * they exist before onDestroy unregisters them.
     */
    private lateinit var broadcastReceiver: BroadcastReceiver
    private lateinit var badgeBroadCast: BroadcastReceiver
    /**
     * Main-looper handler used only to debounce the search field. Each keystroke removes every
     * pending callback and posts a new one 2000 ms later.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Registered as a property initializer so the launcher exists before the activity is started,
     * which registerForActivityResult requires; requestLocationPermission launches it from
     * onNewIntent.
     */
    val requestMultiplePermissions =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->

            val allPermissionsGranted = permissions.all { it.value }
            if (allPermissionsGranted) {
                // All permissions granted
                LocationPermissionsUtility.guaranteeBackgroundLocation(this, this)
                // After a grant, background location is ensured first, and then GPSManager checks
                // whether any student is waiting in its queue.
                GPSManager.verifyStudentQueued()
            }
        }

    /**
     * Latest debounced search text, with spaces turned into '+'. For example, typing "red dress"
     * stores "red+dress".
     */
    private var query = ""

    // Reloads the collaborator profile when the edition screen returns an updated one
    var collaboratorResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The returned object itself is not used. Any CollaboratorProfile extra only
                // triggers a fresh server fetch, with Home passed as both context and listener.
                if (result.data?.getSerializableExtra("collaborator_profile") is CollaboratorProfile) {
                    RequestMethods.getProfileCollaborator(this, this)
                }
            }
        }

    override fun checkIfHasStudentsInQueue() {
        super.checkIfHasStudentsInQueue()
    }

    /**
     * Registered for the "BridedexNotificationsPush" local broadcast. It reads optional student
     * and transaction payloads plus a device token from the extras, and casts with as? so a
     * missing or mismatched extra becomes null.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Always implement the onReceive() callback to define the response to a broadcast.
        override fun onReceive(context: Context, intent: Intent) {
            val studentPush: Student? =
                intent.getSerializableExtra("studentPush") as? Student
            val transactionPush: Transaction? =
                intent.getSerializableExtra("transactionPush") as? Transaction
            val deviceToken: String? = intent.getStringExtra("deviceToken")
            val cacheToken =
                SharedPreferencesExtension.getToken(this@Home)
            // The token update runs only when a token is already cached and the push carries a
            // non-empty device token; both conditions must hold.
            if (cacheToken.isNotEmpty() && !deviceToken.isNullOrEmpty()) {
                // the push carried a device token, so we request the update of the cached
                // device token.
                RequestMethods.updateAWS(this@Home, this@Home)
            }
            // A student payload wins: when both extras are present, only processStudent runs and
            // the transaction is ignored.
            if (studentPush != null) {
                processStudent(studentPush)
            } else if (transactionPush != null) {
                processTransaction(transactionPush)
            }
        }
    }

    override fun updateProfile(isSuccess: Boolean, message: String) {
        super.updateProfile(isSuccess, message)
    }

    override fun updateProfileCollaborator(isSuccess: Boolean, message: String) {
        super.updateProfileCollaborator(isSuccess, message)
    }

    /**
     * Three outcomes. Success with a profile caches it in memory and preferences and refreshes the
     * drawer. Success with a null profile shows the generic error. Failure shows the server's
     * message.
     */
    override fun getProfileCollaborator(
        isSuccess: Boolean,
        message: String,
        collaboratorProfile: CollaboratorProfile?
    ) {
        if (isSuccess) {
            if (collaboratorProfile != null) {
                this.collaboratorProfile = collaboratorProfile
                SharedPreferencesExtension.saveCollaboratorProfile(collaboratorProfile, this)
                // configure the user interface
                setInformationCollaboratorProfile(collaboratorProfile)
            } else {
                ScreenUtilities.showSnackBar(
                    this,
                    getString(R.string.unknow_error),
                    false
                )
            }
        } else {
            ScreenUtilities.showSnackBar(
                this,
                message,
                false
            )
        }
    }

    private val codeRequestPermissions = 1
    private val codeRequestPermissionsStorage = 2

    private fun checkPermissionLocation() {
        GPSManager.verifyStudentQueued()
    }

    /**
     * Uses the Play In-App Review API. launchReviewFlow runs only when requestReviewFlow succeeds,
     * and a failed request ends silently with nothing shown.
     */
    override fun onRateAppStore() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                }
            }
        }
    }

    /**
     * Shows or dismisses the shared progress dialog; until setupProgressBar has run, both calls do
     * nothing.
     */
    override fun showHideProgressBar(isShowProgressBar: Boolean) {
        if (isShowProgressBar) {
            dialog?.show()
        } else {
            dialog?.dismiss()
        }
    }

    override fun showCommentView(communityItem: CommunityItem) {
        commentView.showCommentView(communityItem)
    }

    /**
     * Applies a visibility change only when the pager is on the notifications page or the access
     * page. With a null adapter both checks fall back to false, so nothing changes.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun setVisibilityRightButton(visibility: Int) {

        // show/hide the button right only if it's in the notification section or access section
        val hasToShow =
            (adapter?.let { binding.contentHome.viewPager.currentItem == it.indexNotificationFragment }
                ?: false)
                    || (adapter?.let { binding.contentHome.viewPager.currentItem == it.indexAccess }
                ?: false)

        if (hasToShow)
            setButtonRightVisibility(visibility)
    }

    /**
     * GONE clears the drawable with resource 0 instead of hiding the view, so the button stays in
     * the layout with its click listener from setupToolbar. Any other value shows the options icon
     * rotated 90 degrees.
     */
    private fun setButtonRightVisibility(visibility: Int) {
        if (visibility == View.GONE)
            binding.contentHome.toolbarContent.buttonRight.setImageResource(0)
        else {
            binding.contentHome.toolbarContent.buttonRight.setImageResource(R.drawable.ic_show_options)
            binding.contentHome.toolbarContent.buttonRight.rotation = 90f
        }
    }

    /**
     * Uses hide rather than dismiss on the dialog. After a successful delete it empties the
     * notifications fragment and fetches badge counts again so the tab badge falls; a failure
     * shows the message.
     */
    override fun deleteNotificationsResult(isSuccess: Boolean, message: String) {
        dialog?.hide()
        if (isSuccess) {
            val notificationFragment = adapter?.getNotificationFragment()
            if (notificationFragment != null) {
                notificationFragment.deleteAllNotifications()
                retrieveBadge()
            }
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    /**
     * If the adapter is null the index is -1, and ViewPager clamps negative items to page 0.
     */
    override fun goNotificationFragment() {
        binding.contentHome.viewPager.currentItem = getNotificationIndexFragment()
    }

    /**
     * The index is ignored; any header click opens the profile screen for the current user type.
     */
    override fun onClickHeaderView(index: Int) {
        openProfile()
    }

    /**
     * Broadcast and extra key names shared with other screens, plus the entry point that starts
     * Home.
     */
    companion object {
        val variableBadge = "variableBadge"
        val variableMessageUpdated = "VariableMessageUpdated"
        val badgeBroadCast = "Badge"

        /**
         * CLEAR_TOP together with SINGLE_TOP means that when a Home already exists in the task,
         * the screens above it are cleared and that instance gets onNewIntent instead of being
         * recreated. The calling activity is finished and a slide animation is applied.
         */
        fun instanceActivity(activity: Activity, getStudentList: Boolean, goCarsActivity: Boolean = false, showMessageErrorStudent: Boolean = false) {
            val mainIntent = Intent(activity, Home::class.java)
            mainIntent.putExtra("getStudentList", getStudentList)
            mainIntent.putExtra("goCarsActivity", goCarsActivity)
            mainIntent.putExtra("showMessageErrorStudent", showMessageErrorStudent)
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(mainIntent)
            activity.finish()
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    /**
     * On a connectivity callback, refetches the profile and the badge counts so the drawer and
     * badges catch up.
     */
    override fun isConnected() {
        RequestMethods.getProfile(this, this)
        retrieveBadge()
    }

    override fun goSurveyFragment(pollResult: PollResult, async: Boolean, isPollParent: Boolean) {
        goToPolls(pollResult, async, isPollParent)
    }

    override fun onClickNavigationViewItem(index: Int) {
        processNavigationItemClicked(index)
    }

    /**
     * Before caching, the first branch's settings and QR window fields are copied onto the parent.
     * For example, a parent with two branches gets branches[0]'s settings; a parent with no
     * branches keeps its own. The badge is saved, then the parent, and then the UI and image
     * registry are refreshed.
     */
    override fun getProfile(isSuccess: Boolean, message: String, parent: Parent?) {
        dialog?.hide()
        if (isSuccess) {
            if (parent != null) {
                this.parent = parent
                if (parent.branches.size > 0) {
                    parent.settings = parent.branches[0].settings
                    parent.qrDisabledReason = parent.branches[0].qrDisabledReason
                    parent.qrEnabled = parent.branches[0].qrEnabled
                    parent.qrEnd = parent.branches[0].qrEnd
                    parent.qrStart = parent.branches[0].qrStart
                }
                SharedPreferencesExtension.saveBadge(
                    parent.badge,
                    this
                )
                SharedPreferencesExtension.saveParent(parent, this)
                setInformationProfile(parent)
                ParentObjects.addNewImageParent(parent)
            } else {
                ScreenUtilities.showSnackBar(
                    this,
                    getString(R.string.unknow_error),
                    false
                )
            }
        } else {
            ScreenUtilities.showSnackBar(
                this,
                message,
                false
            )
        }
    }

    /**
     * Saves only fragments currently attached, under the fixed keys that setupFragments reads
     * back. FragmentManager.putFragment throws IllegalStateException for a fragment that is not in
     * the manager, so each call is guarded by isAdded().
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (pickUp.isAdded()) {
            supportFragmentManager.putFragment(
                outState,
                "pickUp",
                pickUp
            )
        }

        if (qrPermission.isAdded()) {
            supportFragmentManager.putFragment(
                outState,
                "qrPermission",
                qrPermission
            )
        }

        if (allCommunityReportsFragment.isAdded()) {
            supportFragmentManager.putFragment(
                outState,
                "allCommunityReportsFragment",
                allCommunityReportsFragment
            )
        }

        if (surveysFragment.isAdded()) {
            supportFragmentManager.putFragment(
                outState,
                "surveysFragment",
                surveysFragment
            )
        }

        if (notificationsFragment.isAdded()) {
            supportFragmentManager.putFragment(
                outState,
                "notificationsFragment",
                notificationsFragment
            )
        }

        if (qrAccessFragment.isAdded()) {
            supportFragmentManager.putFragment(
                outState,
                "qrAccessFragment",
                qrAccessFragment
            )
        }

        if (routeFragment.isAdded()) {
            supportFragmentManager.putFragment(
                outState,
                "routeFragment",
                routeFragment
            )
        }
    }

    /**
     * Order matters here. setupFragments must assign the fragment fields before startUI builds the
     * pager from them, and CommentView is created after startUI, once the fragment manager and UI
     * exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned before setContentView so that BaseActivity's rootViewId is already set when the
        // layout is attached.
        rootViewId = R.id.rootView

        binding = ActivityHomeDrawerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupFragments(savedInstanceState);

        // On recreation the round extra is dropped from the launch intent, so checkIfIsIntentRound
        // inside startUI does not open RoundsActivity a second time.
        if (savedInstanceState != null) intent.removeExtra("goRoundActivity")
        startUI()

        commentView = CommentView()
        commentView.instanceCommentView(this, supportFragmentManager)

        gatImageBranch()

        consultVersion()

        checkRateState()
    }

    /**
     * After process or config recreation, the FragmentManager has already restored the old
     * fragments. Reusing them gives the adapter the same instances instead of duplicates, and any
     * key that is missing falls back to a new instance. The as T? casts throw if a key holds
     * another type, while as? yields null.
     */
    private fun setupFragments(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {

            val fm: FragmentManager = supportFragmentManager
            //obtenemos los fragments en caso de que se empiezen a reciclar por falta de memoria
            val pickUp = fm.getFragment(savedInstanceState, "pickUp") as PickUp?
            val qrPermission = fm.getFragment(savedInstanceState, "qrPermission") as QRPermissions?
            val allCommunityReportsFragment =
                fm.getFragment(savedInstanceState, "allCommunityReportsFragment") as AllCommunityReportsFragment?
            val surveysFragment = fm.getFragment(savedInstanceState, "surveysFragment") as SurveysFragment?
            val notificationsFragment = fm.getFragment(savedInstanceState, "notificationsFragment") as NotificationsFragment?
            val qrAccessFragment = fm.getFragment(savedInstanceState, "qrAccessFragment") as? QrAccessFragment
            val routeFragment = fm.getFragment(savedInstanceState, "routeFragment") as? RoutesFragment

            this.pickUp = pickUp ?: PickUp()
            this.qrPermission = qrPermission ?: QRPermissions()
            this.allCommunityReportsFragment = allCommunityReportsFragment ?: AllCommunityReportsFragment()
            this.surveysFragment = surveysFragment ?: SurveysFragment()
            this.notificationsFragment = notificationsFragment ?: NotificationsFragment()
            this.qrAccessFragment = qrAccessFragment ?: QrAccessFragment()
            this.routeFragment = routeFragment ?: RoutesFragment()
        } else {
            instanceDefaultFragments()
        }
    }

    /**
     * Used on a first launch, when there is no saved state to restore fragments from.
     */
    private fun instanceDefaultFragments() {
        this.pickUp = PickUp()
        this.qrPermission = QRPermissions()
        this.allCommunityReportsFragment = AllCommunityReportsFragment()
        this.surveysFragment = SurveysFragment()
        this.notificationsFragment = NotificationsFragment()
        this.qrAccessFragment = QrAccessFragment()
        this.routeFragment = RoutesFragment()
    }

    /**
     * checkConnectionInternet: se verifica si cuenta con internet para enviar los logs guardados
     */
    private fun checkConnectionInternet() {
        if (NetworkUtil.isWifiAvailable(this)) {
            checkPermissionsStorage()
        }
    }

    /**
     * checkPermissionsStorage: verificamos si la applicacion cuenta con los permisos para acceso al almacenamiento
     */
    private fun checkPermissionsStorage() {
        // On API 33 and above, WRITE_EXTERNAL_STORAGE is not checked and the log is sent directly.
        // Below that, a missing grant starts a request whose result comes back to
        // onRequestPermissionsResult under codeRequestPermissionsStorage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            sendLogFile()
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            sendLogFile()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                codeRequestPermissionsStorage
            );
        }
    }

    /**
     * reportFailure: vacía el contenido del archivo de log
     */
    private fun reportFailure() {
        // Opening the FileWriter with append=false truncates the CSV log to zero length. Nothing
        // is written, and use() closes both writers; any I/O error is only logged.
        try {
            FileWriter(Constants.getCsvFilePath(), false)
                .use { fw ->
                    PrintWriter(fw, false).use { pw ->
                        pw.flush()
                        pw.close()
                    }
                }
        } catch (e: Exception) {
            Log.e("logFailure", "Unable to report log failure: " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * startBroadCastReceiver: inicia los receive que se esten esuchando
     */
    private fun startBroadCastReceiver() {
        // Listens on "settingsBroadCast" and shows the profile-updated success snackbar whenever
        // that broadcast arrives.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                ScreenUtilities.showSnackBar(this@Home, getString(R.string.message_update_perfil_ok), true)
            }
        }

        val cm = LocalBroadcastManager.getInstance(this)

        cm.registerReceiver(broadcastReceiver, IntentFilter("settingsBroadCast"))

        // An extra "badge" set to true means the sender already saved new counts, so they are
        // redrawn from preferences; otherwise the counts are fetched from the server.
        badgeBroadCast = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.i("BADGE", "Starting badge processing at Home")
                if (intent.getBooleanExtra("badge", false)) {
                    val badge = SharedPreferencesExtension.getBadge(this@Home)
                    setupBadge(badge)
                } else {
                    retrieveBadge()
                }
            }
        }

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                badgeBroadCast,
                IntentFilter("badgeBroadCast")
            )

        // All three receivers use LocalBroadcastManager, so only broadcasts sent inside this app
        // process reach them.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                mMessageReceiver,
                IntentFilter("BridedexNotificationsPush")
            )
    }

    /**
     * Logs the code and the number of results, then acts on the first result only. For example,
     * code 2 with [GRANTED] sends the log and shows the home tutorial, while code 2 with [DENIED]
     * does nothing.
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        CsvUtility().makeRaw(
            this,
            Level.INFO,
            localClassName,
            "RequestPermitions result " + requestCode + ", results: " + grantResults.size
        )

        when (requestCode) {
            codeRequestPermissions -> {

                // An empty results array means the request was interrupted, so nothing is done.
                if (grantResults.isEmpty()) {
                    return
                }

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkTutorialState()
                } else {
                    ScreenUtilities.showSnackBar(
                        this,
                        getString(R.string.message_permissions),
                        false
                    )
                }
            }
            codeRequestPermissionsLocation -> {
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        checkTutorialState()
                    } else {
                        // A location denial opens the enable-location dialog, and the home
                        // tutorial is not shown.
                        DialogUtils().showDialogEnableLocation(this)
                    }
                }
            }
            else -> {
                if (grantResults.isEmpty()) {
                    return
                }
                if (requestCode == codeRequestPermissionsStorage) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        sendLogFile()
                        checkTutorialState()
                    }
                }
            }
        }

    }

    override fun onStart() {
        // Set before super.onStart so anything the base class triggers already sees the activity
        // as visible; tapBack is reset each time the screen starts.
        isActivityVisible = true
        tapBack = 1
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        isActivityVisible = true

        // Redraws badges from the cached counts on every resume, so counts that were saved to
        // preferences while another screen was on top show up.
        val badge = SharedPreferencesExtension.getBadge(this)
        setupBadge(badge)
    }

    override fun onPause() {
        super.onPause()
        isActivityVisible = false
    }

    /**
     * onBackPressed: En este método se indica si el usuario oprimio el botón "atras"
     */
    override fun onBackPressed() {
        super.onBackPressed()

        // Runs after super.onBackPressed, so the close event is logged even though the activity is
        // already finishing.
        CsvUtility().makeRaw(
            this,
            Level.INFO,
            localClassName,
            "El usuario cerro la app"
        )
    }

    override fun onDestroy() {
        // All three receivers registered in startBroadCastReceiver are removed here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)

        LocalBroadcastManager.getInstance(this).unregisterReceiver(badgeBroadCast)

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)

        // The shutdown log entry is written while the activity's context is still valid, before
        // super.onDestroy.
        CsvUtility().makeRaw(
            this,
            Level.INFO,
            localClassName,
            "El app se cerro"
        )

        super.onDestroy()
    }

    /**
     * consultVersion: Se verifica si la aplicación se encuentra en la versión más reciente
     */
    private fun consultVersion() {
        val version = SharedPreferencesExtension.getVersion(this)
        if (version != null && version.hasUpdate(this)) {
            DialogUtils.showDialogVersion(this, version.requiredUpdate)
        }
    }

    /**
     * processStudent: con la información del alumno se le envia el fragment pickUp para proceder
     * su gestión de salida
     *
     * @param student
     */
    private fun processStudent(student: Student) {
        // Does nothing when the pickup page is absent. A DELIVER status switches to the pickup tab
        // only while Home is visible, and the fragment updates the student either way.
        val pickUpfragment = adapter?.getPickUpFragment()
        if (pickUpfragment != null) {
            if (student.status.equals(Status.DELIVER.status) && isActivityVisible) {
                binding.contentHome.viewPager.currentItem = getPickUpIndexFragment()
            }
            pickUpfragment.changeStatusStudent(student)

            // The shared Constants.studentList is cleared once no entry in it still has an empty
            // status; if even one such entry remains, the list is kept.
            if (!Constants.studentList.any { it.status == "" }) {
                Constants.studentList.clear()
            }
        }
    }

    /**
     * processTransaction: con la información de la transacción se le envia el fragment pickUp para proceder
     * su gestión de salida
     *
     * @param transaction
     */
    private fun processTransaction(transaction: Transaction) {
        // Transactions go straight to the pickup fragment without switching pages; without a
        // pickup page the call does nothing.
        val pickUpfragment = adapter?.getPickUpFragment()
        pickUpfragment?.changeStatusStudentTransaction(transaction)
    }

    /**
     * Modules are loaded first because the menu and pager depend on them. The pager is built
     * before the toolbar and tabs because setupTabLayout binds to it. Intent routing comes after
     * the pager exists, since most routes switch pages; the notification and route jumps are
     * posted 500 ms later.
     */
    private fun startUI() {
        ActiveModules.setupActiveModules(this)
        setupNavigationDrawer()
        setupStatusBar()
        setupProgressBar()
        setupViewPager()
        setupToolbar("")
        setupSearchBar()
        setupTabLayout()
        binding.contentHome.toolbarContent.backgroundCircle.setSafeOnClickListener {
            openDrawer()
        }

        checkIfIsIntentThirdQR(intent)
        checkIfIsIntentRound(intent)
        checkIfIsIntentCommunity(intent)
        checkGoStudent(intent)
        checkIfIsIntentPayment(intent)
        checkIfIsIntentPoll(intent)
        checkIfIsIntentNotification(intent)
        checkIfIsIntentRoute(intent, 500)

        // Get initial list
        adapter?.let {
            if (it.getFragmentSize() > 0){
                val currentFragment = it.getFragments(0)
                when (currentFragment) {
                    is AllCommunityReportsFragment -> {
                        currentFragment.getInitialList()
                    }
                    is PickUp -> {
                        currentFragment.getInitialList()
                    }
                    is QRPermissions -> {
                        currentFragment.getInitialList()
                    }
                    is NotificationsFragment -> {
                        currentFragment.getInitialList()
                    }
                    is QrAccessFragment -> {
                        currentFragment.initView()
                    }
                    is RoutesFragment -> {
                        currentFragment.initView()
                    }
                }
            }
        }

        Constants.isAppInforeground = true

        checkConnectionInternet()
        startBroadCastReceiver()
        // Clears this app's system notifications whenever the home UI is built.
        ScreenUtilities.removeAllNotifications(this)

        // Validate location permissions
        if(
            SharedPreferencesExtension.getUserAppType(this) != UserAppType.WEB_ADMIN.rawValue &&
            LocationPermissionsUtility.checkPermissionLocationAndRequest(this)){
            // With permissions, do tutorial configurations.
            checkTutorialState()
        }
    }

    /**
     * Asks LocalFileManager for the branch splash image using the cached branch settings;
     * BranchImageListener receives the result. Without settings or an id, nothing is requested.
     */
    private fun gatImageBranch() {
        SharedPreferencesExtension.getSettingsBranch(this)?.let { settingsBranch ->
            val localFileManager = LocalFileManager(this, BranchImageListener(settingsBranch, this))
            settingsBranch.id?.let { id ->
                localFileManager.getImageByType(id, settingsBranch.imageStorage, ImageType.splash)
            }
        }
    }

    private fun setupSearchBar(){

        // Losing focus hides the keyboard; gaining focus has no effect.
        binding.contentHome.toolbarContent.searchBarEditText.setOnFocusChangeListener  { _, b ->
            if (!b) ScreenUtilities.hideKeyboard(this)
        }

        binding.contentHome.toolbarContent.searchBarEditText.addTextChangedListener(object : TextWatcher{

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Debounce: typing "ab" and then "abc" within 2 s cancels the first post, so only
            // "abc" is filtered. A single character is ignored, while clearing the field reloads
            // with an empty query. Only the community page reacts, and errors go to AWSLogs.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                mHandler.removeCallbacksAndMessages(null)
                mHandler.postDelayed({
                    try {
                        (p0.toString()).let { searchQuere->
                            // Update items
                            if (allCommunityReportsFragment.binding.progressBarLayout != null){
                                allCommunityReportsFragment.binding.progressBarLayout.visibility = View.GONE
                            }
                            if (searchQuere.length >= 2 || p0.isNullOrEmpty()){
                                query  = p0.toString().replace(" ", "+")
                                when (val fragment = adapter?.getFragments(binding.contentHome.viewPager.currentItem)) {
                                    is AllCommunityReportsFragment -> {
                                        fragment.getFilterList(query)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Handle exception
                        e.message?.let { msg-> AWSLogs.getInstance().debug(msg) }
                    }
                }, 2000)
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })

        // The Done key filters at once with the raw text (spaces not replaced) and cancels any
        // pending debounced filter so it does not run again. Returning false lets the default IME
        // action still happen.
        binding.contentHome.toolbarContent.searchBarEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    when (val fragment = adapter?.getFragments(binding.contentHome.viewPager.currentItem)) {
                        is AllCommunityReportsFragment -> {
                            fragment.getFilterList(binding.contentHome.toolbarContent.searchBarEditText.text.toString())
                            mHandler.removeCallbacksAndMessages(null)
                        }
                    }
                }
            }
            false
        }
    }

    /**
     * If the pickup page is absent the index may be -1, which ViewPager clamps to page 0.
     */
    private fun checkGoStudent(intent: Intent) {
        if (intent.getBooleanExtra("goStudents", false)){
            binding.contentHome.viewPager.currentItem = getPickUpIndexFragment()
        }
    }

    /**
     * The update flag takes precedence. Go plus update updates the item, go alone opens it, and
     * update alone also updates; with neither flag nothing happens.
     */
    private fun checkIfIsIntentCommunity(intent: Intent?) {
        intent?.let {
            if (it.getBooleanExtra("goCommunityItem", false)){
                if (it.getBooleanExtra("updateCommunityItem", false))
                    updateCommunityItem(it)
                else
                    goCommunityItem(it)
            }else if (it.getBooleanExtra("updateCommunityItem", false))
                updateCommunityItem(it)
        }
    }

    private fun checkIfIsIntentPayment(intent: Intent?){
        intent?.let {
            if (it.getBooleanExtra("goPaymentItem", false))
                handlePaymentIntent(it, true)
        }
    }

    /**
     * Whatever is stored under "singlePayment" is used only if it is a PaymentStudent; anything
     * else opens the payments list with no item selected.
     */
    private fun handlePaymentIntent(intent: Intent, async: Boolean = false) {
        val paymentItem = intent.extras?.get("singlePayment")
        if (paymentItem is PaymentStudent)
            goToPayments(paymentItem, async)
        else
            goToPayments(null, async)
    }

    /**
     * Passes the current tab's label as the back title for the payments screen.
     */
    private fun goToPayments(paymentStudent: PaymentStudent? = null, async: Boolean = false){
        PaymentsActivity.instanceActivity(this, getPreviousClassName(), paymentStudent, async)
    }

    private fun checkIfIsIntentPoll(intent: Intent?) {
        intent?.let {
            if (it.getBooleanExtra("goPollItem", false))
                handlePollIntent(it, true)
        }
    }

    /**
     * The switch to the notifications tab and the detail screen are posted 500 ms later on the
     * main looper, after startUI has returned.
     */
    private fun checkIfIsIntentNotification(intent: Intent?) {
        intent?.let {
            if (it.getBooleanExtra("goNotifications", false)){
                Handler(mainLooper).postDelayed({
                    binding.contentHome.viewPager.currentItem = getNotificationIndexFragment()
                    goDetailsNotification(it)
                }, 500)
            }
        }
    }

    /**
     * Called with a 500 ms delay at startup and with no delay from onNewIntent. A null adapter
     * gives -1, which the pager clamps to page 0.
     */
    private fun checkIfIsIntentRoute(intent: Intent?, delayTime: Long = 0) {
        intent?.let {
            if (it.getBooleanExtra("GO_ROUTES", false)){
                Handler(mainLooper).postDelayed({
                    binding.contentHome.viewPager.currentItem = adapter?.getIndexRoutes() ?: -1
                }, delayTime)
            }
        }
    }

    /**
     * isPollParent falls back to false when there are no extras; a non-PollResult extra opens the
     * polls page without a selected poll.
     */
    private fun handlePollIntent(intent: Intent, async: Boolean = false){
        val pollItem = intent.extras?.get("singlePoll")
        val isPollParent = intent.extras?.getBoolean("isPollParent") ?: false
        if (pollItem is PollResult)
            goToPolls(pollItem, async, isPollParent)
        else
            goToPolls(null, async, isPollParent)
    }

    /**
     * The static fields are written before updateFragments so they are already set when the
     * fragment refreshes. When there is no polls page, nothing is written.
     */
    private fun goToPolls(pollResult: PollResult? = null, async: Boolean = false, isPollParent: Boolean = false){
        adapter?.getSurveyFragment()?.let { surveyFragment ->
            SurveysFragment.pushedPollResult = pollResult
            SurveysFragment.asyncNavigation = async
            SurveysFragment.isPollParent = isPollParent
            surveyFragment.updateFragments()
        }
    }

    private fun checkIfIsIntentThirdQR(intent: Intent?){
        intent?.let {
            if (it.getBooleanExtra("goThirdQr", false)){
                goToThirdQr(it)
            }
        }
    }

    /**
     * Copies the round flags and the optional invitation onto a new RoundsActivity intent; the
     * invitation is null when the extra is missing or has another type.
     */
    private fun checkIfIsIntentRound(intent: Intent?){
        intent?.let {
            val goRoundActivity = it.getBooleanExtra("goRoundActivity", false)
            val isInvitation = it.getBooleanExtra("isInvitation", false)
            val isGoOutOfRound = it.getBooleanExtra("isGoOutOfRound", false)
            val invitation = it.getSerializableExtra("invitation") as? Invitation
            if (goRoundActivity){
                val intentRound = Intent(this, RoundsActivity::class.java)
                intentRound.putExtra("isInvitation", isInvitation)
                intentRound.putExtra("isGoOutOfRound", isGoOutOfRound)
                intentRound.putExtra("goRoundActivity", true)
                intentRound.putExtra("invitation", invitation)
                startActivity(intentRound)
                overridePendingTransition(R.anim.left_in, R.anim.left_out)
            }
        }
    }

    /**
     * Web-admin users go through collaboratorResultLauncher and everyone else through
     * startActivityForResult with requestProfileCode. The image and QR strings are blanked on the
     * cached object itself, so they stay blank in memory until a new profile replaces it. The
     * animation runs even when nothing was started.
     */
    private fun openProfile(){

        val isAdmin = SharedPreferencesExtension.getUserAppType(this) == UserAppType.WEB_ADMIN.rawValue
        if (isAdmin){
            collaboratorProfile?.let { collaboratorProfile->
                collaboratorProfile.img = ""
                collaboratorProfile.qr = ""
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                val intent = Intent(this, ProfileActivity::class.java)
                intent.putExtra("collaborator_profile", collaboratorProfile)
                collaboratorResultLauncher.launch(intent)
            }
        }else{
            parent?.let { parent ->
                parent.image = ""
                parent.qr = ""
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                val intent = Intent(this, ProfileActivity::class.java)
                intent.putExtra("perent", parent)
                startActivityForResult(intent, requestProfileCode)
            }
        }

        overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    private fun openDrawer(){
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    private fun setupNavigationDrawer() {
        // No toolbar is passed, so the toggle only tracks drawer state; both accessibility strings
        // are R.string.empty.
        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout, null, R.string.empty, R.string.empty)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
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
        // Each time the drawer opens, the adapter is reloaded, which picks up new badge numbers,
        // and the one-time menu tutorial may be shown.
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

    /**
     * The flag is cleared before the tutorial is shown, so it appears at most once until
     * resetTutorialState sets it again.
     */
    private fun checkTutorialMenuState() {
        if (SharedPreferencesExtension.getTutorialPageState(this, TutorialPages.MENU.page)) {
            SharedPreferencesExtension.updateTutorialPage(this, false, TutorialPages.MENU.page)
            val profileLayoutView: LinearLayout = binding.root.findViewById(R.id.profileLayoutView)

            DialogsTutorialPage.setupTutorialPage(
                this,
                ArrayList(listOf(FocusShape.CIRCLE)),
                R.layout.tutorial_screen_settings,
                ArrayList(listOf<View>(profileLayoutView)),
                TutorialPages.MENU,
                0,
                null
            )
        }
    }

    /**
     * The default item is added first, at index 0, for both user types; the module items follow
     * it.
     */
    private fun setupNavigationViewItems() {
        navigationViewList.add(NavigationViewItem())
        if (SharedPreferencesExtension.getUserAppType(this) == UserAppType.WEB_ADMIN.rawValue) {
            setupCollaboratorMenu()
        } else {
            setupParentMenu()
        }
    }

    /**
     * Collaborators get only the QR and contact entries; module checks do not apply to them.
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
     * Entries depend on the active modules, except appointments, tutorial, contact and help, which
     * are always added. The rounds entry starts with the cached round badge, or 0 when no badge is
     * cached.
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
     * The drawer is closed first. The new thread only posts back to the UI thread, so the menu
     * action runs on the main thread after the current click has been handled. Ids with no branch
     * fall to the empty else.
     */
    private fun processNavigationItemClicked(index: Int) {
        try {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            Thread {
                runOnUiThread {
                    if (navigationViewList.size >= index) {
                        val item = navigationViewList[index]

                        when (item.id) {
                            NavigationViewId.STUDENT -> StudentsActivity.startActivity(this@Home)
                            // All tutorial flags are reset, and then the home tutorial is shown
                            // again immediately.
                            NavigationViewId.TUTORIAL -> {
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
                            NavigationViewId.PERMISSIONS -> PermissionCommunityActivity.instanceActivity(this@Home, getPreviousClassName())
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
     * Opens a WhatsApp send link with ACTION_VIEW; the catch block starts the same link again.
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

    /**
     * Shows the QR string that saveQR cached from getQrImage; if nothing has been cached yet, a
     * snackbar says the QR is unavailable.
     */
    private fun showDialogQr() {
        val img = SharedPreferencesExtension.getQrParent(this)
        if (img.isNotEmpty()) {
            DialogUtils().showDialogQr(this, img)
        } else {
            ScreenUtilities.showSnackBar(this, getString(R.string.qr_unavailable), false)
        }
    }

    /**
     * Same pattern for collaborators, using the string that getQrImageCollaborator stored.
     */
    private fun showDialogQrCollaborator() {
        val img = SharedPreferencesExtension.getQrCollaborator(this)
        if (img.isNotEmpty()) {
            DialogUtils().showDialogQrCollaborator(this, img)
        } else {
            ScreenUtilities.showSnackBar(this, getString(R.string.qr_unavailable), false)
        }
    }

    private fun checkTutorialStatePickUp() {
        adapter?.getPickUpFragment()?.checkTutorialState()
    }

    /**
     * Runs once per flag. Each tab view in the strip is outlined with a rounded rectangle. The
     * loop is inclusive, so with 3 tabs it asks for indices 0 to 3; index 3 returns null and is
     * skipped, which leaves 3 highlighted views.
     */
    private fun checkTutorialState() {
        if (SharedPreferencesExtension.getTutorialPageState(
                this,
                TutorialPages.HOME.page
            )
        ) {
            SharedPreferencesExtension.updateTutorialPage(
                this,
                false,
                TutorialPages.HOME.page
            )
            val screenToShow = binding.contentHome.tabLayout.tabCount
            val viewList = ArrayList<View>()
            val focusedShapeList = ArrayList<FocusShape>()
            val tabStrip: ViewGroup =
                binding.contentHome.tabLayout.getChildAt(0) as ViewGroup
            for (screenIndex in 0..screenToShow) {
                val viewHolder: View? = tabStrip.getChildAt(screenIndex)
                if (viewHolder != null) {
                    viewList.add(viewHolder)
                    focusedShapeList.add(FocusShape.ROUNDED_RECTANGLE)
                }
            }
            // When the tutorial closes without skipping all, the current page's own tutorial
            // follows, but only if that page is still selected. Skipping all disables the page's
            // next tutorial instead.
            val dialogClose = object : DialogListener.DialogClose {
                override fun close(closeAllTutorial: Boolean) {
                    val fragment = adapter?.getFragments(binding.contentHome.viewPager.currentItem)
                    if (fragment is PickUp) {
                        if (!closeAllTutorial) {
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
     * The label of the current tab, passed to child screens as their back title. Pages with no
     * branch, such as polls, get the generic back string.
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
        // setupWithViewPager rebuilds the tabs from the adapter titles, so the custom views must
        // be set afterward by setupTabIcons.
        binding.contentHome.tabLayout.setupWithViewPager(binding.contentHome.viewPager)
        setupTabIcons()
        binding.contentHome.tabLayout.setTabTextColors(
            ContextCompat.getColor(this, R.color.gray),
            ContextCompat.getColor(this, android.R.color.black)
        )
        binding.contentHome.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Every tab selection refetches the profile from the server before the tab is
                // recolored.
                RequestMethods.getProfile(this@Home, this@Home)
                // Tabs without a custom view, or without the name or icon views, return early, so
                // they are not recolored or retitled.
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

        // The title for page 0 is set here because the listener above does not fire for the tab
        // that is selected from the start.
        setupTitleToolbarName(0)
    }

    /**
     * Sets the toolbar for the page at this position; only the community page shows the search
     * bar. Some branches also set the pager to that page's index, and any exception is swallowed.
     */
    private fun setupTitleToolbarName(position:Int) {
        try {
            val fgmt = adapter?.getFragments(position)
            if (fgmt is PickUp) {
                // Leaving the pickup page selected also clears any student selection held by the
                // pickup fragment.
                diSelectStudent()
                binding.contentHome.toolbarContent.titleToolbar.setText(getString(R.string.pick_up))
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
     * An empty image shows the placeholder with 10 px padding; a non-empty one leaves the view for
     * setImageProfile. Each call sets the right button's click listener again.
     */
    private fun setupToolbar(image : String) {
        if(image.isEmpty()) {
            binding.contentHome.toolbarContent.imageParent.setPadding(10, 10, 10, 10)
            binding.contentHome.toolbarContent.imageParent.setImageResource(R.drawable.ic_student)
        }
        var logoClick : View? = binding.contentHome.toolbarContent.buttonRight
        logoClick?.setSafeOnClickListener {
            checkActionButtonRight()
        }
    }

    /**
     * Saves the counts before drawing them, so onResume and badgeBroadCast can later redraw the
     * same values from preferences.
     */
    internal fun updateBadge(badge: Badge) {
        SharedPreferencesExtension.saveBadge(badge, this)
        setupBadge(badge)
    }

    /**
     * Only a non-null badge is used; a null badge or a failure leaves the current counts unchanged
     * and the message is ignored.
     */
    private fun retrieveBadge() {
        Log.i("BADGE","Retrieving badge information")
        RequestMethods.getBadgeCount(this, object : BadgeListener {
            override fun getBadgeResult(isSuccess: Boolean, message: String, badge: Badge?) {
                if(badge != null) {
                    Log.i("BADGE","New badge information has been retrieved")
                    SharedPreferencesExtension.saveBadge(badge, this@Home)
                    updateBadge(badge)
                }
            }
        })
    }

    /**
     * The toolbar dot shows when round count is above 0. Otherwise it is hidden unless
     * checkBadgeVersion turns it back on. The rounds menu count, drawer, tab badges and launcher
     * count via ShortcutBadger's total are then updated. A null badge clears the dot and sets the
     * launcher count to 0.
     */
    private fun setupBadge(badge: Badge?) {
        if (badge != null) {
            Log.i("BADGE","Setting up new badge information")

            if(badge.roundBadge > 0) {
                binding.contentHome.toolbarContent.badgeIndicator.visibility = View.VISIBLE
            } else {
                binding.contentHome.toolbarContent.badgeIndicator.visibility = View.INVISIBLE
                checkBadgeVersion()
            }

            // indexOfFirst returns -1 when the rounds entry was not added, in which case the menu
            // count is skipped.
            val roundPosition = navigationViewList.indexOfFirst { it.id == NavigationViewId.ROUNDS }
            if (roundPosition >= 0) {
                navigationViewList[roundPosition].setNumberNotifications(badge.roundBadge)
            }
            adapterNavigationView.reload()

            updateCommunityTabBarBadge(badge.getNoticeBadge())
            updateNotificationsTabBarBadge(badge.getBadge())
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
        // A pending app update also lights the toolbar dot, even when there is no round badge.
        SharedPreferencesExtension.getVersion(this)?.let {
            if (it.hasUpdate(this)) {
                binding.contentHome.toolbarContent.badgeIndicator.visibility = View.VISIBLE
            }
        }
    }

    /**
     * On the notifications page, the right button opens the options dialog, and choosing
     * delete-all asks for confirmation through DeleteAllNotificationsConfirm. On any other page,
     * it opens settings.
     */
    private fun checkActionButtonRight() {
        if(binding.contentHome.viewPager.currentItem == getNotificationIndexFragment()) {
            DialogUtils().showDialogOptionsNotifications(this, object
                : DialogListener.DialogOptionsNotifications {

                override fun deleteAll() {
                    DialogUtils().showDialogConfirm(
                        this@Home,
                        DeleteAllNotificationsConfirm(this@Home),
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

    /**
     * Gives each tab the badge_layout custom view, a label and an icon. Only community and
     * notifications get a non-zero badge supplier, and any other fragment type gets the
     * permissions label and icon.
     */
    private fun setupTabIcons() {
        val adapter = adapter ?: return
        for ((i, fragment) in adapter.getListFragments().withIndex()) {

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

    /**
     * Uses the passed count when there is one and otherwise reads it from BadgeUtilities; the
     * supplier is only evaluated once a tab is found.
     */
    private fun updateCommunityTabBarBadge(badge: Int? = null) {
        val communityFragmentIndex = adapter?.getListFragments()?.indexOfFirst { it is AllCommunityReportsFragment }
        val badgeSupplier: () -> Int = { badge ?: BadgeUtilities.getCommunityBadge(this) }

        updateTabBarBadge(communityFragmentIndex, badgeSupplier)
    }

    private fun updateNotificationsTabBarBadge(badge: Int? = null) {
        val notificationsFragmentIndex = adapter?.getListFragments()?.indexOfFirst { it is NotificationsFragment }
        val badgeSupplier: () -> Int = { badge ?: BadgeUtilities.getNotificationsBadge(this) }

        updateTabBarBadge(notificationsFragmentIndex, badgeSupplier)
    }

    private fun updateTabBarBadge(index: Int?, badgeSupplier: () -> Int) {
        // indexOfFirst gives -1 when the page is absent, and takeIf drops it, so no tab is
        // touched.
        index?.takeIf { it >= 0 }?.let {
            binding.contentHome.tabLayout.getTabAt(it)
        }?.also { updateTabBarBadge(it, badgeSupplier) }
    }

    /**
     * Counts above 9 are capped: 12 shows "9+", 4 shows "4", and 0 or less hides the badge and
     * clears its text.
     */
    private fun updateTabBarBadge(tab: TabLayout.Tab, badgeSupplier: () -> Int) {
        val badgeTextView = tab.customView?.findViewById<TextView>(R.id.numberBadge) ?: return

        val count = badgeSupplier()
        if (count > 0) {
            badgeTextView.visibility = View.VISIBLE
            if (count > 9) badgeTextView.text = "9+" else badgeTextView.text = "$count"
        } else {
            badgeTextView.text = ""
            badgeTextView.visibility = View.GONE
        }
    }

    /**
     * If the name or icon view is missing, the method returns early and the badge is not drawn for
     * that tab.
     */
    private fun setupTabBarItemView(tab: TabLayout.Tab, name: String, icon: Int, badgeSupplier: () -> Int) {
        tab.customView?.findViewById<TextView>(R.id.tabName)?.also { it.text = name } ?: return
        tab.customView?.findViewById<ImageView>(R.id.tabIcon)?.also { it.setImageResource(icon) } ?: return

        updateTabBarBadge(tab, badgeSupplier)
    }

    /**
     * The order of addFrag sets the tab order: pickup, permissions, community, polls, then access
     * and routes for collaborators, with notifications always last. For example, PICKUP and
     * COMMUNITY modules for a parent user give [PickUp, Community, Notifications].
     */
    private fun setupViewPager() {
        val adapter = ViewPagerAdapter(supportFragmentManager).also { this.adapter = it }

        ActiveModules.activeModules.find { it == Modules.PICKUP.rawValue }?.let {
            adapter.addFrag(pickUp, getString(R.string.pick_up))
        }

        ActiveModules.activeModules.find { it == Modules.PERMISSIONS.rawValue }?.let {
            adapter.addFrag(qrPermission, getString(R.string.permissions))
            setButtonRightVisibility(View.GONE)
        }

        ActiveModules.activeModules.find { it == Modules.COMMUNITY.rawValue }?.let {
            adapter.addFrag(allCommunityReportsFragment, getString(R.string.community))
        }

        if (ActiveModules.hasModule(AllModules.POLLS, this)) {
            adapter.addFrag(surveysFragment, getString(R.string.polls))
        }

        val isCollaboratorUser = SharedPreferencesExtension.isCollaboratorUser()
        // Collaborator users have tutorials disabled, get the access and routes pages, and have
        // their profile fetched at this point.
        if (isCollaboratorUser) {
            SharedPreferencesExtension.disableTutorial(this)

            adapter.addFrag(qrAccessFragment, getString(R.string.access))
            adapter.addFrag(routeFragment, getString(R.string.routes))
            setButtonRightVisibility(View.GONE)
            RequestMethods.getProfileCollaborator(this, this@Home)
        }

        adapter.addFrag(notificationsFragment, getString(R.string.notifications))

        binding.contentHome.viewPager.adapter = adapter
        // The limit equals the page count, so every page stays alive off screen instead of being
        // destroyed while the user swipes.
        binding.contentHome.viewPager.offscreenPageLimit = adapter.getFragmentSize()

        binding.contentHome.viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            // Records the position in Constants and logs it, clears every foreground flag, then
            // marks only the visible page. The pickup tutorial check runs 100 ms later from a
            // background thread that posts back to the UI thread. Surveys and routes pages get no
            // foreground flag.
            override fun onPageSelected(position: Int) {
                Constants.currentPageHome = position
                CsvUtility().makeRaw(this@Home, Level.INFO, localClassName, "Viewpages cambio a la posicion: $position")
                disableForegroundVar()
                when (val pageVisible = adapter.getFragments(position)) {
                    is PickUp -> {
                        pageVisible.getList()
                        pageVisible.isForeground = true
                        Thread {
                            Thread.sleep(100)
                            runOnUiThread {
                                checkTutorialStatePickUp()
                            }
                        }.start()
                    }

                    is AllCommunityReportsFragment -> {
                        pageVisible.isForeground = true
                        pageVisible.getList()
                    }

                    is QRPermissions -> {
                        pageVisible.getList()
                        pageVisible.isForeground = true
                    }

                    is NotificationsFragment -> {
                        pageVisible.getList()
                        pageVisible.isForeground = true
                        pageVisible.checkTutorialState()
                    }

                    is QrAccessFragment -> {
                        pageVisible.initView()
                        pageVisible.isForeground = true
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
            CarActivity.instanceActivity(this@Home, getString(R.string.community))
        }
    }

    /**
     * Clears all five foreground flags so that, after onPageSelected, only the visible page's flag
     * is true.
     */
    private fun disableForegroundVar() {
        adapter?.getPickUpFragment()?.isForeground = false
        adapter?.getFragmentPermissions()?.isForeground = false
        adapter?.getCommunityFragment()?.isForeground = false
        adapter?.getNotificationFragment()?.isForeground = false
        adapter?.getQrAccessFragment()?.isForeground = false
    }

    /**
     * Not cancelable, so the back button cannot dismiss it; the transparent window leaves only the
     * progress layout visible.
     */
    private fun setupProgressBar() {
        dialog = Dialog(this)
        dialog!!.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog?.setContentView(R.layout.progress_dialog)
    }

    /**
     * setIntent is not called, so getIntent() still returns the launching intent and all routing
     * here reads the parameter. goStudents switches tabs and processing continues.
     * requestPermissions launches the location request and returns, skipping everything else. At
     * most one of QR, poll, payment, community or round runs; after that, notifications or routes
     * is handled on its own.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) {
            val goStudents = intent.getBooleanExtra("goStudents", false)
            if (goStudents) {
                this.binding.contentHome.viewPager.currentItem = this.getPickUpIndexFragment()
            }
            val requestPermissions = intent.getBooleanExtra("requestPermissions", false)
            if (requestPermissions) {
                this.requestLocationPermission()
                return
            }
            val goToThirdQr = intent.getBooleanExtra("goThirdQr", false)
            if (goToThirdQr) {
                this.goToThirdQr(intent)
            } else {
                val goPollItem = intent.getBooleanExtra("goPollItem", false)
                if (goPollItem) {
                    // Unlike the startup path, poll and payment handling here runs with async left
                    // at its default of false.
                    this.handlePollIntent(intent)
                } else {
                    val goPaymentItem = intent.getBooleanExtra("goPaymentItem", false)
                    if (goPaymentItem) {
                        val payment = intent.extras?.get("singlePayment") as? PaymentStudent
                        if (payment != null) {
                            this.goToPayments(payment)
                        } else {
                            this.goToPayments()
                        }
                    } else {
                        val goCommunityItem = intent.getBooleanExtra("goCommunityItem", false)
                        if (goCommunityItem) {
                            val updateCommunityItem = intent.getBooleanExtra("updateCommunityItem", false)
                            if (updateCommunityItem) {
                                this.updateCommunityItem(intent)
                            } else {
                                this.goCommunityItem(intent)
                            }
                        } else {
                            val updateCommunityItem = intent.getBooleanExtra("updateCommunityItem", false)
                            if (updateCommunityItem) {
                                this.updateCommunityItem(intent)
                            } else {
                                val updateCommunityItem = intent.getBooleanExtra("updateCommunityItem", false)
                                if (updateCommunityItem) {
                                    this.updateCommunityItem(intent)
                                } else {
                                    this.checkIfIsIntentRound(intent)
                                }
                            }
                        }
                    }
                }
            }
            val goNotifications = intent.getBooleanExtra("goNotifications", false)
            if (goNotifications) {
                this.binding.contentHome.viewPager.currentItem = this.getNotificationIndexFragment()
                this.goDetailsNotification(intent)
            } else {
                this.checkIfIsIntentRoute(intent)
            }
        }
    }

    /**
     * The result arrives in the requestMultiplePermissions callback, not in
     * onRequestPermissionsResult.
     */
    private fun requestLocationPermission() {
        this.requestMultiplePermissions.launch(
            arrayOf<String>(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
            )
        )
    }

    /**
     * An appointment extra takes priority. Otherwise a community notification opens
     * QRStatusInformation, and with neither extra nothing opens.
     */
    private fun goDetailsNotification(intent: Intent) {
        val model = intent.getSerializableExtra("appointment") as? Appointment
        if (model != null) {
            AppointmentDetails.startActivity(this, this.getPreviousClassName(), model)
        } else {
            val communityNotification = intent.getSerializableExtra("communityNotification") as? CommunityItemNotification<*>
            if (communityNotification != null) {
                QRStatusInformation.instanceActivity(
                    this,
                    communityNotification,
                    this.getPreviousClassName()
                )
            }
        }
    }

    /**
     * These helpers return -1 while the adapter is null; ViewPager clamps a negative current item
     * to page 0.
     */
    private fun getPickUpIndexFragment(): Int {
        return if (this.adapter != null) this.adapter!!.getIndexPickUp() else -1
    }

    private fun getPermissionsIndexFragment(): Int {
        return if (this.adapter != null) this.adapter!!.getIndexPermissions() else -1
    }

    private fun getNotificationIndexFragment(): Int {
        return if (this.adapter != null) this.adapter!!.getIndexNotificationFragment() else -1
    }

    private fun getSurveyFragmentIndex(): Int {
        return if (this.adapter != null) this.adapter!!.getIndexSurveyFragment() else -1
    }

    private fun getCommunityIndexFragment(): Int {
        return if (this.adapter != null) this.adapter!!.getIndexCommunity() else -1
    }

    /**
     * Switches to the permissions tab and opens details for the contact, which is null when the
     * extra is missing or has another type.
     */
    private fun goToThirdQr(intent: Intent) {
        this.binding.contentHome.viewPager.currentItem = this.getPermissionsIndexFragment()
        val fragmentPermissions = if (this.adapter != null) this.adapter!!.getFragmentPermissions() else null
        if (fragmentPermissions != null) {
            val contact = intent.getSerializableExtra("contact") as? ContactQR
            fragmentPermissions.goToDetails(contact)
        }
    }

    /**
     * Both the community and notifications fragments get the update. Since the notifications
     * switch happens second, the pager ends on the notifications tab whenever both pages exist.
     */
    private fun updateCommunityItem(intent: Intent) {
        val fragmentCommunity = if (this.adapter != null) this.adapter!!.getFragmentCommunity() else null
        if (fragmentCommunity != null) {
            val notification = intent.getSerializableExtra("communityNotification") as? CommunityItemNotification<*>
            fragmentCommunity.updateCommunityItem(notification, true)
            this.binding.contentHome.viewPager.currentItem = this.getCommunityIndexFragment()
        }
        val notificationFragment = if (this.adapter != null) this.adapter!!.getNotificationFragment() else null
        if (notificationFragment != null) {
            this.binding.contentHome.viewPager.currentItem = this.getNotificationIndexFragment()
            val notification = intent.getSerializableExtra("communityNotification") as? CommunityItemNotification<*>
            notificationFragment.updateCommunityItem(notification, true)
        }
    }

    /**
     * Opens the community tab, then fetches the notice by id. Announcement and nursing types open
     * the announcement screen, events open the event screen, and reports open the report screen.
     * Permits, notifications and any other type open nothing.
     */
    private fun goCommunityItem(intent: Intent) {
        this.binding.contentHome.viewPager.currentItem = this.getCommunityIndexFragment()
        val serializableExtra = intent.getSerializableExtra("notice") as? CommunityItem
        serializableExtra?.let {
            RequestMethods.getOneNotice(this, object : CommunityListener {
                override fun oneNoticeResult(
                    isSuccess: Boolean,
                    message: String,
                    communityItem: CommunityItem?
                ) {
                    if (communityItem != null) {
                        // An object with no overrides, so the screens receive
                        // NoticeReadingListener's default behavior.
                        val oneNoticeResultListener: NoticeReadingListener = object : NoticeReadingListener {}
                        val type: String? = communityItem.type
                        if (type != CommunityType.ANNOUNCEMENT.type && type != CommunityType.NURSING.type) {
                            if (type == CommunityType.EVENT.type) {
                                EventInformationActivity.instanceActivity(
                                    this@Home,
                                    communityItem,
                                    this@Home.getString(R.string.community),
                                    true,
                                    false,
                                    oneNoticeResultListener
                                )
                            } else {
                                if (type != CommunityType.PERMIT.type && type != CommunityType.NOTIFICATION.type) {
                                    if (type == CommunityType.REPORT.type) {
                                        ReportsInformationActivity.instanceActivity(
                                            this@Home,
                                            communityItem,
                                            this@Home.getString(R.string.community),
                                            oneNoticeResultListener
                                        )
                                    }
                                }
                            }
                        } else {
                            AnnouncementInformationActivity.instanceActivity(
                                this@Home,
                                communityItem,
                                this@Home.getString(R.string.community),
                                true,
                                oneNoticeResultListener
                            )
                        }
                    }
                }
            }, it.id)
        }
    }

    private fun setInformationProfile(parent: Parent) {
        // checkPermissionsImage reads the field parent, not this argument, so callers assign the
        // field before calling, as getProfile and onActivityResult do.
        this.checkPermissionsImage()
        this.getImageParents(parent)
        this.getQrImage(parent)
        ParentObjects.setParent(parent)
        val str: String = parent.firstName + " " + parent.lastName
        try {
            val textViewUserName = this.binding.root.findViewById<TextView>(R.id.parentNameDrawer)
            val textViewEmail = this.binding.root.findViewById<TextView>(R.id.parentEmailDrawer)
            val textViewType = this.binding.root.findViewById<TextView>(R.id.parentTypeDrawer)
            textViewUserName.text = str
            textViewEmail.text = parent.mail
            // The drawer shows a tutor or driver label for those profile names and hides the label
            // for any other profile or a null profile.
            if (parent.profile?.name == ParentType.PARENT.rawValue) {
                textViewType.text = this.getString(R.string.tutor)
            } else if (parent.profile?.name == ParentType.DRIVER.rawValue) {
                textViewType.text = this.getString(R.string.driver)
            } else {
                textViewType.visibility = View.GONE
            }
            if (this.adapter != null) {
                val fragmentPickUp = this.adapter!!.getPickUpFragment()
                if (fragmentPickUp != null) {
                    fragmentPickUp.setupRoundButton()
                }
            }
        } catch (ignored: Exception) {
        }
    }

    private fun setInformationCollaboratorProfile(it: CollaboratorProfile) {
        this.getImageCollaborator(it)
        this.getQrImageCollaborator(it)
        try {
            val textViewUserName = this.binding.root.findViewById<TextView>(R.id.parentNameDrawer)
            val textViewEmail = this.binding.root.findViewById<TextView>(R.id.parentEmailDrawer)
            val textViewType = this.binding.root.findViewById<TextView>(R.id.parentTypeDrawer)
            textViewUserName.text = it.name
            textViewEmail.text = it.mail
            textViewType.text = this.getString(R.string.collaborator)
        } catch (ignored: Exception) {
        }
    }

    private fun getQrImageCollaborator(it: CollaboratorProfile) {
        // Only a non-empty QR string replaces the cached one, so an empty or null QR keeps the
        // previous value.
        if (it.qr != null && it.qr!!.isNotEmpty()) {
            this.saveQRCollaborator(it.qr!!)
        }
    }

    /**
     * The QR image arrives asynchronously through imageResultParentQR and is cached for
     * showDialogQr. With a null id, nothing is requested.
     */
    private fun getQrImage(parent: Parent) {
        val localFileManager = LocalFileManager(this, object : LocalFileManagerListener {
            override fun imageResultParentQR(image: String, date: Long) {
                saveQR(image)
            }
        })
        val id = parent.id
        if (id != null) {
            localFileManager.getImageByType(
                id,
                parent.qrImageStorage,
                ImageType.parentQr)
        }
    }

    /**
     * The image arrives asynchronously and then updates both the toolbar and the drawer. With no
     * storage info, the placeholder is shown right away while the request is still sent.
     */
    private fun getImageParents(parent: Parent) {
        val localFileManager = LocalFileManager(this, object : LocalFileManagerListener {
            override fun imageResultParent(base64Image: String, date: Long) {
                setupToolbar(base64Image)
                try {
                    setImageProfile(base64Image)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        })
        val id = parent.id
        if (id != null) {
            localFileManager.getImageByType(
                id,
                parent.imageStorage,
                ImageType.parent)
            if (parent.imageStorage == null) {
                setupToolbar("")
                try {
                    val imgProfile =
                        binding.root.findViewById<CircleImageView>(R.id.imageParentDrawer)
                    imgProfile.setPadding(20, 20, 20, 20)
                    imgProfile.setImageResource(R.drawable.ic_student)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Collaborator images come inline on the profile as Base64, so no file request is made; a null
     * or empty image shows the placeholder.
     */
    private fun getImageCollaborator(collaboratorProfile: CollaboratorProfile) {
        if (collaboratorProfile.img.isNullOrEmpty()) {
            setupToolbar("")
            try {
                val imgProfile =
                    binding.root.findViewById<CircleImageView>(R.id.imageParentDrawer)
                imgProfile.setPadding(20, 20, 20, 20)
                imgProfile.setImageResource(R.drawable.ic_student)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            setImageProfile(collaboratorProfile.img!!)
        }
    }

    private fun setImageProfile(image: String) {
        // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
        // returns null for bytes that are not an image, in which case both views are left with no
        // bitmap.
        val decodedString = Base64.decode(image, Base64.DEFAULT)
        val decodedByte =
            BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        // Padding is removed because the placeholder used 10 px (toolbar) and 20 px (drawer)
        // padding.
        binding.contentHome.toolbarContent.imageParent.setPadding(0, 0, 0, 0)
        binding.contentHome.toolbarContent.imageParent.setImageBitmap(decodedByte)
        val imgProfile = binding.root.findViewById<CircleImageView>(R.id.imageParentDrawer)
        imgProfile.setPadding(0, 0, 0, 0)
        imgProfile.setImageBitmap(decodedByte)
    }

    fun saveQR(image: String?) {
        if (image != null) {
            SharedPreferencesExtension.saveQrParent(this@Home, image)
        }
    }

    private fun saveQRCollaborator(image: String?) {
        if (image != null) {
            SharedPreferencesExtension.saveQrCollaborator(this@Home, image)
        }
    }

    /**
     * The flag starts as false and becomes true if any setting with a non-null name has a value
     * equal to TypeToModifyPhoto. For example, one such setting among five yields true; null
     * settings yield false.
     */
    private fun checkPermissionsImage() {
        if (parent?.settings != null) {
            Constants.hasPermissionsToEditStudents = false
            for (setting in parent?.settings!!) {
                if (setting.name != null) {
                    if (setting.value.equals(SettingType.TypeToModifyPhoto.rawValue)) {
                        Constants.hasPermissionsToEditStudents = true
                    }
                }
            }
        } else {
            Constants.hasPermissionsToEditStudents = false
        }
    }

    /**
     * Follows a fixed chain. If the app has not been rated, the server state is fetched. If it has
     * been rated but not in the store, the store dialog is offered. If both are done and the
     * survey is unanswered, the survey date is checked.
     */
    private fun checkRateState() {
        val isAppUsed = SharedPreferencesExtension.getIsAppUsed()
        if (isAppUsed!!) {
            val isRateApp = SharedPreferencesExtension.getIsRateApp()
            if (!isRateApp) {
                getRateData()
            } else {
                val isRateAppStore = SharedPreferencesExtension.getIsRateAppStore()
                if (!isRateAppStore) {
                    showDialogRateAppStore()
                } else if (!SharedPreferencesExtension.getIsAnsweredSurvey()) {
                    checkNextDateToShowSurveyDialog()
                }
            }
        }
    }

    private fun getRateData() {
        RequestMethodsV2.getStateRate(object : RateExperienceListener {
            override fun onSuccessGetState(rateState: RateState) {
                super.onSuccessGetState(rateState)
                // appRated of null goes to the else branch. For example, appRated false with
                // skipRateApp null shows the experience dialog, while appRated false with
                // skipRateApp false marks the app rated and offers the store dialog.
                if (rateState.appRated == false) {
                    if (rateState.skipRateApp != false) {
                        DialogRateExperience.show(
                            supportFragmentManager, "rate")
                    } else {
                        SharedPreferencesExtension.isRateApp()
                        showDialogRateAppStore()
                    }
                } else {
                    SharedPreferencesExtension.isRateApp()
                    showDialogRateAppStore()
                }
            }
        })
    }

    /**
     * checkRateState runs in onCreate, before onStart sets isActivityVisible, so a direct call
     * from there shows nothing. The call from getRateData's callback shows the dialog only if the
     * response arrives while Home is visible.
     */
    private fun showDialogRateAppStore() {
        if (isActivityVisible) {
            DialogRateExperiencePlayStore.show(
                supportFragmentManager, "DialogRateStore")
        }
    }

    private fun checkNextDateToShowSurveyDialog() {
        // The stored survey value is read as epoch milliseconds, and the survey appears only once
        // the current time is after it.
        val nextDate = Date(SharedPreferencesExtension.getSatisfactionSurveyResult()!!.toLong())
        val today = Date()
        if (today.after(nextDate)) {
            val dialogUtils = DialogUtils()
            dialogUtils.surveySatisfaction(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For the profile code, a returned "perent" extra replaces the cached parent; as? makes it
        // null when it has another type. Without the extra the old parent is kept, and the UI is
        // refreshed either way.
        if (resultCode == Activity.RESULT_OK && requestCode == requestProfileCode) {
            if (data != null) {
                parent = if (data.getSerializableExtra("perent") == null) {
                    parent
                } else {
                    data.getSerializableExtra("perent") as? Parent
                }
            }
            parent?.let { setInformationProfile(it) }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            if (data != null) {
                // A permission was deleted on the detail screen; remove it from the list too
                val permissionDeleted = data.getSerializableExtra("permission") as? ContactQR
                if (permissionDeleted != null) {
                    adapter?.getFragmentPermissions()?.deletePermission(permissionDeleted)
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (data != null) {
                // An error flag wins and shows a top snackbar. Otherwise a false timing flag beats
                // a false distance flag, which beats pending students. The defaults (true, true,
                // false) mean no message at all when the extras are absent.
                if (data.getBooleanExtra("showMessageErrorStudent", false)) {
                    ScreenUtilities.showSnackBarTop(this,
                        getString(R.string.message_error_request), false)
                } else {
                    val showMessageOutOfDistance =
                        data.getBooleanExtra("showMessageOutOfDistance", true)
                    val validMessageTiming = data.getBooleanExtra("viewersOrDoors", true)
                    val hasStudentsPendingConfirm = data.getBooleanExtra("HAS_STUDENTS_PENDING_SCAN", false)
                    if (!validMessageTiming) {
                        ScreenUtilities.showSnackBarWithTime(this,
                            getString(R.string.out_of_time_confirm), false, 7000)
                    } else if (!showMessageOutOfDistance) {
                        ScreenUtilities.showSnackBarWithTime(this,
                            getString(R.string.out_of_distance), false, 7000)
                    } else if (hasStudentsPendingConfirm) {
                        ScreenUtilities.showSnackBarWithTime(this,
                            getString(R.string.completeRequestMessage), false, 7000)
                    }
                }
            }
        }
    }

    /**
     * These listener callbacks have no effect in Home.
     */
    override fun onFragmentInteraction(uri: Uri?) {

    }

    override fun nextOnClickListener() {

    }

    override fun hideOriginalView() {

    }

    override fun showOriginalView() {

    }

    override fun hideNextButton() {

    }

    override fun showNextButton() {

    }

    /** Hands the saved log's text to the server as {"log": text}; RequestMethods.sendLog empties it once sent. */
    private fun sendLogFile() {
        // The whole file is read into memory as one string; when the file does not exist, nothing
        // is sent.
        val log = File(Constants.getCsvFilePath())
        if (log.exists()) RequestMethods.sendLog(this, JsonObject().apply { addProperty("log", log.readText()) }.toString())
    }

    /**
     * Branch settings callbacks have no effect in Home.
     */
    override fun branchSettingsResult(isSuccess: Boolean, message: String, branch: Branch?) {

    }

    override fun branchSettingsResultCollaborator(
        isSuccess: Boolean,
        message: String,
        branch: BranchCollaborator?
    ) {

    }
}
