/*
 * Shows one student's details and QR code, lets an authorized parent replace or delete the
 * student's photo, and hands the updated student back to the caller. The student travels through
 * the shared StudentsLists.studentDetails slot: startActivity writes it, startView reads it when
 * showOriginalView runs, and onBackPressed writes the local copy back. The QR string is decoded
 * into `bitmap`, which sharing depends on; when the student has no QR string, it is loaded from
 * local storage through LocalFileManager. A photo change runs from the permission checks to
 * CropperImage (request 10), then to a Base64 ChangeImage request, and ends in processChangeImage,
 * which copies the new image fields, broadcasts and refreshes the view. A local
 * "keyThirdQrNotification" broadcast updates only the QR enabled state of the same student.
 */
package com.bridedex.skusers.views.students

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityStudentDetailsBinding
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.TutorialPages
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogQRDisableView
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.dialogs.DialogsTutorialPage
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.RoundsObjects
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.iamges.ImageUtilities
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.cropper.CropperImage
import me.toptas.fancyshowcase.FocusShape
import org.json.JSONObject

class StudentDetails: BaseActivity(), StudentsListener {

    companion object{
        /**
         * The student goes into the shared slot rather than the intent, and request code 107 lets
         * the caller receive the result set in onBackPressed.
         */
        fun startActivity(activity: Activity, student: Student){
            StudentsLists.studentDetails = student
            val i = Intent(activity, StudentDetails::class.java)
            activity.startActivityForResult(i, 107)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    private lateinit var binding: ActivityStudentDetailsBinding
    /**
     * Both the storage and camera permission requests use this one code, so
     * onRequestPermissionsResult tells the two steps apart only through isTakePhoto.
     */
    private val codeRequestPermissions = 1
    /**
     * Holds an empty Student until startView replaces it; the receiver and every image callback
     * read and modify this field.
     */
    private var student = Student()
    private var newImage = ""
    private lateinit var qrStudentBroadcastReceiver: BroadcastReceiver
    /**
     * Holds the decoded QR image, or null if no QR string has decoded yet; shareQRStudent refuses
     * to share while it is null.
     */
    private var bitmap: Bitmap? = null
    /**
     * Keeps the camera-or-gallery choice across the asynchronous permission request, because the
     * permission callback does not carry it.
     */
    private var isTakePhoto = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStudentDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        startUI()
    }

    /**
     * Unregisters the receiver that startUI registers from onCreate.
     */
    override fun onDestroy() {
        val instance = LocalBroadcastManager.getInstance(this)
        instance.unregisterReceiver(qrStudentBroadcastReceiver)
        super.onDestroy()
    }

    override fun showOriginalView() {
        startView()
    }

    override fun hideOriginalView() {

    }

    /**
     * Writes the possibly changed local student back to the shared slot before finishing, so the
     * caller sees the new image, QR and rounds; the result intent itself carries no extras.
     */
    override fun onBackPressed() {

        val intent = Intent()

        StudentsLists.studentDetails = student
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    private fun startUI(){

        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener {
            onBackPressed()
        }
        binding.toolbar.previousClass.text = getString(R.string.students)
        binding.toolbar.previousClass.visibility = View.VISIBLE
        binding.toolbar.titleToolbar.text = getString(R.string.student)
        binding.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        // The QR background opens the picture dialog with the share option, while changePhoto
        // opens it with showShareQR set to false.
        binding.backgroundQR.setSafeOnClickListener {
            showOptions()
        }
        binding.rounds.setSafeOnClickListener {
            instanceRounds()
        }

        binding.changePhoto.setOnClickListener { showOptions(false) }
        binding.shareQr.setOnClickListener { shareQRStudent() }

        checkTutorialState()
        startBroadCastReceiver()

    }

    /**
     * Only a broadcast whose serialized "student" extra has the same id as the shown student is
     * applied, and only qrEnabled and qrDisabledReason are copied from it; other students and
     * other fields are ignored.
     */
    private fun startBroadCastReceiver() {
        try {
            qrStudentBroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val receivedStudent = intent.getSerializableExtra("student") as? Student
                    if (receivedStudent != null && receivedStudent.id == student.id) {
                        student.qrEnabled = receivedStudent.qrEnabled
                        student.qrDisabledReason = receivedStudent.qrDisabledReason
                        setupQrDisableMessage()
                    }
                }
            }
            LocalBroadcastManager.getInstance(this).registerReceiver(qrStudentBroadcastReceiver, IntentFilter("keyThirdQrNotification"))
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Receives the stored QR image as a string, saves it on the student and decodes it into the
     * view; the id argument is not checked.
     */
    private val localFileManager = object: LocalFileManagerListener {
        override fun imageResultStudentQR(image: String, id: Long) {
            student.qr = image
            changeImageRequest(student.qr)
        }
    }

    private fun getQrImage(){
        // Reads the id and storage reference from the shared slot, not from the local student
        // field.
        LocalFileManager(this, localFileManager).getImageByType(StudentsLists.studentDetails.id, StudentsLists.studentDetails.qrImageStorage, ImageType.studentQr)
    }

    private fun checkTutorialState(){

        // The tutorial state is switched off before the dialog is shown, so the tutorial appears
        // at most once however it is dismissed.
        if (SharedPreferencesExtension.getTutorialPageState(this, TutorialPages.STUDENT.page)){
            SharedPreferencesExtension.updateTutorialPage(this, false, TutorialPages.STUDENT.page)
            DialogsTutorialPage.setupTutorialPage(this, arrayListOf(FocusShape.CIRCLE), R.layout.tutorial_screen_settings,
                arrayListOf(binding.backgroundQR), TutorialPages.STUDENT, 0, null)
        }

    }

    private fun startView(){

        // Assigns by reference, so edits to `student` also show in the shared slot until
        // instanceRounds puts a copy there.
        student = StudentsLists.studentDetails
        setInformationStudent()
    }

    private fun setInformationStudent(){

        binding.name.text = student.firstName
        binding.lastName.text = student.lastName
        binding.idTextView.text = student.personId
        binding.group.text = student.gg.groups
        binding.level.text = student.level?.typeLevel
        binding.branchName.text = student.level?.branch?.name

        // An empty qr string decodes to zero bytes and gives no bitmap, so the image is filled in
        // later by getQrImage.
        changeImageRequest(student.qr)

        // An empty rounds list shows the "nothing" text; otherwise the count is shown, for example
        // 3 rounds gives "3".
        if (student.rounds.isEmpty()) binding.numberRounds.text = getString(R.string.nothing)
        else binding.numberRounds.text = student.rounds.size.toString()

        // Get the qr code from storage only if it is unavailable in student
        if (student.qr.isEmpty()) getQrImage()

        setupQrDisableMessage()
    }

    /**
     * When QR is disabled, the message and its click handler are set up, and a null reason reaches
     * the dialog as an empty string; when enabled, the message is hidden.
     */
    private fun setupQrDisableMessage(){

        val qrEnabled = student.qrEnabled
        if (!qrEnabled){
            binding.qrMessage.visibility = View.VISIBLE
            binding.qrMessage.text = student.getDisableText(this)

            binding.qrMessage.setSafeOnClickListener {
                val reason = student.qrDisabledReason ?: ""
                DialogQRDisableView.show(reason, this.supportFragmentManager, "qr_disabled_dialog")
            }
        }else{
            binding.qrMessage.visibility = View.GONE
        }

    }

    /**
     * Passes a copy so the next screen cannot change this student directly; a Round list returned
     * with request code 105 under "round" is applied in onActivityResult.
     */
    private fun instanceRounds(){

        StudentsLists.studentDetails = student.copy()
        EnrolledRoundStudents.startActivity(this)

    }

    private fun showOptions(showShareQR: Boolean = true){

        val listener = object : DialogListener.DialogChoosePicture {

            override fun deletePhoto() { deletePhotoFromServer() }

            override fun choosePicture() { checkPermissions(false) }

            override fun takePhoto() { checkPermissions(true) }

            override fun shareQR() { shareQRStudent() }
        }

        // If parent has this permission, show dialog
        val parent = SharedPreferencesExtension.getParent(this)
        // Only a parent with edit permission for the student's branch gets the dialog; everyone
        // else sees an orange snackbar.
        if (parent.hasPermissionsToEditPhotoStudent(student.level?.branch)) {
            DialogUtils().showDialogChoosePictureQR(this, listener, student.hasImage(), showShareQR)
        }else{
            ScreenUtilities.showSnackBarOrange(this, getString(R.string.not_permission_to_photo))
        }
    }

    private fun deletePhotoFromServer(){
        DialogUtils().showDialogConfirm(
            this,
            getListener(),
            getString(R.string.do_you_want_continue),
            getString(R.string.image_will_be_deleted),
            getString(R.string.accept),
            getString(R.string.cancel)
        )
    }

    /**
     * Accepting the confirmation starts the server delete, whose reply goes to
     * getDeleteImageListener rather than to this activity.
     */
    private fun getListener() = object : DialogListener.DialogConfirm {
        override fun accept() {
            showProgressDialog()
            RequestMethods.deleteImageStudent(this@StudentDetails, student.id, getDeleteImageListener())
        }
    }

    /**
     * For the delete reply, the student's local image files are removed whether or not the request
     * succeeded, and then the reply is handled like an upload result.
     */
    private fun getDeleteImageListener() = object : StudentsListener{
            override fun changeImage(isSuccess: Boolean, message: String, entity: Student?) {
                hideProgressDialog()
                // Remove files from folder for this student
                LocalFileManager(this@StudentDetails, object: LocalFileManagerListener{}).deleteImageStudent(student.id)
                processChangeImage(isSuccess, message, entity)
            }
        }

    /**
     * Receives the ChangeImage reply from updateImage, because this activity was passed as the
     * listener.
     */
    override fun changeImage(isSuccess: Boolean, message: String, entity: Student?) {
        hideProgressDialog()
        processChangeImage(isSuccess, message, entity)
    }

    /**
     * Success with a non-null entity copies only the four image and QR fields; success with a null
     * entity changes nothing, and a failure shows the server message.
     */
    private fun processChangeImage(isSuccess: Boolean, message: String, entity: Student?){
        if (isSuccess){
            if (entity != null){
                student.image = entity.image
                student.qr = entity.qr
                student.imageStorage = entity.imageStorage
                student.qrImageStorage = entity.qrImageStorage
                StudentsLists.updateImageStudent(student)

                // Notify to student broad cast receiver
                val intent = Intent("keyBroadcastStudents")
                intent.putExtra("student", student.id)
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

                // Refreshes the view from the new qr string; getQrImage below then reloads the QR
                // from storage even if that string was not empty.
                setInformationStudent() // call to refresh the qr image
                RoundsObjects.updateImageBroadCastReceiver(this, entity.id)

                // Reload the QR image
                getQrImage()
            }
        }else{
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    private fun shareQRStudent(){
        if (bitmap != null) ImageUtilities.shareImage(this, bitmap!!, "", getString(R.string.qr_student))
        else ScreenUtilities.showSnackBar(this, getString(R.string.qr_unavailable), false)
    }

    /**
     * On Android 13 and later, the storage permission is skipped; earlier versions need
     * WRITE_EXTERNAL_STORAGE before checkPermissionPhoto runs.
     */
    private fun checkPermissions(isTakePhoto: Boolean){

        this.isTakePhoto = isTakePhoto

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){   // No need permissions
            checkPermissionPhoto(isTakePhoto)
        }else{
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ) {

                checkPermissionPhoto(isTakePhoto)

            }else{
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), codeRequestPermissions
                )
            }
        }
    }

    /**
     * Opens the cropper, telling it whether to use the camera; its bytes come back under request
     * code 10.
     */
    fun confirmPermissions() {
        val i = Intent(this, CropperImage::class.java)
        i.putExtra("isTakePhoto", isTakePhoto)
        startActivityForResult(i, 10)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        super.onActivityResult(requestCode, resultCode, data)

        // Request 10 is handled whatever the resultCode, as long as data is present; NO_WRAP
        // encoding keeps the Base64 text on one line for the JSON body.
        if (requestCode == 10){
            if (data != null) {
                val encodedImage = Base64.encodeToString(data.getByteArrayExtra("bitmap"),
                    Base64.NO_WRAP)

                updateImage(encodedImage)
            }
        }else if (resultCode == Activity.RESULT_OK){
            if (requestCode == 105) {
                if (data == null) return

                try {
                    // A missing extra, or one that is not an ArrayList, returns without changing
                    // the rounds.
                    val listRounds: ArrayList<Round> = data.getSerializableExtra("round") as? ArrayList<Round> ?: return
                    student.rounds = listRounds
                    setInformationStudent()

                } catch (ex: Exception) {

                }
            }
        }

    }

    /**
     * Because one code serves both steps, a grant re-enters checkPermissionPhoto: with isTakePhoto
     * true, a storage grant then asks for CAMERA, and the camera grant opens the cropper. An empty
     * result, as when the request is interrupted, returns silently.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        CsvUtility().makeRaw(this, Level.INFO, localClassName, "RequestPermitions result $requestCode, results: ${grantResults.size}")

        if (requestCode == codeRequestPermissions) {

            if (grantResults.isEmpty()) {
                return
            }

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                checkPermissionPhoto(isTakePhoto)

            } else {
                ScreenUtilities.showSnackBar(
                    this,
                    getString(R.string.message_permissions_generic),
                    false
                )
            }
        }
    }

    /**
     * The gallery path needs no camera permission and goes straight to the cropper.
     */
    private fun checkPermissionPhoto(isTakePhoto: Boolean){
        if (isTakePhoto){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                confirmPermissions()
            }else{
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), codeRequestPermissions)
            }
        }else{
            confirmPermissions()
        }
    }

    /**
     * Padding is removed and the bitmap set even when decoding yields null, which leaves the view
     * empty.
     */
    private fun changeImageRequest(encodedImage: String){

        newImage = encodedImage
        val decodedString: ByteArray = Base64.decode(newImage, Base64.DEFAULT)
        bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        binding.qrImage.setPadding(0, 0, 0, 0) // Remove padding when image exist
        binding.qrImage.setImageBitmap(bitmap)
    }

    /**
     * Sends {"id", "image"} as the JSON body and keeps the progress dialog shown until changeImage
     * hides it.
     */
    private fun updateImage(image: String){
        showProgressDialog()
        val json = JSONObject()
        json.put("id", student.id)
        json.put("image", image)

        RequestMethods.ChangeImage(this, json.toString(), this)
    }
}
