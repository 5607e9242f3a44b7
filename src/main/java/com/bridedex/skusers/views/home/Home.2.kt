package com.bridedex.skusers.views.home

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityHomeDrawerBinding
import com.bridedex.skusers.listener.BranchListener
import com.bridedex.skusers.listener.NotificationsListener
import com.bridedex.skusers.listener.ProfileListener
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.model.Transaction
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.Status
import com.bridedex.skusers.utils.dialogs.DialogRateExperiencePlayStore
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.networkutils.NetworkUtil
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
import java.io.FileWriter
import java.io.PrintWriter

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
    private val mMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }
    private lateinit var broadcastReceiver: BroadcastReceiver
    private lateinit var badgeBroadCast: BroadcastReceiver
    private val codeRequestPermissions: Int
    private val codeRequestPermissionsStorage: Int
    private val codeRequestPermissionsLocation: Int
    private var tapBack = 0
    private var isActivityVisible: Boolean = false

    /**
     * putFragment only accepts fragments currently held by the FragmentManager, so each one is
     * saved only when isAdded() is true. These keys must match the ones read back in
     * setupFragments.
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
     * Fragment fields are assigned in setupFragments before startUI and the other setup calls, and
     * before onSaveInstanceState can read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setRootViewId(R.id.rootView)

        binding = ActivityHomeDrawerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupFragments(savedInstanceState);

        startUI()

        gatImageBranch()

        consultVersion()

        checkRateState()
    }

    /**
     * After recreation the FragmentManager has already rebuilt the fragments that were added.
     * Reusing those instances keeps the fields pointing at the fragments on screen. A key with no
     * saved fragment gets a new instance instead.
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
        // Saved logs are sent only over Wi-Fi, never over mobile data.
        if (NetworkUtil.isWifiAvailable(this)) {
            checkPermissionsStorage()
        }
    }

    /**
     * checkPermissionsStorage: verificamos si la applicacion cuenta con los permisos para acceso al almacenamiento
     */
    private fun checkPermissionsStorage() {
        // From Android 13 WRITE_EXTERNAL_STORAGE is no longer granted to apps, so the check is
        // skipped there. Below that, a denied check asks for the permission, and the result
        // arrives in onRequestPermissionsResult under codeRequestPermissionsStorage.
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
        // Opening with append = false truncates the file to zero bytes. Nothing is written, so the
        // file is left empty. Failures are logged and not rethrown.
        try {
            FileWriter(Constants.csvFilePath, false)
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
        // broadcastReceiver is lateinit. This method must run before onDestroy, which unregisters
        // it. Action strings must match the ones the senders use.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                ScreenUtilities.showSnackBar(this@Home, getString(R.string.message_update_perfil_ok), true)
            }
        }

        val cm = LocalBroadcastManager.getInstance(this)

        cm.registerReceiver(broadcastReceiver, IntentFilter("settingsBroadCast"))

        badgeBroadCast = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.i("BADGE", "Starting badge processing at Home")
                // A true "badge" extra means the stored count is current. A false or missing extra
                // goes through retrieveBadge instead.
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

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                mMessageReceiver,
                IntentFilter("BridedexNotificationsPush")
            )
    }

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

        // If two request codes are equal, the first matching branch wins. The storage code is
        // handled inside else because it has no branch of its own.
        when (requestCode) {
            codeRequestPermissions -> {

                // An empty result array means the request was interrupted before the user
                // answered, so nothing is decided.
                if (grantResults.isEmpty()) {
                    return
                }

                // Only the first entry is read, so each request is expected to carry one
                // permission.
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
                        DialogUtils().showDialogEnableLocation(this)
                    }
                }
            }
            else -> {
                if (grantResults.isEmpty()) {
                    return
                }
                // Once storage is granted, the pending log upload runs before the tutorial check.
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
        // isActivityVisible stays true from onStart until onPause. processStudent uses it to
        // decide whether to switch pages.
        isActivityVisible = true
        tapBack = 1
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        isActivityVisible = true

        // The badge is redrawn from the stored value every time the screen returns to the
        // foreground.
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

        CsvUtility().makeRaw(
            this,
            Level.INFO,
            localClassName,
            "El usuario cerro la app"
        )
    }

    override fun onDestroy() {
        // badgeBroadCast stays registered here. Only these two receivers are removed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)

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
        // The dialog appears only when a stored version exists and reports an update.
        // requiredUpdate is passed on to the dialog.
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
        // Nothing happens if the adapter or its pick-up fragment is not created yet.
        val pickUpfragment = adapter?.pickUpFragment
        if (pickUpfragment != null) {
            // The pager jumps to the pick-up page only for a delivered student while the screen is
            // visible, so a background update never changes the page.
            if (student.status.equals(Status.DELIVER.status) && isActivityVisible) {
                binding.contentHome.viewPager.currentItem = getPickUpIndexFragment()
            }
            pickUpfragment.changeStatusStudent(student)

            // The shared list is cleared only when every entry has a non-empty status. For
            // example, statuses ["DELIVER", ""] keep the list, while ["DELIVER", "X"] clear it. An
            // empty list also passes this check.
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
        val pickUpfragment = adapter?.pickUpFragment
        // With no adapter or no pick-up fragment, the transaction is dropped.
        pickUpfragment?.changeStatusStudentTransaction(transaction)
    }
}
