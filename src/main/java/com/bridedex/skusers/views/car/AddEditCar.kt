/*
 * Runs the screen that creates or edits one car: its model, color, plates and photo. In update
 * mode the fields are read-only, and tapping one opens PropertyActivity to edit that value; in
 * create mode the fields are editable, and the toolbar save button appears once the text differs
 * from the stored old values. Saving turns the Car into JSON with Gson and sends it through
 * RequestMethods; the answer arrives in this class's listener callbacks, each of which dismisses
 * the shared progress dialog. A photo from CropperImage is Base64-encoded into newImage and, in
 * update mode, saved at once. The caller gets the car plus "update" and "delete" flags via
 * setResult, unless wizard mode sends the user on to SelectDoor.
 */
package com.bridedex.skusers.views.car

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import com.google.gson.GsonBuilder
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityAddEditCarBinding
import com.bridedex.skusers.listener.CarListener
import com.bridedex.skusers.listener.DoorListener
import com.bridedex.skusers.model.Car
import com.bridedex.skusers.model.CarModel
import com.bridedex.skusers.model.ColorWs
import com.bridedex.skusers.model.PossibleDoors
import com.bridedex.skusers.model.RequestPosibleDoors
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.DoorType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.Property
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.PickUpObjects
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.cropper.CropperImage
import com.bridedex.skusers.views.profile.PropertyActivity
import com.bridedex.skusers.views.selectdoor.SelectDoor
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

/**
 * Implements the three listener interfaces so that RequestMethods can report add, edit, delete and
 * possible-door results straight back to this activity.
 */
class AddEditCar : BaseActivity(), CarListener.AddEditListener, DoorListener.PossibleDoors, CarListener.DeleteCar{

    private lateinit var binding: ActivityAddEditCarBinding
    /**
     * Stays null until the "CAR" extra supplies a car or saveCar builds one in create mode; a
     * PropertyActivity result (code 4) replaces it.
     */
    private var car: Car? = null
    /**
     * Read from the "update" extra. It decides between updateCar and addCar, hides the picker
     * lists and turns checkOldText into a no-op.
     */
    private var isUpdate = false
    /**
     * When true, a successful save goes on to door selection instead of returning to the caller.
     */
    private var isWizardActive = false
    /**
     * Set after a property edit or a successful update. goBack checks it to decide whether to
     * return the car, and it is sent as the "update" extra.
     */
    private var isCarUpdate = false
    private val codeCameraResult = 3
    private val codeChoosePicture = 2
    /**
     * One request code serves both the storage and the camera permission requests, so
     * onRequestPermissionsResult relies on isTakePhoto to pick the next step.
     */
    private val codeRequestPermissions = 1
    /**
     * The old* values are a snapshot taken in setInformationCar for checkOldText. In create mode
     * they stay "", so any typed character differs from them.
     */
    private var oldColor: String? = ""
    private var oldModel: String? = ""
    private var oldPlate: String? = ""
    private var oldImage: String? = ""
    /**
     * Base64 JPEG of the latest chosen photo, or "" if none has been chosen; saveCar copies it
     * into car.image as it is.
     */
    private var newImage: String = ""
    /**
     * File name given to Constants.getImagePath for the camera photo. changeSizePhoto overwrites
     * that file, and a cancelled camera result deletes it.
     */
    private var newImageName: String = ""
    /**
     * Remembers whether the user chose the camera or the gallery, because the permission callback
     * does not carry that choice; it is also passed to CropperImage.
     */
    private var isTakePhoto = false
    /**
     * Non-cancelable progress dialog, shown before each network request and dismissed in every
     * response callback.
     */
    private var dialog: Dialog? = null
    /**
     * Registered in a property initializer because the Activity Result API needs registration
     * before the activity is started. It receives the cropped image as the byte-array extra
     * "bitmap".
     */
    var cropperLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(result: ActivityResult) {
                    if (result.resultCode == RESULT_OK) {
                        if (result.data != null) {
                            val encodedImage = Base64.encodeToString(
                                result.data!!.getByteArrayExtra("bitmap"),
                                Base64.NO_WRAP
                            )
                            // Runs before the result intent is built, so in update mode saveCar
                            // has already copied newImage into car. The staged RESULT_OK with
                            // update=true reaches the caller even if the user then just backs out.
                            changeImageRequest(encodedImage)
                            val intent = Intent()
                            intent.putExtra("CAR", car)
                            intent.putExtra("update", true)
                            intent.putExtra("delete", false)
                            setResult(RESULT_OK, intent)
                        }
                    }
                }
            })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before startUI, which reads and wires its views.
        binding = ActivityAddEditCarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
        CsvUtility().makeRaw(
            this,
            Level.INFO,
            localClassName,
            "La pantalla inicio correctamente"
        )
    }

    /**
     * Overrides of BaseActivity hooks; this screen does nothing in them.
     */
    override fun hideOriginalView() {

    }

    override fun showOriginalView() {

    }

    private fun getPossibleDoors(typeDoor: String){
        val requestPropertiesDoors = RequestPosibleDoors()
        requestPropertiesDoors.doorType = typeDoor
        requestPropertiesDoors.entity = Constants.getStudentsSelected()
        val gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .setPrettyPrinting()
            .create()
        val jsonRequest = gson.toJson(requestPropertiesDoors)
        RequestMethods.getPossibleDoors(this, jsonRequest, this)
    }

    override fun getPossibleDoors(isSuccess: Boolean, message: String, posibleDoors: ArrayList<PossibleDoors>?) {
        dialog?.dismiss()
        // A null list counts as a failure even when isSuccess is true. On success the index is
        // reset to 0 so SelectDoor starts at the first door.
        if(isSuccess && posibleDoors != null) {
            PickUpObjects.setInstancePossibleDoors(posibleDoors)
            PickUpObjects.indexPossibleDoors = 0
            instanceSelectDoorActivity()
        }else{
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    private fun startUI(){
        StatusBarUtilities.setStatusBarWhite(this)
        // Read before the extras check; getBooleanExtra returns false when there are no extras.
        isWizardActive = intent.getBooleanExtra("isWizardActive", false)
        setupProgressBar()
        setUpEditTextListeners()
        if(intent.extras != null){
            isUpdate = intent.getBooleanExtra("update", false)
            // If the "CAR" extra is absent, car stays null.
            intent.getSerializableExtra("CAR")?.let { car = it as Car }
            if(isUpdate) {
                // Update mode: model and color can't be picked from the lists here, because
                // setInformationCar routes edits through PropertyActivity.
                binding.carList.visibility = View.GONE
                binding.colorList.visibility = View.GONE
                setInformationCar()
            }else{
                // Create mode: back arrows hidden, fields editable, and the image hidden until a
                // photo is chosen.
                binding.buttonBackModel.visibility = View.GONE
                binding.buttonBackColor.visibility = View.GONE
                binding.buttonBackPlates.visibility = View.GONE
                binding.modelEditText.isEnabled = true
                binding.colorEditText.isEnabled = true
                binding.platesEditText.isEnabled = true
                binding.modelEditText.isFocusable = true
                binding.colorEditText.isFocusable = true
                binding.platesEditText.isFocusable = true
                binding.gradientView.visibility = View.GONE
                binding.carImage.visibility = View.INVISIBLE
            }
        }
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.toolbar.setBackgroundColor(Color.WHITE)
        binding.toolbar.backObject.setSafeOnClickListener { onBackPressed() }
        // Starts hidden; in create mode checkOldText reveals it once a field changes.
        binding.toolbar.buttonRight.visibility = View.INVISIBLE
        binding.toolbar.buttonRight.setSafeOnClickListener { saveCar() }
        binding.toolbar.buttonRight.text = getString(R.string.save)
        binding.toolbar.previousClass.text = getString(R.string.my_cars)
        if(isUpdate)
            binding.toolbar.titleToolbar.text = getString(R.string.caracteristics)
        else
            binding.toolbar.titleToolbar.text = getString(R.string.add_car)
        startViewThreeObserver()
        binding.delete.setSafeOnClickListener { deleteCar() }
        binding.backgroundCircle.setSafeOnClickListener { changeImage() }
        // The keyboard's Done action on the plates field triggers the same save as the toolbar
        // button.
        binding.platesEditText.setOnEditorActionListener { _, actionId, _ ->
            when(actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    saveCar()
                    true
                }
                else -> false
            }
        }
        // The flag tells CarListActivity whether to show the brand/model list (true) or the color
        // list (false).
        binding.carList.setSafeOnClickListener { CarListActivity.instanceActivity(this, true) }
        binding.colorList.setSafeOnClickListener { CarListActivity.instanceActivity(this, false) }
    }

    /**
     * true means a photo is shown: white "change photo" icon and label plus the gradient overlay.
     * false shows the "add photo" state without the overlay.
     */
    private fun showGradientView(isShow: Boolean){
        if(isShow){
            binding.takePhoto.setImageResource(R.drawable.ic_change_photo)
            binding.takePhoto.setColorFilter(Color.WHITE)
            binding.labelPhoto.text = getString(R.string.change_photo)
            binding.labelPhoto.setTextColor(Color.WHITE)
            binding.gradientView.visibility = View.VISIBLE
        }else{
            binding.takePhoto.setImageResource(R.drawable.ic_add_photo)
            binding.labelPhoto.text = getString(R.string.add_photo)
            binding.gradientView.visibility = View.GONE
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            codeCameraResult -> {
                if(resultCode == RESULT_OK) {
                    changeSizePhoto()
                }else
                    File(Constants.getImagePath(newImageName)).delete()
            }
            codeChoosePicture -> {
                if(resultCode == RESULT_OK && data != null) {
                    changeSizeStorage(data)
                }
            }
            // Result of PropertyActivity, started with code 4 by goPropertyActivity. It replaces
            // car, refreshes the fields and stages the car for the caller.
            4 -> {
                if(resultCode == RESULT_OK && data != null) {
                    isCarUpdate = true
                    car = data.getSerializableExtra("CAR") as Car?
                    showSnackBar(getString(R.string.message_updated), true)
                    setInformationCar()
                    val intent = Intent()
                    intent.putExtra("CAR", car)
                    intent.putExtra("update", isCarUpdate)
                    intent.putExtra("delete", false)
                    setResult(RESULT_OK, intent)
                }
            }
            // Handles a cropped-image result the same way as cropperLauncher, keyed only on data
            // being present.
            10 -> {
                if(data != null) {
                    val encodedImage = Base64.encodeToString(
                        data.getByteArrayExtra("bitmap"),
                        Base64.NO_WRAP
                    )
                    changeImageRequest(encodedImage)
                    val intent = Intent()
                    intent.putExtra("CAR", car)
                    intent.putExtra("update", true)
                    intent.putExtra("delete", false)
                    setResult(RESULT_OK, intent)
                }

            }
            // Reads a CarModel or ColorWs; isBrandList (default true) picks which field to fill.
            105 -> {
                if(resultCode == RESULT_OK && data != null) {
                    val carModel = data.getSerializableExtra("CAR")
                    val color = data.getSerializableExtra("color")
                    val isBrandList = data.getBooleanExtra("isBrandList", true)
                    if(isBrandList){
                        // If the extra is not of the expected type, `?: return` leaves
                        // onActivityResult with the field unchanged.
                        binding.modelEditText.setText((carModel as? CarModel)?.model ?: return)
                    }else{
                        binding.colorEditText.setText((color as? ColorWs)?.color ?: return)
                    }
                }
            }
        }
    }

    /**
     * Both choices in the dialog go through checkPermissions; only the flag differs.
     */
    private fun changeImage(){
        val dialogObject = object : DialogListener.DialogChoosePicture {
            override fun takePhoto() {
                checkPermissions(true)
            }

            override fun choosePicture() {
                checkPermissions(false)
            }
        }
        DialogUtils().showDialogChoosePicture(this, dialogObject)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode == codeRequestPermissions){
            // Only the first result is checked, since each request asks for a single permission.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val isTakePhotoThePoint = isTakePhoto
                // After storage is granted for the camera path, checkPermissionPhoto runs. It may
                // request CAMERA with the same code; when that callback returns granted, this
                // branch runs again, finds CAMERA granted and opens the cropper.
                if(isTakePhotoThePoint) {
                    checkPermissionPhoto(isTakePhotoThePoint)
                }else{
                    confirmPermissions()
                }
            } else {
                showSnackBar(getString(R.string.message_permissions), false)
            }
        }
    }

    override fun onBackPressed() {
        goBack()
    }

    private fun goBack(){
        CsvUtility().makeRaw(this,
            Level.INFO,
            localClassName,
            "dio click al boton de back"
        )
        // Edited car: return it through setResultActivity. Otherwise a plain back, which still
        // delivers any result staged earlier by a photo change.
        if(isCarUpdate){
            setResultActivity(car, false)
        }else {
            super.onBackPressed()
        }
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    private fun deleteCar(){
        CsvUtility().makeRaw(this,
            Level.INFO,
            localClassName,
            "Dio click al boton de borrar autpo"
        )
        // Nothing is sent until the user accepts. The reply arrives in deleteCar(isSuccess,
        // message, id).
        DialogUtils().showDialogCancel(this, object : DialogListener.DialogCancel {
            override fun accept() {
                dialog?.show()
                hideKeyboard(this@AddEditCar)
                RequestMethods.deleteCar(this@AddEditCar, this@AddEditCar, car?.id.toString())
            }
        }, getString(R.string.message_delete_car))
    }

    override fun isSuccessAddEditCar(car: Car) {
        dialog?.dismiss()
        // The `when` order matters: wizard mode wins over update mode.
        when {
            isWizardActive -> {
                // Wizard: store the car globally and fetch the possible doors for the CAR type;
                // that callback then opens SelectDoor.
                Constants.car = car
                getPossibleDoors(DoorType.CAR.type)
            }
            isUpdate -> {
                showSnackBar(getString(R.string.message_updated), true)
                isCarUpdate = true
                // Update: stay on screen and show the photo that was just saved from newImage.
                setImageCar(newImage)
            }
            else -> {
                setResultActivity(car, false)
            }
        }
    }

    /**
     * Decodes the Base64 string to a bitmap, removes the view's padding so the photo fills it, and
     * stamps imageStorage.lastUpdatedImage with the current time in milliseconds.
     */
    private fun setImageCar(newImage: String){
        val list = Base64.decode(newImage, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(list, 0, list.size)
        binding.carImage.setPadding(0, 0, 0, 0)
        binding.carImage.setImageBitmap(bitmap)
        showGradientView(true)
        car?.imageStorage?.lastUpdatedImage = Date().time
    }

    override fun onFailedAddEditCar(message: String) {
        dialog?.dismiss()
        // An empty server message falls back to the generic error string.
        if(message.isEmpty()) {
            if (isUpdate)
                showSnackBar(getString(R.string.unknow_error), false)
            else
                showSnackBar(getString(R.string.unknow_error), false)
        }else{
            showSnackBar(message, false)
        }
    }

    override fun deleteCar(isSuccess: Boolean, message: String, id: Long) {
        dialog?.dismiss()
        if(isSuccess) {
            // Copies the id returned by the server into car before returning it with delete=true.
            car?.id = id
            setResultActivity(car, true)
        }else{
            showSnackBar(message, false)
        }
    }

//region Funciones internas
    fun hideKeyboard(activity: Activity){
        val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun setupProgressBar(){
        // Non-cancelable so Back can't hide it while a request runs. ColorDrawable(0) makes the
        // window background transparent, so only the progress layout shows.
        dialog = Dialog(this).apply {
            setCancelable(false)
        }
        if(dialog?.window != null) dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.setContentView(R.layout.progress_dialog)
    }

    private fun setUpEditTextListeners(){
        // Focusing a field puts the cursor at the end of its text. Every text change in any of the
        // three fields runs checkOldText.
        binding.platesEditText.onFocusChangeListener = View.OnFocusChangeListener{_, isFocused ->
            if(isFocused)
                binding.platesEditText.setSelection(binding.platesEditText.text.toString().length)
        }
        binding.modelEditText.onFocusChangeListener = View.OnFocusChangeListener{_, isFocused ->
            if(isFocused)
               binding.modelEditText.setSelection(binding.modelEditText.text.toString().length)
        }
        binding.colorEditText.onFocusChangeListener = View.OnFocusChangeListener{_, isFocused ->
            if(isFocused)
                binding.colorEditText.setSelection(binding.colorEditText.text.toString().length)
        }
        binding.platesEditText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                checkOldText()
            }
        })
        binding.modelEditText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                checkOldText()
            }
        })
        binding.colorEditText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                checkOldText()
            }
        })
    }

    /**
     * Update mode never shows the save button this way, because edits there go through
     * PropertyActivity. Each branch that finds a difference shows the button; the first true
     * branch wins.
     */
    private fun checkOldText(){
        if(isUpdate){
            return
        }
        when {
            !oldPlate.equals(binding.platesEditText.text.toString()) -> binding.toolbar.buttonRight.visibility = View.VISIBLE
            !oldModel.equals(binding.modelEditText.text.toString()) -> binding.toolbar.buttonRight.visibility = View.VISIBLE
            !oldColor.equals(binding.colorEditText.text.toString()) -> binding.toolbar.buttonRight.visibility = View.VISIBLE
            !oldColor.equals(newImage) -> binding.toolbar.buttonRight.visibility = View.VISIBLE
            else -> binding.toolbar.buttonRight.visibility = View.INVISIBLE
        }
    }

    /**
     * Called at startup in update mode and again after each PropertyActivity result. It fills the
     * fields, shows the saved image if there is one, and takes the old* snapshot.
     */
    private fun setInformationCar(){
        binding.platesEditText.setText(car?.plates)
        binding.modelEditText.setText(car?.model)
        binding.colorEditText.setText(car?.color)
        if(car?.image?.isNotEmpty() == true) {
            val list = Base64.decode(car?.image, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(list, 0, list.size)
            binding.carImage.setPadding(0, 0, 0, 0)
            binding.carImage.setImageBitmap(bitmap)
            showGradientView(true)
        }else{
            showGradientView(false)
            binding.carImage.visibility = View.INVISIBLE
        }
        oldColor = car?.color
        oldModel = car?.model
        oldPlate = car?.plates
        oldImage = car?.image
        binding.delete.visibility = View.VISIBLE
        binding.buttonBackModel.visibility = View.VISIBLE
        binding.buttonBackColor.visibility = View.VISIBLE
        binding.buttonBackPlates.visibility = View.VISIBLE
        // Making the fields non-focusable stops typing. Clicks on the outer layout, the text
        // layout or the edit text all open PropertyActivity for that property.
        binding.modelEditText.isFocusable = false
        binding.colorEditText.isFocusable = false
        binding.platesEditText.isFocusable = false
        binding.modelLayout.setSafeOnClickListener { goPropertyActivity(Property.MODEL) }
        binding.modelTextLayout.setSafeOnClickListener { goPropertyActivity(Property.MODEL) }
        binding.modelEditText.setSafeOnClickListener { goPropertyActivity(Property.MODEL) }
        binding.colorLayout.setSafeOnClickListener { goPropertyActivity(Property.COLOR) }
        binding.colorTextLayout.setSafeOnClickListener { goPropertyActivity(Property.COLOR) }
        binding.colorEditText.setSafeOnClickListener { goPropertyActivity(Property.COLOR) }
        binding.platesLayout.setSafeOnClickListener { goPropertyActivity(Property.PLATES) }
        binding.platesTextLayout.setSafeOnClickListener { goPropertyActivity(Property.PLATES) }
        binding.platesEditText.setSafeOnClickListener { goPropertyActivity(Property.PLATES) }
    }

    private fun goPropertyActivity(property: Property){
        // Code 4 matches the onActivityResult branch that takes back the edited car.
        PropertyActivity.instanceActivityFromResultCar(this, property, car, 4)
    }

    private fun saveCar() {
        CsvUtility().makeRaw(this,
            Level.INFO,
            localClassName,
            "Dio click al boton de save"
        )

        // In create mode a fresh Car is built, so only the three fields and the image are set on
        // it.
        if (permitSave()) {
            if (!isUpdate) {
                car = Car()
            }
            car?.color = binding.colorEditText.text.toString()
            car?.model = binding.modelEditText.text.toString()
            car?.plates = binding.platesEditText.text.toString()
            car?.image = newImage
            val json = GsonBuilder()
                .disableHtmlEscaping()
                .create()
                .toJson(car)
            dialog?.show()
            hideKeyboard(this)
            if(!isUpdate)
                RequestMethods.addCar(this, this, json)
            else
                RequestMethods.updateCar(this, this, json)
        } else {
            showSnackBar(getString(R.string.enter_all_car_fields), false)
        }
    }

    /**
     * Only emptiness is checked, so a field holding just a space passes.
     */
    private fun permitSave(): Boolean =
        binding.colorEditText.text.isNotEmpty()
                && binding.modelEditText.text.isNotEmpty()
                && binding.platesEditText.text.isNotEmpty()

    /**
     * A null car yields RESULT_CANCELED. Otherwise the car is returned with the flags, and
     * lastUpdatedImage is refreshed only when a new image was chosen.
     */
    private fun setResultActivity(car: Car?, isDelete: Boolean) {
        if(car == null){
            setResult(RESULT_CANCELED)
        }else {
            if(newImage.isNotEmpty())
                car.imageStorage?.lastUpdatedImage = Date().time
            val intent = Intent()
            intent.putExtra("CAR", car)
            intent.putExtra("update", isCarUpdate)
            intent.putExtra("delete", isDelete)
            setResult(RESULT_OK, intent)
        }
        // Calls super.onBackPressed directly; the overridden onBackPressed goes to goBack, which
        // would call this method again when isCarUpdate is true.
        super.onBackPressed()
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    /**
     * After the first layout, rootLayout becomes a square half as wide as rootView, and
     * backgroundCircle gets 80% of that. Example: rootView 1080 px wide gives 540×540 and then
     * 432×432.
     */
    private fun startViewThreeObserver(){
        val observer = binding.rootView.viewTreeObserver
        if(observer.isAlive){
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the resize runs only once despite the
                    // requestLayout calls below.
                    binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val height = binding.rootView.measuredWidth / 2
                    val width = height

                    binding.rootLayout.layoutParams.height = height
                    binding.rootLayout.layoutParams.width = width

                    val secondSize = width * 0.8
                    binding.backgroundCircle.layoutParams.height = secondSize.toInt()
                    binding.backgroundCircle.layoutParams.width = secondSize.toInt()
                    binding.backgroundCircle.requestLayout()
                    binding.rootLayout.requestLayout()
                }
            })
        }
    }

    private fun showSnackBar(message:String, isCorrect: Boolean) {
        ScreenUtilities.showSnackBar(this, message, isCorrect)
    }

    /**
     * Sets an empty RESULT_OK for the caller, opens SelectDoor and finishes, so Back from
     * SelectDoor doesn't return here.
     */
    private fun instanceSelectDoorActivity(){
        val intent = Intent()
        setResult(RESULT_OK, intent)
        val doorIntent = Intent(this, SelectDoor::class.java)
        startActivity(doorIntent)
        finish()
        overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }
//endregion

//region Utilidad de imagenes

    private fun checkPermissions(takePhoto: Boolean) {
        isTakePhoto = takePhoto
        // From Android 13 (TIRAMISU) on, the storage permission is skipped. Below that, storage is
        // requested first, and the camera check follows in the permission callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermissionPhoto(isTakePhoto)
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            checkPermissionPhoto(isTakePhoto)
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                codeRequestPermissions
            )
        }
    }

    private fun checkPermissionPhoto(takePhoto: Boolean) {
        // Only taking a photo needs CAMERA; choosing from the gallery goes straight to the
        // cropper.
        if (takePhoto) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                confirmPermissions()
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CAMERA),
                    codeRequestPermissions
                )
            }
        } else {
            confirmPermissions()
        }
    }

    private fun confirmPermissions(){
        // CropperImage gets the camera-or-gallery flag; its cropped bytes come back to
        // cropperLauncher.
        val intent = Intent(this, CropperImage::class.java)
        intent.putExtra("isTakePhoto", isTakePhoto)
        cropperLauncher.launch(intent)
    }

    private fun changeSizeStorage(data: Intent) {
        try {
            // Takes the part after ":" in the document id as the MediaStore _ID; for example
            // "image:42" gives "42". That id is used to look up the file path in the DATA column.
            val photoId = DocumentsContract.getDocumentId(data.data)
            val photoUri = Regex(":").split(photoId, 0).dropLastWhile{it.isEmpty()}.toTypedArray()[1]
            val column = arrayOf(MediaStore.Images.Media.DATA)
            val sel = MediaStore.Images.Media._ID + "=?"
            val photoCursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                column,
                sel,
                arrayOf(photoUri),
                null
            )
            var picturePath = ""
            if (photoCursor != null) {
                val columnIndex = photoCursor.getColumnIndex(column[0])
                if (photoCursor.moveToFirst()) {
                    picturePath = photoCursor.getString(columnIndex)
                }
            }
            // The EXIF orientation is read from the same file path, so the rotation matches the
            // decoded pixels.
            val myUri = BitmapFactory.decodeFile(picturePath)
            val bitmap = checkRotation(myUri, picturePath)
            // Scales to 600 px wide and keeps the aspect ratio: a 4000×3000 image becomes 600×450.
            val scaled = Bitmap.createScaledBitmap(
                bitmap, 600,
                600 * bitmap.height / bitmap.width, false
            )
            val stream = ByteArrayOutputStream()
            scaled.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            binding.carImage.setImageBitmap(scaled)
            val newAvatar = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
            // A copy of the JPEG is also written to a new file named with the current time in
            // milliseconds.
            val file = File(Constants.getImagePath(""+System.currentTimeMillis()));
            file.createNewFile()
            FileOutputStream(file).use { it.write(stream.toByteArray()) }
            changeImageRequest(newAvatar)
            photoCursor?.close()
        } catch (e: Exception) {
            // Any failure above, such as a URI that isn't a document URI or an id without ":",
            // ends up here. This path asks for the DATA column directly on the returned URI.
            val uri = data.data
            val filePath: String?
            val cursor: Cursor?
            val column = arrayOf(MediaStore.Images.Media.DATA)
            cursor = contentResolver.query(uri!!, column, null, null, null)
            cursor!!.moveToFirst()
            val columnIndex: Int = cursor.getColumnIndex(column[0])
            filePath = cursor.getString(columnIndex)
            cursor.close()
            // A null path, or a failure while decoding or writing, only shows the generic error.
            if (filePath != null) {
                try {
                    val myUri = BitmapFactory.decodeFile(filePath)
                    val bitmap = checkRotation(myUri, filePath)
                    val scaled = Bitmap.createScaledBitmap(
                        bitmap, 600,
                        600 * bitmap.height / bitmap.width, false
                    )
                    val stream = ByteArrayOutputStream()
                    scaled.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    binding.carImage.setImageBitmap(scaled)
                    val newAvatar = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
                    val file = File(Constants.getImagePath(""+System.currentTimeMillis()));
                    file.createNewFile()
                    FileOutputStream(file).use { it.write(stream.toByteArray()) }
                    changeImageRequest(newAvatar)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ScreenUtilities.showSnackBar(this, getString(R.string.unknow_error), false)
                }
            } else {
                ScreenUtilities.showSnackBar(this, getString(R.string.unknow_error), false)
            }
        }

    }

    private fun changeSizePhoto(){
        try {
            // The camera is expected to have written its photo to the file named newImageName.
            val f = File(Constants.getImagePath(newImageName))
            val myUri = BitmapFactory.decodeStream(FileInputStream(f))
            val photoPath = Constants.getImagePath(newImageName)
            val bitmap = checkRotation(myUri, photoPath)
            // Scales to a fixed 600×800 whatever the source aspect ratio, then overwrites the same
            // file with the JPEG. Only IOException is caught.
            val scaled = Bitmap.createScaledBitmap(
                bitmap, 600,
                800, false
            )
            val stream = ByteArrayOutputStream()
            scaled.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            binding.carImage.setImageBitmap(scaled)
            // This local value shadows the field; the field is set by changeImageRequest.
            val newImage = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
            val file = File(Constants.getImagePath(newImageName));
            file.createNewFile()
            FileOutputStream(file).use { it.write(stream.toByteArray()) }
            changeImageRequest(newImage)
        }catch (ex: IOException){
            ex.printStackTrace()
        }
    }

    /**
     * Shared end step for every image source. In update mode a new photo is saved at once through
     * saveCar; in create mode it is only displayed and sent with the later save.
     */
    private fun changeImageRequest(encodedImage: String){
        newImage = encodedImage
        if(isUpdate) {
            saveCar()
        }else{
            setImageCar(encodedImage)
        }
        binding.carImage.visibility = View.VISIBLE
        checkOldText()
    }

    /**
     * Reads the EXIF orientation tag from the file. Only the 90, 180 and 270 rotations are
     * applied; undefined, normal and mirrored values return the bitmap unchanged.
     */
    private fun checkRotation(bitmap: Bitmap, photoPath: String): Bitmap{
        val ei = ExifInterface(photoPath)
        val orientation = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )

        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(
                bitmap,
                90f
            )
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(
                bitmap,
                180f
            )
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(
                bitmap,
                270f
            )
            else -> bitmap
        }
    }

    /**
     * Draws the source into a new bitmap through a rotation matrix with filtering on. At 90 or 270
     * degrees the width and height swap, so 4000×3000 becomes 3000×4000.
     */
    private fun rotateImage(source: Bitmap, angle: Float): Bitmap{
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source, 0, 0, source.width, source.height,
            matrix, true
        )
    }
//endregion
}
