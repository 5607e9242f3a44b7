/*
 * Shows one third-party QR permission received in the "permission" extra: the contact's name and
 * photo, its date or date range, its students, and buttons to cancel, reactivate or share it.
 * startUI runs once in onCreate after the binding is set. It builds the progress dialog first,
 * then fills the views from permission and wires the buttons. Cancelling asks for confirmation and
 * sends a request; qrCancelResult then closes the screen with RESULT_OK or shows the error.
 * Student images that arrive through getImage update the matching adapter rows on the
 * RecyclerView's thread.
 */
package com.bridedex.skusers.views.permissions

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityPermissionsDetailsBinding
import com.bridedex.skusers.listener.QRListener
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.model.ContactQR
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.QrType
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.ShareSheet
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.permissiondetails.StudentsPermissionsDetailsAdapter
import com.bridedex.skusers.views.adapter.student.StudentListListener
import com.bridedex.skusers.views.home.fragments.qr_permissions.fragments.third_party.ThirdParty

/**
 * Implements three listener interfaces, but several of their callbacks are left empty; only
 * getImage and qrCancelResult do any work.
 */
class PermissionsDetails: BaseActivity(),
    StudentListListener,
    QRListener,
    StudentsListener
{
    // Loading dialog built in setupProgressBar and not cancelable by the user; accept() shows it
    // and qrCancelResult dismisses it on both success and failure.
    private lateinit var dialog: Dialog
    private lateinit var binding: ActivityPermissionsDetailsBinding
    // Assigned in startUI from the intent extra, before any button can be pressed, so the click
    // handlers and callbacks below can read it.
    private lateinit var permission: ContactQR
    // Replaced in startUI by permission.students, the same list handed to the adapter, so an index
    // found here is also the adapter's row index.
    private var studentList: ArrayList<Student> = ArrayList()
    private lateinit var adapter: StudentsPermissionsDetailsAdapter

    companion object {
        /**
         * The fragment starts the screen with request code 101, so the result from qrCancelResult
         * goes back to that fragment; the slide animation is applied to the fragment's host
         * activity.
         */
        fun instanceActivity(activity: ThirdParty, permission: ContactQR) {
            val data = Intent(activity.activity, PermissionsDetails::class.java)
            data.putExtra("permission", permission)
            activity.startActivityForResult(data, 101)
            activity.requireActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionsDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for request code 100 closes this screen as well.
        if (resultCode == RESULT_OK && requestCode == 100) {
            onBackPressed()
        }
    }

    // region general methods

    @SuppressLint("SetTextI18n")
    // Init ui and listeners.
    private fun startUI() {
        // setup progress bar
        setupProgressBar()
        // change status color to white
        StatusBarUtilities.setStatusBarWhite(this)
        // setup title view
        binding.toolbar.titleToolbar.text = getString(R.string.third_invitation_details)
        // Get permission from extra
        val extra = intent.getSerializableExtra("permission")
        // Only a ContactQR extra is accepted; any other value, or a missing one, triggers
        // onBackPressed.
        if (extra is ContactQR)
            this.permission = extra
        else
            onBackPressed()
        // setup button in toolbar
        binding.toolbar.buttonRight.visibility = VISIBLE
        binding.toolbar.backObject.visibility = VISIBLE
        // Back button
        binding.toolbar.backObject.setSafeOnClickListener {
            onBackPressed()
        }
        // Cancel permission button
        binding.cancelPermission.setSafeOnClickListener {
            cancelPermissions()
        }
        // Share QR
        binding.toolbar.buttonRight.setSafeOnClickListener {
            shareQr()
        }
        // Rotate share button
        binding.toolbar.buttonRight.rotation = 180f
        // Setup Students RecyclerView
        studentList = permission.students
        // The adapter is given studentList itself rather than a copy of the list, so later row
        // updates refer to the same Student objects.
        adapter = StudentsPermissionsDetailsAdapter(this, studentList, this, false)
        binding.recyclerViewStudent.adapter = adapter
        binding.recyclerViewStudent.layoutManager = LinearLayoutManager(this)
        // Load information
        val name = if (permission.firstName == null || permission.firstName!!.isEmpty()
            || permission.lastName == null || permission.lastName!!.isEmpty())
            // The placeholder text is used when either name part is null or empty; for example, a
            // first name with an empty last name still shows to_be_confirmed.
            getString(R.string.to_be_confirmed)
        else
            "${permission.firstName} ${permission.lastName}"
        // Load Photo
        val photo = permission.imageStorage?.miniObjUrl
        // Without a mini image URL the default image is given 20 px of padding on each side;
        // otherwise Glide loads the URL and shows ic_student until it arrives.
        if (photo == null)
            binding.imageThird.setPadding(20, 20, 20, 20)
        else
            Glide.with(this)
                .load(photo)
                .placeholder(R.drawable.ic_student)
                .into(binding.imageThird)

        // Load Name
        binding.contactName.text = name
        // Load Date of creation or range of date
        if (permission.type == QrType.ONLY_ONCE.rawValue)
            // A one-time QR shows only its date. Every other type shows "start - end": the text is
            // built in two steps, and the second step appends the end date to the first.
            binding.permissionsStatus.text =
                TimeUtility.getFullDate(permission.date)
        else {
            binding.permissionsStatus.text =
                TimeUtility.getFullDate(permission.startDate)
            binding.permissionsStatus.text =
                "${binding.permissionsStatus.text} - ${TimeUtility.getFullDate(permission.endDate)}"
        }
        // Show cancel or reactivate depending on whether the permission is active
        if (permission.isEnable) {
            // The enable flag decides the buttons: an active permission shows cancel and share, an
            // inactive one shows only reactivate. This overrides the share button made visible
            // earlier.
            binding.cancelPermission.visibility = VISIBLE
            binding.toolbar.buttonRight.visibility = VISIBLE
            binding.reactivatePermission.visibility = GONE
        } else {
            binding.cancelPermission.visibility = GONE
            binding.toolbar.buttonRight.visibility = GONE
            binding.reactivatePermission.visibility = VISIBLE
        }
        // Reactivate permission
        binding.reactivatePermission.setSafeOnClickListener {
            reactivate()
        }
    }

    // Required by QRListener but does nothing on this screen.
    override fun qrResult(isSuccess: Boolean, message: String, qr: ContactQR?) {

    }
    // endregion

    // Ask user to reactivate third party qr
    fun reactivate() {
        // If the user confirms, DateActiviy opens with this permission; choosing cancel just
        // closes the dialog.
        val listener: DialogListener.DialogReactivateItem =
            object: DialogListener.DialogReactivateItem {
                override fun reactivate() {
                    DateActiviy.instanceActivity(this@PermissionsDetails, permission)
                }

                override fun cancel() {}

            }
        DialogUtils().showDialogReactivateThirdQr(
            activity = this@PermissionsDetails,
            item = listener)
    }

    // region Cancel permissions
    // Setup dialog to show loading view
    private fun setupProgressBar() {
        // Built before any button is wired, so dialog is already set when accept() or
        // qrCancelResult uses it.
        dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }

    // Method to handle cancel permissions
    private fun cancelPermissions() {
        // Each step of the cancel flow writes an INFO row through CsvUtility: when it starts, when
        // the dialog is shown and when the user confirms.
        val csv = CsvUtility()
        csv.makeRaw(this, Level.INFO, this.javaClass.simpleName, "Se inicio el cancelar la invitacion")
        // The id is read before the dialog opens and converted to a string when the request is
        // sent.
        val permissionId = permission.id
        val listener: DialogListener.DialogConfirm = object: DialogListener.DialogConfirm {
            override fun accept() {
                // The loading dialog stays up until qrCancelResult dismisses it.
                dialog.show()
                csv.makeRaw(this@PermissionsDetails, Level.INFO, this.javaClass.simpleName, "Se confirmo el cancelar invitacion")
                RequestMethods.cancelQRPermission(this@PermissionsDetails, this@PermissionsDetails, permissionId.toString())
            }
        }
        csv.makeRaw(this, Level.INFO, this.javaClass.simpleName, "Se mostro el dialogo para cancelar la invitación")
        DialogUtils().showDialogConfirm(
            activity = this,
            confirm = listener,
            message = getString(R.string.message_delete_permission),
            title = "",
            buttonAccept = getString(R.string.yes),
            buttonCancel = getString(R.string.close)
        )
    }

    // Here we get the response information of cancel qr
    override fun qrCancelResult(isSuccess: Boolean, message: String, id: String) {
        // Dismissed first so the loading view is gone on both success and failure.
        dialog.dismiss()
        if (isSuccess) {
            val csv = CsvUtility()
            csv.makeRaw(this, Level.INFO, this.javaClass.simpleName, "Se cancelo el qr correctamente")
            val intent = Intent()
            // Sends back the permission object loaded on this screen, with RESULT_OK, to the
            // fragment that used request code 101.
            intent.putExtra("permission", permission)
            setResult(RESULT_OK, intent)
            finish()
            overridePendingTransition(R.anim.right_in, R.anim.right_out)
        } else {
            val csv = CsvUtility()
            csv.makeRaw(this, Level.INFO, this.javaClass.simpleName, "Error al cancelar la invitación")
            // The message passed to the callback is shown as a snackbar, and the screen stays
            // open.
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }
    // endregion

    // Method to share QR information
    private fun shareQr() {
        // Shares the QR image URL together with the permission's code.
        val url = permission.qrImage
        val pin = permission.code
        ShareSheet.shareThirdQR(this, url, pin)
    }

    // Clicks on student rows do nothing on this screen.
    override fun onClickStudent(index: Int) {}
    override fun onLongClickStudent(index: Int) {}

    override fun getImage(isSuccess: Boolean, student: Student?) {
        if (student == null) return
        // Locks studentList while searching it. Every student whose id matches gets its row
        // updated, and each update is posted to the RecyclerView so the adapter changes on its
        // thread.
        synchronized(studentList){
            studentList.forEachIndexed { index, item ->
                if (item.id == student.id) {
                    binding.recyclerViewStudent.post {
                        adapter.updateRow(index, student.image)
                    }
                }
            }
        }
    }

    // Required by StudentsListener; both are left empty here.
    override fun showOriginalView() {}
    override fun hideOriginalView() {}
}
