package com.bridedex.skusers.views.home

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.play.core.review.ReviewManagerFactory
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityHomeDrawerBinding
import com.bridedex.skusers.listener.BranchListener
import com.bridedex.skusers.listener.NotificationsListener
import com.bridedex.skusers.listener.ProfileListener
import com.bridedex.skusers.locationservice.GPSManager
import com.bridedex.skusers.locationservice.permissions.LocationPermissionsUtility
import com.bridedex.skusers.model.CollaboratorProfile
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.model.NavigationViewItem
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.model.PollResult
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.model.Transaction
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.dialogs.DialogRateExperiencePlayStore
import com.bridedex.skusers.utils.globalobjects.ParentObjects
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.navigationview.NavigationViewListAdapter
import com.bridedex.skusers.views.adapter.navigationview.NavigationViewListListener
import com.bridedex.skusers.views.adapter.viewpager.ViewPagerAdapter
import com.bridedex.skusers.views.commentview.CommentView
import com.bridedex.skusers.views.home.fragments.community.AllCommunityReportsFragment
import com.bridedex.skusers.views.home.fragments.notifications.NotificationsFragment
import com.bridedex.skusers.views.home.fragments.pickup.PickUp
import com.bridedex.skusers.views.home.fragments.qr_permissions.QRPermissions
import com.bridedex.skusers.views.home.fragments.qraccess.QrAccessFragment
import com.bridedex.skusers.views.home.fragments.routes.RoutesFragment
import com.bridedex.skusers.views.home.fragments.surveys.SurveysFragment
import com.bridedex.skusers.views.home.listeners.StudentFragmentListener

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

    private lateinit var binding: ActivityHomeDrawerBinding
    private var adapter: ViewPagerAdapter? = null
    private var adapterNavigationView: NavigationViewListAdapter? = null
    lateinit var qrPermission: QRPermissions
    private lateinit var commentView: CommentView
    private var isActivityVisible = false

    private val codeRequestPermissionsLocation = 34
    private val requestProfileCode = 101
    private var tapBack = 1
    private var dialog: Dialog? = null
    lateinit var allCommunityReportsFragment: AllCommunityReportsFragment
    lateinit var notificationsFragment: NotificationsFragment
    lateinit var qrAccessFragment: QrAccessFragment
    lateinit var pickUp: PickUp
    lateinit var surveysFragment: SurveysFragment
    lateinit var routeFragment: RoutesFragment
    private var parent: Parent? = null
    private var collaboratorProfile: CollaboratorProfile? = null
    private var navigationViewList: ArrayList<NavigationViewItem> = ArrayList()
    private var broadcastReceiver: BroadcastReceiver? = null
    private var badgeBroadCast: BroadcastReceiver? = null
    private val mHandler = Handler()

    val requestMultiplePermissions =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->

            val allPermissionsGranted = permissions.all { it.value }
            // all() is true for an empty map, so a request that comes back with no entries still
            // runs both calls below. Any single denied permission skips both.
            if (allPermissionsGranted) {
                // All permissions granted
                LocationPermissionsUtility.guaranteeBackgroundLocation(this, this)
                GPSManager.verifyStudentQueued()
            }
        }

    private var query = ""

    // Reloads the collaborator profile when the edition screen returns an updated one
    var collaboratorResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The returned profile object is not used directly. It only gates a fresh fetch,
                // whose result arrives in getProfileCollaborator.
                if (result.data?.getSerializableExtra("collaborator_profile") is CollaboratorProfile) {
                    RequestMethods.getProfileCollaborator(this, this)
                }
            }
        }

    override fun checkIfHasStudentsInQueue() {
        super.checkIfHasStudentsInQueue()
    }

    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Always implement the onReceive() callback to define the response to a broadcast.
        override fun onReceive(context: Context, intent: Intent) {
            // as? yields null when the extra is missing or is another type. That lets the branches
            // below fall through without throwing.
            val studentPush: Student? =
                intent.getSerializableExtra("studentPush") as? Student
            val transactionPush: Transaction? =
                intent.getSerializableExtra("transactionPush") as? Transaction
            val deviceToken: String? = intent.getStringExtra("deviceToken")
            val cacheToken =
                SharedPreferencesExtension.getToken(this@Home)
            // The token update is requested only when a token is already cached and the push
            // carried a non-empty one. An empty cached token skips it even if the push has a
            // token.
            if (cacheToken.isNotEmpty() && !deviceToken.isNullOrEmpty()) {
                // the push carried a device token, so we request the update of the cached
                // device token.
                RequestMethods.updateAWS(this@Home, this@Home)
            }
            // A student push takes precedence. If an intent carries both extras, the transaction
            // is not processed.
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

    override fun getProfileCollaborator(
        isSuccess: Boolean,
        message: String,
        collaboratorProfile: CollaboratorProfile?
    ) {
        // A failed request shows the server message. A success without a profile shows the generic
        // error, and the stored profile stays unchanged.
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

    override fun onRateAppStore() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                // The review flow starts only when the request succeeded. A failed request ends
                // silently with no message.
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                }
            }
        }
    }

    override fun showHideProgressBar(isShowProgressBar: Boolean) {
        // Both branches do nothing while dialog is null.
        if (isShowProgressBar) {
            dialog?.show()
        } else {
            dialog?.dismiss()
        }
    }

    override fun showCommentView(communityItem: CommunityItem) {
        commentView.showCommentView(communityItem)
    }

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

    private fun setButtonRightVisibility(visibility: Int) {
        // GONE clears the image rather than hiding the view, so the button stays in the layout.
        // Any other value, including INVISIBLE, shows the options icon.
        if (visibility == View.GONE)
            binding.contentHome.toolbarContent.buttonRight.setImageResource(0)
        else {
            binding.contentHome.toolbarContent.buttonRight.setImageResource(R.drawable.ic_show_options)
            // The rotation is set again on every show, so the icon always ends at 90 degrees.
            binding.contentHome.toolbarContent.buttonRight.rotation = 90f
        }
    }

    override fun deleteNotificationsResult(isSuccess: Boolean, message: String) {
        dialog?.hide()
        // The badge is refreshed only when the adapter holds a notification fragment. A failed
        // delete leaves the list untouched.
        if (isSuccess) {
            val notificationFragment = adapter?.notificationFragment
            if (notificationFragment != null) {
                notificationFragment.deleteAllNotifications()
                retrieveBadge()
            }
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    override fun goNotificationFragment() {
        binding.contentHome.viewPager.currentItem = getNotificationIndexFragment()
    }

    override fun onClickHeaderView(index: Int) {
        // The header index is not used; every header tap opens the same profile screen.
        openProfile()
    }

    companion object {
        val variableBadge = "variableBadge"
        val variableMessageUpdated = "VariableMessageUpdated"
        val badgeBroadCast = "Badge"
    }

    override fun isConnected() {
        // On reconnection the profile and the badge are both reloaded. The profile result is
        // handled in getProfile.
        RequestMethods.getProfile(this, this)
        retrieveBadge()
    }

    override fun goSurveyFragment(pollResult: PollResult, async: Boolean, isPollParent: Boolean) {
        goToPolls(pollResult, async, isPollParent)
    }

    private fun getNotificationIndexFragment(): Int {
        // Falls back to page 2 when no adapter is set yet.
        return adapter?.indexNotificationFragment
            ?: 2
    }

    override fun onClickNavigationViewItem(index: Int) {
        processNavigationItemClicked(index)
    }

    override fun getProfile(isSuccess: Boolean, message: String, parent: Parent?) {
        dialog?.hide()
        if (isSuccess) {
            if (parent != null) {
                this.parent = parent
                // Only the first branch is read. Its settings and QR fields overwrite the parent's
                // own. With no branches, those fields keep whatever the profile response carried.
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
                // The parent is saved with the branch values already copied in, so the cached copy
                // matches what the screen shows.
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
}
