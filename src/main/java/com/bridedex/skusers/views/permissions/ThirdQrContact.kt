/*
 * Screen that creates a new ContactQR or edits one passed in as JSON, collecting a first name, a
 * last name and an optional cropped photo. Text watchers on both fields show the confirm button
 * only while both are non-empty, and either confirm or the keyboard Done action calls saveDriver.
 * The photo path runs through a picture-choice dialog, storage and camera permission checks, and
 * then the cropper activity, whose returned bytes are kept as a Base64 string in image. saveDriver
 * builds a NewThirdQrRequest from the fields and the shared PermissionsGlobalObjects.qrObject,
 * then sends a create or an update, and the reply comes back through qrResult.
 */
package com.bridedex.skusers.views.permissions

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewTreeObserver
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityThirdQrContactBinding
import com.bridedex.skusers.listener.QRListener
import com.bridedex.skusers.model.ContactQR
import com.bridedex.skusers.model.NewThirdQrRequest
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.cropper.CropperImage
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class ThirdQrContact : BaseActivity(), QRListener {
    private lateinit var binding: ActivityThirdQrContactBinding
    /**
     * Progress dialog built once by setupProgressBar; the user cannot cancel it.
     */
    private var dialog: Dialog? = null
    /**
     * NO_WRAP Base64 of the last cropped image; it stays empty until the cropper returns data, and
     * saveDriver sends it as it is, so an edit without a new photo sends the empty string.
     */
    private var image = ""
    /**
     * Kept because onRequestPermissionsResult does not receive the user's choice; checkPermissions
     * sets it before any permission request is made.
     */
    private var isTakePhoto = false
    /**
     * The storage and camera requests share one request code, so the result handler cannot tell
     * them apart and simply re-runs checkPermissionPhoto.
     */
    private val codeRequestPermissions = 1
    /**
     * Non-null means edit mode: it is read from the CONTENT_DATA extra, switches saveDriver to an
     * update, and supplies the id and the end date.
     */
    private var thirdQr: ContactQR? = null

    companion object {
        const val CONTENT_DATA = "CONTENT_DATA"
        /**
         * Serializes the optional ContactQR to JSON under CONTENT_DATA and starts this screen with
         * request code 100; onActivityResult treats RESULT_OK under that same code as the signal
         * to finish.
         */
        fun instanceActivity(activity: Activity, thirdQr: ContactQR? = null) {
            val intent = Intent(activity, ThirdQrContact::class.java)
            if (thirdQr != null) intent.apply { putExtra(CONTENT_DATA, Gson().toJson(thirdQr)) }
            activity.apply { startActivityForResult(intent, 100) }
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThirdQrContactBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this@ThirdQrContact)
        setupProgressBar()
        setUpEditTextListeners()
        binding.nameEditText.isEnabled = true
        binding.nameEditText.isFocusable = true
        binding.lastNameEditText.isEnabled = true
        binding.lastNameEditText.isFocusable = true
        binding.toolbar.toolbar.setBackgroundColor(Color.WHITE)
        binding.toolbar.titleToolbar.text = getString(R.string.third_contact_title)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener { onBackPressed() }
        binding.toolbar.previousClass.text = ""
        binding.toolbar.buttonRight.visibility = View.INVISIBLE
        // CONTENT_DATA exists only when instanceActivity received a ContactQR; without it the
        // screen stays in create mode.
        val data = intent.getStringExtra(CONTENT_DATA)
        if (data != null) {
            thirdQr = Gson().fromJson(data, ContactQR::class.java)
            // setUpEditTextListeners has already attached the text watchers, so filling these
            // fields fires checkOldText and reveals the confirm button when both names are
            // non-empty.
            binding.nameEditText.setText(thirdQr!!.firstName!!)
            binding.lastNameEditText.setText(thirdQr!!.lastName!!)
            binding.confirm.text = getString(R.string.third_update_qr)
            // The photo area switches to the change-photo look only when the stored QR has a mini
            // image URL; the Base64 image field stays empty in that case.
            val url = thirdQr?.imageStorage?.miniObjUrl
            url?.let { url ->
                Glide.with(this).load(url).placeholder(R.drawable.ic_student).into(binding.thirdImage)
                binding.takePhoto.setImageResource(R.drawable.ic_change_photo)
                binding.takePhoto.setColorFilter(Color.WHITE)
                binding.labelPhoto.text = getString(R.string.change_photo)
                binding.labelPhoto.setTextColor(Color.WHITE)
            }
        }
        binding.confirm.setOnClickListener { saveDriver() }
        startViewThreeObserver()
        binding.backgroundCircle.setSafeOnClickListener { changeImage() }
        // Done on the last-name keyboard saves the same way as the confirm button; returning false
        // for other actions leaves the default handling in place.
        binding.lastNameEditText.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    saveDriver()
                    true
                }
                else -> false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 100 is the code instanceActivity uses; an OK here is passed back to this screen's
        // caller before it closes with the reverse transition.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            setResult(Activity.RESULT_OK)
            finish()
            overridePendingTransition(R.anim.right_in, R.anim.right_out)
        } else if (requestCode == 10 && data != null) {
            val bm = data.getByteArrayExtra("bitmap")
            // The bytes are kept as Base64 for the request body and then decoded back to show the
            // bitmap in thirdImage.
            image = Base64.encodeToString(bm, Base64.NO_WRAP)
            val decodedString = Base64.decode(image, Base64.DEFAULT)
            val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            binding.thirdImage.setPadding(0, 0, 0, 0)
            binding.thirdImage.setImageBitmap(decodedByte)
            binding.thirdImage.visibility = View.VISIBLE
            binding.takePhoto.setImageResource(R.drawable.ic_change_photo)
            binding.takePhoto.setColorFilter(Color.WHITE)
            binding.labelPhoto.text = getString(R.string.change_photo)
            binding.labelPhoto.setTextColor(Color.WHITE)
            // Marks the result OK with an empty intent, so the caller gets OK even if the user
            // then backs out without saving.
            setResult(Activity.RESULT_OK, Intent())
        }
    }

    private fun setUpEditTextListeners() {
        // Gaining focus moves the cursor to the end of the existing text; for "Ana" that is
        // position 3.
        binding.nameEditText.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.nameEditText.setSelection(binding.nameEditText.text.toString().length)
            }
        }
        // Both fields re-run checkOldText after every edit, so the confirm button tracks whether
        // both names are filled.
        binding.nameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkOldText()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.lastNameEditText.onFocusChangeListener =
            OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.lastNameEditText.setSelection(binding.lastNameEditText.text.toString().length)
                }
            }
        binding.lastNameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkOldText()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Either answer in the choice dialog goes through checkPermissions, with true for the camera
     * and false for the gallery.
     */
    private fun changeImage() {
        val choose: DialogListener.DialogChoosePicture = object : DialogListener.DialogChoosePicture {
            override fun takePhoto() {
                checkPermissions(true)
            }

            override fun choosePicture() {
                checkPermissions(false)
            }
        }
        DialogUtils().showDialogChoosePicture(this@ThirdQrContact, choose)
    }

    /**
     * Stores the choice first; on API 33 and above the storage check is skipped, while below that
     * storage must be granted before checkPermissionPhoto runs, otherwise a request is made and
     * the flow resumes in onRequestPermissionsResult.
     */
    private fun checkPermissions(isTakePhoto: Boolean) {
        this.isTakePhoto = isTakePhoto
        if (Build.VERSION.SDK_INT >= 33) {
            checkPermissionPhoto(isTakePhoto)
        } else {
            if (ContextCompat.checkSelfPermission(
                    this@ThirdQrContact,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                checkPermissionPhoto(isTakePhoto)
            } else {
                ActivityCompat.requestPermissions(
                    this@ThirdQrContact,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    codeRequestPermissions
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Because storage and camera share this code, a storage grant goes on to the camera
            // check when isTakePhoto is true, and a camera grant re-enters checkPermissionPhoto,
            // which now finds CAMERA granted and opens the cropper; any denial ends with the
            // snackbar.
            codeRequestPermissions -> {
                // An empty grantResults array counts as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermissionPhoto(isTakePhoto)
                } else {
                    ScreenUtilities.showSnackBar(
                        this@ThirdQrContact,
                        getString(R.string.message_permissions),
                        false
                    )
                }
            }
        }
    }

    /**
     * Only the camera path needs CAMERA; choosing from the gallery goes straight to the cropper.
     */
    private fun checkPermissionPhoto(isTakePhoto: Boolean) {
        if (isTakePhoto) {
            if (ContextCompat.checkSelfPermission(
                    this@ThirdQrContact, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                confirmPermissions()
            } else {
                val permissions =
                    arrayOf(Manifest.permission.CAMERA)
                ActivityCompat.requestPermissions(
                    this@ThirdQrContact, permissions, codeRequestPermissions
                )
            }
        } else {
            confirmPermissions()
        }
    }

    private fun confirmPermissions() {
        // The cropper gets the camera-or-gallery choice through the isTakePhoto extra, and its
        // result arrives under request code 10.
        val intent = Intent(this@ThirdQrContact, CropperImage::class.java)
        intent.putExtra("isTakePhoto", isTakePhoto)
        startActivityForResult(intent, 10)
    }

    /**
     * INVISIBLE rather than GONE, so the button keeps its space in the layout.
     */
    private fun checkOldText() {
        val permit = permitSave()
        if (permit) binding.confirm.visibility = View.VISIBLE else binding.confirm.visibility =
            View.INVISIBLE
    }

    /**
     * Validates again with permitSave because the keyboard Done action can call this while the
     * button is hidden; on failure only a snackbar is shown.
     */
    private fun saveDriver() {
        val permit = permitSave()
        if (permit) {
            val thirdRequest = NewThirdQrRequest()
            thirdRequest.setFirstName(binding.nameEditText.text.toString())
            thirdRequest.setLastName(binding.lastNameEditText.text.toString())
            thirdRequest.setImage(image)
            // The date and the start date both get the same noon-UTC value from getDateUTC.
            thirdRequest.setDate(getDateUTC())
            thirdRequest.setStartDate(getDateUTC())
            thirdRequest.setType(PermissionsGlobalObjects.qrObject.type)
            // Only students marked selected in the shared qrObject are sent, by id.
            thirdRequest.setStudentIds(PermissionsGlobalObjects.qrObject.students.filter { it.isSelected }
                .map { it.id }.toList())
            // Editing keeps the QR's own end date, while creating takes it from qrObject; a null
            // or 0L end date is sent as null.
            val endDate = if (thirdQr != null) thirdQr?.endDate else PermissionsGlobalObjects.qrObject.endDate
            if (endDate != null && endDate != 0L) thirdRequest.setEndDate(endDate) else thirdRequest.setEndDate(null)
            showProgressDialog()
            hideKeyboard(this@ThirdQrContact)
            val gson = GsonBuilder().disableHtmlEscaping().create()
            val json: String = gson.toJson(thirdRequest)

            // This activity is passed as the QRListener, so the create or update reply arrives in
            // qrResult, which also hides the progress dialog.
            if (thirdQr != null) {
                RequestMethods.updateThirdQr(
                    this@ThirdQrContact, thirdQr!!.id, json, this
                )
            } else {
                RequestMethods.createThirdQr(this@ThirdQrContact, json, this)
            }
        } else {
            ScreenUtilities.showSnackBar(
                this@ThirdQrContact, getString(R.string.third_enter_all_fields), false
            )
        }
    }

    // Selected QR date set to 12:00:00.000 UTC
    private fun getDateUTC(): Long {
        // Setting the time zone after the time leaves the day fields as computed in the device
        // zone, so the selected local day is pinned to noon UTC. For example, 23:59 on March 4 in
        // Mexico City (05:59 UTC on March 5) becomes 12:00 UTC on March 4.
        val cal = Calendar.getInstance()
        // qrObject.date is read as epoch milliseconds.
        cal.time = Date(PermissionsGlobalObjects.qrObject.date)
        cal.timeZone = TimeZone.getTimeZone("UTC")
        cal[Calendar.HOUR_OF_DAY] = 12
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.timeInMillis
    }

    private fun permitSave(): Boolean {
        // Only empty fields are rejected; a name made only of spaces has a length above zero and
        // passes.
        if (binding.nameEditText.text?.length == 0) return false
        if (binding.lastNameEditText.text?.length == 0) return false
        return true
    }

    private fun startViewThreeObserver() {
        val viewTreeObserver: ViewTreeObserver = binding.rootView.viewTreeObserver
        // The listener is added only while the observer is alive, and it removes itself on the
        // first global layout, so the sizing runs once.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // A root width of 1080 px gives a 540 px square photo frame and a 432 px
                    // circle at 80 percent.
                    val photoSize = binding.rootView.measuredWidth / 2
                    binding.rootLayout.layoutParams.height = photoSize
                    binding.rootLayout.layoutParams.width = photoSize
                    binding.backgroundCircle.layoutParams.height = (photoSize * 0.8).toInt()
                    binding.backgroundCircle.layoutParams.width = (photoSize * 0.8).toInt()
                    binding.backgroundCircle.requestLayout()
                    binding.rootLayout.requestLayout()
                }
            })
        }
    }

    private fun setupProgressBar() {
        dialog = Dialog(this@ThirdQrContact)
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setContentView(R.layout.progress_dialog)
    }

    fun hideKeyboard(activity: Activity) {
        val imm: InputMethodManager = activity.getSystemService(INPUT_METHOD_SERVICE) as
                InputMethodManager
        // With nothing focused, a new unattached View is used, so hideSoftInputFromWindow receives
        // its null window token.
        var view: View? = activity.currentFocus ?: View(activity)
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reverses the left_in/left_out transition used when the screen opened.
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    /**
     * No action on this screen.
     */
    override fun hideOriginalView() {
    }

    override fun showOriginalView() {
    }

    override fun qrResult(
        isSuccess: Boolean,
        message: String,
        qr: ContactQR?
    ) {
        hideProgressDialog()
        // On success ResumeActivity opens with the returned QR; on failure the message argument is
        // ignored and a generic error string is shown.
        if (isSuccess) {
            ResumeActivity.instanceActivity(this@ThirdQrContact, qr)
        } else
            ScreenUtilities.showSnackBar(this@ThirdQrContact, getString(R.string.unknow_error), false)
    }

    /**
     * Left empty; this screen only creates or updates.
     */
    override fun qrDeleteResult(
        isSuccess: Boolean,
        message: String,
        id: String?
    ) {
    }

    override fun qrCancelResult(
        isSuccess: Boolean,
        message: String,
        id: String
    ) {
    }
}
