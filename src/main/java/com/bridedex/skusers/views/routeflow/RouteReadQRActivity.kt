/*
 * Runs the QR scanning screen for one route. The route comes from a companion field or the intent,
 * and the toolbar and buttons are set by whether the route is active and whether it is a to-school
 * route. Once camera permission is granted, the scanner view feeds readQr. Each scanned JSON
 * payload either registers a student on the route or validates a third party's code, which opens a
 * dialog whose selected students are sent to the server. The companion holds the route and
 * completion listener, so startActivity must run before the screen is created in the same process.
 * Network calls show the progress dialog and hide it in their callback. Starting or finishing the
 * route goes through getStatistics, a confirmation dialog and changeStatusRoute, then calls the
 * listener and navigates back.
 */
package com.bridedex.skusers.views.routeflow

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityRouteReadQractivityBinding
import com.bridedex.skusers.model.ContactQRRoute
import com.bridedex.skusers.model.RouteModel
import com.bridedex.skusers.model.RouteStudentsDataModel
import com.bridedex.skusers.model.StudentRouteQR
import com.bridedex.skusers.network.RequestMethodsV2
import com.bridedex.skusers.utils.RouteDesAscEnum
import com.bridedex.skusers.utils.RouteTypeEnum
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.routeflow.dialogs.dialogthidqrrouteinformation.DialogThirdQRRouteInformation
import org.json.JSONObject

/**
 * Relies on BaseActivity for showProgressDialog, hideProgressDialog, setSafeOnClickListener and
 * the two view hooks overridden as empty near the end.
 */
class RouteReadQRActivity: BaseActivity() {

    companion object {

        /**
         * The route and listener live in the companion, set by startActivity. The route also travels
         * in the intent, so a screen that the system recreates after the process was killed gets it
         * back in onCreate.
         */
        private var currentRoute: RouteModel? = null
        /**
         * Receives true after a route is finished, or the route's isActive value after it is
         * started; onDestroy clears it only when it is still the listener this instance captured.
         */
        private var listener: ((Boolean)->Unit)? = null

        /**
         * Throws NullPointerException when neither startActivity nor the intent extra supplied a
         * route, so every caller depends on onCreate having restored it first.
         */
        private  fun getRoute(): RouteModel {
            return currentRoute!!
        }
        /**
         * Reads the flag from the shared model on every call, so the start, finish and register
         * paths all see the same current value.
         */
        private  fun isActive(): Boolean {
            return getRoute().isActive
        }


        fun startActivity(
            activity: Activity,
            route: RouteModel,
            previousClass: String,
            listener: ((Boolean) -> Unit)?
        ) {
            // The statics are set before the intent starts, so onCreate and the field initialiser
            // of startListener find them already filled.
            currentRoute = route
            this.listener = listener

            val intent = Intent(activity, RouteReadQRActivity::class.java)
            intent.putExtra("previewClass", previousClass)
            // onCreate reads this extra back with getSerializableExtra, and only when the
            // companion field is null.
            intent.putExtra("route", route)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }
    private lateinit var binding: ActivityRouteReadQractivityBinding

    var hasPermissions = false
    /**
     * Captured when the instance is built. If a later startActivity replaces the listener, an
     * older instance that finishes leaves the newer listener in place.
     */
    private val startListener = listener

    /**
     * Registered as a field initialiser so it exists before the activity starts; the permission
     * result goes through the same path as an already-granted check.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            processPermissionCameraResult(isGranted)
        }

//  region ** base methods **
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRouteReadQractivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The companion value wins; the intent copy is used only when the static was lost, as
        // after process recreation.
        currentRoute = currentRoute ?: intent.getSerializableExtra("route") as? RouteModel

        // Must come after the route is restored, because startUI calls getRoute and isActive.
        startUI()
        // A third party's dialog that the system restored has lost its listener: it is shown again
        // for the same contact.
        (supportFragmentManager.findFragmentByTag("") as? DialogThirdQRRouteInformation)?.let { restored ->
            restored.dismiss()
            // Re-showing through showDialogThirdQR attaches a fresh callback for the same contact.
            restored.contactQR?.let { showDialogThirdQR(it) }
        }
    }

    override fun onPause() {
        super.onPause()
        // The preview stops whenever the screen leaves the foreground; onResume restarts it.
        binding.qrScannerView.stopPreview()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.qrScannerView.stopPreview()
        // Identity comparison, so only this instance's own listener is cleared, and only when the
        // activity is really finishing.
        if (isFinishing && listener === startListener) listener = null
    }

    override fun onResume() {
        super.onResume()
        // Checks without prompting, so a permission granted in system settings sets up the scanner
        // on return without a second request.
        if (!hasPermissions) checkCameraPermission(false)
        binding.qrScannerView.restartCameraIfNeeded()
    }
//    endregion

//    region ** UI **
    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.titleToolbar.text = getRoute().name
        binding.toolbar.backObject.visibility = View.VISIBLE
        setSafeOnClickListener(binding.toolbar.backObject) {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.toolbar.buttonRight.visibility = View.VISIBLE
        binding.toolbar.buttonRight.setImageResource(R.drawable.ic_menu)
        binding.toolbar.buttonRight.setColorFilter(
            ContextCompat.getColor(this, R.color.pink_gradient)
        )
        setSafeOnClickListener(binding.toolbar.buttonRight) { goStudentPage() }

        // An active route offers finishing, and the entry/descent toggle appears only for
        // to-school routes. An inactive route always shows the green entry prompt, with scanner
        // padding for a single button.
        if(isActive()) {
            binding.buttonUpdateRoute.text = getString(R.string.finis_route)
            if(getRoute().type == RouteTypeEnum.TO_SCHOOL.rawValue) {
                binding.buttonChangeType.visibility = View.VISIBLE
            } else
            {
                binding.buttonChangeType.visibility = View.INVISIBLE
            }
            setTextQR()
        }
        else {
            binding.buttonChangeType.visibility = View.INVISIBLE
            binding.qrScannerView.setPaddingButton(resources.getDimension(R.dimen.paddingOneButtons))
            binding.qrScannerView.updateText(getString(R.string.scan_student_entry),
                greenColor
            )

        }
        // The same button starts or finishes the route; getStatistics decides which by isActive.
        setSafeOnClickListener(binding.buttonUpdateRoute) { getStatistics()  }
        setSafeOnClickListener(binding.buttonChangeType) { changeTypeQRRead() }

        checkCameraPermission()
    }


    /**
     * Starts in descent mode and is toggled by buttonChangeType. saveStudent uses it only for
     * to-school routes, and it is also passed to the students page.
     */
    private var currentTypeQRRead = RouteDesAscEnum.DESCENT

    private fun changeTypeQRRead() {

        if(currentTypeQRRead == RouteDesAscEnum.ENTRY) {
            currentTypeQRRead = RouteDesAscEnum.DESCENT
        } else {
            currentTypeQRRead = RouteDesAscEnum.ENTRY
        }
        setTextQR()
    }

    /**
     * The button label names the other mode while the scanner text names the current one: in ENTRY
     * mode the button offers descending and the prompt is green; otherwise the button offers
     * boarding and the prompt is red.
     */
    private fun setTextQR() {
        if(currentTypeQRRead == RouteDesAscEnum.ENTRY) {
            binding.buttonChangeType.text = getString(R.string.descend_more_students)
            binding.qrScannerView.updateText(getString(R.string.scan_student_entry), greenColor)
        } else {
            binding.buttonChangeType.text = getString(R.string.upload_more_students)
            binding.qrScannerView.updateText(getString(R.string.scan_student_descent), redColor)
        }
    }
    /**
     * isActive selects both the server query and the dialog that follows. A route id of null is
     * sent as 0.
     */
    private fun getStatistics() {
        showProgressDialog()
        RequestMethodsV2.getPendingStudentOfRoute(getRoute().id ?: 0L, isActive()) { success, message, model ->
            hideProgressDialog()
            if(success && model != null) {
                if(isActive()) {
                    processPendingStudentsToFinishRoute(model)
                } else {
                    processPendingStudentsOfRoute(model)
                }
            } else {
                ScreenUtilities.showSnackBar(this, message, false)
            }
        }
    }

    /**
     * Example: total 30 and updated 25 give pending 5, shown as "5" of "30". When updated equals
     * total, including both null and defaulted to 0, the all-students message is used instead.
     */
    private fun processPendingStudentsOfRoute(data: RouteStudentsDataModel) {
        val updated = data.updated ?: 0
        val total = data.total ?: 0
        val pending = total - updated
        val message: String
        if(updated == total) {
            message = getString(R.string.message_confirm_start_route_all_students)
        } else {
            message = getString(R.string.messa_start_route_pending_student, pending.toString(), total.toString())
        }
        DialogUtils().showDialogConfirmV2(
            this, message = message, getString(R.string.title_start_route),
            getString(R.string.yes_start),  getString(R.string.cancel))
        { continueStartRoute() }
    }

    /**
     * Example: updated 3 and total 20 put "3" and "20" into the pending message; updated 0 uses
     * the plain finish message.
     */
    private fun processPendingStudentsToFinishRoute(data: RouteStudentsDataModel) {
        val updated = data.updated ?: 0
        val total = data.total ?: 0
        var message = ""
        if(updated != 0) {
            message = getString(R.string.message_finish_route_pending_student, updated.toString(), total.toString())
        } else {
            message = getString(R.string.message_finish_route)
        }
        DialogUtils().showDialogConfirmV2(
            this, message = message, getString(R.string.title_finish_route),
            getString(R.string.yes_finish), getString(R.string.cancel)
        ) { continueFinishRoute() }
    }

    private fun continueFinishRoute() {
        showProgressDialog()
        // Sends the current isActive value. On success, listener receives true and the screen
        // navigates back.
        RequestMethodsV2.changeStatusRoute(getRoute().id ?: 0L, isActive()) { success, message ->
            hideProgressDialog()
            if(success) {
                listener?.invoke(true)
                onBackPressedDispatcher.onBackPressed()
            } else {
                ScreenUtilities.showSnackBar(this, message, false)
            }
        }
    }

    private fun continueStartRoute() {
        showProgressDialog()
        RequestMethodsV2.changeStatusRoute(getRoute().id ?: 0L, isActive()) { success, message ->
            hideProgressDialog()
            if(success) {
                // The listener gets isActive as the shared model holds it after the call; nothing
                // in this activity changes that flag.
                listener?.invoke(isActive())
                onBackPressedDispatcher.onBackPressed()
            } else {
                ScreenUtilities.showSnackBar(this, message, false)
            }
        }
    }

    private fun goStudentPage() {
        StudentsOfRouteActivity.startActivity(
            this, getRoute(),"", currentTypeQRRead)
    }

    /**
     * The first callback receives decoded text, and the second toggles the progress dialog by its
     * boolean.
     */
    private fun setupQRScannerListener() {
        binding.qrScannerView.initView(this,
            { result -> readQr(result) },
            {
                if(it) { showProgressDialog() }
                else { hideProgressDialog() }
            }
        )
    }

    /**
     * Example: {"idS":"42"} goes to saveStudent("42") and {"code":"X"} to validateThirdQR("X");
     * idS is checked first when both keys exist. Any other content, including non-JSON text, falls
     * through to a camera restart and the invalid-QR snackbar.
     */
    private fun readQr(result: String) {
        try {
            val json = JSONObject(result)
            if(json.has("idS")) {
                val code = json.getString("idS")
                // A non-numeric idS makes toLong in registerStudentInRoute throw before any
                // request. The catch below handles it, so it ends at the invalid-QR snackbar.
                this.saveStudent(code)
                binding.qrScannerView.restartCameraIfNeeded()
                return
            }
            if(json.has("code")) {
                val qrCode = json.getString("code")
                // The camera is not restarted here; it restarts when the dialog reports back or
                // when validation fails.
                this.validateThirdQR(qrCode)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.qrScannerView.restartCameraIfNeeded()
        ScreenUtilities.showSnackBar(this, getString(R.string.qr_invalid_route), false)
    }

    private fun validateThirdQR(qrCode: String) {
        this.showProgressDialog()
        // A non-null contact opens the selection dialog; null shows the server message and resumes
        // scanning.
        RequestMethodsV2.validateThirdQRInRoute(getRoute().id ?: 0L, qrCode) { route, message ->
            this.hideProgressDialog()
            if(route != null) {
                this.showDialogThirdQR(route)
            }
            else {
                binding.qrScannerView.restartCameraIfNeeded()
                ScreenUtilities.showSnackBar(this, message, false)
            }

        }
    }


    private fun showDialogThirdQR(data: ContactQRRoute) {
            // The callback restarts the camera first in every case. A null route ends there, and
            // an empty selection shows a snackbar without a request.
            DialogThirdQRRouteInformation.show(
                data,
                supportFragmentManager, ""
            ) { route, students ->
                binding.qrScannerView.restartCameraIfNeeded()
                if (route != null) {
                    if (students.isNotEmpty()) {
                        deliverStudents(route, students)
                    } else {
                        ScreenUtilities.showSnackBar(this, getString(R.string.is_necessary_selected_one_student), false)
                    }
                }
            }
    }

    private fun deliverStudents(data: ContactQRRoute, students: List<StudentRouteQR>) {
        this.showProgressDialog()
        RequestMethodsV2.deliverStudentToThird(getRoute().id!!, data.id!!, students) {
            success, message ->
            this.hideProgressDialog()
            // The snackbar is styled by success and shows the server message in both cases.
            ScreenUtilities.showSnackBar(this, message, success)
        }
    }

    /**
     * Cases: to-school with ENTRY sends false; to-school with DESCENT sends isActive; every other
     * route type sends isActive, whatever the mode.
     */
    private fun saveStudent(code: String) {
        if(getRoute().type == RouteTypeEnum.TO_SCHOOL.rawValue) {
            if(currentTypeQRRead == RouteDesAscEnum.ENTRY) {
                this.registerStudentInRoute(code, false)
            } else {
                this.registerStudentInRoute(code, isActive())
            }
        } else {
            this.registerStudentInRoute(code, isActive())
        }

    }

    /**
     * The parameter shadows the companion isActive, so this call sends exactly what saveStudent
     * chose.
     */
    private fun registerStudentInRoute(code: String, isActive: Boolean) {
        val studentId = code.toLong()
        showProgressDialog()
            // Sends a single-element list with the scanned id, then resumes scanning and shows the
            // server message.
            RequestMethodsV2.registerStudentInRouteByQR(arrayListOf(studentId), getRoute().id ?: 0L, isActive) {
                success, message ->
                hideProgressDialog()
                binding.qrScannerView.restartCameraIfNeeded()
                ScreenUtilities.showSnackBar(this, message, success)
            }
    }

    override fun hideOriginalView() {}

    override fun showOriginalView() {}
//    endregion


    
//    region ** Permissions **

    private fun checkCameraPermission(requestPermissions: Boolean = true) {
        // When already granted, the scanner is set up at once. When not granted and
        // requestPermissions is false, nothing happens.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            processPermissionCameraResult(true)
        } else {
            if(requestPermissions)
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun processPermissionCameraResult(isGranted: Boolean) {
        if (isGranted) {
            setupQRScannerListener()
            // Set after setup so onResume does not call setupQRScannerListener again.
            hasPermissions = true
        } else {
            // A denial offers to open the app settings instead of asking again.
            showDialogPermissions()
        }
    }

    /**
     * Resolved on each access. The red prompt uses the pink_gradient colour, the same one that
     * tints the menu button.
     */
    private val redColor: Int get() = ContextCompat.getColor(this, R.color.pink_gradient)
    private val greenColor: Int get() = ContextCompat.getColor(this, R.color.green_strong)

    private fun showDialogPermissions() {
        DialogUtils().showDialogConfirm(
            this,
            getListenerConfirm(),
            getString(R.string.permissions_are_required),
            getString(R.string.autorized),
            getString(R.string.ok),
            getString(R.string.cancel)
        )
    }
    private fun getListenerConfirm(): DialogListener.DialogConfirm {
        // Only accept is implemented; it opens this package's details screen in system settings,
        // and onResume rechecks the permission on return.
        return object : DialogListener.DialogConfirm {
            override fun accept() {
                val intent = Intent()
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)

                val uri: Uri = Uri.fromParts("package", packageName, null)
                intent.setData(uri)

                startActivity(intent)
            }
        }
    }
//    endregion

}
