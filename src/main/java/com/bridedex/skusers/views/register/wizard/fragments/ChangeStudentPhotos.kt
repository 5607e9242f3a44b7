/*
 * Shows a list of students in a two-column grid and lets the user replace a student's photo with
 * the camera or the gallery. setupView builds the progress dialog and an adapter over the shared
 * Constants.studentList, then calls RequestMethods.getStudents; the students callback refills that
 * list, and LocalFileManager fills in each stored image. A tap records the student's index, asks
 * for storage and camera permissions where needed and opens CropperImage. Images returned to
 * onActivityResult are EXIF-rotated, scaled to 600 pixels wide, saved as JPEG, Base64-encoded and
 * sent through RequestMethods.ChangeImage, whose changeImage callback writes the new image back at
 * the recorded index.
 */
package com.bridedex.skusers.views.register.wizard.fragments

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.FragmentChangeStudentPhotosBinding
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.AllModules
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.ActiveModules
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.student.StudentAdapter
import com.bridedex.skusers.views.adapter.student.StudentListListener
import com.bridedex.skusers.views.cropper.CropperImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import org.json.JSONObject

/**
 * The fragment passes itself to StudentAdapter as the tap listener and to RequestMethods as the
 * network callback, so both the grid events and the server replies arrive here.
 */
class ChangeStudentPhotos : Fragment(), StudentListListener, StudentsListener {

    /** Variables **/
    private lateinit var binding: FragmentChangeStudentPhotosBinding
    /**
     * Position in Constants.studentList of the student whose photo is being replaced.
     * onClickStudent sets it, and the upload and the changeImage callback both read it, so the
     * list must not be reordered between the tap and the reply.
     */
    private var indexStudentUpdatePicture: Int = 0
    /**
     * Saved by checkPermissions so that confirmPermissions and startCrooperActivity know whether
     * the camera or the gallery path was chosen.
     */
    private var isTakePhoto = false
    private lateinit var studentAdapter: StudentAdapter
    /**
     * File name under Constants.getImagePath for a camera capture. onActivityResult deletes that
     * file when the capture is cancelled, and changeSizePhoto reads it and overwrites it.
     */
    private var newImageName = ""
    /**
     * Blocking progress dialog. It is lateinit and is created in setupProgressBar, so any callback
     * that shows or dismisses it must come after setupView.
     */
    private lateinit var dialog: Dialog

    /** Codes **/
    private val codeCameraResult = 3
    /**
     * Request code matched in onActivityResult for a gallery pick.
     */
    private val codeChoosePicture = 2
    private val codeRequestPermissionResultStudent = 3
    /**
     * Request code used when CropperImage is launched from the activity.
     */
    private val resultImage = 4

    /*********************************************************************************************/
    /** Override Methods **/
    /*********************************************************************************************/
    override fun getImage(isSuccess: Boolean, student: Student?) {
        // The update runs inside a synchronized block on the shared list, so no other holder of
        // that lock can change it during the scan. Each matching row is redrawn through
        // recyclerViewStudent.post, which runs the adapter change on the UI thread. Any exception
        // inside the block ends the method with no message.
        super<StudentsListener>.getImage(isSuccess, student)
        try {
            student?.let {
                DialogUtils().updateImageDialog(it.id, it.image, requireActivity() as Activity)
                synchronized(Constants.studentList){
                    Constants.studentList.forEachIndexed { index, studentAux ->
                        if (studentAux.id == it.id) {
                            StudentsLists.updateImageStudent(it)
                            binding.recyclerViewStudent.post{
                                studentAdapter.updateRow(index, it.image)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) { }
    }

    /**
     * An empty result only refreshes the title text; the list is not cleared here.
     */
    override fun noStudents() {
        super<StudentsListener>.noStudents()
        checkSizeList()
    }

    override fun students(studentArray: ArrayList<Student>) {
        // Dismisses the dialog that was opened by setupProgressBar. processStudentList replaces
        // the shared list before checkSizeList runs, so the title reflects the new count.
        dialog.dismiss()
        processStudentList(studentArray)
        checkSizeList()
    }

    /**
     * On success the returned image goes into the row at indexStudentUpdatePicture. On failure the
     * server message is shown if it has text, or a generic error if it does not.
     */
    override fun changeImage(isSuccess: Boolean, message: String, entity: Student?) {
        super<StudentsListener>.changeImage(isSuccess, message, entity)
        dialog.dismiss()
        if (isSuccess && (entity != null)) {
            ScreenUtilities.showSnackBarTop(activity as Activity, getString(R.string.image_updated), true)
            Constants.studentList[indexStudentUpdatePicture].image = entity.image
            studentAdapter.notifyDataSetChanged()
        }else if (message.isNotEmpty()) {
            ScreenUtilities.showSnackBar(activity as Activity, message, false)
        }else {
            ScreenUtilities.showSnackBar(activity as Activity, getString(R.string.unknow_error), false)
        }
    }

    override fun expireSession() {
        dialog.dismiss()
    }

    /** Methods Activity **/
    override fun onClickStudent(index: Int) {
        // There are two gates. A missing branch permission shows an orange snackbar, while a
        // missing STUDENTS module does nothing at all. `context ?: return` leaves the method
        // silently if the fragment is detached.
        if (Constants.parent.hasPermissionsToEditPhotoStudent(Constants.studentList[index].level?.branch)) {
            if (ActiveModules.hasModule(AllModules.STUDENTS, context ?: return)) {
                CsvUtility().makeRaw(requireActivity() as Context, Level.INFO, javaClass.simpleName, "Dio click al estudiante: ${Constants.studentList[index]}")
                // Stored before the dialog opens, because every later step of the photo flow reads
                // this index rather than taking a parameter.
                indexStudentUpdatePicture = index
                DialogUtils().showDialogChoosePicture(requireActivity() as Activity, object: DialogListener.DialogChoosePicture{
                    override fun takePhoto() {
                        CsvUtility().makeRaw(activity!! as Context, Level.INFO, javaClass.simpleName, "Selecciono por foto")
                        checkPermissions(true)
                    }
                    override fun choosePicture() {
                        CsvUtility().makeRaw(activity!! as Context, Level.INFO, javaClass.simpleName, "Selecciono por imagen")
                        checkPermissions(false)
                    }
                })
            }
        }else {
            ScreenUtilities.showSnackBarOrange(requireActivity() as Activity, getString(R.string.not_permission_to_photo))
        }
    }

    override fun onLongClickStudent(index: Int) {  }

    /** Life Cycle Functions **/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater and not with the supplied inflater or
        // container, so the root is not attached here.
        binding = FragmentChangeStudentPhotosBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        CsvUtility().makeRaw(requireActivity() as Context, Level.INFO, javaClass.simpleName, "Se inicio el fragmento ChangeStutdentPhoto correctamente")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is logged, including the ones that are ignored below.
        CsvUtility().makeRaw(requireActivity() as Context, Level.INFO, javaClass.simpleName, "imagen result, RequestCode: $requestCode" + "ResultCode: $resultCode")
        if (requestCode == codeCameraResult) { // caso camara
            if (resultCode == Activity.RESULT_OK) {
                changeSizePhoto()
            } else {
                // When the camera is cancelled or fails, the file that was reserved for the
                // capture is removed so that no empty or partial file is left behind.
                File(Constants.getImagePath(newImageName)).delete()
            }
        } else if ((requestCode == codeChoosePicture) && (resultCode == Activity.RESULT_OK) && (data != null)) { // caso galeria
            // Gallery results are used only when they are OK and carry an Intent; any other case
            // is ignored.
            changeSizeStorage(data)
        }
    }

    /*********************************************************************************************/
    /** Custom Methods **/
    /*********************************************************************************************/
    /** General Methods **/
    private fun processStudentList(studentArray: ArrayList<Student>?) {
        // The list is cleared even when studentArray is null, so a null result leaves an empty
        // grid.
        Constants.studentList.clear()
        studentArray?.let {
            Constants.studentList.addAll(it)
        }
        studentAdapter.updateListAnim()
        studentAdapter.notifyDataSetChanged()
        getStudentImages()
    }

    private fun getStudentImages() {
        val localFileManagerListener = object: LocalFileManagerListener {
            override fun imageResultStudent(image: String, idStudent: Long) {
                // Server ids are Int while the listener reports a Long, so the Long is narrowed
                // before comparing. An unknown id gives -1 and is skipped.
                val index = Constants.studentList.indexOfFirst { student: Student -> student.id == idStudent.toInt() }
                if (index >= 0) {
                    binding.apply {
                        // Writes both the model and the adapter row on the UI thread, because the
                        // listener may call back from a background thread.
                        recyclerViewStudent.post {
                            Constants.studentList[index].image = image
                            studentAdapter.updateImageStudent(index, image)
                        }
                    }
                }
            }
        }
        // One LocalFileManager request is made per student. The bare return inside run leaves
        // getStudentImages itself, so if the activity is gone, the remaining students are not
        // requested.
        Constants.studentList.forEach { student ->
            activity?.let { activity ->
                LocalFileManager(activity, localFileManagerListener).getImageByType(student.id, student.imageStorage, ImageType.student)
            } ?: run {
                return
            }
        }
    }

    /**
     * Reads isTakePhoto, which checkPermissions sets, so that method has to run first. The camera
     * path opens the cropper only once CAMERA is granted and otherwise requests it; the gallery
     * path opens the cropper at once.
     */
    fun confirmPermissions() {
        if (isTakePhoto) {
            if (ContextCompat.checkSelfPermission(requireActivity() as Context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startCrooperActivity()
            } else {
                ActivityCompat.requestPermissions(requireActivity() as Activity, arrayOf(Manifest.permission.CAMERA), codeRequestPermissionResultStudent)
            }
        }else {
            startCrooperActivity()
        }
    }

    /**
     * The activity launches the screen, so the result goes to the activity's onActivityResult with
     * request code resultImage. The extra tells CropperImage which source to use.
     */
    private fun startCrooperActivity() {
        CsvUtility().makeRaw(requireActivity() as Context, Level.INFO, javaClass.simpleName, "Se inicio la pantalla de CropperImage")
        val intent = Intent(activity!! as Context, CropperImage::class.java)
        intent.putExtra("isTakePhoto", isTakePhoto)
        requireActivity().startActivityForResult(intent, resultImage)
    }

    fun setBitmap(image: ByteArray) {
        // NO_WRAP keeps the Base64 text on a single line with no newlines inside the JSON string.
        // This builds the same request body as changeImageRequest, only from raw bytes.
        val encodedImage = Base64.encodeToString(image, Base64.NO_WRAP)
        val obj = JSONObject()
        obj.put("id", Constants.studentList[indexStudentUpdatePicture].id)
        obj.put("image", encodedImage)
        dialog.show()
        RequestMethods.ChangeImage(getActivity() as Activity, obj.toString(), this)
    }

    /** Permissions Methods **/
    private fun checkPermissions(isTakePhoto: Boolean) {
        this.isTakePhoto = isTakePhoto
        // From API 33 (TIRAMISU) the storage permission is not checked. On older versions,
        // WRITE_EXTERNAL_STORAGE must be granted before the camera check, and a request for it
        // ends this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermissionPhoto(isTakePhoto)
        } else {
            if (ContextCompat.checkSelfPermission(requireActivity() as Context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                checkPermissionPhoto(isTakePhoto)
            } else {
                ActivityCompat.requestPermissions(requireActivity() as Activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), this.codeRequestPermissionResultStudent)
            }
        }
    }

    private fun checkPermissionPhoto(isTakePhoto: Boolean) {
        if (isTakePhoto) {
            if (ContextCompat.checkSelfPermission(requireActivity() as Context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                confirmPermissions()
            } else {
                ActivityCompat.requestPermissions(requireActivity() as Activity, arrayOf(Manifest.permission.CAMERA), this.codeRequestPermissionResultStudent)
            }
        }else {
            confirmPermissions()
        }
    }

    /** Setup Functions **/
    private fun setupView() {
        // The dialog has to exist before getStudents, because its callbacks dismiss it.
        setupProgressBar()
        // The adapter is given Constants.studentList itself. processStudentList later clears and
        // refills that same list before it notifies the adapter.
        Constants.studentList.clear()
        activity?.let { activity ->
            studentAdapter = StudentAdapter(activity, Constants.studentList, this, hasAssistanceVisible = false, hasPhotoEditable = true)
            // Two columns in a staggered vertical grid, so cells of different heights do not leave
            // gaps.
            binding.recyclerViewStudent.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            binding.recyclerViewStudent.adapter = studentAdapter
            studentAdapter.notifyDataSetChanged()
            RequestMethods.getStudents(getActivity() as Activity, this)
        } ?: run {
            return
        }
    }

    /** Picture Functions **/
    private fun changeSizeStorage(data: Intent) {
        try {
            val documentId = DocumentsContract.getDocumentId(data.data)
            // A media document id has the form type:number. For example, "image:42" splits into
            // ["image", "42"], and id[1] gives "42" for the _id query. An id without a colon
            // throws here and falls through to the catch path.
            val id = documentId.split(":").dropLastWhile { it.isEmpty() }
        val imgId = id[1]
        val column = arrayOf(MediaStore.Images.Media.DATA)
        val imageSelect = "_id=?"
        val cursor = requireContext().contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, imageSelect, arrayOf(imgId), null)
        var filePath = ""
        if (cursor != null) {
            cursor.use {
                val columnIndex = it.getColumnIndex(column[0])
                if (it.moveToFirst()) {
                    // filePath stays unchanged when the cursor is null or has no rows.
                    filePath = it.getString(columnIndex)
                }
            }
        }
        val bitmap = BitmapFactory.decodeFile(filePath)
        val bitmap1 = checkRotation(bitmap, filePath)
        // The width is fixed at 600 and the height keeps the aspect ratio using integer math. For
        // example, 1200x1600 becomes 600x800, because 1600*600/1200 = 800. A width of zero would
        // throw.
        val bitmap2 = Bitmap.createScaledBitmap(bitmap1, 600, bitmap1.height * 600 / bitmap1.width, false)
        val bytes = ByteArrayOutputStream()
        bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val encodedString: String = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
        // The copy is named after the current time in milliseconds, so each save gets its own
        // file.
        val fb = File(Constants.getImagePath(System.currentTimeMillis().toString()))
        fb.createNewFile()
        FileOutputStream(fb).use { it.write(bytes.toByteArray()) }
        changeImageRequest(encodedString)
        } catch (e: Exception) {
            // This fallback runs after any failure above, including a bad document id, a missing
            // file or a decode error. It asks the returned URI directly for its DATA column
            // instead of the MediaStore lookup by id.
            val imageUri = data.data
            val filePath = arrayOf(MediaStore.Images.Media.DATA)
            val c = requireContext().contentResolver.query(
                imageUri!!,
                filePath,
                null,
                null,
                null
            )!!
            val index = c.getColumnIndex(filePath[0])
            // A missing column (index -1) or an empty cursor gives null, which leads to the
            // generic error below.
            val imagePath = if (index >= 0 && c.moveToFirst()) c.getString(index) else null
            c.close()
            if (imagePath != null) {
                try {
                    val bitmap = BitmapFactory.decodeFile(imagePath)
                    val bitmap1 = checkRotation(bitmap, imagePath)
                    val bitmap2 = Bitmap.createScaledBitmap(bitmap1, 600,bitmap1.height * 600 / bitmap1.width, false)
                    val bytes = ByteArrayOutputStream()
                    bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                    val encodedString: String = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
                    val fb = File(Constants.getImagePath(System.currentTimeMillis().toString()))
                    fb.createNewFile()
                    FileOutputStream(fb).use { it.write(bytes.toByteArray()) }
                    changeImageRequest(encodedString)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Both failure branches of the fallback show the same generic error snackbar.
                    ScreenUtilities.showSnackBar(getActivity() as Activity, getString(R.string.unknow_error), false)
                }
            } else ScreenUtilities.showSnackBar(getActivity() as Activity, getString(R.string.unknow_error), false)
        }
    }

    private fun changeSizePhoto() {
        try {
        // Reads the camera capture back from the file named by newImageName, and later overwrites
        // that same file with the processed JPEG.
        val bitmap = FileInputStream(File(Constants.getImagePath(newImageName))).use { BitmapFactory.decodeStream(it) }
        val imagePath = Constants.getImagePath(newImageName)
        // Unlike the gallery path, the output is forced to exactly 600x800 whatever the source
        // aspect ratio. Rotation is applied first, so a landscape capture tagged ROTATE_90 becomes
        // portrait before scaling.
        val bitmap1 = Bitmap.createScaledBitmap(checkRotation(bitmap, imagePath), 600, 800, false)
        val bytes = ByteArrayOutputStream()
        bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val encodedString: String = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
        val fb = File(Constants.getImagePath(newImageName))
        fb.createNewFile()
        FileOutputStream(fb).use { it.write(bytes.toByteArray()) }
        changeImageRequest(encodedString)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The upload reads the student id at indexStudentUpdatePicture at send time. Showing the
     * dialog blocks further taps until changeImage or expireSession dismisses it.
     */
    private fun changeImageRequest(encodedImage: String) {
        val obj = JSONObject()
        obj.put("id", Constants.studentList[indexStudentUpdatePicture].id)
        obj.put("image", encodedImage)
        dialog.show()
        RequestMethods.ChangeImage(getActivity() as Activity, obj.toString(), this)
    }

    private fun checkRotation(bitmap: Bitmap, imagePath: String): Bitmap {
        // Only the three plain rotation tags are handled. Mirrored or transposed orientations and
        // a missing tag (UNDEFINED) return the bitmap unchanged.
        return when (ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(bitmap, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(bitmap, 270f)
            else -> bitmap
        }
    }

    private fun rotateImage(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        // Rotating by 90 or 270 degrees swaps the dimensions, so 800x600 becomes 600x800. Passing
        // true turns on filtering for the transformed pixels.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    /** Check Functions **/
    private fun checkSizeList() {
        // Three outcomes: without the STUDENTS module, a module message is shown and notFount is
        // left as it is. With the module and an empty list, the empty-list message and notFount
        // are shown. Otherwise the upload prompt is shown and notFount is hidden but still takes
        // up layout space.
        activity?.let {newActivity ->
            if (!ActiveModules.hasModule(AllModules.STUDENTS, newActivity)) {
                binding.title.text = getString(R.string.message_students_driver)
            } else if (Constants.studentList.isEmpty()) {
                binding.title.text = getString(R.string.message_no_students)
                binding.notFount.visibility = View.VISIBLE
            } else {
                binding.title.text = getString(R.string.here_you_can_upload_the_photo_of_your_children)
                binding.notFount.visibility = View.INVISIBLE
            }
        } ?: run {
            return
        }
    }

    private fun setupProgressBar() {
        dialog = Dialog(requireActivity() as Context)
        // The dialog cannot be cancelled, so only the network callbacks close it. The transparent
        // window background leaves just the progress_dialog layout visible.
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }
}
