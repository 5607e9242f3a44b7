/*
 * Lists the QR invitations in permissionList and lets the user share or cancel each one. startUI
 * builds the progress dialog, toolbar and RecyclerView. Each load or cancel request shows the
 * dialog before calling RequestMethods, which replies through the QRListener callbacks
 * resultThirdQR and qrCancelResult. Those callbacks dismiss the dialog and change permissionList
 * in place. The adapter holds that same list, so every change is followed by notifyDataSetChanged.
 * The add button opens SelectStudents, and onStart fetches the list again whenever the screen
 * becomes visible.
 */
package com.bridedex.skusers.views.permissions

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityPermissionsBinding
import com.bridedex.skusers.listener.ParentListener
import com.bridedex.skusers.listener.QRListener
import com.bridedex.skusers.model.ContactQR
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.permissions.PermissionAdapter
import com.bridedex.skusers.views.adapter.permissions.PermissionsListListener

class PermissionsActivity : BaseActivity(),
    PermissionsListListener,
    ParentListener, QRListener {

    companion object {
        /**
         * Opens this screen from the given activity with the left-slide transition, leaving the
         * caller on the back stack.
         */
        fun instanceActivity(activity: Activity) {
            activity.startActivity(Intent(activity, PermissionsActivity::class.java))
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    private lateinit var binding: ActivityPermissionsBinding
    private var permissionAdapter: PermissionAdapter? = null
    /**
     * Handed to PermissionAdapter by reference, so it is only mutated and never reassigned, and
     * each mutation needs an adapter notify.
     */
    private val permissionList = ArrayList<ContactQR>()
    /**
     * Created by setupProgressBar at the start of startUI, so it exists before onStart or any
     * callback touches it.
     */
    private lateinit var dialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    /**
     * Runs after onCreate and on every return to this screen, such as after SelectStudents closes,
     * so the list is requested again each time. On first launch this request follows the one
     * already made in startUI.
     */
    override fun onStart() {
        super.onStart()
        dialog.show()
        RequestMethods.getThirdQR(this, this)
    }

    private fun startUI() {
        setupProgressBar()
        StatusBarUtilities.setStatusBarWhite(this)
        binding.buttonLeft.visibility = View.VISIBLE
        setSafeOnClickListener(binding.buttonLeft) {
            onBackPressed()
        }
        binding.addPermission.visibility = View.VISIBLE
        setSafeOnClickListener(binding.addPermission) {
            instanceSelectStudents()
        }
        setSafeOnClickListener(binding.previousClass) {
            onBackPressed()
        }
        binding.previousClass.text = getString(R.string.settings)
        binding.previousClass.visibility = View.VISIBLE
        binding.titleToolbar.text = getString(R.string.permits)
        // The adapter receives this activity twice and the list by reference. Row actions come
        // back through the PermissionsListListener methods below.
        permissionAdapter = PermissionAdapter(this, permissionList, this)
        binding.recyclerViewPermission.adapter = permissionAdapter
        binding.recyclerViewPermission.layoutManager = LinearLayoutManager(this)
        dialog.show()
        RequestMethods.getThirdQR(this, this)
    }

    private fun instanceSelectStudents() {
        SelectStudents.instanceActivity(this)
    }

    private fun setupProgressBar() {
        dialog = Dialog(this)
        // Not cancelable, so it stays up until one of the result callbacks dismisses it.
        dialog.setCancelable(false)
        val window: Window? = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }

    /**
     * Left empty, so tapping a row itself does nothing.
     */
    override fun onClickPermission(index: Int) { }

    override fun shareQr(adapterPosition: Int) {
        val permission = permissionList[adapterPosition]
        shareQr(permission)
    }

    override fun cancel(adapterPosition: Int) {
        // Returns early on RecyclerView.NO_POSITION (-1), which a row reports once it is detached.
        if (adapterPosition < 0) return
        val permission = permissionList[adapterPosition]
        // The id is read before the confirmation, so the request targets this invitation even if
        // the list changes while the dialog is open.
        val contactId = permission.id
        val confirm = object : DialogListener.DialogConfirm {
            override fun accept() {
                dialog.show()
                RequestMethods.cancelQRPermission(
                    this@PermissionsActivity,
                    this@PermissionsActivity,
                    contactId.toString()
                )
            }
        }
        // Only accept sends the cancel request; declining leaves everything as it was.
        DialogUtils().showDialogConfirm(
            this,
            confirm,
            "La invitación será cancelada",
            ""
        )
    }

    private fun shareQr(permission: ContactQR) {
        val url = permission.url
        val placeHolder = "Tienes una invitación en Bridedex:\n\n ";
        // Shares the invitation URL as provided by the server
        val text = "$placeHolder$url" + "\n\n"

        // Plain-text send wrapped in a chooser. The body is the placeholder, then the URL, then
        // two newlines.
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        i.putExtra(Intent.EXTRA_SUBJECT, "Compartir invitación")
        i.putExtra("address", permission.phone)
        i.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(i, "Compartir invitación"))
    }

    /**
     * Left empty; this screen handles only list and cancel results.
     */
    override fun qrResult(isSuccess: Boolean, message: String, qr: ContactQR?) { }

    override fun qrCancelResult(isSuccess: Boolean, message: String, id: String) {
        dialog.dismiss()
        if (isSuccess) {
            // The id is the string built in cancel, so it parses back to the same Int, for example
            // 42 to "42" to 42. Removing through the iterator avoids
            // ConcurrentModificationException, and every entry with that id is dropped.
            val idQR = id.toInt()
            val iterator = permissionList.iterator()
            while (iterator.hasNext()) {
                val permission = iterator.next()
                if (permission.id == idQR) {
                    iterator.remove()
                }
            }
            permissionAdapter?.notifyDataSetChanged()
            // Only the empty case touches messageEmpty here, because a removal cannot make the
            // list non-empty.
            if (permissionList.isEmpty())
                binding.messageEmpty.visibility = View.VISIBLE
        } else
            ScreenUtilities.showSnackBar(this, message, false)
    }

    override fun resultThirdQR(
        isSuccess: Boolean,
        message: String, thirdQRS: ArrayList<ContactQR>?
    ) {
        // The list is cleared before success is checked. A failed load therefore leaves an empty
        // list with a snackbar, and messageEmpty keeps its previous visibility.
        permissionList.clear()
        permissionAdapter?.notifyDataSetChanged()
        dialog.dismiss()
        if (isSuccess) {
            if (thirdQRS != null) {
                if (thirdQRS.isNotEmpty()) {
                    binding.messageEmpty.visibility = View.GONE
                    permissionList.addAll(thirdQRS)
                    permissionAdapter?.notifyDataSetChanged()
                } else
                    binding.messageEmpty.visibility = View.VISIBLE
            } else
                binding.messageEmpty.visibility = View.VISIBLE
        } else
            ScreenUtilities.showSnackBar(this, message, false)
    }

    /**
     * These ParentListener-style overrides are empty, so the calls have no effect on this screen.
     */
    override fun hideOriginalView() { }

    override fun showOriginalView() { }

}
