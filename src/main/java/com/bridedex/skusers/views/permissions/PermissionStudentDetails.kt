/*
 * Shows one student permission, lists its students, shows its date or date range, and lets the
 * user cancel it. The permission comes through the static permissionStudent field, which must be
 * set before the activity starts. onCreate inflates the layout and calls startUI, which leaves at
 * once if no permission was set. cancelPermission asks for confirmation, then
 * continueRemovePermission calls the server. On success the permission id goes back as an OK
 * result; on failure the error shows in a snackbar.
 */
package com.bridedex.skusers.views.permissions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityPermissionStudentDetailsBinding
import com.bridedex.skusers.model.Level
import com.bridedex.skusers.model.PermissionStudentsModel
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethodsV2
import com.bridedex.skusers.utils.PermissionStudentStatus
import com.bridedex.skusers.utils.QrType
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.permissiondetails.StudentsPermissionsDetailsAdapter
import com.bridedex.skusers.views.adapter.student.StudentListListener
import java.util.ArrayList

class PermissionStudentDetails : BaseActivity(), StudentListListener {

    private lateinit var binding: ActivityPermissionStudentDetailsBinding
    private var studentList: ArrayList<Student> = arrayListOf()
    private lateinit var adapter: StudentsPermissionsDetailsAdapter

    companion object {
        var permissionStudent: PermissionStudentsModel? = null
    }

    /**
     * Throws when permissionStudent is null, so it is read only after the null check in startUI.
     */
    val permission get() = permissionStudent!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionStudentDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)

        // Configuración del toolbar
        binding.toolbar.titleToolbar.setText( getString(R.string.permission_details) )
        binding.toolbar.backObject.isVisible = true
        binding.toolbar.backObject.setSafeOnClickListener {
            onBackPressed()
        }
        // Reactivation is always hidden on this screen.
        binding.reactivatePermission.isGone = true
        // The return stops the code below from reading permission when nothing was passed.
        if (permissionStudent == null) { onBackPressedDispatcher.onBackPressed(); return }
        binding.cancelPermission.setSafeOnClickListener { cancelPermission() }
        binding.cancelPermission.text = getString(R.string.cancel_authorization)
        // Replaces each student's level with a new Level holding only its branch, before the list
        // reaches the adapter.
        for (student in permission.students) {
            student.level = Level().apply {
                this.branch = student.branch
            }
        }
        adapter = StudentsPermissionsDetailsAdapter(
            this,
            permission.students,
            this,
            false
        )
        binding.recyclerViewStudent.adapter = adapter
        binding.recyclerViewStudent.layoutManager = LinearLayoutManager(this)
        val status = permission.status
        // Finalized or cancelled permissions can't be cancelled again; isInvisible hides the
        // button but keeps its space in the layout.
        if (status == PermissionStudentStatus.FINALIZED.rawValue || status == PermissionStudentStatus.CANCELLED.rawValue) {
            binding.cancelPermission.isInvisible = true
        } else {
            binding.cancelPermission.isVisible = true
        }
        // One-time permissions show a single date; any other type shows "start - end".
        if (permission.type == QrType.ONLY_ONCE.rawValue) {
            binding.permissionsDate.text = TimeUtility.getFullDate(permission.date)
        } else {
            binding.permissionsDate.text = "${TimeUtility.getFullDate(permission.startDate)} - ${TimeUtility.getFullDate(permission.endDate)}"
        }
    }
    private fun cancelPermission() {
        DialogUtils().showDialogConfirmV2(
            this,
            getString(R.string.message_cancel_permission_student),
            getString(R.string.confirm),
            getString(R.string.continue_),
            getString(R.string.close)
        ) {
            // Runs only when the user confirms the dialog.
            continueRemovePermission()
        }
    }
    private fun continueRemovePermission() {
        showProgressDialog()
        // The progress dialog covers the request. A true status means the cancellation succeeded;
        // otherwise data is shown to the user as the error text.
        RequestMethodsV2.cancelStudentPermission(permission.id) { status, data ->
            hideProgressDialog()
            if (status) {
                val intent = Intent()
                // The caller gets the cancelled permission's id under the key "permission".
                intent.putExtra("permission", permission.id)
                setResult(Activity.RESULT_OK, intent)
                onBackPressedDispatcher.onBackPressed()
            } else {
                ScreenUtilities.showSnackBar(this, data, false)
            }
        }
    }

    /**
     * Student list callbacks are left empty, so clicks and long clicks on students do nothing
     * here.
     */
    override fun hideOriginalView() {}

    override fun onClickStudent(index: Int) {}

    override fun onLongClickStudent(index: Int) {}

    override fun onDeleteStudent(index: Int) {
        // Defers to the listener's default behaviour.
        super.onDeleteStudent(index)
    }

    override fun showOriginalView() {}

}
