/*
 * Lets the user take a photo or pick one from the gallery, then crop it and return the crop as
 * JPEG bytes to the calling screen. The intent extra isTakePhoto chooses the source: the camera
 * path writes to a temp file whose path is kept in currentPhotoPath, while the picker path reads
 * from a content Uri. Both paths fix EXIF rotation, scale to 600 px wide, JPEG-encode and show the
 * result in the crop view. Pressing save starts an async crop, and onCropImageComplete packs the
 * cropped JPEG into Constants.bitmapArray and the result intent before finishing.
 */
package com.bridedex.skusers.views.cropper

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityCopperImageBinding
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.files.FileUtils
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class CropperImage : BaseActivity(), CropImageView.OnSetImageUriCompleteListener,
    CropImageView.OnCropImageCompleteListener {

    /**
     * Set in onCreate; every later use goes through !! or ?., so it must not be used before
     * setContentView.
     */
    private var mCropImageView: CropImageView? = null
    /**
     * Written by createImageFile just before the camera launches and read back by resultLauncher,
     * so the temp file must be created before the capture intent starts.
     */
    private var currentPhotoPath = ""
    private var isTakePhoto = false
    private lateinit var binding: ActivityCopperImageBinding


    /**
     * The camera saves the full image to the file given in EXTRA_OUTPUT, so on RESULT_OK the
     * bitmap is decoded from currentPhotoPath rather than from the result intent. If decoding
     * returns null, nothing is shown and the screen stays open.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            if (result!!.resultCode == RESULT_OK) {
                val bitmap = BitmapFactory.decodeFile(currentPhotoPath, BitmapFactory.Options())
                if (bitmap != null) {
                    processPhotoResult(bitmap)
                }
            } else if (result.resultCode == RESULT_CANCELED) {
                finish()
            }
        }

    val pickMedia =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            // Callback is invoked after the user selects a media item or closes the
            // photo picker.
            if (uri != null) {
                changeSizeStorage(uri)
            } else {
                // A closed picker returns a null Uri, which leaves the screen.
                onBackPressedDispatcher.onBackPressed()
            }
        }


    private var imageString: String = ""

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)


        binding = ActivityCopperImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtilities.setStatusBarWhite(this)



        mCropImageView = findViewById(R.id.cropImageView)
        // These listeners must be registered before any crop is requested, because
        // saveImageCropper only starts the async crop and the result arrives in
        // onCropImageComplete.
        mCropImageView!!.setOnSetImageUriCompleteListener(this)
        mCropImageView!!.setOnCropImageCompleteListener(this)
        val options = CropImageViewOptions()
        options.scaleType = mCropImageView!!.scaleType
        options.cropShape = mCropImageView!!.cropShape
        options.guidelines = mCropImageView!!.guidelines
        options.aspectRatio = mCropImageView!!.aspectRatio
        options.fixAspectRatio = mCropImageView!!.isFixAspectRatio
        options.showCropOverlay = mCropImageView!!.isShowCropOverlay
        options.showProgressBar = mCropImageView!!.isShowProgressBar
        options.autoZoomEnabled = mCropImageView!!.isAutoZoomEnabled
        options.maxZoomLevel = mCropImageView!!.maxZoom
        options.flipHorizontally = mCropImageView!!.isFlippedHorizontally
        options.flipVertically = mCropImageView!!.isFlippedVertically

        // Chooses the image source and is sent back unchanged with the result.
        isTakePhoto = intent.getBooleanExtra("isTakePhoto", false)


        if (isTakePhoto) {
            takePhoto()
        } else {
            chooseNewPicture()
        }

        binding.save.setSafeOnClickListener {
            saveImageCropper()
        }

        binding.cancel.setSafeOnClickListener {
            cancelImageCropper()
        }

        CsvUtility().makeRaw(
            this@CropperImage,
            Level.INFO,
            localClassName,
            "Se inicio la pantalla de CropperImage correctamente"
        )


    }

    /**
     * Goes back first and then records an INFO entry through CsvUtility.
     */
    private fun cancelImageCropper() {
        onBackPressed()
        CsvUtility().makeRaw(
            this@CropperImage,
            Level.INFO,
            localClassName,
            "Se cancelo el recorte de la imagen"
        )
    }

    private fun saveImageCropper() {
        // Asynchronous: the cropped bitmap is delivered later to onCropImageComplete.
        mCropImageView?.getCroppedImageAsync()
    }

    private fun chooseNewPicture() {
        pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * Both failure branches show the same permissions snackbar, once when the temp folders cannot
     * be created and once when the image path is not an existing directory.
     */
    fun takePhoto() {
        if (FileUtils.createTempFolders()) {
            val file = File(Constants.getImagePath())
            if (file.exists() && file.isDirectory) {
                openCamera()
            } else {
                ScreenUtilities.showSnackBar(
                    this,
                    getString(R.string.message_permissions),
                    false
                )
            }
        } else {
            ScreenUtilities.showSnackBar(
                this,
                getString(R.string.message_permissions),
                false
            )
        }
    }

    /**
     * If no app can handle the capture intent, or the temp file cannot be created, nothing is
     * launched and the screen stays empty.
     */
    private fun openCamera() {
        val pictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (pictureIntent.resolveActivity(packageManager) != null){
            val photoFile: File? = try { createImageFile() } catch (ex: IOException) { null }
            photoFile?.also {
                val photoURI: Uri = FileProvider.getUriForFile(this, "com.kiritek.skusers.provider", it)
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                resultLauncher.launch(pictureIntent)
            }
        }
    }

    /**
     * createTempFile adds its own random part after the millisecond timestamp prefix, and the
     * apply block stores the absolute path as a side effect for resultLauncher.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp: String = System.currentTimeMillis().toString()
        val storageDir: File = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        return File.createTempFile(timeStamp, ".jpg", storageDir).apply { currentPhotoPath = absolutePath }
    }

    private fun processPhotoResult(bitmap: Bitmap) {
        val rotateBitmap: Bitmap? = checkRotation(bitmap, currentPhotoPath, null)
        if (rotateBitmap != null) {
            // Height keeps the aspect ratio using integer maths; multiplying before dividing
            // avoids a zero result, e.g. 4000x3000 gives 600 * 3000 / 4000 = 450, so the output is
            // 600x450.
            val scaleBitmap = Bitmap.createScaledBitmap(rotateBitmap, 600, 600 * rotateBitmap.height / rotateBitmap.width, false)
            val outputStream = ByteArrayOutputStream()
            scaleBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            val base64 = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
            changeImageRequest(base64, scaleBitmap)
        }
    }


    /**
     * Loads the picked image, fixes its rotation, scales it to 600 px wide and JPEG-encodes it. It
     * saves a copy under Constants.getImagePath and then shows it. Any exception is only printed,
     * so the crop view stays empty.
     */
    private fun changeSizeStorage(fileUri: Uri) {
        try {

            var bitmap: Bitmap = MediaStore.Images.Media.getBitmap(contentResolver, fileUri)
            // Rotation runs before scaling so the scaled height uses the rotated size, e.g. a
            // 4000x3000 photo tagged ROTATE_90 becomes 3000x4000 and then 600x800.
            bitmap = checkRotation(bitmap, fileUri.path, fileUri)
            bitmap = Bitmap.createScaledBitmap(
                bitmap,
                600,
                600 * bitmap.height / bitmap.width,
                false
            )

            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            val b = baos.toByteArray()

            val base64 = Base64.encodeToString(b, Base64.NO_WRAP)

            // Keep a copy of the scaled image in the app's image folder
            val imagePath = Constants.getImagePath(System.currentTimeMillis().toString())

            val photo = File(imagePath)
            photo.createNewFile()

            // Writes the same JPEG bytes that were Base64-encoded above.
            FileOutputStream(photo).use { it.write(baos.toByteArray()) }


            changeImageRequest(base64, bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reads the EXIF orientation from the Uri stream when a Uri is given, otherwise from the file
     * path. With neither, or on any read error, the bitmap is returned unrotated. Only the 90, 180
     * and 270 tags rotate the image; flips and other values leave it as is.
     */
    private fun checkRotation(bitmap: Bitmap, picturePath: String?, uri: Uri?): Bitmap {
        var bitmap = bitmap
        try {

            val ei: ExifInterface = if (uri != null) {
                contentResolver.openInputStream(uri)!!.use { ExifInterface(it) }
            } else if (picturePath != null) {
                ExifInterface(picturePath)
            } else {
                return bitmap
            }
            val orientation =
                ei.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED
                )

            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> bitmap = rotateImage(bitmap, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> bitmap = rotateImage(bitmap, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> bitmap = rotateImage(bitmap, 270f)
                else -> {
                }
            }


            return bitmap

        } catch (ignored: Exception) {
            return bitmap
        }

    }

    /**
     * createBitmap with the rotation matrix returns a new bitmap whose width and height swap for
     * 90 and 270 degrees; the filter flag smooths the resampled pixels.
     */
    private fun rotateImage(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source, 0, 0, source.width, source.height,
            matrix, true
        )
    }

    /**
     * Keeps the Base64 text in imageString and displays the bitmap for cropping.
     */
    private fun changeImageRequest(encodedImage: String, bitmap: Bitmap) {
        imageString = encodedImage
        mCropImageView?.setImageBitmap(bitmap)
    }

    override fun onCropImageComplete(view: CropImageView?, result: CropImageView.CropResult?) {
        val intent = Intent()
        val croppedBitmap = result?.bitmap
        if (croppedBitmap != null) {
            // Scaling to the bitmap's own width and height keeps its size unchanged before it is
            // compressed.
            val bitmap = Bitmap.createScaledBitmap(
                croppedBitmap, croppedBitmap.width,
                croppedBitmap.height, false
            )
            val bosbmp = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bosbmp)
            // The same bytes go both to the shared Constants.bitmapArray and to the "bitmap"
            // extra, so a caller can read either one.
            Constants.bitmapArray = bosbmp.toByteArray()
            intent.putExtra("bitmap", bosbmp.toByteArray())
        }
        CsvUtility().makeRaw(
            this@CropperImage,
            Level.INFO,
            localClassName,
            "Se recorto la imagen"
        )
        // RESULT_OK is returned even when the crop produced no bitmap; in that case the intent
        // carries only isTakePhoto.
        intent.putExtra("isTakePhoto", isTakePhoto)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Required by OnSetImageUriCompleteListener; images here are set as bitmaps, and this callback
     * takes no action.
     */
    override fun onSetImageUriComplete(view: CropImageView?, uri: Uri?, error: Exception?) {
    }

    /**
     * These BaseActivity overrides are empty, so calls to them do nothing on this screen.
     */
    override fun showOriginalView() {
    }

    override fun hideOriginalView() {
    }
}
