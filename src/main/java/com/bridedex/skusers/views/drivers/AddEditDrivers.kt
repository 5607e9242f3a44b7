/*
 * Add-or-edit screen for one driver record (a Parent): name, last name, email and a Base64 photo,
 * sent to the server through RequestMethods and handed back to the caller as an activity result.
 * With no "update" extra, the fields are edited in place and Save is sent as an add request. In
 * update mode the fields are read-only: tapping one opens PropertyActivity (request code 4), and a
 * new photo is saved as soon as it is chosen. Photos come from CropperImage (request code 10)
 * after the permission chain checkPermissions → checkPermissionPhoto → confirmPermissions. Server
 * replies arrive through the DriverListener callbacks, which dismiss the progress dialog and
 * either show a snackbar or finish with a result holding DRIVER, update and delete extras.
 */
package com.bridedex.skusers.views.drivers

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
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.GsonBuilder
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityAddEditDriverBinding
import com.bridedex.skusers.listener.DriverListener
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.Property
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.cropper.CropperImage
import com.bridedex.skusers.views.profile.PropertyActivity
import java.util.regex.Matcher
import java.util.regex.Pattern

class  AddEditDrivers : BaseActivity(), DriverListener.AddEditListener, DriverListener.DeleteDriver {
    private lateinit var binding: ActivityAddEditDriverBinding
    /**
     * True when the launching intent passed "update" = true; it decides between add and update
     * requests, read-only fields and which snackbar texts are shown.
     */
    private var isUpdate = false
    /**
     * In update mode this is the driver received in the "DRIVER" extra, changed in place by
     * saveDriver. In create mode it stays as passed (or null) until saveDriver replaces it with a
     * fresh Parent.
     */
    private var driver: Parent? = null
    /**
     * Baselines that checkOldText compares against; they stay "" in create mode and are copied
     * from the driver in setInformationDriver.
     */
    private var oldName: String? = ""
    private var oldLastName: String? = ""
    private var oldEmail: String? = ""
    private var oldImage: String? = ""
    /**
     * Base64 (NO_WRAP) text of the last cropped photo; it stays "" until a photo is picked, and
     * saveDriver always writes it into driver.image.
     */
    private var newImage: String = ""
    private var dialog: Dialog? = null
    /**
     * Set once an update has succeeded (from PropertyActivity or a photo save); it makes back
     * navigation return the edited driver instead of a plain back.
     */
    private var isDriverUpdate = false
    /**
     * One request code shared by both the storage and the camera permission requests, so one
     * branch in onRequestPermissionsResult handles both.
     */
    private val codeRequestPermissions = 1
    /**
     * Held in a field because the choice between camera and gallery must survive the asynchronous
     * permission round trip before confirmPermissions reads it.
     */
    private var isTakePhoto = false
    private var isWizardActive = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddEditDriverBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
        // Writes an INFO entry through CsvUtility, tagged with this activity's class name.
        CsvUtility().makeRaw(this, Level.INFO, localClassName, "La pantalla inicio correctamente")
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        isWizardActive = intent.getBooleanExtra("isWizardActive", false)
        setupProgressBar()
        setUpEditTextListeners()
        // Mode setup runs only when the intent carries extras; with no extras neither branch runs,
        // so the layout's default field states stay in place.
        intent.extras?.let {
            isUpdate = intent.getBooleanExtra("update", false)
            // The cast needs the serialized extra to be a Parent; any other serializable type
            // would throw here.
            intent.getSerializableExtra("DRIVER")?.let {
                driver = it as Parent
            }
            if (isUpdate) {
                setInformationDriver()
            } else {
                // Create mode: hide the per-field arrows and make the fields directly editable and
                // focusable, since no PropertyActivity round trip is used.
                binding.buttonBackName.visibility = GONE
                binding.buttonBackLastName.visibility = GONE
                binding.buttonBackEmail.visibility = GONE
                binding.nameEditText.isEnabled = true
                binding.lastNameEditText.isEnabled = true
                binding.emailEditText.isEnabled = true
                binding.nameEditText.isFocusable = true
                binding.lastNameEditText.isFocusable = true
                binding.emailEditText.isFocusable = true
                binding.gradientView.visibility = GONE
                binding.carImage.visibility = INVISIBLE
            }
        }
        binding.toolbar.backObject.visibility = VISIBLE
        binding.toolbar.toolbar.setBackgroundColor(Color.WHITE)
        binding.toolbar.backObject.setSafeOnClickListener {
            onBackPressed()
        }
        // Save starts hidden; checkOldText shows it in create mode once anything differs from the
        // baselines.
        binding.toolbar.buttonRight.visibility = INVISIBLE
        binding.toolbar.buttonRight.setSafeOnClickListener{
            saveDriver()
        }
        binding.toolbar.buttonRight.text = getString(R.string.save)
        binding.toolbar.previousClass.text = getString(R.string.drivers)
        if (isUpdate) {
            binding.toolbar.titleToolbar.text = getString(R.string.edit_driver)
        } else {
            binding.toolbar.titleToolbar.text = getString(R.string.add_driver)
        }
        startViewThreeObserver()
        binding.delete.setSafeOnClickListener {
            deleteDriver()
        }
        binding.backgroundCircle.setSafeOnClickListener {
            changeImage()
        }
        // Pressing the keyboard's Done action on the email field saves, like the Save button.
        // Other actions return false so the default handling runs.
        binding.emailEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveDriver()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Toggles the photo badge: with a photo, a white "change photo" icon and label over the
     * gradient; without one, the "add photo" icon and no gradient.
     */
    private fun showGradientView(isShow: Boolean) {
        if (isShow) {
            binding.takePhoto.setImageResource(R.drawable.ic_change_photo)
            binding.takePhoto.setColorFilter(Color.WHITE)
            binding.labelPhoto.text = getString(R.string.change_photo)
            binding.labelPhoto.setTextColor(Color.WHITE)
            binding.gradientView.visibility = VISIBLE
        } else {
            binding.takePhoto.setImageResource(R.drawable.ic_add_photo)
            binding.labelPhoto.text = getString(R.string.add_photo)
            binding.gradientView.visibility = GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 4 is the one goPropertyActivity passes. The returned driver replaces the current
        // one, but the image held before is copied onto it. The result is set right away, so
        // leaving the screen hands the edited driver back.
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                isDriverUpdate = true
                val oldImage = driver?.image
                this.driver = (data.getSerializableExtra("DRIVER") as Parent?)
                this.driver?.image = oldImage
                val messageSuccessFullyUpdate =
                    getString(R.string.message_updated_driver)
                showSnackBar(messageSuccessFullyUpdate, true)
                setInformationDriver()
                val intent = Intent()
                intent.putExtra("DRIVER", this.driver)
                intent.putExtra("update", isDriverUpdate)
                intent.putExtra("delete", false)
                setResult(Activity.RESULT_OK, intent)
            }
        } else if (requestCode == 10) {
            if (data != null) {
                val bitmapBytes = data.getByteArrayExtra("bitmap")
                val imageBase64 = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP)
                changeImageRequest(imageBase64)
                // In create mode a RESULT_OK with update = true is set using whatever driver is
                // held at this point.
                if (!isUpdate) {
                    val intent = Intent()
                    intent.putExtra("DRIVER", driver)
                    intent.putExtra("update", true)
                    intent.putExtra("delete", false)
                    setResult(Activity.RESULT_OK, intent)
                }
            }
        }
    }

    private fun changeImage() {
        val dialogChoosePicture = object : DialogListener.DialogChoosePicture {
            override fun takePhoto() {
                checkPermissions(true)
            }

            override fun choosePicture() {
                checkPermissions(false)
            }
        }
        DialogUtils().showDialogChoosePicture(this, dialogChoosePicture)
    }

    /**
     * Trace for a camera photo below Android 13: the storage grant arrives here and calls
     * checkPermissionPhoto. That asks for CAMERA with the same code, and the camera grant comes
     * back here and reaches confirmPermissions. Only grantResults[0] is checked, matching the
     * single permission asked each time.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == codeRequestPermissions) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPermissionPhoto(isTakePhoto)
            } else {
                ScreenUtilities.showSnackBar(this,getString(R.string.message_permissions),false)
            }
        }
    }

    override fun onBackPressed() {
        goBack()
    }

    /**
     * After an update the driver is returned as a result through setResultActivity, which itself
     * finishes. Otherwise a plain back leaves without a new result beyond any set earlier by
     * onActivityResult.
     */
    private fun goBack() {
        CsvUtility().makeRaw(this, Level.INFO, localClassName, "dio click al boton de back")
        if (isDriverUpdate) {
            setResultActivity(driver,false)
        } else {
            super.onBackPressed()
        }
        overridePendingTransition(R.anim.right_in,R.anim.right_out)
    }

    /**
     * The delete request runs only after the user accepts the confirm dialog; the driver goes both
     * as JSON text and as the object, and the reply arrives in deleteDriver(isSuccess, message,
     * driver).
     */
    private fun deleteDriver() {
        CsvUtility().makeRaw(this, Level.INFO, localClassName, "Dio click al boton de borrar autpo")
        val dialogCancel = object : DialogListener.DialogCancel {
            override fun accept() {
                dialogBaseActivity?.show()
                hideKeyboard(this@AddEditDrivers)
                val car = GsonBuilder().disableHtmlEscaping().create().toJson(driver)
                RequestMethods.deleteDriver(this@AddEditDrivers, this@AddEditDrivers, car, driver)
            }
        }
        val message =
            getString(R.string.message_delete_driver)
        DialogUtils().showDialogCancel(this, dialogCancel, message)
    }

    /**
     * Called before each server request so the keyboard does not cover the snackbar or the
     * progress dialog.
     */
    fun hideKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        // If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Builds a non-cancelable progress dialog with a transparent window background. The requests
     * in this class show and dismiss dialogBaseActivity, not this one.
     */
    private fun setupProgressBar() {
        dialog = Dialog(this)
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog?.setContentView(R.layout.progress_dialog)
    }

    private fun setUpEditTextListeners() {
        // On gaining focus, each field puts its cursor at the end of the current text.
        binding.emailEditText.setOnFocusChangeListener { view, b ->
            if (b) {
                binding.emailEditText.setSelection(binding.emailEditText.text.toString().length)
            }
        }

        binding.lastNameEditText.setOnFocusChangeListener { view, b ->
            if (b) {
                binding.lastNameEditText.setSelection(binding.lastNameEditText.text.toString().length)
            }
        }

        binding.nameEditText.setOnFocusChangeListener { view, b ->
            if (b) {
                binding.nameEditText.setSelection(binding.nameEditText.text.toString().length)
            }
        }

        // All three text watchers re-run checkOldText after every edit so the Save button follows
        // the current state.
        binding.emailEditText.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkOldText()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.nameEditText.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkOldText()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.lastNameEditText.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkOldText()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Shows Save when any field or the photo differs from its baseline, and hides it when all
     * match. Example in create mode: typing "A" in the name gives "A" != "", so Save shows;
     * deleting it again with the other fields and photo unchanged hides Save. In update mode it
     * returns at once, so Save stays hidden there.
     */
    private fun checkOldText() {
        if (isUpdate) {
            return
        }
        if (oldName != binding.nameEditText.text.toString()) {
            binding.toolbar.buttonRight.visibility = VISIBLE
            return
        }
        if (oldLastName != binding.lastNameEditText.text.toString()) {
            binding.toolbar.buttonRight.visibility = VISIBLE
            return
        }
        if (oldEmail != binding.emailEditText.text.toString()) {
            binding.toolbar.buttonRight.visibility = VISIBLE
            return
        }
        if (oldImage != newImage) {
            binding.toolbar.buttonRight.visibility = VISIBLE
            return
        }

        binding.toolbar.buttonRight.visibility = INVISIBLE

    }

    private fun setInformationDriver() {

        binding.nameEditText.setText(driver?.firstName)
        binding.lastNameEditText.setText(driver?.lastName)
        binding.emailEditText.setText(driver?.mail)

        // A null or empty image shows the "add photo" state. Otherwise the stored Base64 text is
        // decoded with DEFAULT flags into a bitmap and shown without padding.
        if (driver?.image == null || driver?.image?.isEmpty() == true) {
            showGradientView(false)
            binding.carImage.visibility = INVISIBLE
        } else {
            val decodeString =
                Base64.decode(driver?.image, Base64.DEFAULT)
            val decodeByte = BitmapFactory.decodeByteArray(
                decodeString, 0,
                decodeString.size
            )
            binding.carImage.setPadding(0, 0, 0, 0)
            binding.carImage.setImageBitmap(decodeByte)
            showGradientView(true)
        }
        // Baselines are taken after the fields are filled, so checkOldText compares against what
        // was just shown.
        oldName = driver?.firstName
        oldLastName = driver?.lastName
        oldEmail = driver?.mail
        oldImage = driver?.image
        binding.delete.visibility = VISIBLE
        binding.buttonBackName.visibility = VISIBLE
        binding.buttonBackLastName.visibility = VISIBLE
        binding.buttonBackEmail.visibility = VISIBLE
        // Non-focusable fields cannot be typed into; instead every tap on a field, its layout or
        // its text layout opens PropertyActivity for that property.
        binding.nameEditText.isFocusable = false
        binding.lastNameEditText.isFocusable = false
        binding.emailEditText.isFocusable = false

        binding.nameLayout.setSafeOnClickListener {
            goPropertyActivity(Property.NAME)
        }

        binding.nameTextLayout.setSafeOnClickListener {
            goPropertyActivity(Property.NAME)
        }

        binding.nameEditText.setSafeOnClickListener {
            goPropertyActivity(Property.NAME)
        }

        binding.lastNameLayout.setSafeOnClickListener {
            goPropertyActivity(Property.LASTNAME)
        }

        binding.lastNameTextLayout.setSafeOnClickListener {
            goPropertyActivity(Property.LASTNAME)
        }

        binding.lastNameEditText.setSafeOnClickListener {
            goPropertyActivity(Property.LASTNAME)
        }

        binding.emailLayout.setSafeOnClickListener {
            goPropertyActivity(Property.EMAIL)
        }

        binding.emailTextLayout.setSafeOnClickListener {
            goPropertyActivity(Property.EMAIL)
        }

        binding.emailEditText.setSafeOnClickListener {
            goPropertyActivity(Property.EMAIL)
        }
    }

    /**
     * Opens PropertyActivity for one property of the current driver with request code 4, so the
     * reply is handled in onActivityResult's first branch.
     */
    private fun goPropertyActivity(property: Property){
        PropertyActivity.instanceActivityFromResult(
            this,
            property, driver,
            4,
            true
        )
    }

    /**
     * Flow: require all three fields, then check the email/phone format, then copy the form and
     * newImage into driver, serialize it, show progress, hide the keyboard and send an add or
     * update request. The callbacks below dismiss the progress dialog.
     */
    private fun saveDriver() {
        CsvUtility().makeRaw(this, Level.INFO, localClassName, "Dio click al boton de save")
        if (permitSave()) {
            if (!isEmailValid(binding.emailEditText.text.toString())) {
                ScreenUtilities.showSnackBar(this,getString(R.string.message_invalid_email),false)
                return
            }
            if (!isUpdate) {
                // Create mode always builds a fresh Parent, so nothing from an earlier driver is
                // carried into the add request.
                driver = Parent()                
            }
            driver?.firstName = binding.nameEditText.text.toString()
            driver?.lastName = binding.lastNameEditText.text.toString()
            driver?.mail = binding.emailEditText.text.toString()
            // This write happens before the reply; onFailedAddEditDriver restores the old image in
            // update mode.
            driver?.image = newImage
            val car = GsonBuilder().disableHtmlEscaping().create().toJson(driver)
            dialogBaseActivity?.show()
            hideKeyboard(this)
            if (!isUpdate) {
                RequestMethods.addDriver(this, this, car)
            } else {
                RequestMethods.updateDriver(this, this, car)
            }
        } else {
            val message = getString(R.string.enter_all_driver_fields)
            showSnackBar(message, false)
        }
    }

    /**
     * Update success keeps the screen open, makes the new photo the baseline and marks
     * isDriverUpdate so back returns the driver. Add success finishes right away with the driver
     * from the server.
     */
    override fun isSuccessAddEditDriver(driver: Parent) {
        dialogBaseActivity?.dismiss()
        if (isUpdate) {
            val messageSuccessFullyUpdate = getString(R.string.message_updated_driver)
            showSnackBar(messageSuccessFullyUpdate, true)
            isDriverUpdate = true
            oldImage = newImage
            setImageDriver(newImage)
        } else {
            setResultActivity(driver,false)
        }
    }

    override fun hideOriginalView() {

    }

    override fun showOriginalView() {

    }

    /**
     * A successful delete finishes with delete = true and the driver from the reply; a null driver
     * there becomes RESULT_CANCELED in setResultActivity.
     */
    override fun deleteDriver(isSuccess: Boolean, message: String, driver: Parent?) {
        dialogBaseActivity?.dismiss()
        if (isSuccess) {
            setResultActivity(driver,true)
        } else {
            showSnackBar(message, false)
        }
    }

    /**
     * An empty server message is replaced by a generic add or update error text, depending on the
     * mode.
     */
    override fun onFailedAddEditDriver(message: String) {
        dialogBaseActivity?.dismiss()
        if (isUpdate) {
            driver?.image = oldImage
        }
        if (message.isEmpty()) {
            val messageNews: String = if (isUpdate) getString(R.string.message_error_updated_driver)
            else getString(R.string.message_error_added_driver)
            showSnackBar(messageNews, false)
        } else {
            showSnackBar(message, false)
        }
    }

    /**
     * Only emptiness is checked, so a field holding just spaces passes.
     */
    private fun permitSave(): Boolean {
        if (binding.nameEditText.text.length == 0) {
            return false
        }
        if (binding.lastNameEditText.text.length == 0) {
            return false
        }
        if (binding.emailEditText.text.length == 0) {
            return false
        }
        return true
    }

    //validate email
    private fun isEmailValid(email: String): Boolean {
        val expression = "^([0-9]{9})|([A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,})$"
        val pattern: Pattern = Pattern.compile(expression)
        val matcher: Matcher = pattern.matcher(email)
        return matcher.matches()
    }

    /**
     * Shows a freshly picked photo; the Base64 text is assumed to be non-empty here, as
     * changeImageRequest and the update-success callback supply it.
     */
    private fun setImageDriver(newImage: String) {
        val decodedString = Base64.decode(newImage, Base64.DEFAULT)
        val decodeByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        binding.carImage.setPadding(0, 0, 0, 0)
        binding.carImage.setImageBitmap(decodeByte)
        showGradientView(true)
    }

    /**
     * A null driver gives RESULT_CANCELED with no data. Otherwise RESULT_OK carries the driver,
     * the isDriverUpdate flag and the delete flag. super.onBackPressed is called directly so the
     * override that leads to goBack is not entered again.
     */
    private fun setResultActivity(driver: Parent?,isDelete:Boolean) {
        if (driver == null) {
            setResult(Activity.RESULT_CANCELED)
        }else{
            val intent = Intent()
            intent.putExtra("DRIVER", driver)
            intent.putExtra("update", isDriverUpdate)
            intent.putExtra("delete", isDelete)
            setResult(Activity.RESULT_OK, intent)
        }
        super.onBackPressed()
        overridePendingTransition(R.anim.right_in,R.anim.right_out)
    }

    /**
     * Sizes the photo area after the first layout, when the root width is known, and removes the
     * listener so it runs once. Example: a root 1080 px wide gives a square container of 540 px
     * and a circle of 540 × 0.80 = 432 px.
     */
    private fun startViewThreeObserver() {
        val vto: ViewTreeObserver = binding.rootView.viewTreeObserver
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val width = binding.rootView.measuredWidth / 2
                    val radio = width * 0.80
                    val constraintLayoutParams = binding.rootLayout.layoutParams
                    constraintLayoutParams.height = width
                    constraintLayoutParams.width = width
                    binding.backgroundCircle.layoutParams.height = radio.toInt()
                    binding.backgroundCircle.layoutParams.width = radio.toInt()
                    binding.backgroundCircle.requestLayout()
                    binding.rootLayout.requestLayout()
                }
            })
        }
    }

    private fun showSnackBar(message:String,isCorrect:Boolean){
        ScreenUtilities.showSnackBar(this,message,isCorrect)
    }

    /**
     * From Android 13 (TIRAMISU) the storage check is skipped. Below it, WRITE_EXTERNAL_STORAGE
     * must be granted first, or it is requested and the flow resumes in
     * onRequestPermissionsResult.
     */
    private fun checkPermissions(isTakePhoto: Boolean) {
        this.isTakePhoto = isTakePhoto
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermissionPhoto(isTakePhoto)
            return
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            checkPermissionPhoto(isTakePhoto)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), codeRequestPermissions)
        }
    }

    /**
     * The camera permission is needed only for taking a photo; picking from the gallery goes
     * straight to the cropper.
     */
    private fun checkPermissionPhoto(isTakePhoto: Boolean) {
        if (isTakePhoto) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                confirmPermissions()
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), codeRequestPermissions)
            }
        } else {
            confirmPermissions()
        }
    }

    private fun confirmPermissions() {
        // The cropper gets the camera/gallery choice and replies under request code 10.
        val intent = Intent(this, CropperImage::class.java)
        intent.putExtra("isTakePhoto",isTakePhoto)
        startActivityForResult(intent, 10)
    }

    /**
     * In update mode the new photo is saved to the server at once through saveDriver. In create
     * mode it is only previewed and sent later with the add request. Either way the image view is
     * shown and Save visibility is rechecked.
     */
    private fun changeImageRequest(encodedImage: String) {
        newImage = encodedImage
        if (isUpdate) {
            saveDriver()
        } else {
            setImageDriver(encodedImage)
        }
        binding.carImage.visibility = VISIBLE
        checkOldText()
    }
}
