package com.bridedex.skusers.views.home

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityHomeDrawerBinding
import com.bridedex.skusers.listener.BranchListener
import com.bridedex.skusers.listener.NotificationsListener
import com.bridedex.skusers.listener.ProfileListener
import com.bridedex.skusers.listener.RateExperienceListener
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.model.BranchCollaborator
import com.bridedex.skusers.model.CollaboratorProfile
import com.bridedex.skusers.model.ContactQR
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.model.RateState
import com.bridedex.skusers.network.RequestMethodsV2
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.SettingType
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.dialogs.DialogRateExperience
import com.bridedex.skusers.utils.dialogs.DialogRateExperiencePlayStore
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.navigationview.NavigationViewListListener
import com.bridedex.skusers.views.adapter.viewpager.ViewPagerAdapter
import com.bridedex.skusers.views.home.fragments.community.AllCommunityReportsFragment
import com.bridedex.skusers.views.home.fragments.notifications.NotificationsFragment
import com.bridedex.skusers.views.home.fragments.pickup.PickUp
import com.bridedex.skusers.views.home.fragments.qraccess.QrAccessFragment
import com.bridedex.skusers.views.home.listeners.StudentFragmentListener
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Date

class Home : BaseActivity(), ProfileListener, PickUp.PickUpFragmentListener, StudentFragmentListener,
    NavigationViewListListener, AllCommunityReportsFragment.OnAllCommunityListReportsFragmentListener,
    NotificationsListener, NotificationsFragment.OnNotificationsFragmentListener,
    QrAccessFragment.OnQrAccessFragmentListener, BranchListener,
    DialogRateExperiencePlayStore.DialogRateExperiencePlayStoreListener {

    private lateinit var binding: ActivityHomeDrawerBinding
    private var adapter: ViewPagerAdapter? = null
    private val requestProfileCode = 0
    private var parent: Parent? = null
    private var isActivityVisible = false

    private fun getQrImage(parent: Parent) {
        val localFileManager = LocalFileManager(this, object : LocalFileManagerListener {
            override fun imageResultParentQR(image: String, date: Long) {
                saveQR(image)
            }
        })
        val id = parent.id
        // No QR is requested when the parent has no id.
        if (id != null) {
            localFileManager.getImageByType(
                id,
                parent.qrImageStorage,
                ImageType.parentQr)
        }
    }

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
            // The request is still made, but with no stored image the placeholder is shown right
            // away.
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
            // img is non-null here because of the isNullOrEmpty check above. This call has no
            // try/catch, unlike the one in getImageParents.
            setImageProfile(collaboratorProfile.img!!)
        }
    }

    private fun setImageProfile(image: String) {
        // A malformed string throws IllegalArgumentException. If the bytes are not an image,
        // decodeByteArray returns null and both views are cleared.
        val decodedString = Base64.decode(image, Base64.DEFAULT)
        val decodedByte =
            BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        // Padding is removed for real photos. The placeholder icon uses 20 px padding.
        binding.contentHome.toolbarContent.imageParent.setPadding(0, 0, 0, 0)
        binding.contentHome.toolbarContent.imageParent.setImageBitmap(decodedByte)
        val imgProfile = binding.root.findViewById<CircleImageView>(R.id.imageParentDrawer)
        imgProfile.setPadding(0, 0, 0, 0)
        imgProfile.setImageBitmap(decodedByte)
    }

    fun saveQR(image: String?) {
        // A null image is not saved, so any previously stored QR is kept.
        if (image != null) {
            SharedPreferencesExtension.saveQrParent(this@Home, image)
        }
    }

    private fun saveQRCollaborator(image: String?) {
        if (image != null) {
            SharedPreferencesExtension.saveQrCollaborator(this@Home, image)
        }
    }

    private fun checkPermissionsImage() {
        if (parent?.settings != null) {
            // The global flag is reset before the scan, so it is true only if at least one named
            // setting has the photo-modification value.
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

    private fun checkRateState() {
        val isAppUsed = SharedPreferencesExtension.getIsAppUsed()
        // This throws if the app-used flag comes back null.
        if (isAppUsed!!) {
            val isRateApp = SharedPreferencesExtension.getIsRateApp()
            if (!isRateApp) {
                getRateData()
            } else {
                val isRateAppStore = SharedPreferencesExtension.getIsRateAppStore()
                if (!isRateAppStore) {
                    showDialogRateAppStore()
                }
            }
        }
    }

    private fun getRateData() {
        RequestMethodsV2.getStateRate(object : RateExperienceListener {
            override fun onSuccessGetState(rateState: RateState) {
                super.onSuccessGetState(rateState)
                // A null appRated also takes the else branch, so the app is marked rated and the
                // store dialog is offered.
                if (rateState.appRated == false) {
                    // The in-app dialog opens when skipRateApp is true or null. Only an explicit
                    // false goes on to the store dialog.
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

    private fun showDialogRateAppStore() {
        // The rate-state reply comes back through a callback, so the dialog is shown only while
        // the activity is visible. Otherwise it is skipped, not queued.
        if (isActivityVisible) {
            DialogRateExperiencePlayStore.show(
                supportFragmentManager, "DialogRateStore")
        }
    }

    private fun checkNextDateToShowSurveyDialog() {
        // The stored value is parsed as epoch milliseconds. A null value throws through the !!,
        // and a non-numeric value throws NumberFormatException.
        val nextDate = Date(SharedPreferencesExtension.getSatisfactionSurveyResult()!!.toLong())
        val today = Date()
        // The survey opens only once the current time is strictly after the stored date.
        if (today.after(nextDate)) {
            val dialogUtils = DialogUtils()
            dialogUtils.surveySatisfaction(this)
        }
    }

    companion object {
        fun instanceActivity(activity: Activity, getStudentList: Boolean, goCarsActivity: Boolean = false, showMessageErrorStudent: Boolean = false) {
            val mainIntent = Intent(activity, Home::class.java)
            mainIntent.putExtra("getStudentList", getStudentList)
            mainIntent.putExtra("goCarsActivity", goCarsActivity)
            mainIntent.putExtra("showMessageErrorStudent", showMessageErrorStudent)
            // With CLEAR_TOP plus SINGLE_TOP, an existing Home instance is reused and gets the new
            // extras. No second copy is stacked.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(mainIntent)
            activity.finish()
            // The transition override must come after startActivity/finish to apply to this
            // switch.
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == requestProfileCode) {
            if (data != null) {
                // The "perent" key is read as it stands. A missing extra keeps the current parent.
                // An extra that is not a Parent sets parent to null, so the profile is not
                // refreshed.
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
                    // The adapter or its permissions fragment may be null, and then the deletion
                    // is not reflected.
                    adapter?.fragmentPermissions?.deletePermission(permissionDeleted)
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (data != null) {
                // The error flag is checked before the others, so it hides every other message
                // from the same result.
                if (data.getBooleanExtra("showMessageErrorStudent", false)) {
                    ScreenUtilities.showSnackBarTop(this,
                        getString(R.string.message_error_request), false)
                } else {
                    // Both flags default to true, so a result without them shows no out-of-time or
                    // out-of-distance message.
                    val showMessageOutOfDistance =
                        data.getBooleanExtra("showMessageOutOfDistance", true)
                    val validMessageTiming = data.getBooleanExtra("viewersOrDoors", true)
                    val hasStudentsPendingConfirm = data.getBooleanExtra("HAS_STUDENTS_PENDING_SCAN", false)
                    // Only one snackbar is shown. The timing message wins over distance, and
                    // distance wins over pending students. Each message stays for 7000 ms.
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

    override fun onFragmentInteraction(uri: Uri) {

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

    private fun sendLogFile() {
    }

    override fun branchSettingsResult(isSuccess: Boolean, message: String, branch: Branch?) {

    }

    override fun branchSettingsResultCollaborator(
        isSuccess: Boolean,
        message: String,
        branch: BranchCollaborator?
    ) {

    }
}
