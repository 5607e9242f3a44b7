/*
 * Lets the user identify a student by reading a QR code, either live from the scanner view or from
 * an image picked from the gallery, and hands the student value back to the calling activity. The
 * camera permission is requested during setup. The scanner view passes each decoded text to readQr
 * and shows or hides the progress dialog through a second callback. The gallery button first
 * checks the storage permission (not needed on Android 13+), then opens a picker.
 * changeSizeStorage then scales the chosen image, saves a JPEG copy and decodes it with ZXing
 * before passing the text to readQr.
 */
package com.bridedex.skusers.views.rounds.createround

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityReadStudentQrBinding
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.files.FileUtils
import com.bridedex.skusers.utils.screen.ScreenUtilities
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread
import org.json.JSONObject

class ReadStudentQR : BaseActivity() {

    private lateinit var binding: ActivityReadStudentQrBinding
    private lateinit var dialog: Dialog
    /**
     * Set only by the answer to request 1 (camera), and read by onResume to decide whether the
     * camera may be restarted.
     */
    private var mPermissionGranted = false
    private var cameraPermission = Manifest.permission.CAMERA
    /**
     * Matches the actionCode == 2 branch of onRequestPermissionsResult; the camera request uses
     * the literal 1 instead.
     */
    private var codeRequestPermissionResult = 2
    /**
     * Request code for the gallery picker, checked in onActivityResult.
     */
    private var codeChoosePicture = 3

    override fun showOriginalView() {
        binding.toolbar.buttonRight.visibility = View.VISIBLE
    }

    override fun hideOriginalView() {
        binding.toolbar.buttonRight.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReadStudentQrBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUI()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is logged, including ones this screen does not handle.
        CsvUtility().makeRaw(
            this,
            Level.INFO,
            localClassName,
            "Resultado de la imagen, RequestCode:$requestCode, resultCode: $resultCode"
        )
        // Only the picker result is handled. A cancelled pick finishes the screen without calling
        // setResult, so the caller gets RESULT_CANCELED.
        if (requestCode == codeChoosePicture) {
            if (resultCode == RESULT_OK) {
                // An OK result with no data is ignored, which leaves the live scanner as it was.
                if (data != null) {
                    changeSizeStorage(data)
                }
            } else {
                finish()
            }
        }
    }

    private fun changeSizeStorage(data: Intent) {
        try {
            val selectedImage = data.data
            var bitmap = MediaStore.Images.Media.getBitmap(contentResolver, selectedImage)
            // Keeps the aspect ratio at a fixed width of 600 px, for example 1200x1600 becomes
            // 600x800. Integer division truncates, and a zero width throws, which the catch below
            // handles.
            val nh = bitmap.height * 600 / bitmap.width
            bitmap = Bitmap.createScaledBitmap(bitmap, 600, nh, false)
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)

            Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
            // The file name comes from the current time in milliseconds. If the file already
            // exists, createNewFile returns false and the stream overwrites it.
            val imagePath = Constants.getImagePath(System.currentTimeMillis().toString())

            // Crea el fichero de la imagen
            val file = File(imagePath)
            file.createNewFile()
            FileOutputStream(file).use { it.write(baos.toByteArray()) }

            // Decoding uses the scaled bitmap in memory, not the saved file. A null result reaches
            // readQr and fails there as "no QR found".
            readQr(scanQRImage(bitmap))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, getString(R.string.no_qr_found), Toast.LENGTH_SHORT).show()
            restartCamera()
        }

    }

    private fun rotateImage(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    /**
     * Returns null when nothing can be decoded. MultiFormatReader tries every format it supports,
     * so text from other barcode types is returned as well.
     */
    private fun scanQRImage(bMap: Bitmap): String? {
        var contents: String? = null
        val intArray = IntArray(bMap.width * bMap.height)
        //copy pixel data from the Bitmap into the 'intArray' array
        bMap.getPixels(intArray, 0, bMap.width, 0, 0, bMap.width, bMap.height)
        // getPixels fills the array row by row with a stride equal to the width, which is the ARGB
        // layout RGBLuminanceSource reads.
        val source = RGBLuminanceSource(bMap.width, bMap.height, intArray)
        val bitmap = BinaryBitmap(HybridBinarizer(source))
        val reader = MultiFormatReader()
        try {
            val result = reader.decode(bitmap)
            contents = result.text
        } catch (e: Exception) {
            Log.e("QrTest", "Error decoding barcode: ${e.message}")
        }

        return contents
    }

    override fun onRequestPermissionsResult(
        actionCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(actionCode, permissions, grantResults)
        try {
            if (actionCode == 1) {
                // An empty grantResults, as when the request is interrupted, throws here and is
                // swallowed by the catch below.
                mPermissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (mPermissionGranted) {
                    binding.scanner.restartCameraIfNeeded()
                } else {
                    Toast.makeText(
                        this,
                        getString(R.string.not_permissions),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else if (actionCode == 2) {
                // Storage request from checkPermissionsStorage; when granted, the picker opens
                // straight away.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    confirmPermissions()
                } else {
                    Toast.makeText(
                        this,
                        getString(R.string.not_permissions),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so the slide-right animation applies to this finishing activity.
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    override fun onResume() {
        super.onResume()
        // The camera restarts only once the permission has been granted during this instance's
        // lifetime.
        if (mPermissionGranted)
            binding.scanner.restartCameraIfNeeded()
    }

    override fun onPause() {
        // The preview stops before super.onPause so the camera is released while the activity is
        // still in its pause step.
        binding.scanner.stopPreview()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.scanner.stopPreview()
    }

    private fun checkPermissions() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(cameraPermission),
            1
        )
    }

    private fun setupUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.previousClass.text = getString(R.string.back)
        binding.toolbar.backObject.setSafeOnClickListener {
            onBackPressed()
        }
        binding.toolbar.buttonRight.setImageResource(R.drawable.ic_gallery_photos)
        binding.toolbar.buttonRight.setColorFilter(ContextCompat.getColor(this, R.color.pink_gradient))
        binding.toolbar.buttonRight.visibility = View.VISIBLE
        binding.toolbar.buttonRight.setSafeOnClickListener {
            checkPermissionsStorage()
        }
        // The dialog must exist before qrListener, because the scanner callback can show it.
        setupProgressBar()
        qrListener()
    }

    /**
     * Solicita el permiso para guardar el archivo en el dispositivo
     * Desde android 13 no se solicita
     */
    private fun checkPermissionsStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            confirmPermissions()
        } else {
            // If the permission is already granted, the picker opens at once; otherwise the answer
            // arrives under codeRequestPermissionResult.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            )
                confirmPermissions()
            else
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    codeRequestPermissionResult
                )
        }
    }

    private fun confirmPermissions() {
        // The picker opens only when the temp folders are created and the image directory exists;
        // both failures show the same snackbar.
        if (FileUtils.createTempFolders()) {
            val file = File(Constants.getImagePath())
            if (file.exists() && file.isDirectory) {
                val photoPickerIntent = Intent()
                photoPickerIntent.type = "image/*"
                photoPickerIntent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(
                    photoPickerIntent,
                    codeChoosePicture
                )
            } else
                ScreenUtilities.showSnackBar(
                    this,
                    getString(R.string.message_permissions),
                    false
                )
        } else
            ScreenUtilities.showSnackBar(
                this,
                getString(R.string.message_permissions),
                false
            )
    }

    private fun qrListener() {
        // Asks for the camera every time the UI is set up, even when it is already granted; the
        // answer comes back under request 1.
        checkPermissions()
        // The first callback receives decoded text; the second receives true or false to show or
        // hide the progress dialog.
        binding.scanner.initView(
            this,
            { readQr(it) },
            { if (it) showProgressDialog() else hideProgressDialog() })
    }

    private fun readQr(it: String?) {
        try {
            // Null becomes an empty string, which JSONObject rejects, so control lands in the
            // catch.
            val jsonObject = JSONObject(it.orEmpty())
            // getString throws when "idS" is missing. For example, {"idS":"A12"} returns "A12" as
            // the "student" extra.
            val studentRegister = jsonObject.getString("idS")
            if (studentRegister.isNotEmpty()) {
                val intent = Intent()
                intent.putExtra("student", studentRegister)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                // The key is present but empty. The toast shows, but unlike the catch branch the
                // camera is not restarted here.
                Toast.makeText(this, getString(R.string.invalid_qr), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.no_qr_found), Toast.LENGTH_SHORT).show()
            restartCamera()
        }
    }

    private fun restartCamera() {
        // Sleeps three seconds on a worker thread so the toast can be read, then restarts the
        // scanner on the UI thread, because views may only be touched there.
        thread {
            Thread.sleep(3000)
            runOnUiThread { binding.scanner.restartCameraIfNeeded() }
        }
    }

    private fun setupProgressBar() {
        dialog = Dialog(this)
        // The dialog cannot be dismissed by the user; only the scanner callback hides it.
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, ReadStudentQR::class.java)
            // The caller receives the "student" extra in its own onActivityResult under request
            // code 102.
            activity.startActivityForResult(intent, 102)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }
}
