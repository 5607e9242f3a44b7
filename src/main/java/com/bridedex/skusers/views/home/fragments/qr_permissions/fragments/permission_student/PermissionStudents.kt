/*
 * Shows the student QR permissions fetched from the server in a RecyclerView, with
 * pull-to-refresh, swipe-left delete behind a confirmation dialog, and screens for adding a
 * permission or opening its details. The fragment owns permissionList: it hands that list object
 * to the adapter, changes it in place on every load, delete or status update, and then notifies
 * the adapter. checkSizeList shows or hides the empty message from the list's size after each load
 * or successful delete. The first load happens in onViewCreated only if getInitialList() was
 * called before the view was created. Otherwise loading waits for a refresh, a getList call or a
 * newly added permission.
 */
package com.bridedex.skusers.views.home.fragments.qr_permissions.fragments.permission_student

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentQrChildrensBinding
import com.bridedex.skusers.model.PermissionStudentsModel
import com.bridedex.skusers.network.RequestMethodsV2
import com.bridedex.skusers.utils.PermissionStudentStatus
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.permissions.SwipeCallback
import com.bridedex.skusers.views.home.fragments.qr_permissions.fragments.permission_student.adapter.PermissionStudentAdapter
import com.bridedex.skusers.views.home.fragments.qr_permissions.fragments.permission_student.adapter.PermissionsStudentListener
import com.bridedex.skusers.views.permissions.DateActiviy
import com.bridedex.skusers.views.permissions.PermissionStudentDetails
import com.bridedex.skusers.views.permissions.PermissionsGlobalObjects

class PermissionStudents : BaseFragment(), PermissionsStudentListener,
    SwipeRefreshLayout.OnRefreshListener {

    //region variables
    private lateinit var binding: FragmentQrChildrensBinding
    private lateinit var activity: Activity
    private var isRefreshActive = false
    private var permissionAdapter: PermissionStudentAdapter? = null
    /**
     * The fragment changes this list in place and then notifies the adapter, so positions from the
     * adapter index straight into it.
     */
    var permissionList: ArrayList<PermissionStudentsModel> = ArrayList()
    /**
     * Set only by getInitialList() and read only in onViewCreated.
     */
    private var getInitialList: Boolean = false
    //endregion

    //region lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun provideYourFragmentView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // All later methods reach the views through this binding, so it must be inflated before
        // startUI or any request callback runs.
        binding = FragmentQrChildrensBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onRefresh() {
        // When offline, the spinner is stopped here because no request callback will clear it.
        if (isConnected) {
            isRefreshActive = true
            getPermissions()
        } else {
            binding.swiperefresh.isRefreshing = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startUI()
        // Without an earlier getInitialList() call, the list stays empty until a refresh or
        // getList.
        if(getInitialList) {
            getList()
        }

    }
    //endregion

    private fun startUI() {
        // The request callbacks use this field, so startUI must run before getPermissions.
        activity = getActivity() as Activity
        permissionAdapter = PermissionStudentAdapter(activity, permissionList, this)
        binding.recyclerViewPermission.adapter = permissionAdapter
        binding.recyclerViewPermission.layoutManager = LinearLayoutManager(activity)
        val icon: Drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_delete)!!
        // A left swipe calls onDeleteItem with the swiped row's position, and that passes it to
        // the adapter's deleteItem.
        val swipeHandler = SwipeCallback(
            ItemTouchHelper.LEFT, Color.RED, icon, ::onDeleteItem
        )
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.recyclerViewPermission)
        binding.swiperefresh.setOnRefreshListener(this)
    }

    private fun getPermissions() {
        // The list is cleared before the request, so the response replaces the old rows instead of
        // being appended to them.
        permissionList.clear()
        dialogBaseFragment.show()
        RequestMethodsV2.getQRStudentPermission { success, message, list ->
            activity.runOnUiThread {
                dialogBaseFragment.hide()
            }
            isRefreshActive = false
            binding.swiperefresh.isRefreshing = false
            if (success) {
                // On success the list is assumed to be non-null; a null list throws here.
                permissionList.addAll(list!!)
                checkSizeList()
                permissionAdapter?.notifyDataSetChanged()
            } else {
                // On failure the list is still empty from the clear above, so the empty message is
                // shown along with the server message.
                checkSizeList()
                permissionAdapter?.notifyDataSetChanged()
                ScreenUtilities.showSnackBar(activity, message, false)
            }
        }

    }

    internal fun onDeleteItem(position: Int) {
        permissionAdapter!!.deleteItem(position)
    }

    fun getInitialList() {
        getInitialList = true
    }
    fun getList() {
        getPermissions()
    }

    //region animation
    fun addPermission() {
        val intent = Intent(activity, DateActiviy::class.java)
        // The shared flag is set before launching the date screen.
        PermissionsGlobalObjects.isStudentsQRPermission = true
        resultAddPermission.launch(intent)
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    //endregion

    //region activity result
    private val resultAddPermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Any RESULT_OK from the add screen reloads the whole list rather than inserting a
                // single row.
                getPermissions()
            }
        }

    // Marks the permission returned by the details screen as cancelled
    private val resultPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    // The default of -1 stands for a missing extra and is rejected by the check
                    // below. For example, if id 42 is found at index 3, only that row's status
                    // becomes CANCELLED and only row 3 is redrawn.
                    val permissionId = it.getLongExtra("permission", -1)
                    if (permissionId > -1) {
                        val index = permissionList.indexOfFirst { p -> p.id == permissionId }
                        if (index > -1) {
                            permissionList[index].status = PermissionStudentStatus.CANCELLED.rawValue
                            permissionAdapter?.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    //endregion

    //region interface
    override fun delete(adapterPosition: Int) {
        // Confirming goes on to the server delete. Declining redraws the row at that position so
        // the swiped item shows again.
        val dialogInstance = DialogUtils()
        dialogInstance.showDialogDeleteThirdQr(
            activity,
            true
        ) { delete ->
            if (delete) {
                continueRemovePermission(adapterPosition)
            } else {
                permissionAdapter?.notifyItemChanged(adapterPosition)
            }
        }
    }

    private fun continueRemovePermission(adapterPosition: Int) {
        dialogBaseFragment.show()
        // The id is read by position before the request, and the same position is used again in
        // the callback.
        val id = permissionList[adapterPosition].id
        RequestMethodsV2.deleteStudentPermission(id) { success, message ->
            dialogBaseFragment.hide()
            if (success) {
                // The item is removed only after the server confirms, and the empty message is
                // then updated.
                removeItemFromList(adapterPosition)
                checkSizeList()
            } else {
                // On failure the row is redrawn in place and the server message is shown.
                permissionAdapter?.notifyItemChanged(adapterPosition)
                ScreenUtilities.showSnackBar(requireActivity(),message,false)
            }
        }
    }

    private fun removeItemFromList(adapterPosition: Int) {
        ScreenUtilities.showSnackBar(requireActivity(),getString(R.string.perrmission_deleted),true)

        // Removing at the position and then calling notifyItemRemoved lets the adapter animate
        // only that row.
        permissionList.removeAt(adapterPosition)
        permissionAdapter?.notifyItemRemoved(adapterPosition)
    }

    override fun onClickPermission(index: Int) {

        val intent = Intent(requireActivity(), PermissionStudentDetails::class.java)
        // The selected item goes to the details screen through a static field, not intent extras.
        // That screen may report a cancellation back to resultPermissionLauncher.
        PermissionStudentDetails.permissionStudent = permissionList[index]
        resultPermissionLauncher.launch(intent)
        requireActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out)

    }

    private fun checkSizeList() {
        // Every load, and every successful delete, runs this check so the empty message matches
        // the list.
        if (permissionList.isEmpty()) {
            binding.messageEmpty.visibility = View.VISIBLE
        } else {
            binding.messageEmpty.visibility = View.GONE
        }
    }

    override fun shareQr(adapterPosition: Int) {
    }

    override fun cancel(adapterPosition: Int) {

    }

    override fun showOriginalView() {
    }

    override fun hideOriginalView() {
    }

    //endregion
}
