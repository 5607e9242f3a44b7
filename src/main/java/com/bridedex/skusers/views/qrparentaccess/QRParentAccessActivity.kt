/*
 * Runs a camera QR scanner for parent access and sends each scanned code to the server for
 * validation. Camera permission is checked in setupUI and again on resume. A grant, whether
 * already held or just given through the launcher, initialises the scanner through
 * processPermissionCameraResult; a denial offers the app's settings page. A read code has its "d"
 * value validated through RequestMethodsV2, with the outcome shown in a snackbar.
 */
package com.bridedex.skusers.views.qrparentaccess

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityQrparentAccessBinding
import com.bridedex.skusers.network.RequestMethodsV2
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.extension.getStringOfJson
import com.bridedex.skusers.utils.screen.ScreenUtilities

class QRParentAccessActivity : BaseActivity() {

    private lateinit var binding: ActivityQrparentAccessBinding
    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity is started; its callback joins the same path as an already-granted check.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            processPermissionCameraResult(isGranted)
        }
    /**
     * Set once the scanner has been initialised; onResume reads it so initView is not repeated on
     * every resume.
     */
    private var hasPermissions = false

    companion object {
        fun instanceActivity(activity: Activity, previousClassName: String) {
            val intent = Intent(activity, QRParentAccessActivity::class.java)
            intent.putExtra("previewClass", previousClassName)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrparentAccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUI()
    }

    override fun onResume() {
        super.onResume()
        // Picks up a camera permission granted from system settings while the activity was away.
        if (!hasPermissions) checkCameraPermission(false)
        binding.qrScannerView.restartCameraIfNeeded()
    }

    override fun onPause() {
        super.onPause()
        binding.qrScannerView.stopPreview()
    }

    private fun setupUI() {
        /**
         * Setup general UI
         */
        checkCameraPermission()
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Falls back to the generic back string when the activity was started without the
        // "previewClass" extra.
        binding.toolbar.previousClass.text =
            intent.getStringExtra("previewClass") ?: getString(R.string.back)
        binding.toolbar.toolbar.setBackgroundColor(Color.WHITE)
        binding.toolbar.titleToolbar.text = getString(R.string.parent_access)
    }

    private fun processPermissionCameraResult(isGranted: Boolean) {
        if (isGranted) {
            setupQRScannerListener()
            hasPermissions = true
        } else {
            showDialogPermissions()
        }
    }

    /**
     * Defaults to requesting; onResume passes false, so a resume never launches a new request and
     * a still-missing permission changes nothing.
     */
    private fun checkCameraPermission(requestPermissions: Boolean = true) {
        // Check if the camera permission is granted using ContextCompat.checkSelfPermission
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED// Permission is granted
        ) {
            processPermissionCameraResult(true)
        } else if (requestPermissions) {
            // Permission is not granted, request it using the launcher
            requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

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

    /**
     * Only accept is overridden: it opens this app's details page in system settings, where the
     * camera permission can be granted for onResume to pick up.
     */
    private fun getListenerConfirm(): DialogListener.DialogConfirm {
        return object : DialogListener.DialogConfirm {
            override fun accept() {
                val intentToOpenSettings =
                    Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", packageName, null)
                    }
                startActivity(intentToOpenSettings)
            }
        }
    }

    private fun setupQRScannerListener() {
        // initView gets the read callback and a loading callback; the loading callback shows or
        // hides the base activity's dialogBaseActivity as the scanner reports.
        binding.qrScannerView.initView(
            this,
            { readQr(it) },
            { showLoading: Boolean ->
                if (showLoading) dialogBaseActivity?.show() else dialogBaseActivity?.hide()
            }
        )
    }

    private fun readQr(result: String) {
        // Only the value under key "d" of the scanned text, read through getStringOfJson, is sent
        // for validation.
        validateCheckInQR(result.getStringOfJson("d"))
    }

    private fun validateCheckInQR(result: String) {
        dialogBaseActivity?.show()
        // The callback hides the loading dialog, asks the scanner to restart its camera if needed
        // so scanning can continue, and shows the server message with isValid as the snackbar
        // flag.
        RequestMethodsV2.validateQRAccessParent(result) { isValid, message ->
            dialogBaseActivity?.hide()
            binding.qrScannerView.restartCameraIfNeeded()
            ScreenUtilities.showSnackBar(this, message, isValid)
        }
    }

    override fun hideOriginalView() {

    }

    override fun showOriginalView() {

    }

}
