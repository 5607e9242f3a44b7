/*
 * Shows the parent's name and profile photo on a wizard screen and lets the user start a photo
 * change by tapping the circle. A tap first checks the branch settings. If editing is allowed, it
 * opens a choose-picture dialog. Picking or taking a photo stores isTakePhoto, checks storage
 * (below Android 13) and camera permissions, and then launches CropperImage with request code
 * resultImage. Separately, changePhoto decodes the parent's Base64 image and setBitmap displays
 * it. The host activity must implement ChangeProfilePhotoListener, or attaching fails.
 */
package com.bridedex.skusers.views.register.wizard.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.FragmentChangeProfilePhotoBinding
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.SettingType
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.views.cropper.CropperImage

class ChangeProfilePhoto : Fragment() {
    private var mParam1: String? = null
    private var mParam2: String? = null
    private var mListener: ChangeProfilePhotoListener? = null
    /**
     * Stored before any permission request, so confirmPermissions, which takes no argument, still
     * knows whether the camera path applies.
     */
    private var isTakePhoto: Boolean = false

    /**
     * The same code is passed for both the storage and the camera permission requests.
     */
    private val codeRequestPermissionResult = 1
    private val codeChoosePicture = 2
    /**
     * Request code for the cropper launch, matched again in onActivityResult.
     */
    private val resultImage = 4

    private lateinit var binding: FragmentChangeProfilePhotoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only when arguments were set, as newInstance does, so requireArguments cannot throw
        // here.
        arguments?.let {
            mParam1 = requireArguments().getString(ARG_PARAM1)
            mParam2 = requireArguments().getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so setBitmap or changePhoto called before this point throws
        // UninitializedPropertyAccessException.
        binding = FragmentChangeProfilePhotoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == resultImage) {
            // The result is null when there is no data or no "bitmap" extra; the bytes are only
            // logged here.
            val bitmaps = data?.getByteArrayExtra("bitmap")
            Log.e("image", bitmaps.toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
    }

    private fun setupView() {
        binding.backgroundCircle.setSafeOnClickListener { startUpdatePhoto() }

        val parent = Constants.parent
        if (parent != null) {
            // For example, firstName "Ana" and lastName "Ruiz" give "Ana Ruiz"; with no parent,
            // the name view keeps its layout text.
            val s = parent.firstName + " " + parent.lastName
            binding.name.setText(s)
        }
    }

    private fun startUpdatePhoto() {
        // When editing is refused, only an orange snackbar is shown and no dialog opens.
        if (checkPermissionsParent()) {
            val cListener: DialogListener.DialogChoosePicture =
                object : DialogListener.DialogChoosePicture {
                    // shareQR and deletePhoto only forward to the interface defaults and add no
                    // behaviour of their own.
                    override fun shareQR() {
                        super.shareQR()
                    }

                    override fun deletePhoto() {
                        super.deletePhoto()
                    }

                    override fun choosePicture() {
                        checkPermissions(false)
                    }

                    // Gallery passes false and camera passes true; the flag steers every later
                    // check and goes into the cropper intent.
                    override fun takePhoto() {
                        checkPermissions(true)
                    }
                }
            val dialogUtils = DialogUtils()
            dialogUtils.showDialogChoosePicture(requireActivity(), cListener)
        } else {
            ScreenUtilities.showSnackBarOrange(
                requireActivity(),
                getString(R.string.not_permission_to_edit)
            )
        }
    }

    // Editing is refused when any branch sets the ModifyProfile setting to "NO".
    private fun checkPermissionsParent(): Boolean {
        val parent = Constants.parent
        if (parent != null) {
            val branches = parent.branches
            if (branches != null) {
                for (b in branches) {
                    for (s in b.settings) {
                        // Both the name and the value are compared case-sensitively, so "no" or
                        // "No" does not block. Example: branch A has ModifyProfile=YES and branch
                        // B has ModifyProfile=NO, so the method returns false at B. With no parent
                        // or null branches, it returns true.
                        if (s.name != null && s.name
                                .equals(SettingType.ModifyProfile.rawValue, ignoreCase = false)
                        ) {
                            if (s.value.equals("NO", ignoreCase = false)) {
                                return false
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    private fun checkPermissions(isTakePhoto: Boolean) {
        this.isTakePhoto = isTakePhoto
        // From API 33 (TIRAMISU) the storage permission is skipped. Below that, it must already be
        // granted; otherwise a request is made and this call returns without launching the
        // cropper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            chekPermissionPhoto(isTakePhoto)
        } else {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                chekPermissionPhoto(isTakePhoto)
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    codeRequestPermissionResult
                )
            }
        }
    }

    private fun chekPermissionPhoto(isTakePhoto: Boolean) {
        // The gallery path needs no camera permission, so it goes straight on.
        if (isTakePhoto) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                confirmPermissions()
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.CAMERA),
                    codeRequestPermissionResult
                )
            }
        } else {
            confirmPermissions()
        }
    }

    /**
     * Public and driven by the stored isTakePhoto field, so it can be called again later with the
     * same choice; it repeats the camera check before launching.
     */
    fun confirmPermissions() {
        if (isTakePhoto) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startCrooperActivity()
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.CAMERA),
                    codeRequestPermissionResult
                )
            }
        } else {
            startCrooperActivity()
        }
    }

    private fun startCrooperActivity() {
        // True only while the fragment is attached, which guards the requireActivity call below.
        if (activity is Activity) {
            val intent = Intent(activity, CropperImage::class.java)
            intent.putExtra("isTakePhoto", isTakePhoto)
            // Started through the activity, so the result arrives at the host activity with
            // request code resultImage.
            requireActivity().startActivityForResult(intent, resultImage)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time with a RuntimeException unless the host activity implements the
        // listener; onDetach clears the reference.
        if (context is ChangeProfilePhotoListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    interface ChangeProfilePhotoListener {
        public fun changePhoto(image: String)
    }

    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        /**
         * Both strings are stored under the argument keys that onCreate reads back.
         */
        fun newInstance(
            param1: String, param2: String
        ): ChangeProfilePhoto {
            val fragment = ChangeProfilePhoto()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

    fun changePhoto() {
        val image = Constants.parent?.image
        // A null or blank image leaves the view unchanged; malformed Base64 makes Base64.decode
        // throw IllegalArgumentException.
        if (!image.isNullOrBlank()) {
            val imageBytes = Base64.decode(image, Base64.DEFAULT)
            setBitmap(imageBytes)
        }
    }

    fun setBitmap(image: ByteArray) {
        // decodeByteArray returns null for bytes it cannot decode, and then the view is left as it
        // was.
        val bitmap = BitmapFactory.decodeByteArray(image, 0, image.size)
        if (bitmap != null) {
            binding.imageParent.setImageBitmap(bitmap)
            // Once a photo is shown, the take-photo placeholder is hidden.
            binding.takePhotoLayout.setVisibility(android.view.View.GONE)
        }
    }
}
