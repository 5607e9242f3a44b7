package com.bridedex.skusers.views.home

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.GravityCompat
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityHomeDrawerBinding
import com.bridedex.skusers.listener.BranchListener
import com.bridedex.skusers.listener.NotificationsListener
import com.bridedex.skusers.listener.ProfileListener
import com.bridedex.skusers.locationservice.permissions.LocationPermissionsUtility
import com.bridedex.skusers.model.CollaboratorProfile
import com.bridedex.skusers.model.Invitation
import com.bridedex.skusers.model.NavigationViewItem
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.model.PaymentStudent
import com.bridedex.skusers.model.PollResult
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.UserAppType
import com.bridedex.skusers.utils.awslog.AWSLogs
import com.bridedex.skusers.utils.dialogs.DialogRateExperiencePlayStore
import com.bridedex.skusers.utils.globalobjects.ActiveModules
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.screen.ScreenUtilities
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
import com.bridedex.skusers.views.payments.PaymentsActivity
import com.bridedex.skusers.views.profile.ProfileActivity
import com.bridedex.skusers.views.rounds.RoundsActivity

class Home : BaseActivity(), ProfileListener, PickUp.PickUpFragmentListener, StudentFragmentListener, NavigationViewListListener, AllCommunityReportsFragment.OnAllCommunityListReportsFragmentListener, NotificationsListener, NotificationsFragment.OnNotificationsFragmentListener, QrAccessFragment.OnQrAccessFragmentListener, BranchListener, DialogRateExperiencePlayStore.DialogRateExperiencePlayStoreListener{

    private lateinit var binding: ActivityHomeDrawerBinding
    private var adapter: ViewPagerAdapter? = null
    private var collaboratorProfile: CollaboratorProfile?= null
    private var parent: Parent?= null
    private var navigationViewList = ArrayList<NavigationViewItem>()

    private val requestProfileCode = 0

    private val mHandler = Handler(Looper.getMainLooper())
    private var query: String = ""
    private lateinit var collaboratorResultLauncher: ActivityResultLauncher<Intent>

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

        // These checks run after setupViewPager because several of them read the adapter or move
        // the pager.
        checkIfIsIntentThirdQR(intent)
        checkIfIsIntentRound(intent)
        checkIfIsIntentCommunity(intent)
        checkGoStudent(intent)
        checkIfIsIntentPayment(intent)
        checkIfIsIntentPoll(intent)
        checkIfIsIntentNotification(intent)
        // The route tab is chosen after a 500 ms delay rather than straight away.
        checkIfIsIntentRoute(intent, 500)

        // Get initial list
        adapter?.let {
            // Only the page at index 0 loads its data here; other pages are left untouched by this
            // call.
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
        ScreenUtilities.removeAllNotifications(this)

        // Validate location permissions
        if(
            SharedPreferencesExtension.getUserAppType(this) != UserAppType.WEB_ADMIN.rawValue &&
            LocationPermissionsUtility.checkPermissionLocationAndRequest(this)){
            // With permissions, do tutorial configurations.
            checkTutorialState()
        }
    }

    private fun gatImageBranch() {
        // Nothing is loaded when no branch settings or no branch id are stored.
        SharedPreferencesExtension.getSettingsBranch(this)?.let { settingsBranch ->
            val localFileManager = LocalFileManager(this, ImageBranchListener(settingsBranch, this))
            settingsBranch.id?.let { id ->
                localFileManager.getImageByType(id, settingsBranch.imageStorage, ImageType.splash)
            }
        }
    }

    private fun setupSearchBar(){

        binding.contentHome.toolbarContent.searchBarEditText.setOnFocusChangeListener  { _, b ->
            if (!b) ScreenUtilities.hideKeyboard(this)
        }

        binding.contentHome.toolbarContent.searchBarEditText.addTextChangedListener(object : TextWatcher{

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Any search still waiting is dropped, so only the last edit inside a 2000 ms
                // pause runs a filter.
                mHandler.removeCallbacksAndMessages(null)
                mHandler.postDelayed({
                    try {
                        (p0.toString()).let { searchQuere->
                            navigationViewList.clear()
                            // Update items
                            if (getAllCommunityReportsFragment().bindingView.progressBarLayout != null){
                                getAllCommunityReportsFragment().bindingView.progressBarLayout.visibility = View.GONE
                            }
                            // Filtering runs only from two characters up, or when the field is
                            // cleared so the full list can come back.
                            if (searchQuere.length >= 2 || p0.isNullOrEmpty()){
                                // Spaces become "+" before the query reaches the fragment, so "a
                                // b" is sent as "a+b".
                                query  = p0.toString().replace(" ", "+")
                                // Only the community reports page reacts to search; on other pages
                                // the typed text is ignored.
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

        binding.contentHome.toolbarContent.searchBarEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // Done filters straight away with the text as typed, without the "+"
                    // replacement.
                    when (val fragment = adapter?.getFragments(binding.contentHome.viewPager.currentItem)) {
                        is AllCommunityReportsFragment -> {
                            fragment.getFilterList(binding.contentHome.toolbarContent.searchBarEditText.text.toString())
                            // The pending delayed search is cancelled so the same query does not
                            // run a second time.
                            mHandler.removeCallbacksAndMessages(null)
                        }
                    }
                }
            }
            // Returning false leaves the editor's default Done handling in place.
            false
        }
    }

    private fun checkGoStudent(intent: Intent) {
        if (intent.getBooleanExtra("goStudents", false)){
            binding.contentHome.viewPager.currentItem = getPickUpIndexFragment()
        }
    }

    private fun checkIfIsIntentCommunity(intent: Intent?) {
        intent?.let {
            if (it.getBooleanExtra("goCommunityItem", false)){
                // When both flags are set, the update wins over opening the item.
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

    private fun handlePaymentIntent(intent: Intent, async: Boolean = false) {
        // A missing extra, or one of another type, opens payments with no preselected item.
        val paymentItem = intent.extras?.get("singlePayment")
        if (paymentItem is PaymentStudent)
            goToPayments(paymentItem, async)
        else
            goToPayments(null, async)
    }

    private fun goToPayments(paymentStudent: PaymentStudent? = null, async: Boolean = false){
        PaymentsActivity.instanceActivity(this, getPreviousClassName(), paymentStudent, async)
    }

    private fun checkIfIsIntentPoll(intent: Intent?) {
        intent?.let {
            if (it.getBooleanExtra("goPollItem", false))
                handlePollIntent(it, true)
        }
    }

    private fun checkIfIsIntentNotification(intent: Intent?) {
        intent?.let {
            if (it.getBooleanExtra("goNotifications", false)){
                // The 500 ms delay comes before the pager is moved to notifications and the
                // details are opened.
                Handler(mainLooper).postDelayed({
                    binding.contentHome.viewPager.currentItem = getNotificationIndexFragment()
                    goDetailsNotification(it)
                }, 500)
            }
        }
    }

    private fun checkIfIsIntentRoute(intent: Intent?, delayTime: Long = 0) {
        intent?.let {
            if (it.getBooleanExtra("GO_ROUTES", false)){
                Handler(mainLooper).postDelayed({
                    // With no adapter, the index falls back to -1.
                    binding.contentHome.viewPager.currentItem = adapter?.getIndexRoutes() ?: -1
                }, delayTime)
            }
        }
    }

    private fun handlePollIntent(intent: Intent, async: Boolean = false){
        val pollItem = intent.extras?.get("singlePoll")
        // Without extras, isPollParent is false.
        val isPollParent = intent.extras?.getBoolean("isPollParent") ?: false
        if (pollItem is PollResult)
            goToPolls(pollItem, async, isPollParent)
        else
            goToPolls(null, async, isPollParent)
    }

    private fun goToPolls(pollResult: PollResult? = null, async: Boolean = false, isPollParent: Boolean = false){
        // Nothing happens when there is no adapter or no survey page. The static fields are set
        // before updateFragments so the survey page can read them.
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

    private fun checkIfIsIntentRound(intent: Intent?){
        intent?.let {
            val goRoundActivity = it.getBooleanExtra("goRoundActivity", false)
            val isInvitation = it.getBooleanExtra("isInvitation", false)
            val isGoOutOfRound = it.getBooleanExtra("isGoOutOfRound", false)
            // A missing extra, or one that is not an Invitation, is forwarded as null.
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

    private fun openProfile(){

        val isAdmin = SharedPreferencesExtension.getUserAppType(this) == UserAppType.WEB_ADMIN.rawValue
        if (isAdmin){
            collaboratorProfile?.let { collaboratorProfile->
                collaboratorProfile.img = ""
                collaboratorProfile.qr = ""
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                val intent = Intent(this, ProfileActivity::class.java)
                intent.putExtra("collaborator_profile", collaboratorProfile)
                // Admins go through the result launcher; parents go through startActivityForResult
                // with code 0.
                collaboratorResultLauncher.launch(intent)
            }
        }else{
            parent?.let { parent ->
                parent.image = ""
                parent.qr = ""
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                val intent = Intent(this, ProfileActivity::class.java)
                // The key is spelled "perent", and whatever reads the extra has to use the same
                // spelling.
                intent.putExtra("perent", parent)
                startActivityForResult(intent, requestProfileCode)
            }
        }

        // The transition is applied even when no profile is held and no screen was started.
        overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    private fun openDrawer(){
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }
}
