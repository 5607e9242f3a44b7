/*
 * Shows a screen of five notification checkboxes, each tied to a catalog type, and keeps their
 * images and the five boolean flags in step with the server. On start it loads the full catalog
 * list, then the parent catalog list, and checks a box when its type appears in the parent list.
 * Tapping a row sends that catalog's id to the update request and, only on success, flips both the
 * image and the flag. A single non-cancelable progress dialog is shown before each request and
 * dismissed in each callback.
 */
package com.bridedex.skusers.views.settingsnotifications

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageSwitcher
import android.widget.ImageView
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivitySettingsNotificationsBinding
import com.bridedex.skusers.listener.CatalogsListListener
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.CatalogType
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.screen.ScreenUtilities

class SettingsNotifications : BaseActivity(), CatalogsListListener {

    /**
     * Built in setupProgressBar, which startUI calls before any request, so every later show or
     * dismiss finds it initialized.
     */
    private lateinit var dialog: Dialog

    /**
     * Each flag matches whether its checkbox currently shows the check image; processCatalog sets
     * them and a successful update toggles them.
     */
    var isRoundsActive = false
    var isRequestActive = false
    var isQRActive = false
    var isCommunityActive = false
    var isAttendanceActive = false

    /**
     * Filled by catalogsResult; until then it is empty, so row taps find no catalog and do
     * nothing.
     */
    private var catalogs: ArrayList<com.bridedex.skusers.model.Catalog> = arrayListOf()

    /**
     * The catalogs parameter shadows the field, so processCatalog receives the parent list, not
     * the full list used for ids.
     */
    override fun parentCatalogsResult(
        isSuccess: Boolean,
        message: String,
        catalogs: ArrayList<com.bridedex.skusers.model.Catalog>?,
    ) {
        // Dismisses the dialog that catalogsResult re-showed before this second request.
        dialog.dismiss()
        if (isSuccess)
            processCatalog(catalogs)
        else
            ScreenUtilities.showSnackBar(this, message, false)
    }

    override fun catalogsResult(
        isSuccess: Boolean,
        message: String,
        catalogs: ArrayList<com.bridedex.skusers.model.Catalog>?,
    ) {
        // First of two loads: this list supplies the catalog ids used by row taps, and the parent
        // list fetched next decides which rows start checked. If catalogs is null the chain stops
        // here and the message is shown.
        dialog.dismiss()
        catalogs?.let {
            this.catalogs = it
            // Shown again because it was dismissed just above, so the spinner stays up through the
            // parent request.
            dialog.show()
            RequestMethods.getParentCatalogs(this, this)
        }
        if (catalogs == null)
            ScreenUtilities.showSnackBar(this, message, false)
    }

    /**
     * These three are empty because this activity is only passed as listener to the two list
     * requests; updates use their own listener.
     */
    override fun hideOriginalView() {}

    override fun showOriginalView() {}

    override fun updateCatalog(isSuccess: Boolean, message: String) {}

    private lateinit var binding: ActivitySettingsNotificationsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingsNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        startUI()
    }

    private fun startUI() {
        // Must come before the dialog.show below, which would otherwise touch an uninitialized
        // dialog.
        this.setupProgressBar()

        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.setSafeOnClickListener {
            onBackPressed()
        }
        binding.toolbar.backObject.visibility = View.VISIBLE

        // Uses the extra put by instanceActivity as the back label, falling back to the generic
        // back string when it is absent.
        intent.getStringExtra("previewClass")?.let { string ->
            binding.toolbar.previousClass.setText(string)
        } ?: binding.toolbar.previousClass.setText(getString(R.string.back))
        binding.toolbar.titleToolbar.setText(getString(R.string.notifications))

        dialog.show()
        RequestMethods.getCatalogs(this, this)

        setupOnclickListenters()
    }

    private fun setupOnclickListenters() {

        // setImageResource acts on a child view that the factory creates, so each factory is
        // installed before the initial unchecked image is set.
        binding.checkboxRound.setFactory {
            return@setFactory ImageView(this)
        }
        binding.checkboxRound.setImageResource(R.drawable.ic_uncheck)
        // The flag is read when the row is tapped, so it passes the value current at that moment.
        binding.rounds.setSafeOnClickListener {
            onClickCatalogListener(
                CatalogType.Rounds.rawValue,
                isRoundsActive,
                binding.checkboxRound
            )
        }

        binding.checkboxRequest.setFactory {
            return@setFactory ImageView(this)
        }
        binding.checkboxRequest.setImageResource(R.drawable.ic_uncheck)
        binding.request.setSafeOnClickListener {
            onClickCatalogListener(
                CatalogType.Request.rawValue,
                isRequestActive,
                binding.checkboxRequest
            )
        }

        binding.checkboxQr.setFactory {
            return@setFactory ImageView(this)
        }
        binding.checkboxQr.setImageResource(R.drawable.ic_uncheck)
        binding.qr.setSafeOnClickListener {
            onClickCatalogListener(CatalogType.QR.rawValue, isQRActive, binding.checkboxQr)
        }

        binding.checkboxCommunity.setFactory {
            return@setFactory ImageView(this)
        }
        binding.checkboxCommunity.setImageResource(R.drawable.ic_uncheck)
        binding.community.setSafeOnClickListener {
            onClickCatalogListener(
                CatalogType.Community.rawValue,
                isCommunityActive,
                binding.checkboxCommunity
            )
        }

        binding.checkboxAttendance.setFactory {
            return@setFactory ImageView(this)
        }
        binding.checkboxAttendance.setImageResource(R.drawable.ic_uncheck)
        binding.attendance.setSafeOnClickListener {
            onClickCatalogListener(
                CatalogType.Attendance.rawValue,
                isAttendanceActive,
                binding.checkboxAttendance
            )
        }
    }

    /**
     * Finds the catalog whose name equals type, and does nothing at all when there is none. The
     * flag is captured before the request. For example, with isQRActive false, a successful update
     * sets the check image and makes isQRActive true. A failure shows the message and changes
     * neither the image nor the flag.
     */
    private fun onClickCatalogListener(type: String, flag: Boolean, imageSwitcher: ImageSwitcher) {
        catalogs.firstOrNull { it.name == type }?.let { catalog ->
            dialog.show()
            RequestMethods.updateCatalog(this, object : CatalogsListListener {
                override fun updateCatalog(isSuccess: Boolean, message: String) {
                    dialog.dismiss()
                    if (!isSuccess) {
                        ScreenUtilities.showSnackBar(this@SettingsNotifications, message, false)
                        return
                    }
                    if (flag) {
                        imageSwitcher.setImageResource(R.drawable.ic_uncheck)
                    } else {
                        imageSwitcher.setImageResource(R.drawable.ic_check_small)
                    }
                    // The when has no else, so a type outside these five changes the image but no
                    // flag.
                    when (type) {
                        CatalogType.Rounds.rawValue -> {
                            isRoundsActive = !isRoundsActive
                        }

                        CatalogType.Request.rawValue -> {
                            isRequestActive = !isRequestActive
                        }

                        CatalogType.QR.rawValue -> {
                            isQRActive = !isQRActive
                        }

                        CatalogType.Community.rawValue -> {
                            isCommunityActive = !isCommunityActive
                        }

                        CatalogType.Attendance.rawValue -> {
                            isAttendanceActive = !isAttendanceActive
                        }
                    }
                }

            }, catalog.id.toString())
        }
    }

    /**
     * Non-cancelable so the user cannot close the spinner while a request is running. The
     * transparent window background leaves only the progress layout visible.
     */
    private fun setupProgressBar() {
        dialog = Dialog(this)
        dialog.setCancelable(false)
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }

    //.............Methods of the catalog......................

    private fun processCatalog(catalogs: ArrayList<com.bridedex.skusers.model.Catalog>?) {
        // A null list leaves every box at the unchecked image set during setup, and every flag
        // keeps its current value.
        catalogs?.let {
            isRoundsActive = changeImage(
                binding.checkboxRound,
                CatalogType.Rounds.rawValue,
                it
            )

            isRequestActive = changeImage(
                binding.checkboxRequest,
                CatalogType.Request.rawValue,
                it
            )

            isQRActive = changeImage(
                binding.checkboxQr,
                CatalogType.QR.rawValue,
                it
            )

            isCommunityActive = changeImage(
                binding.checkboxCommunity,
                CatalogType.Community.rawValue,
                it
            )

            isAttendanceActive = changeImage(
                binding.checkboxAttendance,
                CatalogType.Attendance.rawValue,
                it
            )
        }
    }

    private fun changeImage(
        imageSwitcher: ImageSwitcher,
        type: String,
        catalogs: ArrayList<com.bridedex.skusers.model.Catalog>,
    ): Boolean {
        // Presence of a matching name is the only test. For example, a parent list holding only
        // Rounds and QR checks those two boxes, unchecks the other three, and returns true only
        // for those two.
        return catalogs.firstOrNull { it.name == type }?.let {
            imageSwitcher.setImageResource(R.drawable.ic_check_small)
            true
        } ?: run {
            imageSwitcher.setImageResource(R.drawable.ic_uncheck)
            false
        }
    }

    companion object {
        /**
         * Puts previousClass under the key that startUI reads for the toolbar's back label.
         */
        fun instanceActivity(activity: Activity, previousClass: String) {
            val intent = Intent(activity, SettingsNotifications::class.java)
            intent.putExtra("previewClass", previousClass)
            activity.startActivity(intent)
            // Called on the launching activity right after startActivity so the custom slide
            // animations replace the default transition.
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }
}
