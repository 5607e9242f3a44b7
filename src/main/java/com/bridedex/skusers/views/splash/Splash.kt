/*
 * Runs the splash screen: it shows a stored splash image if there is one, then waits for a network
 * callback before it routes anywhere. When a callback first reports internet, removeInternetView
 * calls startUI, which schedules a 2-second delayed step on the main-thread handler. That step
 * opens Welcome when no token is stored. Otherwise it requests branch settings, and the
 * BranchListener callbacks save the result and open Home through goHome. Every route ends in
 * continueNormalChangeActivityProcess, which clears the task and finishes this activity.
 */
package com.bridedex.skusers.views.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.ActivitySplashBinding
import com.bridedex.skusers.listener.BadgeListener
import com.bridedex.skusers.listener.BranchListener
import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.model.BranchCollaborator
import com.bridedex.skusers.model.PaymentStudent
import com.bridedex.skusers.model.PollResult
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.DeviceUtilities
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.awslog.AWSLogs
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.home.Home
import com.bridedex.skusers.views.welcome.Welcome
import com.tellevan.internetconnection.NetworkChangeListener
import com.tellevan.internetconnection.NetworkChangeManager
import com.tellevan.internetconnection.models.NetworkServiceNotification

class Splash: AppCompatActivity(), BadgeListener, BranchListener, NetworkChangeListener{
    private lateinit var binding: ActivitySplashBinding
    private lateinit var networkManager: NetworkChangeManager
    /**
     * Null means no overlay is shown; addNoInternetView checks this so the overlay is never added
     * twice.
     */
    private var noInternetView: View? = null
    /**
     * Holds the delayed navigation posted by threadChangeActivity; onDestroy clears it so a
     * destroyed splash cannot start another screen.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set once by startUI, so later "internet back" callbacks do not schedule navigation again.
     */
    private var isViewInit = false
    private val oldPackageName = "com.bridedex.skusers"

    /**
     * Only prepares the screen here; navigation waits for networkStateChangedMessages to report
     * internet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // getExternalFilesDir(null) can return null when shared storage is unavailable, so
        // Constants may receive null.
        Constants.setExternalFile(getExternalFilesDir(null))

        networkManager = NetworkChangeManager(this)

        LocalFileManager.createDirectories(this)
        // The latest version for this device type is stored for Home's update prompt.
        RequestMethods.checkVersion(this, Constants.gadgetType)

        val imagePath = SharedPreferencesExtension.getImageSplash(this)
        // With a stored image path, the background becomes plain white and the image goes into the
        // card, which the layout observer rounds; otherwise the default image is tinted opaque
        // white.
        if (!imagePath.isNullOrEmpty()){
            startViewThreeObserver()
            binding.rootView.setBackgroundResource(0)
            binding.rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            val bitmap = ImageResizeUtility.getBitmap(imagePath)
            bitmap?.let {
                binding.imageSplash.setImageBitmap(it)
            }
        }else{
            // 0xFFFFFFFF is a Long literal in Kotlin because it exceeds Int range, so toInt()
            // turns it into the ARGB int -1.
            binding.imageSplash.setColorFilter(0xFFFFFFFF.toInt())
        }

        // The flag is cleared right away, so the tutorial is disabled only on the very first
        // launch.
        if (SharedPreferencesExtension.isFirstOpen()){
            SharedPreferencesExtension.isFirstOpen(false)
            SharedPreferencesExtension.disableTutorial(this)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        networkManager.unregisterListener()
    }

    private fun startUI() {
        isViewInit = true
        threadChangeActivity()
    }

    /**
     * Registers a one-shot layout listener, because measuredHeight is 0 until the first layout
     * pass.
     */
    private fun startViewThreeObserver() {
        val viewTree = binding.rootView.viewTreeObserver
        if (viewTree.isAlive) {
            viewTree.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    // Removed first because requestLayout below would otherwise fire this listener
                    // again in a loop.
                    binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Make the card round once the splash image has been measured
                    val height = binding.imageSplash.measuredHeight
                    // Integer division: a height of 241 px gives a radius of 120f, which makes a
                    // square card a circle.
                    binding.cardView.radius = (height / 2).toFloat()
                    binding.rootView.requestLayout()
                }
            })
        }
    }

    private fun threadChangeActivity() {
        StatusBarUtilities.setStatusBarPurple(this)
        val splash = this
        // The 2000 ms delay keeps the splash visible; the callback runs on the main looper.
        handler.postDelayed({
            val token = SharedPreferencesExtension.getToken(splash)
            if (token.isEmpty()) {
                changeActivity(Intent(splash, Welcome::class.java))
            } else {
                // This is a plain lambda, not an object, so both arguments are the activity, as
                // context and as BranchListener.
                RequestMethods.getSettingsBranchByUser(this, this)
            }
        }, 2000)
    }

    private fun changeActivity(intent: Intent) {
        continueNormalChangeActivityProcess(intent)
    }

    private fun continueNormalChangeActivityProcess(intent: Intent) {
        // Clearing the task means Back from the next screen exits instead of returning to the
        // splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
        // Called after startActivity and finish so the fade replaces the default transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun getBadgeResult(isSuccess: Boolean, message: String, badge: Badge?) {

    }

    /**
     * Home opens whether or not the request succeeded; only success marks the app started and
     * saves settings.
     */
    override fun branchSettingsResult(isSuccess: Boolean, message: String, branch: Branch?) {
        if (isSuccess) {
            SharedPreferencesExtension.isStarted = true
            if (branch != null) {
                // A branch with no image falls back to the stored splash image path, so saved
                // settings keep the current splash.
                if (branch.img.isNullOrEmpty()){
                    branch.img = SharedPreferencesExtension.getImageSplash(this)
                }
                SharedPreferencesExtension.setSettingsBranch(this, Gson().toJson(branch))
            }
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
        goHome()
    }

    /**
     * Collaborator accounts get the same flow, but the object is saved as-is, with no image
     * fallback.
     */
    override fun branchSettingsResultCollaborator(isSuccess: Boolean, message: String, branch: BranchCollaborator?) {
        if (isSuccess) {
            SharedPreferencesExtension.isStarted = true
            if (branch != null) {
                SharedPreferencesExtension.setSettingsBranchCollaborator(this, branch)
            }
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
        goHome()
    }

    /**
     * At most one deep-link target is forwarded, checked in order: poll, payment, routes,
     * notifications.
     */
    private fun goHome() {
        val intent = Intent(this, Home::class.java)
        if (this.intent != null) {
            if (this.intent.getBooleanExtra("goPollItem", false)) {
                intent.putExtra("goPollItem", true)
                val obj = if (getIntent().extras!= null) getIntent().extras!!["singlePoll"] else null
                val isParent = if (getIntent().extras!= null) getIntent().extras!!.getBoolean("isPollParent") else false
                // The poll and its isPollParent flag are forwarded only when the extra really is a
                // PollResult; isPollParent defaults to false.
                if (obj is PollResult) {
                    intent.putExtra("singlePoll", obj)
                    intent.putExtra("isPollParent", isParent)
                }
            } else if (this.intent.getBooleanExtra("goPaymentItem", false)) {
                intent.putExtra("goPaymentItem", true)
                val obj = if (getIntent().extras!= null) getIntent().extras!!["singlePayment"] else null
                // A payment extra of any other type is dropped, leaving Home with only the
                // goPaymentItem flag.
                if (obj is PaymentStudent) {
                    intent.putExtra("singlePayment", obj)
                }
            } else if (this.intent.getBooleanExtra("GO_ROUTES", false)){
                intent.putExtra("GO_ROUTES", true)
            } else if (this.intent.getBooleanExtra("goNotifications", false)){
                intent.putExtra("goNotifications", true)
            }
        }
        changeActivity(intent)
    }

    /**
     * Each report toggles the overlay; the first report with internet also starts navigation
     * through removeInternetView.
     */
    override fun networkStateChangedMessages(hasInternet: NetworkServiceNotification) {
        Log.e("network", "$hasInternet")
        if (hasInternet.hasInternet) {
            removeInternetView()
        } else {
            addNoInternetView()
        }
    }
    override fun networkErrorMessage(message: String) {
        // Network errors are sent to the remote log together with a device description.
        val logs = AWSLogs.getInstance()
        logs.debug(DeviceUtilities.getFullDeviceDescription(message))
    }

    private fun removeInternetView() {
        binding.rootView.removeView(noInternetView)
        noInternetView = null
        // Guarded so that reconnecting after navigation is scheduled does not post a second
        // delayed step.
        if (!isViewInit) {
            startUI()
        }
    }

    private fun addNoInternetView() {
        if (noInternetView == null) {
            noInternetView = View.inflate(this, R.layout.no_internet_layout, null)
            val tryAgain = noInternetView!!.findViewById<View>(R.id.tryAgain)
            tryAgain.setSafeOnClickListener { }
            // Match-parent on both axes, so the overlay covers the whole splash.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
            noInternetView?.layoutParams = params
            binding.rootView.addView(noInternetView)
        }
    }

}
