/*
 * Shows a banner over the content view while the network is down and removes it when the network
 * returns, and gives subclasses a shared progress dialog and a click helper. Network callbacks
 * reach updateScreen, which switches to the UI thread. When offline, addSubViewInternet inflates
 * the banner and grows it from zero height. When back online, updateSubviewInternet recolors the
 * banner, sets its text, then shrinks and removes it one second later. isRemovingView marks a
 * banner that is shrinking, so an offline event during that time inflates a new one. While the app
 * is in the background, going offline also posts a local notification at most once per 30 seconds.
 * onCreate must run first, since it creates the network manager, the dialog and the snapshot of
 * the window flags.
 */
package com.bridedex.skusers.customsviews

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import com.bridedex.skusers.MyLocationService
import com.bridedex.skusers.R
import com.bridedex.skusers.BridedexUserActivity
import com.bridedex.skusers.locationservice.GPSManager
import com.bridedex.skusers.locationservice.notifications.NotificationsUtilities
import com.bridedex.skusers.utils.DeviceUtilities
import com.bridedex.skusers.utils.SafeClickListener
import com.bridedex.skusers.utils.awslog.AWSLogs
import com.tellevan.internetconnection.NetworkChangeListener
import com.tellevan.internetconnection.NetworkChangeManager
import com.tellevan.internetconnection.models.NetworkServiceNotification
import com.tellevan.internetconnection.models.NotificationInternetFrom
import kotlin.math.roundToInt

/**
 * Base activity to monitor the connection to the network and displays an absolute layout when the connection is off.
 */

abstract class BaseActivity: AppCompatActivity(), NetworkChangeListener {

    /**
     * Time in epoch milliseconds before which no new offline notification is posted; starting at 0
     * lets the first offline event notify at once.
     */
    private var timeToSendNextNotification = 0L
    var dialogBaseActivity : Dialog? = null
    /**
     * True from the moment the banner starts its reconnect sequence until slideView's end listener
     * removes it.
     */
    var isRemovingView = false
    var rootViewId = android.R.id.content
    private var myView : NoInternetView? = null
    private lateinit var networkManager : NetworkChangeManager
    var topMargin = 1 //if "0", the internet layout has no top margin, else its top margin is the action bar height
    /**
     * The same id is used to post and to cancel, so each new offline notification replaces the
     * previous one.
     */
    private var notificationId = 132566
    /**
     * Window flags captured in onCreate; enableClicks sets these bits again.
     */
    private var defaultFlags = 0

    override fun networkStateChangedMessages(hasInternet: NetworkServiceNotification) {
        updateScreen(hasInternet)
    }

    override fun networkErrorMessage(message: String) {
        // The error text is logged together with the device description; the screen is not
        // changed.
        AWSLogs.instance.debug(DeviceUtilities.getFullDeviceDescription(message))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The manager is built with this activity as its NetworkChangeListener, and onDestroy
        // unregisters it.
        networkManager = NetworkChangeManager(this)
        setupProgressBar()
        defaultFlags = window.attributes.flags
        myView = NoInternetView(this)
    }

    override fun attachBaseContext(newBase: Context?) {
        // Forcing fontScale to 1.0 makes text ignore the system font size setting; the override
        // must be applied before super.attachBaseContext.
        val configuration = newBase?.resources?.configuration
        configuration?.fontScale = 1.0f
        super.applyOverrideConfiguration(configuration)
        super.attachBaseContext(newBase)
    }

    override fun onResume() {
        super.onResume()
        // setFlags uses defaultFlags as its mask, so only the bits set at creation are set again,
        // and bits added since stay as they are.
        enableClicks()
        showOriginalView()
    }

    override fun onDestroy() {
        super.onDestroy()
        networkManager.unregisterListener()
    }


    private fun updateScreen(networkServiceNotification: NetworkServiceNotification) {
        // Callbacks may arrive off the main thread, while every view and animator change below
        // must run on it.
        runOnUiThread {
            if (networkServiceNotification.hasInternet)
                updateSubviewInternet(networkServiceNotification.notificationFrom)
            else
                addSubViewInternet(networkServiceNotification.notificationFrom)
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun updateSubviewInternet(notificationFrom : NotificationInternetFrom) {
         // This runs only when a banner is shown and not already being removed, so repeated online
         // events start one removal sequence.
         if (isViewInternetOnScreen() && !isRemovingView) {
            isRemovingView = true
            val myLayout = findViewById<RelativeLayout>(R.id.internet_layout)
            val haveOrHasText = myLayout.findViewById<TextView>(R.id.internet_text_status)

            //Text internet Service
            val statusInternet = when(notificationFrom){
                // REQUEST adds a comma, SERVICE adds a period and CHANGE_STATE uses the bare
                // string.
                NotificationInternetFrom.REQUEST -> getString(R.string.with_out_internet) + ","
                NotificationInternetFrom.SERVICE -> getString(R.string.with_out_internet) + "."
                NotificationInternetFrom.CHANGE_STATE -> "${getString(R.string.with_out_internet)}"
            }
            haveOrHasText.text = statusInternet

            //Change Color
            changeColorInternetLayout(myLayout)
            val statusWithInternet = getString(R.string.with_internet)
            setInternetTextStatus(statusWithInternet)

            //Remove  Animation Internet Layout
            val activity = this
            val handler = Handler(mainLooper)
            // The one-second delay lets the 250 ms color change and the online text show before
            // the banner starts shrinking.
            handler.postDelayed({
                activity.slideView(myLayout,activity.getHeightSize(), 0)
            },1_000)
            removeNotification()
        }
    }

    private fun removeNotification() {
        val manager = getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
        manager?.cancel(notificationId)
    }

    fun addSubViewInternet(notificationFrom : NotificationInternetFrom) {
        // Three checks must all pass: the app is in the background, GPSManager's bus check holds,
        // and the 30-second wait has passed. For example, a notification at t=100000 blocks more
        // until t=130000.
        if (BridedexUserActivity.isInBackground && GPSManager.isEvenBusRegister() && System.currentTimeMillis() > timeToSendNextNotification) {
            timeToSendNextNotification = System.currentTimeMillis() + getTimeToAwait()
            setLocalNotification()
        }

        // One banner is kept, found by the internet_layout id. Further offline events leave its
        // text unchanged; a banner that is sliding out after a reconnection gets a new one beside it.
        if (!isViewInternetOnScreen() || isRemovingView) {
            isRemovingView = false
            val subview: View = View.inflate(this, R.layout.internet_layout, null)

            //Text not internet
            val textNotInternet = subview.findViewById<TextView>(R.id.internet_text_status)
            val statusInternet = when(notificationFrom){
                    NotificationInternetFrom.REQUEST -> getString(R.string.with_out_internet) + ","
                    NotificationInternetFrom.SERVICE -> getString(R.string.with_out_internet) + "."
                    NotificationInternetFrom.CHANGE_STATE -> "${getString(R.string.with_out_internet)}"
            }
            textNotInternet.text = statusInternet

            //Add Internet Layout
            val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0)
            params.setMargins(0, getTopMargins(), 0, 0)
            subview.layoutParams = params
            getRootView().addView(subview)

            //Start Animation Inter Layout
            slideView(subview, 0, getHeightSize())
        }
    }

    private fun getTimeToAwait() : Int{
        return 30_000   //30 seconds
    }

    private fun getTopMargins(): Int {
        // A topMargin of 0 gives no margin. Any other value gives the action bar height, for
        // example 56dp at density 3.0 gives 168 px.
        return if (topMargin == 0) topMargin else getHeightSize()
    }

    private fun setLocalNotification() {
        val defaultNotificationChannelId = "bridedex_channel"

        val intent = Intent(this, MyLocationService::class.java)
        val title = getString(R.string.app_name)
        val text = getString(R.string.with_out_internet)

        intent.putExtra("com.example.locationservice.started_from_notification", true)
        var notificationBuilder = NotificationCompat.Builder(this, defaultNotificationChannelId)

        notificationBuilder
                .setContentText(text)
                .setContentTitle(title)
                .setOngoing(false)
                .setPriority(getPriority())
                .setSmallIcon(R.drawable.ic_app)
                .setTicker(text)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                .setWhen(System.currentTimeMillis())

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        //Configure Notification Bridedex
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(defaultNotificationChannelId)
            NotificationsUtilities.createNotificationChannel(this,notificationManager)
        }
        val notification = notificationBuilder.build()
        notificationManager.notify(notificationId, notification)
        // The default notification sound is played by hand, and any failure is printed and ignored
        // so the notification still stands.
        try {
            val notificationSound: Uri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val ringtone = RingtoneManager.getRingtone(applicationContext, notificationSound)
            ringtone.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getPriority(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Notification.PRIORITY_HIGH
        else Notification.PRIORITY_HIGH
    }

    abstract fun showOriginalView()
    abstract fun hideOriginalView()

    internal fun getRootView(): ViewGroup {
        return findViewById<ViewGroup>(android.R.id.content)
    }

    private fun getHeightSize(): Int {
        // This 50 px value is returned only if the theme lookup throws before a value is assigned.
        var actionBarHeight = 10 + 40
        try {
            //calculate ActionBar height
            val tv = TypedValue()
            if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                // The actionBarSize dimension is converted to pixels for this screen. If it does
                // not resolve, 10dp is used, which is 20 px at density 2.0.
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            } else
                actionBarHeight = (10 * resources.displayMetrics.density).roundToInt()
        } catch (ex: Exception) { }
        return actionBarHeight
    }

    private fun setInternetTextStatus(text : String){
        val myTextView = findViewById<TextView>(R.id.internet_text_status)
        myTextView?.text = text
    }

    /**
     * The banner counts as present if any view in the activity has the internet_layout id.
     */
    private fun isViewInternetOnScreen() : Boolean =  findViewById<RelativeLayout>(R.id.internet_layout) != null


    private fun changeColorInternetLayout(myLayout : RelativeLayout) {
        val colorBackgroundNoInternet = ResourcesCompat.getColor(resources, R.color.with_out_internet, null)
        val colorBackgroundWithInternet = ResourcesCompat.getColor(resources, R.color.with_internet, null)
        // ArgbEvaluator blends the channels, so over 250 ms the background passes through the
        // in-between colors from offline to online.
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorBackgroundNoInternet, colorBackgroundWithInternet)
        colorAnimation.duration = 250 // milliseconds
        colorAnimation.addUpdateListener { animator -> myLayout.setBackgroundColor(animator.animatedValue as Int) }
        colorAnimation.start()
    }

    @SuppressLint("ResourceType")
    private fun slideView(view: View, currentHeight: Int, newHeight: Int) {
        // The height runs from currentHeight to newHeight over one second, and each step sets
        // layoutParams.height and asks for a new layout.
        val slideAnimator = ValueAnimator
                .ofInt(currentHeight, newHeight)
                .setDuration(1_000)
        slideAnimator.addUpdateListener {
            val value = it.animatedValue as Int
            view.layoutParams.height = value
            view.requestLayout()
        }

        //Remove Subview
        slideAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Only a shrink to 0 removes the view and clears isRemovingView, which lets a
                // later offline event inflate a new banner.
                if (newHeight == 0) {
                    getRootView().removeView(view)
                    isRemovingView = false
                }
            }
        })

        // Animation
        val animationSet = AnimatorSet()
        animationSet.interpolator = AccelerateDecelerateInterpolator()
        animationSet.play(slideAnimator)
        animationSet.start()
    }

    private fun enableClicks(){
        window.setFlags(defaultFlags, defaultFlags)
    }

    /**
     * The member and the extension function would get the same JVM signature, (View, Function1),
     * so this one is given another JVM name.
     */
    @JvmName("setSafeOnClickListenerOn")
    fun setSafeOnClickListener(view: View, onSafeClick: (View) -> Unit) = view.setSafeOnClickListener(onSafeClick)

    fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
        // Each click goes through SafeClickListener, which then calls onSafeClick with the clicked
        // view.
        val safeClickListener = SafeClickListener {
            onSafeClick(it)
        }
        setOnClickListener(safeClickListener)
    }

    fun showProgressDialog(isInvisible: Boolean = false) {
        // Nothing happens if the dialog is null. isInvisible hides the spinner and removes the
        // dim, so the dialog blocks touches without changing the screen.
        dialogBaseActivity?.apply {
            if (isInvisible) {
                findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                window?.setDimAmount(0f)
            }
            show()
        }
    }

    fun hideProgressDialog() {
        // Posting to the UI thread lets background work call this method.
        runOnUiThread {
            dialogBaseActivity?.dismiss()
        }
    }

    private fun setupProgressBar() {
        // Since the dialog cannot be canceled, back and outside touches do not dismiss it; only
        // hideProgressDialog does.
        dialogBaseActivity = Dialog(this).apply {
            setCancelable(false)
        }
        // The transparent background makes only the progress_dialog layout visible.
        dialogBaseActivity?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBaseActivity?.setContentView(R.layout.progress_dialog)
    }
}
