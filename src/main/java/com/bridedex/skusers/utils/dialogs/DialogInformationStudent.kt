/*
 * Shows one student's details and QR code in a dialog and lets the user replace or delete that
 * student's photo. The companion show() creates the fragment with the student serialized into its
 * arguments and then sets the host listener and photo flags on that instance. On each resume,
 * initView fills the views and decodes the QR into the shared bitmap, and a local broadcast
 * receiver keeps the QR-enabled state current until pause. Photo changes go through the permission
 * checks, then the cropper activity, then an upload. The server reply is handled in
 * processChangeImage, which updates the student, notifies other screens and redraws the dialog.
 */
package com.bridedex.skusers.utils.dialogs

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bridedex.skusers.R
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.globalobjects.RoundsObjects
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.iamges.ImageUtilities
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.views.cropper.CropperImage
import org.json.JSONObject

class DialogInformationStudent : DialogFragment() {

    interface DialogInformationStudentListener {
        fun showDialogLoading()
        fun hideDialogLoading()
        fun requestPermissions(permission: String, student: Student, takePhoto: Boolean)
        fun showDialogQRDisabled(message: String)
    }

    private val codeRequestPermissions = 1

    lateinit var student: Student

    /**
     * Last Base64 QR string passed to changeImageRequest; it is kept alongside the bitmap decoded
     * from it.
     */
    private var newImage: String = ""

    /**
     * Decoded QR used by shareQRStudent. It is null until a QR has been decoded, or when
     * BitmapFactory cannot decode the bytes.
     */
    private var bitmap: Bitmap? = null

    private var qrImage: ImageView? = null

    private var buttonTemporarilyDisabled: TextView? = null

    private var qrStudentBroadcastReceiver: BroadcastReceiver? = null

    private var mListener: DialogInformationStudentListener? = null

    /**
     * One-shot flag from show(). initView clears it before use, because initView runs on every
     * resume and after every image change, and the permission flow must start only once.
     */
    private var mAutoSelectChangePhoto: Boolean = false

    /**
     * Camera (true) or gallery (false). It is stored so it survives the trip through the host's
     * permission request and reaches the cropper intent.
     */
    private var isTakePhoto: Boolean = false

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment is created. Only RESULT_OK with data continues; a cancelled crop changes
     * nothing.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                // The cropper returns raw bytes under "bitmap". NO_WRAP keeps the Base64 on a
                // single line for the JSON body.
                val encodedImage = Base64.encodeToString(intent.getByteArrayExtra("bitmap"), Base64.NO_WRAP)
                updateImage(encodedImage)
            }
        }
    }

    companion object {

        private const val STUDENT = "student"

        /**
         * Plain constructor wrapper. Arguments are attached only by the overload below.
         */
        private fun newInstance(): DialogInformationStudent {
            return DialogInformationStudent()
        }

        private fun newInstance(student: Student): DialogInformationStudent {

            val args = Bundle()
            args.putSerializable(STUDENT, student)

            val fragment = newInstance()
            fragment.arguments = args

            return fragment
        }

        fun show(
            student: Student,
            fragmentManager: FragmentManager,
            tag: String,
            listener: DialogInformationStudentListener,
            autoSelectChangePhoto: Boolean,
            takePhoto: Boolean
        ) {
            // The listener and flags are assigned after show() and kept only in fields, not in the
            // arguments. They are still in place for onResume because FragmentManager commits the
            // show transaction asynchronously.
            val dialog = newInstance(student)
            dialog.show(fragmentManager, tag)
            dialog.mListener = listener
            dialog.mAutoSelectChangePhoto = autoSelectChangePhoto
            dialog.isTakePhoto = takePhoto
        }
    }

    /**
     * student is lateinit and is only set here from the arguments, so the fragment must be created
     * through show().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            student = it.getSerializable(STUDENT) as Student
        }
    }

    /**
     * Only the layout is inflated here. The views are looked up later from the dialog in initView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            val inflater = requireActivity().layoutInflater
            builder.setView(inflater.inflate(R.layout.dialog_student_details, null))
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * Views are rebound and the receiver is registered on every resume. This pairs with onPause,
     * so the receiver is live only while the dialog is resumed.
     */
    override fun onResume() {
        super.onResume()
        initView()
        startBroadcastListener()
    }

    override fun onPause() {
        // Unregistering and nulling in pause keeps a later resume from registering a second
        // receiver on top of the first.
        qrStudentBroadcastReceiver?.let {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it)
        }
        qrStudentBroadcastReceiver = null
        super.onPause()
    }

    /**
     * Also called again from processChangeImage, so the click listeners and texts are reassigned,
     * and the QR is reloaded, after each successful image change.
     */
    private fun initView() {
        dialog?.let { dial ->
            dial.window?.setBackgroundDrawableResource(android.R.color.transparent)

            val buttonClose = dial.findViewById<Button>(R.id.button_close)
            buttonTemporarilyDisabled = dial.findViewById<TextView>(R.id.qr_message)
            val name = dial.findViewById<TextView>(R.id.name)
            val lastName = dial.findViewById<TextView>(R.id.lastName)
            val levelName = dial.findViewById<TextView>(R.id.branchName)
            val idText = dial.findViewById<TextView>(R.id.id_text_view)
            val levelText = dial.findViewById<TextView>(R.id.level)
            val groupText = dial.findViewById<TextView>(R.id.group)
            val backQR = dial.findViewById<RelativeLayout>(R.id.backgroundQR)
            val changePhoto = dial.findViewById<TextView>(R.id.change_photo)
            val shareQR = dial.findViewById<ImageView>(R.id.share_qr)
            qrImage = dial.findViewById(R.id.qrImage)

            buttonClose.setSafeOnClickListener {
                dismiss()
            }

            // Tapping the QR background opens the options with the QR share entry. The
            // change-photo link below hides that entry.
            backQR.setSafeOnClickListener {
                showOptions()
            }

            changePhoto.setSafeOnClickListener {
                showOptions(false)
            }

            shareQR.setSafeOnClickListener {
                shareQRStudent()
            }

            name.text = student.firstName
            lastName.text = student.lastName
            idText.text = student.personId
            groupText.text = student.gg.groups

            levelText.text = student.level?.typeLevel
            levelName.text = student.level?.branch?.name

            // Load the QR from local storage when the student has none cached yet
            if (student.qr.isEmpty()) {
                getQrImage()
            } else {
                // A cached QR is already Base64 in student.qr and can be decoded directly without
                // reading local storage.
                changeImageRequest(student.qr)
            }

            updateQRDisableMessage()

            if (mAutoSelectChangePhoto) {
                mAutoSelectChangePhoto = false

                // The permission check is posted 100 ms later on the main looper instead of being
                // called inline.
                Handler(requireActivity().mainLooper).postDelayed(
                    {
                        checkPermissions(isTakePhoto)
                    }, 100
                )
            }
        }
    }

    /**
     * The message is shown only when the QR is disabled. Tapping it closes this dialog and passes
     * the reason to the host, or an empty string when the reason is null.
     */
    private fun updateQRDisableMessage() {
        if (!student.qrEnabled) {
            buttonTemporarilyDisabled?.visibility = View.VISIBLE
            buttonTemporarilyDisabled?.text = student.getDisableText(requireContext())
            buttonTemporarilyDisabled?.setOnClickListener {
                dismiss()
                mListener?.showDialogQRDisabled(student.qrDisabledReason ?: "")
            }
        } else {
            buttonTemporarilyDisabled?.visibility = View.GONE
        }
    }

    private fun startBroadcastListener() {
        try {
            // Keeps the QR enabled state in sync when a notification updates this student
            qrStudentBroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Intents without a Student extra are ignored. Only the QR enabled flag and
                    // reason are copied, and only when the ids match, so the dialog's other data
                    // stays as loaded.
                    val student =
                        intent.getSerializableExtra(STUDENT) as? Student ?: return
                    if (student.id == this@DialogInformationStudent.student.id) {
                        this@DialogInformationStudent.student.qrDisabledReason =
                            student.qrDisabledReason
                        this@DialogInformationStudent.student.qrEnabled = student.qrEnabled
                        updateQRDisableMessage()
                    }
                }
            }

            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                qrStudentBroadcastReceiver ?: return, IntentFilter("keyThirdQrNotification")
            )
        } catch (e: Exception) {
            // Registration failures are only printed. The dialog then works without live QR-state
            // updates.
            e.printStackTrace()
        }
    }

    private fun showOptions(showQROption: Boolean = true) {
        val listener = object : DialogListener.DialogChoosePicture {
            override fun deletePhoto() {
                deletePhotoFromServer()
            }

            override fun choosePicture() {
                checkPermissions(false)
            }

            override fun takePhoto() {
                checkPermissions(true)
            }

            override fun shareQR() {
                shareQRStudent()
            }
        }

        // Photo options open only if the parent has edit rights for the student's branch;
        // otherwise a toast explains the refusal.
        if (SharedPreferencesExtension.getParent(context)
                .hasPermissionsToEditPhotoStudent(student.level?.branch)
        ) {
            DialogUtils().showDialogChoosePictureQR(
                requireActivity(),
                listener,
                student.hasImage(),
                showQROption
            )
        } else {
            Toast.makeText(
                context,
                getString(R.string.not_permission_to_photo),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Storage permission is checked only below API 33 (TIRAMISU). For example, on API 30 with
     * storage granted but camera denied, a take-photo request ends in requestPermissions(CAMERA).
     */
    private fun checkPermissions(isTakePhoto: Boolean) {
        this.isTakePhoto = isTakePhoto
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermissionPhoto(isTakePhoto)
        } else if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            checkPermissionPhoto(isTakePhoto)
        } else {
            requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * The gallery path needs no camera permission and goes straight to the cropper.
     */
    private fun checkPermissionPhoto(isTakePhoto: Boolean) {
        if (isTakePhoto) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                confirmPermissions()
            } else {
                requestPermissions(Manifest.permission.CAMERA)
            }
        } else {
            confirmPermissions()
        }
    }

    /**
     * The dialog closes after handing off, so continuing after a grant is left to the host, which
     * receives the student and the camera flag.
     */
    private fun requestPermissions(permission: String) {
        mListener?.requestPermissions(permission, student, isTakePhoto)
        dismiss()
    }

    /**
     * Public so the host can start the cropper directly. The cropper receives the
     * camera-or-gallery flag through the intent.
     */
    fun confirmPermissions() {
        val intent = Intent(requireActivity(), CropperImage::class.java)
        intent.putExtra("isTakePhoto", isTakePhoto)
        resultLauncher.launch(intent)
    }

    /**
     * Sends {"id", "image"} with the Base64 photo. The loading dialog shown here is hidden in
     * processChangeImage, whatever the outcome.
     */
    private fun updateImage(photo: String) {
        mListener?.showDialogLoading()
        val json = JSONObject()
        json.put("id", student.id)
        json.put("image", photo)
        RequestMethods.ChangeImage(requireActivity(), json.toString(), getStudentChangeImageListener())
    }

    private fun getStudentChangeImageListener(): StudentsListener {
        return object : StudentsListener {
            override fun changeImage(isOk: Boolean, message: String, student: Student?) {
                processChangeImage(isOk, message, student)
            }
        }
    }

    private fun deletePhotoFromServer() {
        // The loading dialog is shown only once the user accepts.
        DialogUtils().showDialogConfirm(requireActivity(), getListener(),
                getString(R.string.do_you_want_continue),
                getString(R.string.image_will_be_deleted),
                getString(R.string.accept),
                getString(R.string.cancel))
    }

    private fun getListener(): DialogListener.DialogConfirm {
        return object : DialogListener.DialogConfirm {
            /**
             * Loading starts only after the user confirms deletion.
             */
            override fun accept() {
                mListener?.showDialogLoading()
                RequestMethods.deleteImageStudent(requireActivity(), student.id, getDeleteImageListener())
            }
        }
    }

    private fun getDeleteImageListener(): StudentsListener {
        return object : StudentsListener {
            override fun changeImage(isOk: Boolean, message: String, student: Student?) {
                // The locally stored image is deleted before the reply is checked, so it is
                // removed even when isOk is false. It uses this dialog's student id because the
                // reply's student may be null.
                LocalFileManager(requireActivity(), object : LocalFileManagerListener {}).deleteImageStudent(this@DialogInformationStudent.student.id)
                processChangeImage(isOk, message, student)
            }
        }
    }

    /**
     * On success with a student, the four image fields are copied into this dialog's student and
     * pushed to StudentsLists. The id is broadcast on "keyBroadcastStudents", the view is rebuilt,
     * the rounds are notified and the QR is reloaded from storage. Success with a null student
     * only hides the loading dialog. A failure shows the server message.
     */
    private fun processChangeImage(isOk: Boolean, message: String, student: Student?) {
        mListener?.hideDialogLoading()
        if (isOk) {
            if (student != null) {
                this.student.image = student.image
                this.student.qr = student.qr
                this.student.imageStorage = student.imageStorage
                this.student.qrImageStorage = student.qrImageStorage
                StudentsLists.updateImageStudent(this.student)

                val intent = Intent("keyBroadcastStudents")
                intent.putExtra(STUDENT, this.student.id)
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)

                initView()
                RoundsObjects.updateImageBroadCastReceiver(requireActivity(), student.id)
                getQrImage()
            }
        } else {
            ScreenUtilities.showSnackBar(requireActivity(), message, false)
        }
    }

    /**
     * Shares the last decoded bitmap. The dialog is dismissed whether or not a QR was available.
     */
    private fun shareQRStudent() {
        if (bitmap != null) {
            ImageUtilities.shareImage(requireActivity(), bitmap!!, "", getString(R.string.qr_student))
        } else {
            ScreenUtilities.showSnackBar(requireActivity(), getString(R.string.qr_unavailable), false)
        }
        dismiss()
    }

    /**
     * Reads the QR asynchronously by id and storage key. The callback caches the Base64 in
     * student.qr, so the next initView decodes it without reading storage.
     */
    private fun getQrImage() {
        LocalFileManager(requireActivity(),
            object : LocalFileManagerListener {
                override fun imageResultStudentQR(image: String, id: Long) {
                    student.qr = image
                    changeImageRequest(student.qr)
                }
            }).getImageByType(student.id, student.qrImageStorage, ImageType.studentQr)
    }

    /**
     * Flag 0 is Base64.DEFAULT. If the bytes are not a valid image, bitmap becomes null and the
     * ImageView is cleared.
     */
    private fun changeImageRequest(image: String) {
        newImage = image
        val imageBytes = Base64.decode(newImage, 0)
        bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        qrImage?.setPadding(0, 0, 0, 0)
        qrImage?.setImageBitmap(bitmap)
    }
}
