/*
 * Runs a two-page onboarding wizard: page 0 holds the profile photo fragment and page 1 the
 * student photos fragment, and custom next and back buttons animate on touch and move the
 * ViewPager. On create it builds the pager and requests the profile; getProfile stores the result
 * in Constants.parent, loads its image through LocalFileManager, and then asks the photo fragment
 * to redraw. An image picked under request code 4 arrives as bytes; on page 0 they are
 * Base64-encoded into Constants.parent and sent by updateProfile, which shows the shared progress
 * dialog that each network callback dismisses. Constants.parent is the state that the fragments,
 * the file manager and the requests all read and write. Pressing next on the last page leaves for
 * Home, and first offers a car screen when that module is active.
 */
package com.bridedex.skusers.views.register.wizard

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Base64
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.AutoSizeText
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityWizardBinding
import com.bridedex.skusers.listener.CarListener
import com.bridedex.skusers.listener.ProfileListener
import com.bridedex.skusers.model.Car
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.ActiveModules
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.networkutils.NetworkUtil
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.viewpager.ViewPagerAdapter
import com.bridedex.skusers.views.home.Home
import com.bridedex.skusers.views.home.fragments.pickup.Students
import com.bridedex.skusers.views.register.wizard.fragments.ChangeProfilePhoto
import com.bridedex.skusers.views.register.wizard.fragments.ChangeStudentPhotos

/**
 * Implements the photo, profile and car listener interfaces, so results from the fragments and
 * from RequestMethods come back to this activity's callbacks.
 */
class WizardActivity: BaseActivity(), ChangeProfilePhoto.ChangeProfilePhotoListener, ProfileListener, CarListener.AddEditListener {
    /**
     * Holds the pages in the order they are added in setupView, so getFragments(0) and
     * getFragments(1) map to the two pages; the results are cast to nullable types and then used
     * with safe calls.
     */
    private lateinit var adapter: ViewPagerAdapter
    /**
     * Built in setupProgressBar before any request starts; updateProfile shows it, and each
     * network callback dismisses it.
     */
    private lateinit var dialog: Dialog
    /**
     * Counts failed car add or edit callbacks; the shown code only increments it.
     */
    private var errorIntents: Int = 0
    /**
     * Set in onPageSelected: it becomes 0 when page 1 is shown and 1 on any other page.
     */
    private var previousFragment: Int = 0
    private lateinit var binding: ActivityWizardBinding
    /**
     * Set by every profile update callback, whether it succeeded or not; on page 0 it decides
     * between the next and skip labels.
     */
    private var profileWasUpdated = false
    /**
     * Only its id is written, copied from the car returned in isSuccessAddEditCar.
     */
    private var car = Car()
    /**
     * Permission request codes: 1 routes the result to the page 0 fragment, and 3 to the page 1
     * fragment.
     */
    private val codeRequestPermissionResultProfile = 1
    private val codeRequestPermissionResultStudent = 3

    /**
     * binding must exist before setupView, and setupDoots runs after the adapter is attached so
     * that currentItem is a valid index into its dot array.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWizardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
        setupDoots()
        CsvUtility().makeRaw(this, Level.INFO, localClassName, "Se inicio la pantalla de onboarding correctamente")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == codeRequestPermissionResultProfile){
            // Only the first grant result is checked; an empty array, as from a cancelled request,
            // counts as denied and shows the permissions snackbar.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                (adapter.getFragments(0) as ChangeProfilePhoto?)?.confirmPermissions()
            }else {
                ScreenUtilities.showSnackBar(this, getString(R.string.message_permissions), false)
            }
        }else if (requestCode == codeRequestPermissionResultStudent){
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                (adapter.getFragments(1) as ChangeStudentPhotos?)?.confirmPermissions()
            }else {
                ScreenUtilities.showSnackBar(this, getString(R.string.message_permissions), false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CsvUtility().makeRaw(this, Level.INFO, localClassName, "Resultado de la imagen, RequestCode: $requestCode ResultCode: $resultCode")
        // Request code 4 carries the image bytes in the "bitmap" extra; if the extra is missing
        // the method returns without doing anything.
        if (requestCode == 4 && data != null) {
            val bitmap = data.getByteArrayExtra("bitmap") ?: return
            // The current page decides where the bytes go. On page 0 they are Base64-encoded
            // without line breaks into Constants.parent.image and uploaded before the fragment
            // shows them; on any other page they are handed only to the student fragment.
            if (binding.viewPager.currentItem == 0) {
                Constants.parent.image = Base64.encodeToString(bitmap, Base64.NO_WRAP)
                updateProfile()
                (adapter.getFragments(0) as ChangeProfilePhoto?)?.setBitmap(bitmap)
            } else {
                (adapter.getFragments(1) as ChangeStudentPhotos?)?.setBitmap(bitmap)
            }
        }
    }

    /**
     * After a failed save the dialog closes, the message is shown, and the button label is
     * refreshed for the page that is still shown.
     */
    override fun onFailedAddEditCar(message: String) {
        dialog.dismiss()
        ScreenUtilities.showSnackBar(this, message, false)
        updateNextButton()
        errorIntents += 1
    }

    override fun isSuccessAddEditCar(car: Car) {
        dialog.dismiss()
        // Only the id is copied, so other fields of the local car keep their values.
        this.car.id = car.id
        // Moves forward one page and sets the family title, the same title nextFragment uses for
        // page 1.
        binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        binding.titleWizard.text = getString(R.string.your_family)
    }

    override fun updateProfile(isSuccess: Boolean, message: String) {
        dialog.dismiss()
        // This is set before the success check, so after a failed update updateNextButton still
        // shows next on page 0.
        profileWasUpdated = true
        if (isSuccess){
            if ((adapter.getFragments(0) as ChangeProfilePhoto?) != null) {
                binding.nextButton.text = getString(R.string.next)
            }
        } else {
            ScreenUtilities.showSnackBarOrange(this, message)
        }
    }

    override fun getProfile(isSuccess: Boolean, message: String, parent: Parent?) {
        dialog.dismiss()
        // On failure only the dialog closes, and Constants.parent keeps its earlier value.
        if (isSuccess){
            Constants.parent = parent
            getimageParen()
        }
    }

    /**
     * Loads the locally stored parent image by id and storage type; the callback writes it into
     * Constants.parent and tells the photo fragment to redraw. A null id skips the load.
     */
    private fun getimageParen(){
        val localFileManager = LocalFileManager(this, object : LocalFileManagerListener{
            override fun imageResultParent(image: String, id: Long) {
                Constants.parent.image = image
                (adapter.getFragments(0) as ChangeProfilePhoto?)?.changePhoto()
            }
        })
        Constants.parent.id?.let { id ->
            localFileManager.getImageByType(id, Constants.parent.imageStorage, ImageType.parent)
        }
    }

    override fun changePhoto(image: String) {
        // Stores the image string given by the fragment and uploads the whole profile right away.
        Constants.parent.image = image; updateProfile()
    }

    override fun hideOriginalView() {
    }

    override fun showOriginalView() {
    }

    /**
     * Page 0 shows next after any profile update and skip before one; page 1 shows finish; any
     * other index leaves the label unchanged.
     */
    private fun updateNextButton() {
        when(binding.viewPager.currentItem) {
            0 -> binding.nextButton.text = getString(if (profileWasUpdated) R.string.next else R.string.skip)
            1 -> binding.nextButton.text = getString(R.string.finish)
        }
    }

    private fun updateProfile(){
        dialog.show()
        // Gson serializes the whole Constants.parent, including the Base64 image, as the request
        // body; the reply arrives in updateProfile(isSuccess, message).
        RequestMethods.updateProfile(this, Gson().toJson(Constants.parent), this)
    }

    @Suppress("DEPRECATION")
    private fun setupDoots() {
        // Two dots match the two pages; the array is rebuilt on every page change, and
        // removeAllViews clears the old dots so they do not pile up.
        val dots: Array<TextView> = Array(2) { TextView(this) }
        binding.layoutDots.removeAllViews()
        binding.layoutDots.setBackgroundColor(Color.TRANSPARENT)
        for (i in dots.indices) {
            // API 24 and later use the flagged fromHtml; older versions use the deprecated
            // single-argument form, which the suppression covers.
            dots[i].text = if (Build.VERSION.SDK_INT >= 24) Html.fromHtml("&#8226;", Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml("&#8226;")
            dots[i].textSize = 35.0F
            dots[i].setTextColor(ContextCompat.getColor(this, R.color.gray_transparent))
            val params = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_HORIZONTAL or Gravity.CENTER
            dots[i].layoutParams = params
            dots[i].requestLayout()
            dots[i].setBackgroundColor(Color.TRANSPARENT)
            binding.layoutDots.addView(dots[i])
        }
        // Only the dot at the current page index is highlighted; the others stay gray.
        dots[binding.viewPager.currentItem].setTextColor(ContextCompat.getColor(this, R.color.pink_gradient))
        // The listener returns true and so consumes every touch; navigation happens in
        // resizeMethod on ACTION_UP, not through a click. Each setupDoots call replaces the
        // listeners.
        binding.nextButton.setOnTouchListener { _, event ->
            resizeMethod(event, binding.nextButton)
            true
        }
        binding.backButton.setOnTouchListener { _, event ->
            resizeMethod(event, binding.backButton)
            true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun resizeMethod(event: MotionEvent, menuButton: AutoSizeText) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val scaleXDown = ObjectAnimator.ofFloat(menuButton, "scaleX", 0.7F)
                val scaleYDown = ObjectAnimator.ofFloat(menuButton, "scaleY", 0.7F)
                scaleXDown.duration = 100
                scaleYDown.duration = 100
                val scaleDown = AnimatorSet()
                scaleDown.play(scaleXDown).with(scaleYDown)
                scaleDown.start()
            }
            MotionEvent.ACTION_UP -> {
                val scaleXDown = ObjectAnimator.ofFloat(menuButton, "scaleX", 1F)
                val scaleYDown = ObjectAnimator.ofFloat(menuButton, "scaleY", 1F)
                scaleXDown.duration = 100
                scaleYDown.duration = 100
                val scaleDown = AnimatorSet()
                scaleDown.play(scaleXDown).with(scaleYDown)
                scaleDown.start()
                // The view reference decides the direction: the next button moves forward, and
                // every other button moves back.
                if (menuButton == binding.nextButton) {
                    nextFragment()
                } else {
                    backFragment()
                }
            }
        }
    }

    private fun showBackButton() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.scale_up)
        animation.setAnimationListener(object : Animation.AnimationListener {
            // The view is made visible when the scale-up starts, so the animation can be seen.
            override fun onAnimationStart(animation: Animation) { binding.backButton.visibility = View.VISIBLE }
            override fun onAnimationEnd(animation: Animation) { }
            override fun onAnimationRepeat(animation: Animation) { }
        })
        binding.backButton.startAnimation(animation)
    }

    private fun hideBackButton() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.scale_dowm)
        animation.setAnimationListener(object : Animation.AnimationListener {
            // The view is hidden only when the scale-down ends, so it plays in full. INVISIBLE
            // keeps the space in the layout, and nextFragment checks for it.
            override fun onAnimationEnd(animation: Animation) { binding.backButton.visibility = View.INVISIBLE }
            override fun onAnimationRepeat(animation: Animation) { }
            override fun onAnimationStart(animation: Animation) { }
        })
        binding.backButton.startAnimation(animation)
    }

    private fun nextFragment() {
        CsvUtility().makeRaw(this, Level.INFO, localClassName, "le dio click al boton de next/omitir")
        val actualFragmentView = binding.viewPager.currentItem
        val pageToGo = actualFragmentView + 1
        // From page 0, pageToGo is 1: the title, page and label change (finish). From page 1 the
        // wizard ends, with the car dialog if the module is active or else straight to Home.
        if (binding.viewPager.currentItem < 1) {
            when (pageToGo) {
                1 -> {
                    binding.titleWizard.text = getString(R.string.your_family)
                    binding.viewPager.currentItem = pageToGo; updateNextButton()
                }
            }
        } else {
            if (ActiveModules.hasModuleCar(this)) {
                showDialogCar()
            } else {
                Home.instanceActivity(this, true)
            }
        }
        // Any press of next reveals the back button if it is hidden; only a return to page 0 hides
        // it again.
        if (binding.backButton.visibility == View.INVISIBLE) showBackButton()
    }

    private fun showDialogCar(){
        CsvUtility().makeRaw(this, Level.INFO, localClassName, "Se mostro el dialogo de ir a la pantalla de autos o home")
        // Both choices open Home; accept passes a third argument of true, and cancel omits it.
        val listener = object : DialogListener.DialogGoCar {
            override fun cancel() {
                CsvUtility().makeRaw(this@WizardActivity, Level.INFO, localClassName, "le dio click al boton de home")
                Home.instanceActivity(this@WizardActivity, true)
            }
            override fun accept() {
                CsvUtility().makeRaw(this@WizardActivity, Level.INFO, localClassName, "le dio click al boton de cars")
                Home.instanceActivity(this@WizardActivity, true, true)
            }
        }
        DialogUtils().showDialogGoCar(this, listener)
    }

    private fun backFragment() {
        CsvUtility().makeRaw(this, Level.INFO, localClassName, "le dio click al boton de back")
        val actualFragmentView = binding.viewPager.currentItem
        val pageToGo = actualFragmentView - 1
        // On page 0 nothing happens. Going from 1 to 0 restores the photo title and the label and
        // hides the back button.
        if (binding.viewPager.currentItem > 0) {
            binding.viewPager.currentItem = pageToGo
            when(pageToGo) {
                0 -> { binding.titleWizard.text = getString(R.string.one_photo); updateNextButton(); hideBackButton() }
                1 -> updateNextButton()
            }
        }
    }

    private fun setupView() {
        StatusBarUtilities.setStatusBarWhite(this)
        // The dialog is created first because the profile request at the end of this method
        // dismisses it in its callback.
        setupProgressBar()
        adapter = ViewPagerAdapter(supportFragmentManager)
        val student = Students()
        val options = Bundle()
        options.putBoolean("getStudentList", intent.getBooleanExtra("getStudentList", true))
        student.arguments = options
        // The order of these calls fixes the indices 0 and 1 that every getFragments cast depends
        // on.
        adapter.addFrag(ChangeProfilePhoto(), "")
        adapter.addFrag(ChangeStudentPhotos(), "")
        binding.viewPager.adapter = adapter
        // Keeps both pages retained while the other one is shown.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Redraws the dots for the new page and, on page 1, warns when no network is
                // available.
                setupDoots()
                CsvUtility().makeRaw(this@WizardActivity, Level.INFO, localClassName, "Se mostro el view page posicion: $position")
                if (position == 1 && !NetworkUtil.isNetworkAvailable(this@WizardActivity)) ScreenUtilities.showSnackBar(this@WizardActivity, getString(R.string.without_connection), false)
                previousFragment = if (position == 1) 0 else 1
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
        RequestMethods.getProfile(this, this)
    }

    private fun setupProgressBar(){
        dialog = Dialog(this)
        // A transparent window background leaves only the progress layout visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }

    companion object {
        /**
         * The clear-task and new-task flags make the wizard the only activity in a fresh task; the
         * caller is finished, and a slide transition is applied.
         */
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, WizardActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            activity.finish()
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }
}
