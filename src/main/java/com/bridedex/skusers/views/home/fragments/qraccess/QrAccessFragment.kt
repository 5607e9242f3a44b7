/*
 * Scans QR codes with the camera and reports the outcome in snackbars. When the view is created it
 * checks the CAMERA permission and asks for it through the registered launcher. Once granted, it
 * starts the scanner with a read callback and a progress-dialog toggle; a refusal leads to a
 * dialog that can open the app's system settings. Each scan goes to readQr, which sends a value
 * derived from the scanned text for validation and restarts the camera when the reply returns. The
 * preview stops on pause or when the menu is hidden, and restarts on resume or when the menu is
 * shown.
 */
package com.bridedex.skusers.views.home.fragments.qraccess

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentQrAccessBinding
import com.bridedex.skusers.listener.QRAccessListener
import com.bridedex.skusers.model.ResponseValidateQR
import com.bridedex.skusers.network.RequestMethodsV2
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.extension.getStringOfJson
import com.bridedex.skusers.utils.screen.ScreenUtilities

class QrAccessFragment : BaseFragment() {

    /**
     * Set only if the host activity implements OnQrAccessFragmentListener; otherwise every call
     * through it is skipped.
     */
    private var localListener: OnQrAccessFragmentListener? = null
    private var hasInternet: Boolean = true
    var isForeground = false
    private lateinit var binding: FragmentQrAccessBinding

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        resetCamera(menuVisible)
    }

    /**
     * If this runs before the view exists, reading the lateinit binding throws, and the catch only
     * prints the stack trace.
     */
    private fun resetCamera(menuVisible: Boolean) {
        try {
            if (menuVisible) {
                binding.qrScannerView.restartCameraIfNeeded()
            } else {
                binding.qrScannerView.stopPreview()
            }
        }catch (e:Exception){e.printStackTrace()}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onResume() {
        super.onResume()
        // Rechecks without asking again, so coming back from settings with the permission now
        // granted sets up the scanner.
        if (!hasPermissions) checkCameraPermission(false)
        binding.qrScannerView.restartCameraIfNeeded()
    }
    override fun onPause() {
        super.onPause()
        binding.qrScannerView.stopPreview()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startUI()
    }

    private fun startUI() {
          checkCameraPermission()
    }


    //Camera
    private fun processPermissionCameraResult(isGranted: Boolean) {
        // hasPermissions is set only after the scanner listener is set up, so onResume keeps
        // rechecking until the permission is granted.
        if (isGranted) {
            setupQRScannerListener()
            hasPermissions = true
        } else {
           showDialogPermissions()
        }
    }

    /**
     * When requestPermissions is false the method only checks: a missing permission then leads to
     * no prompt and no dialog.
     */
    private fun checkCameraPermission(requestPermissions: Boolean = true) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            processPermissionCameraResult(true)
        } else if (requestPermissions) requestPermissionLauncher.launch(
            android.Manifest.permission.CAMERA
        )
    }

    var hasPermissions = false

    private fun showDialogPermissions() {
        DialogUtils().showDialogConfirm(requireActivity(),getListenerConfirm(),getString(R.string.permissions_are_required),getString(R.string.autorized),getString(R.string.ok),getString(R.string.cancel))
    }
    private fun getListenerConfirm():DialogListener.DialogConfirm{
        return object: DialogListener.DialogConfirm{
            /**
             * Only the confirm button has an action: it opens this app's page in system settings,
             * where the camera permission can be granted.
             */
            override fun accept() {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", requireContext().packageName, null)
                intent.data = uri
                startActivity(intent)

            }
        }
    }

    /**
     * It is registered as a property initializer, so it exists before the fragment starts, as the
     * Activity Result API requires.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            processPermissionCameraResult(isGranted)
        }

    private fun setupQRScannerListener() {
        // The second callback shows or hides the base fragment's progress dialog when the scanner
        // asks.
        binding.qrScannerView.initView(viewLifecycleOwner, { readQr(it) }, { show ->
            if (show)
                dialogBaseFragment.show()
            else dialogBaseFragment.hide()
        })
    }

    private fun readQr(content:String){
        // Only the value getStringOfJson returns for key "d" is sent, not the whole scanned text.
        val result = getStringOfJson(content,"d")
        RequestMethodsV2.validateQRAccessCollaborator(result){ error ->
            binding.qrScannerView.restartCameraIfNeeded()

            // A null or empty error counts as success.
            if (!error.isNullOrEmpty())
                ScreenUtilities.showSnackBar(requireActivity(),error,false)
            else
                ScreenUtilities.showSnackBar(requireActivity(),requireContext().getString(R.string.register_success_route),true)

        }
    }

    private fun validateCheckOutQR(content:String){
        dialogBaseFragment.show()
        RequestMethodsV2.validateQRCheckOut(content,getQrListener(content))
    }

    private fun validateCheckInQR(content: String) {
        dialogBaseFragment.show()
        RequestMethodsV2.validateQRCheckIn(content, getQrListener(content))
    }

    /**
     * Each step of the check-in or check-out chain gets a new listener around the same content, so
     * the scanned text is carried into the follow-up create call.
     */
    private fun getQrListener(content: String): QRAccessListener {
        return object : QRAccessListener() {
            override fun onValidateQRCheckIn(responseValidateQR: ResponseValidateQR?) {
                processResponseValidateCheckInOut(content,responseValidateQR,true)
            }

            override fun onCreateCheckIn(isSuccess:Boolean) {
                processResponseCheckInOut(isSuccess,true)
            }

            override fun onValidateQRCheckOut(responseValidateQR: ResponseValidateQR?) {
                processResponseValidateCheckInOut(content,responseValidateQR,false)
            }

            override fun onCreateCheckOut(isSuccess:Boolean) {
                processResponseCheckInOut(isSuccess,false)
            }
        }
    }

    private fun processResponseValidateCheckInOut(content: String,responseValidateQR: ResponseValidateQR?,isCheckIn:Boolean){
        // A null response, or one with qrEnabled false, ends the chain with a generic error and
        // restarts the camera; otherwise the matching create request is sent.
        if (responseValidateQR != null && responseValidateQR.qrEnabled) {
            if(isCheckIn)
                RequestMethodsV2.createCheckIn(content,getQrListener(content))
            else RequestMethodsV2.createCheckOut(content,getQrListener(content))
        } else {
            dialogBaseFragment.hide()
            binding.qrScannerView.restartCameraIfNeeded()
            ScreenUtilities.showSnackBar(requireActivity(), getString(R.string.unknow_error), false)
        }
    }

    private fun processResponseCheckInOut(success:Boolean,isCheckIn:Boolean){
        if (success){
            if (isCheckIn)
                ScreenUtilities.showSnackBar(requireActivity(),getString(R.string.check_in_register),true)
            else
                ScreenUtilities.showSnackBar(requireActivity(),getString(R.string.check_out_register),true)
        }else
            ScreenUtilities.showSnackBar(requireActivity(),getString(R.string.unknow_error),false)
        // This runs after both success and failure, so the camera restarts and the dialog closes
        // either way.
        binding.qrScannerView.restartCameraIfNeeded()
        dialogBaseFragment.hide()
    }

    //-Camera

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentQrAccessBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnQrAccessFragmentListener) {
            localListener = context
        }
    }

    /**
     * hasInternet becomes true whenever the view is shown again, and isConnected is called on the
     * listener each time.
     */
    override fun showOriginalView() {
        if (!hasInternet) {
            hasInternet = true
        }
        localListener?.isConnected()

    }

    override fun hideOriginalView() {
        hasInternet = false
    }
    /**
     * Asks the host to hide its right-side button, and does nothing when there is no host
     * listener.
     */
    fun initView() {
        localListener?.setVisibilityRightButton(View.GONE)
    }

    interface OnQrAccessFragmentListener {
        fun showHideProgressBar(isShowProgressBar: Boolean)
        fun isConnected()
        fun setVisibilityRightButton(visibility: Int)
    }
}
