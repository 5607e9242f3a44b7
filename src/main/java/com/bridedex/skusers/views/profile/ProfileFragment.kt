/*
 * Shows and edits the signed-in user's profile, and branches on the stored user app type
 * throughout: web-admin users are handled through a CollaboratorProfile and everyone else through
 * a Parent. showOriginalView asks RequestMethods for the profile, and the answer comes back
 * through getProfile or getProfileCollaborator, which fill the text fields and the photo. Tapping
 * a field opens PropertyActivity, whose result returns through onActivityResult for parents or
 * propertyResultLauncher for web admins. A new photo goes from the picture dialog through the
 * permission checks to CropperImage, then to setBitmap and save, and the update callbacks restore
 * backpImage if the server rejects it. imageString, backpImage and isDelete are shared between
 * these steps, so each save or delete relies on its own callback to settle that state.
 */
package com.bridedex.skusers.views.profile

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentProfileBinding
import com.bridedex.skusers.listener.LoginListener
import com.bridedex.skusers.listener.ProfileListener
import com.bridedex.skusers.model.CollaboratorProfile
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.network.RequestMethodsV2
import com.bridedex.skusers.utils.CollaboratorModule
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Property
import com.bridedex.skusers.utils.SettingType
import com.bridedex.skusers.utils.SharedPreferencesExtension.clearData
import com.bridedex.skusers.utils.SharedPreferencesExtension.getSettingsBranchCollaborator
import com.bridedex.skusers.utils.SharedPreferencesExtension.getUserAppType
import com.bridedex.skusers.utils.UserAppType
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities.showSnackBar
import com.bridedex.skusers.utils.screen.ScreenUtilities.showSnackBarOrange
import com.bridedex.skusers.views.cropper.CropperImage
import com.bridedex.skusers.views.home.listeners.ProfileFragmentListener
import com.bridedex.skusers.views.privacypolicy.PrivacyPolicyWebView
import com.bridedex.skusers.views.welcome.Welcome
import java.util.Date
import java.util.Locale

/**
 * Implements ProfileListener and LoginListener.LogOut so that RequestMethods and RequestMethodsV2
 * can deliver profile, update, image-delete and logout results back into this fragment.
 */
class ProfileFragment : BaseFragment(), ProfileListener, LoginListener.LogOut {


    /**
     * Assigned in provideYourFragmentView; every view access goes through it, so any method
     * touching views must run only after the view has been inflated.
     */
    private lateinit var binding: FragmentProfileBinding
    /**
     * Parent shown to users who are not web admins; null until getProfile succeeds, then replaced
     * by onActivityResult or setParentUpdated.
     */
    var parent: Parent? = null
    /**
     * The host activity, cast in onAttach; it is told about every successful change through
     * parentWasUpdated or collaboratorWasUpdated.
     */
    private var profileFragmentListener: ProfileFragmentListener? = null
    /**
     * Progress dialog built in setupProgressBar, shown before each request and dismissed in the
     * matching callback; the safe calls skip it while it is still null.
     */
    private var dialog: Dialog? = null

    /**
     * One request code shared by the storage and camera permission requests.
     */
    private val codeRequestPermissionResult = 1

    /**
     * Written by checkPermissions and read later by confirmPermissions and startCrooperActivity,
     * so the camera-or-gallery choice survives the permission prompt.
     */
    private var isTakePhoto = false
    /**
     * Base64 text, without line breaks, of the last cropped image; when it is non-empty,
     * getProfile and getProfileCollaborator copy it into the request body.
     */
    private var imageString = ""
    /**
     * The image value that was showing before an upload or delete; the failure branches of both
     * update callbacks put it back on screen.
     */
    private var backpImage = ""
    /**
     * Set to the uploaded image string while the request body is built, and reset to "" when an
     * update fails.
     */
    private var newImage = ""
    /**
     * Snapshot of the values displayed when the profile was last filled in, taken by
     * setInformationProfile and setInformationCollaboratorProfile.
     */
    private var oldName: String? = ""
    private var oldLastName: String? = ""
    private var oldemail: String? = ""
    private var oldImage: String? = ""
    /**
     * True from the moment the user confirms an image delete until the update callback runs; it
     * lets that callback tell a deletion from an upload, and both outcomes reset it to false.
     */
    private var isDelete = false
    var isNecessaryUpdate = false

    /**
     * Request code passed to PropertyActivity in the parent flow and matched in onActivityResult.
     */
    private var codeResultProperty = 5

    /**
     * Profile used for web-admin users; filled by getProfileCollaborator and replaced by
     * setCollaboratorUpdate.
     */
    var collaboratorProfile: CollaboratorProfile? = null
    private var newImageName = ""

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and attaches nothing to the given
        // parent; the root returned here is the view BaseFragment receives.
        binding = FragmentProfileBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Shows the progress dialog, then requests the profile from the endpoint that matches the user
     * type; the result arrives in getProfileCollaborator for web admins and in getProfile for
     * everyone else.
     */
    override fun showOriginalView() {
        dialog?.show()
        if (getUserAppType(
                requireContext()
            ) == UserAppType.WEB_ADMIN.rawValue
        ) {
            RequestMethods.getProfileCollaborator(
                activity,
                this
            )
        } else {
            RequestMethods.getProfile(
                activity,
                this
            )
        }
    }

    override fun hideOriginalView() {

    }

    override fun expireSession() {

    }

    /**
     * Callback for the parent profile request; a success that carries no Parent is reported with
     * the generic unknown-error message rather than the server message.
     */
    override fun getProfile(isSuccess: Boolean, message: String, parent: Parent?) {
        dialog?.dismiss()
        if (isSuccess) {
            if (parent != null) {
                this.parent = parent
                setInformationProfile()
            } else {
                showSnackBar(
                    activity,
                    getString(R.string.unknow_error),
                    false
                )
            }
        } else {
            showSnackBar(
                activity,
                message,
                false
            )
        }
    }

    /**
     * Callback for the collaborator profile request, following the same three outcomes as
     * getProfile: data, success without data, failure.
     */
    override fun getProfileCollaborator(
        isSuccess: Boolean,
        message: String,
        collaboratorProfile: CollaboratorProfile?
    ) {
        dialog?.dismiss()
        if (isSuccess) {
            if (collaboratorProfile != null) {
                this.collaboratorProfile = collaboratorProfile
                setInformationCollaboratorProfile()
            } else {
                showSnackBar(
                    activity,
                    getString(R.string.unknow_error),
                    false
                )
            }
        } else {
            showSnackBar(
                activity,
                message,
                false
            )
        }
    }

    /**
     * On success, a deletion clears img and imageStorage, while an upload stores imageString in
     * img; the host is then notified and the photo is redrawn from img.
     */
    override fun updateProfileCollaborator(isSuccess: Boolean, message: String) {
        dialog?.dismiss()
        if (isSuccess) {
            if (isDelete) {
                isDelete = false
                collaboratorProfile?.imageStorage = null
                collaboratorProfile?.img = null
            } else {
                collaboratorProfile?.img = imageString
            }
            // The host is given the profile before the photo is redrawn, so it sees the final
            // image fields.
            profileFragmentListener?.collaboratorWasUpdated(collaboratorProfile)
            getImageCollaboratorFormLocalStorage()
            showSnackBar(
                activity,
                getString(R.string.message_update_perfil_ok),
                true
            )
        } else {
            showSnackBar(
                requireActivity(),
                message,
                false
            )
            // Example: a new photo is chosen while an old one is shown, so backpImage holds the
            // old Base64; if the server rejects the upload, img goes back to that old value and is
            // redrawn.
            isDelete = false
            collaboratorProfile?.img = backpImage
            getImageCollaboratorFormLocalStorage()
            newImage = ""
        }
    }

    /**
     * Parent counterpart of updateProfileCollaborator; on success it stamps both image storages
     * with the current epoch milliseconds before handing the parent to the host.
     */
    override fun updateProfile(isSuccess: Boolean, message: String) {
        if (dialog != null) {
            dialog?.dismiss()
        }
        if (isSuccess) {
            parent?.imageStorage?.lastUpdatedImage = Date().time
            parent?.qrImageStorage?.lastUpdatedImage = Date().time
            profileFragmentListener?.parentWasUpdated(parent)
            // A non-empty imageString makes setImageProfile reload the parent image from local
            // storage and keep the string as backpImage; an empty one shows the add-photo state.
            setImageProfile(imageString)
            showSnackBar(
                activity,
                getString(R.string.message_update_perfil_ok),
                true
            )
            // The deletion branch runs after the general success path, so the host is notified a
            // second time with the image cleared, and the locally stored image for the parent id
            // is removed (id 0 when parent is null).
            if (isDelete) {
                isDelete = false
                parent?.imageStorage = null
                parent?.image = ""
                parent?.qrImageStorage?.lastUpdatedImage = Date().time
                profileFragmentListener?.parentWasUpdated(parent)
                LocalFileManager(
                    requireActivity(),
                    getManagerListener()
                ).deleteImageParent(
                    parent?.id ?: 0
                )
                // Passing null forces the add-photo state and hides the delete button.
                setImageProfile(null)
            }
        } else {
            showSnackBar(
                requireActivity(),
                message,
                false
            )
            // If backpImage is "", setImageProfile(backpImage) shows the add-photo state rather
            // than an image.
            isDelete = false
            setImageProfile(backpImage)
            newImage = ""
        }
    }

    /**
     * Listener that overrides nothing, so deleteImageParent's callbacks fall back to the
     * interface's own defaults.
     */
    private fun getManagerListener(): LocalFileManagerListener {
        return object : LocalFileManagerListener {

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ProfileFragmentListener; otherwise this cast throws
        // ClassCastException when the fragment is attached.
        profileFragmentListener = context as ProfileFragmentListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because the binding and the view tree exist only from this point.
        updateScreen()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the PropertyActivity request from the parent flow is handled here; the returned
        // Parent is read under the "perent" key and the fields are refilled from it.
        if (requestCode == codeResultProperty) {
            parent = data?.getSerializableExtra("perent") as Parent?
            setInformationProfile()
        }
    }

    private fun updateScreen() {
        // Must run first: every later dialog?.show() call depends on the dialog built here.
        setupProgressBar()
        startViewThreeObserver()
        binding.toolbar.toolbar.setBackgroundColor(Color.WHITE)
        // Tapping the photo circle starts the flow of permission checks, cropper and upload.
        setSafeOnClickListener(binding.backgroundCircle) {
            choosePicture()
        }
        binding.toolbar.backObject.visibility = View.VISIBLE
        setSafeOnClickListener(binding.toolbar.backObject) {
            requireActivity().onBackPressed()
        }
        binding.toolbar.titleToolbar.text =
            getString(R.string.me)
        binding.toolbar.previousClass.text =
            getString(R.string.pick_up)

        // The row layout, its text layout and the field itself each open the same editor:
        // COLLABORATOR_NAME for web admins and NAME for everyone else.
        setSafeOnClickListener(binding.nameLayout) {
            val imageType = if (getUserAppType(requireContext())
                == UserAppType.WEB_ADMIN.rawValue
            ) Property.COLLABORATOR_NAME
            else Property.NAME


            goPropertyActivity(imageType)
        }

        setSafeOnClickListener(binding.nameTextLayout) {
            val imageType =
                if (getUserAppType(
                        requireContext()
                    ) == UserAppType.WEB_ADMIN.rawValue
                ) Property.COLLABORATOR_NAME
                else Property.NAME
            goPropertyActivity(imageType)
        }

        setSafeOnClickListener(binding.name) {
            val imageType =
                if (getUserAppType(
                        requireContext()
                    ) == UserAppType.WEB_ADMIN.rawValue
                ) Property.COLLABORATOR_NAME
                else Property.NAME
            goPropertyActivity(imageType)
        }

        // Same three tap targets for the last name, using COLLABORATOR_LAST_NAME or LASTNAME.
        setSafeOnClickListener(binding.lastNameLayout) {
            val imageTypeLastName =
                if (getUserAppType(
                        requireContext()
                    ) == UserAppType.WEB_ADMIN.rawValue
                ) Property.COLLABORATOR_LAST_NAME
                else Property.LASTNAME

            goPropertyActivity(imageTypeLastName)
        }

        setSafeOnClickListener(binding.lastNameTextLayout) {
            val imageTypeLastName =
                if (getUserAppType(
                        requireContext()
                    ) == UserAppType.WEB_ADMIN.rawValue
                ) Property.COLLABORATOR_LAST_NAME
                else Property.LASTNAME


            goPropertyActivity(imageTypeLastName)
        }

        setSafeOnClickListener(binding.lastName) {
            val imageTypeLastName =
                if (getUserAppType(
                        requireContext()
                    ) == UserAppType.WEB_ADMIN.rawValue
                ) Property.COLLABORATOR_LAST_NAME
                else Property.LASTNAME


            goPropertyActivity(imageTypeLastName)
        }

        // Web admins get null here, so for them a tap on any of the three email views does
        // nothing.
        setSafeOnClickListener(binding.emailLayout) {
            val imageTypeMail1 =
                if (getUserAppType(
                        requireContext()
                    ) != UserAppType.WEB_ADMIN.rawValue
                ) Property.EMAIL else null

            imageTypeMail1?.let { it1 -> goPropertyActivity(it1) }
        }

        setSafeOnClickListener(binding.emailTextLayout) {
            val imageTypeMail =
                if (getUserAppType(
                        requireContext()
                    ) != UserAppType.WEB_ADMIN.rawValue
                ) Property.EMAIL
                else null
            imageTypeMail?.let { goPropertyActivity(it) }
        }

        setSafeOnClickListener(binding.email) {
            val imageTypeMail =
                if (getUserAppType(
                        requireContext()
                    ) != UserAppType.WEB_ADMIN.rawValue
                ) Property.EMAIL
                else null
            imageTypeMail?.let { goPropertyActivity(it) }
        }

        // The password rows pick COLLABORATOR_PASSWORD or PASSWORD; in the parent flow,
        // goPropertyActivity lets password edits skip the branch permission check.
        setSafeOnClickListener(binding.passwordLayout) {
            val imageTypePassword =
                if (getUserAppType(
                        requireContext()
                    ) == UserAppType.WEB_ADMIN.rawValue
                ) Property.COLLABORATOR_PASSWORD
                else Property.PASSWORD

            goPropertyActivity(imageTypePassword)
        }

        setSafeOnClickListener(binding.passwordTextLayout) {
            val imageTypePassword =
                if (getUserAppType(
                        requireContext()
                    ) == UserAppType.WEB_ADMIN.rawValue
                ) Property.COLLABORATOR_PASSWORD
                else Property.PASSWORD

            goPropertyActivity(imageTypePassword)
        }

        setSafeOnClickListener(binding.password) {
            val imageTypePassword =
                if (getUserAppType(
                        requireContext()
                    ) == UserAppType.WEB_ADMIN.rawValue
                ) Property.COLLABORATOR_PASSWORD
                else Property.PASSWORD

            goPropertyActivity(imageTypePassword)
        }

        setSafeOnClickListener(binding.privacyLayout.optionLayout) {
            PrivacyPolicyWebView.startActivity(
                requireActivity(),
                getString(R.string.back),
            )
        }

        setSafeOnClickListener(binding.logoutLayout.optionLayout) {
            initLogout()
        }

        // The version row and the delete-account link are set up last, once the toolbar and the
        // click handlers are in place.
        setupVersion()

        setupTextDeleteAccount()
    }

    private fun setupTextDeleteAccount() {

        // Builds the delete-account message and makes part of it clickable, opening the deletion
        // page through getTokenToDeleteAccount.
        val word = SpannableString(getString(R.string.delete_account_messagess))
        val singleLantern: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                getTokenToDeleteAccount()
            }
        }

        // The clickable range of the link differs per language of the message
        if (Locale.getDefault().displayLanguage == Locale.ENGLISH.displayLanguage) {
            // The offsets are fixed character positions in the localized string, so they must be
            // changed along with the text; setSpan throws IndexOutOfBoundsException if an end
            // offset is past the string's length.
            word.setSpan(
                singleLantern,
                54, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            word.setSpan(
                singleLantern,
                57, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.deleteAccount.text = word
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        binding.deleteAccount.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Shows the base progress dialog while the token is requested; a non-empty token is appended
     * as a query parameter to the deletion page opened in the web view, and an empty one gives the
     * generic error.
     */
    private fun getTokenToDeleteAccount() {
        dialogBaseFragment.show()
        RequestMethodsV2.getTokenToDelete { token ->
            dialogBaseFragment.dismiss()
            if (token.isNotEmpty()) {
                PrivacyPolicyWebView.startActivity(
                    requireActivity(),
                    getString(R.string.back),
                    "https://school-app.example/delete&deletion_token=" + token
                )
            } else {
                showSnackBar(
                    requireActivity(),
                    getString(R.string.unknow_error),
                    false
                )
            }
        }
    }


    /**
     * Reads this app's versionName and renders the label in grey and the number in red using font
     * tags; any exception, such as NameNotFoundException, is printed and the row is left as it
     * was.
     */
    private fun setupVersion() {
        try {
            val packageInfo: PackageInfo = requireContext()
                .packageManager
                .getPackageInfo(requireContext().packageName, 0)
            binding.versionLayout.updateTextByHTML(
                fromHtml(
                    "<font color=#919191>" + getString(R.string.version) + "</font> <font color=#D44638>" + packageInfo.versionName + "</font>"
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun fromHtml(html: String): Spanned {
        // API 24 and later need the flags overload; the legacy flag keeps the same parsing as the
        // single-argument call used on older versions.
        val result: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }
        return result
    }

    /**
     * Asks for confirmation first; on accept, web admins log out through
     * RequestMethodsV2.logOutWeb and everyone else through RequestMethods.logOut, and both report
     * to logOut below.
     */
    private fun initLogout() {
        DialogUtils().showDialogLogOut(
            requireActivity(),
            object : DialogListener.DialogLogOut {
                override fun accept() {
                    if (getUserAppType(
                            requireActivity()
                        ) == UserAppType.WEB_ADMIN.rawValue
                    ) {
                        RequestMethodsV2.logOutWeb(
                            requireActivity(),
                            this@ProfileFragment
                        )
                    } else {
                        RequestMethods.logOut(
                            requireActivity(),
                            this@ProfileFragment
                        )
                    }
                }
            }
        )
    }

    override fun logOut(isSuccess: Boolean, message: String) {
        if (isSuccess) {
            // Stored session data is cleared before Welcome is started; on failure the user stays
            // on this screen with the server message.
            clearData(requireActivity())
            Welcome.startActivity(requireActivity())
        } else {
            showSnackBar(
                requireActivity(),
                message,
                false
            )
        }
    }


    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is started. Only RESULT_OK with a collaborator_profile extra has any effect; a
     * cancel or a missing extra is ignored.
     */
    var propertyResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // There are no request codes
            val data: Intent? = result.data
            val collaborator =
                data?.getSerializableExtra("collaborator_profile") as CollaboratorProfile?
            if (collaborator != null) {
                profileFragmentListener?.collaboratorWasUpdated(
                    collaborator
                )
                // setCollaboratorUpdate carries over the current image fields, since the profile
                // returned by PropertyActivity replaces the stored one.
                setCollaboratorUpdate(collaborator)
            }
        }
    }

    /**
     * Opens the editor for one property: web admins go through propertyResultLauncher with the
     * collaborator profile, and everyone else goes through PropertyActivity's own launcher with
     * codeResultProperty.
     */
    private fun goPropertyActivity(property: Property) {
        if (getUserAppType(
                requireContext()
            ) == UserAppType.WEB_ADMIN.rawValue
        ) {
            val intent = Intent(activity, PropertyActivity::class.java)
            intent.putExtra("typeProperty", property.type)
            intent.putExtra("collaborator_profile", collaboratorProfile)
            propertyResultLauncher.launch(intent)
            // overridePendingTransition is deprecated on newer API levels, so the warning is
            // suppressed for this one call.
            @Suppress("DEPRECATION")
            requireActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out)
        } else {
            // Nothing happens while parent is null; every property except PASSWORD also needs
            // checkPermissionsParent to return true, or an orange snackbar says editing is not
            // allowed.
            parent?.copy()?.let { parentCopy ->
                if (property.type != Property.PASSWORD.type) {
                    if (checkPermissionsParent()) {
                        PropertyActivity.instanceActivityFromResult(
                            requireActivity(),
                            property,
                            parentCopy,
                            codeResultProperty
                        )
                    } else {
                        showSnackBarOrange(
                            requireActivity(),
                            getString(R.string.not_permission_to_edit)
                        )
                    }
                } else {
                    PropertyActivity.instanceActivityFromResult(
                        requireActivity(),
                        property,
                        parentCopy,
                        codeResultProperty
                    )
                }
            }
        }
    }


    /**
     * True unless some branch has a setting named ModifyProfile whose value is exactly "NO"; a
     * null or empty branch list gives true. Example: branch A has ModifyProfile=YES and branch B
     * has ModifyProfile=NO, so the result is false.
     */
    private fun checkPermissionsParent(): Boolean {
        val branches = parent?.branches

        var accessToModifyTheProfile = true
        branches?.forEach { branch ->
            branch.settings.filter { setting -> setting.name != null && setting.name.equals(SettingType.ModifyProfile.rawValue) }
                .forEach { setting ->
                    if (setting.value.equals("NO")) {
                        accessToModifyTheProfile = false
                    }
                }
        }
        return accessToModifyTheProfile
    }

    /**
     * Sends the whole profile as JSON built from the current fields; the reply arrives in
     * updateCollaboratorProfile's callback updateProfileCollaborator, or in updateProfile.
     */
    private fun save() {
        dialog?.show()
        if (getUserAppType(
                requireContext()
            ) == UserAppType.WEB_ADMIN.rawValue
        ) {
            RequestMethods.updateCollaboratorProfile(
                activity,
                getProfileCollaborator(),
                this
            )
        } else {
            // getProfile() here is the private builder returning the JSON string, not the
            // ProfileListener callback with the same name.
            RequestMethods.updateProfile(activity, getProfile(), this)
        }
    }

    private fun choosePicture() {
        // For web admins parent is normally null, which makes this check pass; a disabled name
        // field makes the tap do nothing, without any message.
        if (checkPermissionsParent()) {
            if (binding.name.isEnabled) {
                DialogUtils().showDialogChoosePicture(
                    requireActivity(),
                    object : DialogListener.DialogChoosePicture {
                        override fun choosePicture() {
                            checkPermissions(false)
                        }

                        override fun takePhoto() {
                            checkPermissions(true)
                        }
                    }
                )
            }

        } else {
            showSnackBarOrange(
                requireActivity(),
                getString(R.string.not_permission_to_edit)
            )
        }
    }

    /**
     * The choice is saved first. From API 33 on, the storage permission is not checked; below it,
     * WRITE_EXTERNAL_STORAGE is required. When a permission has to be requested, this call ends
     * without opening the cropper, and the answer goes to the activity under
     * codeRequestPermissionResult.
     */
    private fun checkPermissions(isTakePhoto: Boolean) {
        this.isTakePhoto = isTakePhoto
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermissionPhoto(isTakePhoto)
        } else if (ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            checkPermissionPhoto(isTakePhoto)
        } else {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                codeRequestPermissionResult
            )
        }
    }

    private fun checkPermissionPhoto(isTakePhoto: Boolean) {
        // The camera permission is needed only to take a photo; picking from the gallery goes
        // straight on.
        if (isTakePhoto) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(), Manifest.permission.CAMERA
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
     * CropperImage returns the cropped image as bytes under "bitmap"; any other result, or missing
     * data, leaves the current photo as it is.
     */
    var cropperLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // There are no request codes
            val data: Intent? = result.data
            if (data != null) {
                val image = data.getByteArrayExtra("bitmap")
                if (image != null) {
                    setBitmap(image)
                }
            }
        }
    }

    /**
     * Choosing a picture uploads it at once. The bytes are decoded for preview (decodeByteArray
     * returns null for bytes it cannot decode), encoded as single-line Base64 into imageString,
     * and then save() is called.
     */
    fun setBitmap(image: ByteArray) {
        val bitmap = BitmapFactory.decodeByteArray(image, 0, image.size)
        binding.imageParent.setImageBitmap(bitmap)
        imageString = Base64.encodeToString(
            image, Base64.NO_WRAP
        )
        save()
    }


    /**
     * Checks the camera permission again before the cropper opens, since this can be reached with
     * isTakePhoto set from an earlier choice.
     */
    fun confirmPermissions() {
        if (isTakePhoto) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(), Manifest.permission.CAMERA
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
        val intent = Intent(activity, CropperImage::class.java)
        // Passes the camera-or-gallery choice on so CropperImage knows which source to open.
        intent.putExtra("isTakePhoto", isTakePhoto)
        cropperLauncher.launch(intent)
    }


    /**
     * Sizes the photo area from the measured screen width once the first layout pass has happened;
     * the listener removes itself first, so it runs only once.
     */
    private fun startViewThreeObserver() {
        val viewTreeObserver: ViewTreeObserver = binding.rootView.viewTreeObserver
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val screenWidth: Int = binding.rootView.measuredWidth
                    // Example: a root width of 1080 px gives a 540x540 rootLayout and 432x432
                    // circles (80 percent).
                    val width: Int = screenWidth / 2
                    binding.rootLayout.layoutParams.height = width
                    binding.rootLayout.layoutParams.width = width
                    val sizeDialog = (width * 0.8).toInt()
                    binding.backgroundCircle.layoutParams.height = sizeDialog
                    binding.backgroundCircle.layoutParams.width = sizeDialog
                    binding.backgroundCircle.requestLayout()
                    binding.rootLayout.requestLayout()
                    binding.backgroundCircleGradient.layoutParams.height = sizeDialog
                    binding.backgroundCircleGradient.layoutParams.width = sizeDialog
                    binding.backgroundCircleGradient.requestLayout()
                }
            })
        }
    }

    /**
     * Saves the shown values as the old ones, fills the three fields, wires the delete button,
     * then chooses the photo state.
     */
    private fun setInformationProfile() {
        if (parent != null) {
            if (binding.name != null) {
                oldName = parent?.firstName
                oldLastName = parent?.lastName
                oldemail = parent?.mail
                oldImage = parent?.image
                binding.name.setText(parent?.firstName)
                binding.lastName.setText(parent?.lastName)
                binding.email.setText(parent?.mail)
                val imageStorage = parent?.imageStorage
                setSafeOnClickListener(
                    binding.deleteImage
                ) { deleteParentImage() }

                // Only whether miniObjUrl is empty matters here; the bitmap itself is loaded by
                // getImageFormLocalStorage from parent.imageStorage.
                setImageProfile(imageStorage?.miniObjUrl)
            }
        }
    }

    /**
     * The photo comes from the Base64 img field. With profile access the name and last-name back
     * buttons are shown and the email one is hidden; without it only the delete button is hidden.
     */
    private fun setInformationCollaboratorProfile() {
        collaboratorProfile?.let {
            if (binding.name != null) {
                oldName = it.firstName
                oldLastName = it.lastName
                oldemail = it.mail
                oldImage = it.img
                binding.name.setText(it.firstName)
                binding.lastName.setText(it.lastName)
                binding.email.setText(it.mail)

                setSafeOnClickListener(
                    binding.deleteImage
                ) { deleteParentImage() }

                getImageCollaboratorFormLocalStorage()

                if (checkPermissionsCollaborator()) {
                    binding.buttonBackName.visibility = View.VISIBLE
                    binding.buttonBackLastName.visibility = View.VISIBLE
                    binding.buttonBackEmail.visibility = View.INVISIBLE
                } else {
                    binding.deleteImage.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * The profile from PropertyActivity does not replace the image: img (or "" when there is none)
     * and imageStorage are copied over from the current profile before it is swapped in and
     * redrawn.
     */
    fun setCollaboratorUpdate(collaboratorProfile: CollaboratorProfile?) {
        showSnackBar(
            activity,
            getString(R.string.message_update_perfil_ok),
            true
        )

        collaboratorProfile?.img = this.collaboratorProfile?.img ?: ""
        collaboratorProfile?.imageStorage = this.collaboratorProfile?.imageStorage

        this.collaboratorProfile = collaboratorProfile
        setInformationCollaboratorProfile()
    }

    /**
     * Same as setCollaboratorUpdate for a Parent: the incoming object keeps the current image and
     * imageStorage, then becomes parent and is redisplayed.
     */
    fun setParentUpdated(parent: Parent?) {
        showSnackBar(
            activity,
            getString(R.string.message_update_perfil_ok),
            true
        )

        parent?.image = this.parent?.image
        parent?.imageStorage = this.parent?.imageStorage

        this.parent = parent
        setInformationProfile()
    }

    /**
     * False when no branch settings are stored; otherwise true if at least one mobile catalog is
     * named CollaboratorModule.PROFILE. Example: catalogs [HOME, PROFILE] give true, and [HOME]
     * gives false.
     */
    private fun checkPermissionsCollaborator(): Boolean {
        val settingsBranch =
            getSettingsBranchCollaborator(requireContext()) ?: return false

        var accessToModifyTheProfile = false
        settingsBranch.mobileCatalogs.filter { mobileCatalog ->
            mobileCatalog.name == CollaboratorModule.PROFILE.rawValue
        }.forEach { _ ->
            accessToModifyTheProfile = true
        }

        return accessToModifyTheProfile
    }

    /**
     * Used for both user types despite its name; the actual delete starts only from the confirm
     * dialog's accept.
     */
    private fun deleteParentImage() {
        DialogUtils().showDialogConfirm(
            requireActivity(),
            getListener(),
            getString(R.string.do_you_want_continue),
            getString(R.string.image_will_be_deleted),
            getString(R.string.accept),
            getString(R.string.cancel)
        )
    }

    private fun getListener(): DialogListener.DialogConfirm {
        return object : DialogListener.DialogConfirm {

            override fun accept() {
                // isDelete is set before the request goes out, so the update callback takes the
                // deletion branch.
                isDelete = true
                dialog?.show()
                if (getUserAppType(
                        requireContext()
                    ) == UserAppType.WEB_ADMIN.rawValue
                ) {
                    // The collaborator delete is sent only when the profile has an id.
                    collaboratorProfile?.id?.let {
                        RequestMethods.deleteImageCollaborator(
                            requireActivity(),
                            it,
                            this@ProfileFragment
                        )
                    }
                } else {
                    RequestMethods.deleteImageParent(
                        requireActivity(), this@ProfileFragment
                    )
                }
            }
        }
    }

    /**
     * A null or blank image shows the add-photo state; anything else reloads the parent image from
     * local storage, keeps the trimmed string as backpImage and shows the change-photo state.
     */
    private fun setImageProfile(image: String?) {
        binding.backgroundCircleGradient.visibility = View.VISIBLE
        if (image != null) {
            val imageString = image.trim()
            val isEmptyImages = imageString.isEmpty()
            binding.backgroundCircleGradient.visibility = View.VISIBLE
            if (!isEmptyImages) {
                getImageFormLocalStorage()
                backpImage = imageString
                initChangeCamera()
            } else {
                initAddImage()
            }
        } else {
            initAddImage()
        }
        // Runs after the state above, so without parent edit permission it hides the delete button
        // even when initChangeCamera has just shown it.
        if (!checkPermissionsParent()) {
            binding.buttonBackName.visibility = View.GONE
            binding.buttonBackLastName.visibility = View.GONE
            binding.buttonBackEmail.visibility = View.GONE
            binding.deleteImage.visibility = View.GONE
        }
    }

    /**
     * The stored image is reported through imageResultParent as Base64 text, then decoded and
     * shown; decoding errors are printed and the view keeps its earlier content.
     */
    private fun getImageFormLocalStorage() {
        val manager = LocalFileManager(
            requireActivity(),
            object : LocalFileManagerListener {
                override fun imageResultParent(image: String, id: Long) {
                    try {
                        val decodedImage: ByteArray = Base64.decode(image, Base64.DEFAULT)
                        val bitmap = BitmapFactory.decodeByteArray(
                            decodedImage,
                            0, decodedImage.size
                        )
                        // Padding is removed so the loaded photo fills the whole view.
                        binding.imageParent.setPadding(0, 0, 0, 0)
                        binding.imageParent.setImageBitmap(bitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
        // No lookup is made until the parent has an id.
        parent?.id?.let { id ->
            manager.getImageByType(
                id.toLong(),
                parent?.imageStorage,
                ImageType.parent
            )
        }
    }

    /**
     * Decodes collaboratorProfile.img straight into the view without reading local storage;
     * invalid Base64 makes Base64.decode throw IllegalArgumentException, which is caught and
     * printed.
     */
    private fun getImageCollaboratorFormLocalStorage() {
        try {
            binding.backgroundCircleGradient.visibility = View.VISIBLE
            val image = collaboratorProfile?.img
            if (!image.isNullOrEmpty()) {
                backpImage = image
                initChangeCamera()
                val decodedImage: ByteArray = Base64.decode(image, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(
                    decodedImage,
                    0, decodedImage.size
                )
                binding.imageParent.setPadding(0, 0, 0, 0)
                binding.imageParent.setImageBitmap(bitmap)
            } else {
                // With no image, backpImage is set to "" so a later failed update restores the
                // empty state.
                backpImage = ""
                initAddImage()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empty-photo state: hides the photo, gradient and delete button, and shows the add-photo
     * label in the default colours.
     */
    private fun initAddImage() {
        binding.deleteImage.visibility = View.GONE
        setDefaultCameraColor()
        binding.imageParent.visibility = View.GONE
        binding.gradientView.visibility = View.GONE
        binding.labelPhoto.text = getString(R.string.add_photo)
    }

    /**
     * Photo-present state: white change-photo icon and label over the gradient, with the delete
     * button visible.
     */
    private fun initChangeCamera() {
        binding.deleteImage.visibility = View.VISIBLE
        binding.imageParent.visibility = View.VISIBLE
        binding.imageCamera.setColorFilter(Color.WHITE)
        binding.imageCamera.setImageResource(R.drawable.ic_change_photo)
        binding.gradientView.visibility = View.VISIBLE
        binding.labelPhoto.text = getString(R.string.change_photo)
        binding.labelPhoto.setTextColor(Color.WHITE)
    }

    private fun setDefaultCameraColor() {
        val context = context
        // Without a context the colour resource cannot be resolved, so the fallback is black.
        if (context != null) {
            binding.imageCamera.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.pink_gradient
                )
            )
            binding.labelPhoto.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.pink_gradient
                )
            )
        } else {
            binding.imageCamera.setColorFilter(Color.BLACK)
            binding.labelPhoto.setTextColor(Color.BLACK)
        }
    }

    /**
     * Writes the field values into parent itself and returns it as JSON; the password is set only
     * when typed and the image only when a new one was cropped, so blanks never overwrite them.
     */
    private fun getProfile(): String {
        parent?.firstName = binding.name.text.toString()
        parent?.lastName = binding.lastName.text.toString()
        parent?.mail = binding.email.text.toString()

        if (binding.password.text.isNotEmpty()) {
            parent?.passwd = binding.password.text.toString()
        }

        if (imageString.isNotEmpty()) {
            parent?.image = imageString
            newImage = imageString
        }
        return Gson().toJson(parent)
    }


    /**
     * qr and imageStorage are cleared on the stored profile itself before serializing; Gson skips
     * null fields by default, so they are left out of the request.
     */
    private fun getProfileCollaborator(): String {
        collaboratorProfile?.firstName = binding.name.text.toString()
        collaboratorProfile?.lastName = binding.lastName.text.toString()
        collaboratorProfile?.mail = binding.email.text.toString()
        collaboratorProfile?.qr = null
        collaboratorProfile?.imageStorage = null


        if (imageString.isNotEmpty()) {
            collaboratorProfile?.img = imageString
            newImage = imageString
        }
        return Gson().toJson(collaboratorProfile)
    }

    /**
     * Non-cancelable so the user cannot dismiss it while a request is running; the transparent
     * window shows only the progress layout.
     */
    private fun setupProgressBar() {
        dialog = Dialog(requireActivity())
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog?.setContentView(R.layout.progress_dialog)
    }
}
