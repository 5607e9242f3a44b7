/*
 * Screen where the user names a round and may pick a picture for it, keeping both in the shared
 * round object from Constants. Tapping the image opens a chooser, and the choice then passes
 * through a storage permission check below Android 13. When the user takes a photo it also passes
 * through a camera check, and then the cropper opens; its returned bytes are kept as a Base64
 * string and shown. The next button shows only while the name is non-empty, and pressing it or the
 * keyboard's done action copies name and image into round before ResumeRound starts. A confirmed
 * result under code 100 closes this screen with RESULT_OK.
 */
package com.bridedex.skusers.views.rounds.createround

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityCustomizeRoundBinding
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.utils.Constants.round
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.cropper.CropperImage

class CustomizeRound : BaseActivity() {
    private lateinit var binding : ActivityCustomizeRoundBinding
    /**
     * Remembers which option was chosen, so the flow can carry on after an asynchronous permission
     * dialog.
     */
    private var isTakePhoto = false
    /**
     * One request code serves both the storage and the camera request; the result handler tells
     * them apart only through isTakePhoto.
     */
    private val codeRequestPermissions = 1
    /**
     * Base64 text of the current picture, empty when none has been chosen; getRoundObject copies
     * it into round.
     */
    private var imageRoundString = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomizeRoundBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Rebuilds round from the current field values, so the typed name and chosen picture are
        // kept in the shared object.
        getRoundObject()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        CsvUtility().makeRaw(this, Level.INFO, localClassName, "RequestPermitions result $requestCode, results: ${grantResults.size}")

        if (requestCode == codeRequestPermissions) {
            if (grantResults.isEmpty()) {
                // If interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Example with a photo below Android 13: the storage grant arrives here and
                // isTakePhoto leads to the camera check, which asks with the same code. When that
                // grant arrives, this branch runs again, the camera is now granted and the cropper
                // opens.
                if (isTakePhoto) {
                    checkPermissionPhoto()
                } else {
                    confirmPermissions()
                }
            } else {
                ScreenUtilities.showSnackBar(this, getString(R.string.message_permissions_generic), false)
            }
        }
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        setSafeOnClickListener(binding.toolbar.backObject) { onBackPressed() }
        binding.toolbar.previousClass.text = getString(R.string.back)
        setSafeOnClickListener(binding.nextButton) { instanceResumeRound() }
        setSafeOnClickListener(binding.backgroundCircle) { changeImage() }
        // The watcher is attached before setInformationRound, so filling in a saved name also
        // passes through it.
        binding.nameRound.addTextChangedListener(textChangeListener)
        binding.nameRound.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (binding.nameRound.text?.isNotEmpty() == true) {
                    instanceResumeRound()
                }
                // Returning true consumes the done action even when the name is empty, in which
                // case nothing else happens.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        setInformationRound()
    }

    private fun setInformationRound() {
        // A saved name fills the field and shows the button at once; a saved image is decoded,
        // shown and kept as the current picture.
        if (round != null) {
            if (round!!.name != "") {
                binding.nameRound.setText(round!!.name)
                showNextButton()
            } else {
                // Hidden and disabled together, because showNextButton only animates the button in
                // from GONE.
                binding.nextButton.visibility = View.GONE
                binding.nextButton.isEnabled = false
            }
            if (round!!.img != "") {
                setImageRound(round!!.img)
                imageRoundString = round!!.img
            } else {
                showTextAddPhoto()
            }
        } else {
            binding.nextButton.visibility = View.GONE
            binding.nextButton.isEnabled = false
            showTextAddPhoto()
        }
    }

    private fun showTextAddPhoto() {
        binding.gradientView.visibility = View.GONE
        binding.imageCamera.setImageResource(R.drawable.ic_add_photo)
        binding.imageCamera.setColorFilter(ContextCompat.getColor(this, R.color.pink_gradient))
        binding.labelPhoto.text = getString(R.string.add_photo)
        binding.labelPhoto.setTextColor(Color.BLACK)
    }

    private fun changeImage() {
        DialogUtils().showDialogChoosePicture(this, object : DialogListener.DialogChoosePicture {
            override fun takePhoto() {
                checkPermissions(true)
            }

            override fun choosePicture() {
                checkPermissions(false)
            }
        })
    }

    private fun checkPermissions(isTakePhoto: Boolean) {
        this.isTakePhoto = isTakePhoto
        // From Android 13 on the storage permission has no effect, so only the camera is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermissionPhoto()
        } else {
            // Below Android 13 storage comes first: picking from the gallery needs only that,
            // while taking a photo also needs the camera.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (isTakePhoto) {
                    checkPermissionPhoto()
                } else {
                    confirmPermissions()
                }
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    codeRequestPermissions
                )
            }
        }
    }

    private fun checkPermissionPhoto() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            confirmPermissions()
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA),
                codeRequestPermissions
            )
        }
    }

    private fun confirmPermissions() {
        val intent = Intent(this, CropperImage::class.java)
        intent.putExtra("isTakePhoto", isTakePhoto)
        // 10 is the request code that onActivityResult checks for the cropped image.
        startActivityForResult(intent, 10)
    }

    override fun showOriginalView() {
    }

    override fun hideOriginalView() {
        ScreenUtilities.hideKeyboard(this)
    }

    private fun instanceResumeRound() {
        getRoundObject()
        ResumeRound.startActivity(this, round)
    }

    companion object{
        fun startActivity(activity: Activity){
            activity.startActivityForResult(Intent(activity, CustomizeRound::class.java), 100)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    private fun getRoundObject() {
        // Each call replaces round with a fresh Round that carries only name and img, so no other
        // field set earlier is kept.
        round = Round()
        round!!.name = binding.nameRound.text.toString()
        round!!.img = imageRoundString
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10) {
            if (data != null) {
                // The cropper returns the image as bytes under "bitmap"; they become a Base64
                // string without line breaks, which is shown now and stored in round later.
                val byteArray = data.getByteArrayExtra("bitmap")
                val base64 = Base64.encodeToString(byteArray, Base64.NO_WRAP)
                setImageRound(base64)
                imageRoundString = base64
            }
        } else if (requestCode == 100 && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    private fun setImageRound(newImage: String) {
        // DEFAULT decoding also accepts the NO_WRAP text produced in onActivityResult and any
        // image text restored from round.
        val decodedString = Base64.decode(newImage, Base64.DEFAULT)
        val image = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        // Padding is removed so the bitmap fills the whole view.
        binding.imageRound.setPadding(0,0,0,0)
        binding.imageRound.setImageBitmap(image)
        // Switches the overlay to its change-photo state, the counterpart of showTextAddPhoto.
        binding.gradientView.visibility = View.VISIBLE
        binding.imageCamera.setImageResource(R.drawable.ic_change_photo)
        binding.imageCamera.setColorFilter(Color.WHITE)
        binding.labelPhoto.text = getString(R.string.change_photo)
        binding.labelPhoto.setTextColor(Color.WHITE)
    }

    private val textChangeListener: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

        override fun afterTextChanged(editable: Editable) {
            // Example: deleting the last character leaves an empty editable and hides the button;
            // typing one character shows it again.
            if (editable.isEmpty()) {
                hideNextButton()
            } else {
                showNextButton()
            }
        }
    }

    private fun showNextButton() {
        // Only a GONE button is animated in, so further typing does not restart the animation.
        if (binding.nextButton.visibility == View.GONE) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.top_in_next_button)
            animation.setAnimationListener(object : AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // Visibility is set when the animation starts, so the button can be seen while
                    // it slides in.
                    binding.nextButton.visibility = View.VISIBLE
                    binding.nextButton.isEnabled = true
                }
                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
            })
            binding.nextButton.startAnimation(animation)
        }
    }

    private fun hideNextButton() {
        // Only a visible button is animated out, and it stays visible and enabled until the
        // animation ends.
        if (binding.nextButton.visibility == View.VISIBLE) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.bottom_in_next_button)
            animation.setAnimationListener(object : AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    binding.nextButton.visibility = View.GONE
                    binding.nextButton.isEnabled = false
                }
                override fun onAnimationRepeat(animation: Animation) {}
            })
            binding.nextButton.startAnimation(animation)
        }
    }
}
