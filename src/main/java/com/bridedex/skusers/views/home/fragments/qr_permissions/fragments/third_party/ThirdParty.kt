/*
 * Shows a pull-to-refresh list of third-party QR permissions that is fetched with
 * RequestMethods.getThirdQR and loaded into permissionList by the resultThirdQR callback. Row
 * callbacks from PermissionAdapter and the swipe helpers open confirmation dialogs. Confirmed
 * cancel and delete actions send server requests, and their result callbacks remove matching
 * entries by id and notify the adapter. goToDetails holds a detail request until the list contains
 * that id, and a local broadcast receiver updates contact names in place. startUI runs from
 * onViewCreated and sets activity, dialog and the adapter, which most other methods use.
 */
package com.bridedex.skusers.views.home.fragments.qr_permissions.fragments.third_party

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentThirdPartyBinding
import com.bridedex.skusers.listener.ParentListener
import com.bridedex.skusers.listener.QRListener
import com.bridedex.skusers.model.ContactQR
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.ShareSheet
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.permissions.PermissionAdapter
import com.bridedex.skusers.views.adapter.permissions.PermissionsListListener
import com.bridedex.skusers.views.adapter.permissions.SwipeCallback
import com.bridedex.skusers.views.permissions.DateActiviy
import com.bridedex.skusers.views.permissions.PermissionsDetails

/**
 * Row callbacks receive adapter positions and index permissionList with them directly, so the list
 * and the adapter must stay in step.
 */
class ThirdParty: BaseFragment(), PermissionsListListener, QRListener, ParentListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onAttach only when the host implements ThirdPartyListener and cleared in onDetach, so
     * every call goes through ?.
     */
    private var mListener: ThirdPartyListener? = null
    private lateinit var binding : FragmentThirdPartyBinding
    /**
     * Progress dialog built in setupProgressBar. The cancel flow shows it and qrCancelResult
     * dismisses it; the delete flow uses dialogBaseFragment instead.
     */
    private lateinit var dialog: Dialog
    private lateinit var activity: Activity
    private var permissionAdapter: PermissionAdapter? = null
    private var isRefreshActive = false
    var hasInternet: Boolean = true
    var isForeground = false
    /**
     * Set by getInitialList() so that onViewCreated fetches the list once the views exist.
     */
    var getInitialList = false
    /**
     * Together with contactQR this holds a pending detail request: goToDetails sets both when the
     * id is not listed, and resultThirdQR consumes them.
     */
    private var goToDetailsFlag = false
    private var contactQR: ContactQR? = null

    /**
     * Passed to PermissionAdapter in startUI; each change made here is followed by a notify call
     * on the adapter.
     */
    private val permissionList = arrayListOf<ContactQR>()

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentThirdPartyBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Marks the fragment offline so that the next showOriginalView reloads the list.
     */
    override fun hideOriginalView() {
        hasInternet = false
    }

    /**
     * Reloads only on the offline-to-online transition, so repeated calls while online do not
     * refetch; the host is notified on every call.
     */
    override fun showOriginalView() {
        if (!hasInternet) {
            hasInternet = true
            getPermissions()
        }
        mListener?.isConnected()
    }

    override fun onRefresh() {
        // When offline no request is sent and no callback will arrive, so the spinner is stopped
        // here.
        if (isConnected) {
            isRefreshActive = true
            RequestMethods.getThirdQR(activity, this)
        } else {
            binding.swiperefresh.isRefreshing = false
        }
    }

    override fun resultThirdQR(
        isSuccess: Boolean,
        message: String,
        thirdQRS: java.util.ArrayList<ContactQR>?
    ) {
        // Any exception in this handler is swallowed, for example one thrown by reading binding or
        // activity before they are initialized.
        try{
        if (binding.swiperefresh.isRefreshing) {
            binding.swiperefresh.isRefreshing = false
        }
        // The list is emptied before the success check, so a failed request that follows three
        // shown rows leaves zero rows, with only a snackbar and messageEmpty unchanged.
        permissionList.clear()
        if (permissionAdapter != null)
        permissionAdapter!!.notifyDataSetChanged()
        if(isSuccess) {
            CsvUtility().makeRaw(activity, Level.INFO, activity.javaClass.simpleName, "Se obtuvieron los permisos de terceros")
            // A null or empty result shows the empty message; only a non-empty result hides it.
            if (thirdQRS != null) {
                if (thirdQRS.isNotEmpty()) {
                    binding.messageEmpty.visibility = View.GONE
                    permissionList.addAll(thirdQRS)
                    permissionAdapter?.notifyDataSetChanged()
                    // Open the details that were requested before the list was loaded
                    if (this.contactQR != null && this.goToDetailsFlag) {
                        goToDetailsFlag = false
                        goToDetails(this.contactQR)
                    }
                }else{
                    binding.messageEmpty.visibility = View.VISIBLE
                }
            }else{
                binding.messageEmpty.visibility = View.VISIBLE
            }
        }else{
            CsvUtility().makeRaw(activity, Level.INFO, activity.javaClass.simpleName, "Error al obtener los permisos")
            ScreenUtilities.showSnackBar(activity, message, false)
        }
        }catch (e:Exception){
        }
    }

    fun goToDetails(contactQR: ContactQR?) {
        Log.e("ContactQR", contactQR.toString())
        if (contactQR != null) {
            // An empty list means no data has loaded yet, so the request is stored for
            // resultThirdQR.
            if (permissionList.isNotEmpty()) {
                var find = false
                // The scan does not stop at a match, so duplicate ids would open details once per
                // match; the incoming names overwrite the stored entry before it is opened.
                permissionList.forEach {
                    if (it.id == contactQR.id) {
                        find = true
                        it.firstName = contactQR.firstName
                        it.lastName = contactQR.lastName
                        PermissionsDetails.instanceActivity(this, it)
                    }
                }
                // Not in the list yet: remember it until the list arrives
                if (!find) {
                    this.goToDetailsFlag = true
                    this.contactQR = contactQR
                }
            } else {
                this.goToDetailsFlag = true
                this.contactQR = contactQR
            }
        }
    }

    /**
     * Removes every entry whose id, as a string, equals the returned id. For example, "7" removes
     * rows with id 7. The empty message is then set to match the list in both directions.
     */
    override fun qrDeleteResult(isSuccess: Boolean, message: String, id: String?) {
        dialogBaseFragment.dismiss()
        if (isSuccess) {
            val iterator = permissionList.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().id.toString() == id) {
                    iterator.remove()
                }
            }
            permissionAdapter?.notifyDataSetChanged()
            if (permissionList.isEmpty()) {
                binding.messageEmpty.visibility = View.VISIBLE
            }else{
                binding.messageEmpty.visibility = View.GONE

            }
        } else {
            ScreenUtilities.showSnackBar(activity, message, true)
        }
    }

    override fun qrResult(isSuccess: Boolean, message: String, qr: ContactQR?) {}


    /**
     * Exceptions thrown while sending are swallowed; results arrive in resultThirdQR.
     */
    private fun getPermissions(){
        try {
            RequestMethods.getThirdQR(activity, this@ThirdParty)
        } catch (e: Exception) {

        }
    }

    fun getList(){
        getPermissions()
    }

    /**
     * Only sets the flag. The fetch happens in onViewCreated, so a call made after the view exists
     * has no effect until the view is created again.
     */
    fun getInitialList(){
        getInitialList = true

    }

    /**
     * id is parsed with toInt and compared to integer ids, unlike the string comparison in
     * qrDeleteResult. Here the empty message is only ever shown, never hidden.
     */
    override fun qrCancelResult(isSuccess: Boolean, message: String, id: String) {
        dialog.dismiss()
        if (isSuccess) {
            CsvUtility().makeRaw(activity, Level.INFO, activity.javaClass.simpleName, "Se cancelo el qr correctamente")
            val iterator = permissionList.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().id == id.toInt()) {
                    iterator.remove()
                }
            }
            permissionAdapter?.notifyDataSetChanged()
            if (permissionList.isEmpty()) {
                binding.messageEmpty.visibility = View.VISIBLE
            }
        } else {
            CsvUtility().makeRaw(activity, Level.INFO, activity.javaClass.simpleName, "Error al cancelar la invitación")
            ScreenUtilities.showSnackBar(activity, message, false)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without the interface is only logged, and mListener stays null.
        if (context is ThirdPartyListener) {
            mListener = context
        } else {
            android.util.Log.e("ListenerFragment", "$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so returning from another activity reloads the list.
        if (isConnected) {
            getPermissions()
        }
    }

    override fun onClickPermission(index: Int) {
        val  auxContactQR = permissionList[index]
        PermissionsDetails.instanceActivity(this, auxContactQR)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // startUI must come first because it sets activity, which the following lines and getList
        // use.
        startUI()
        try {
            activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Performs the fetch that getInitialList deferred.
        if (getInitialList) {
            getList()
        }
    }

    override fun onDestroyView() {
        // The broadcast receiver ignores intents while this is false.
        isForeground = false
        super.onDestroyView()
    }

    override fun cancel(adapterPosition: Int) {
        CsvUtility().makeRaw(activity, Level.INFO, activity.javaClass.simpleName, "Se inicio el cancelar la invitacion")
        val position = adapterPosition
        // A negative position, such as RecyclerView.NO_POSITION (-1), ends the action before the
        // list is indexed.
        if (position < 0) return
        // The id is captured before the dialog opens, so the request targets the row that was at
        // this position when it was swiped.
        val permissionId = permissionList[position].id
        val notificationConfirmListener = object : DialogListener.DialogConfirm {
            override fun accept() {
                dialog.show()
                CsvUtility().makeRaw(activity, Level.INFO, activity.javaClass.simpleName, "Se confirmo el cancelar invitacion")
                RequestMethods.cancelQRPermission(activity, this@ThirdParty, permissionId.toString())
            }
        }
        CsvUtility().makeRaw(activity, Level.INFO, activity.javaClass.simpleName, "Se mostro el dialogo para cancelar la invitación")
        // There is no decline callback, so declining leaves the list untouched.
        DialogUtils().showDialogConfirm(activity, notificationConfirmListener, getString(R.string.message_delete_permission), "")
    }
    /**
     * Action of the left-swipe helper, called with the swiped position.
     */
    private fun onDeleteItem(position: Int) {
        permissionAdapter!!.deleteItem(position)
    }

    override fun delete(adapterPosition: Int) {
        DialogUtils().showDialogDeleteThirdQr(activity) { isConfirmDelete ->
            if (isConfirmDelete) {
                // Dismissed in qrDeleteResult.
                dialogBaseFragment.show()
                // Unlike cancel, the id is looked up only after the user confirms.
                val permissionId = permissionList[adapterPosition].id
                RequestMethods.deleteQrPermission(activity, this@ThirdParty, permissionId.toString())
            } else {
                // Restore the swiped row
                permissionAdapter?.notifyItemChanged(adapterPosition)
            }
        }
    }

    override fun shareQr(adapterPosition: Int) {
        val auxContactQr = permissionList[adapterPosition]
        shareQr(auxContactQr)
    }
    /**
     * Action of the right-swipe helper, called with the swiped position.
     */
    private fun onReactivateItem(position: Int) {
        permissionAdapter!!.reactivateItem(position)
    }

    private fun startUI() {
        // The non-null cast requires the fragment to be attached when startUI runs.
        activity = getActivity() as Activity
        setupProgressBar()
        permissionAdapter = PermissionAdapter(activity, permissionList, this)
        binding.recyclerViewPermission.adapter = permissionAdapter
        binding.recyclerViewPermission.layoutManager = LinearLayoutManager(activity)
        // Swipe left deletes, swipe right reactivates disabled permissions
        ItemTouchHelper(SwipeCallback(
            swipeDirs=ItemTouchHelper.LEFT,
            backgroundColor=Color.RED,
            icon=ContextCompat.getDrawable(requireContext(), R.drawable.ic_delete)!!,
            action = ::onDeleteItem)
        ).attachToRecyclerView(binding.recyclerViewPermission)
        // Right swipes are allowed only on rows that the adapter reports as not enabled, through
        // isReactivateEnabled.
        ItemTouchHelper(SwipeCallback(
            swipeDirs=ItemTouchHelper.RIGHT,
            backgroundColor=getColor(),
            icon=ContextCompat.getDrawable(requireContext(), R.drawable.ic_reactivate)!!,
            action=::onReactivateItem,
            isEnabled=::isReactivateEnabled)
        ).attachToRecyclerView(binding.recyclerViewPermission)
        CsvUtility().makeRaw(activity, Level.INFO, activity.javaClass.simpleName, "Se inicio el fragmento de tercero correctamente")
        binding.swiperefresh.setOnRefreshListener(this@ThirdParty)
        // Runs on every view creation; startBroadCastReceiver first unregisters any earlier
        // receiver, so only one stays registered.
        startBroadCastReceiver()
    }

    /**
     * The !! requires the adapter, which startUI creates.
     */
    private fun isReactivateEnabled(position: Int) = !permissionAdapter!!.isEnabled(position)

    override fun reactivate(adapterPosition: Int) {
        // Both branches call notifyItemChanged so the swiped row redraws in place.
        val item = object : DialogListener.DialogReactivateItem {

            override fun reactivate() {
                val mCo = permissionList[adapterPosition]
                // Opens DateActiviy for the chosen permission; onResume refetches the list when
                // the user returns.
                DateActiviy.instanceActivity(activity, mCo)
                permissionAdapter?.notifyItemChanged(adapterPosition)
            }

            override fun cancel() {
                permissionAdapter?.notifyItemChanged(adapterPosition)
            }

        }
        DialogUtils().showDialogReactivateThirdQr(activity, item)
    }

    private fun setupProgressBar() {
        try {
            // If building the dialog throws, the error is ignored and dialog stays uninitialized.
            this.dialog = Dialog(requireContext())
            this.dialog.setCancelable(false)
            this.dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this.dialog.setContentView(R.layout.progress_dialog)
        } catch (ex: Exception) {
        }
    }

    override fun onDestroy() {
        try {
            // Unregisters the receiver registered in startBroadCastReceiver; any error is ignored.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver ?: return)
        } catch (ex: Exception) {
        }
        super.onDestroy()

    }

    private var broadcastReceiver: BroadcastReceiver? = null
    private fun startBroadCastReceiver() {
        broadcastReceiver?.let { LocalBroadcastManager.getInstance(activity).unregisterReceiver(it) }
        // Updates the contact name of a listed permission when a notification arrives
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (!isForeground) return
                // An intent without a ContactQR under "contact" is ignored.
                val permission: ContactQR = intent.getSerializableExtra("contact") as? ContactQR ?: return
                // The return inside forEach leaves onReceive, so only the first entry with a
                // matching id is updated. The status-bar notification for that id is then removed.
                permissionList.forEach { auxContact ->
                    if (auxContact.id == permission.id) {
                        auxContact.firstName = permission.firstName
                        auxContact.lastName = permission.lastName
                        permissionAdapter?.notifyDataSetChanged()
                        val statusBarUtilities = StatusBarUtilities
                        statusBarUtilities.removeNotification(activity, permission.id)
                        return
                    }
                }
            }
        }
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver ?: return, IntentFilter("keyThirdQrNotification"))
    }

    /**
     * Removes every entry with the given id. Unlike the result callbacks, this does not update the
     * empty message.
     */
    fun deletePermission(permission: ContactQR) {
        val id = permission.id
        val iterator = permissionList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == id) {
                iterator.remove()
            }
        }
        permissionAdapter?.notifyDataSetChanged()
    }

    private fun shareQr(permission: ContactQR) {
        // code must be non-null; otherwise the !! throws.
        ShareSheet.shareThirdQR(requireActivity(), permission.qrImage, permission.code!!)
    }

    /**
     * Both branches produce orange. The float overload needs API 26, and 0.5 of 255 is about 128,
     * matching the integer branch.
     */
    private fun getColor() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Color.rgb(1f, .5f, 0f) else Color.rgb(255, 128, 0)

    /**
     * The host implements this to be told, through showOriginalView, that connectivity is
     * available.
     */
    interface ThirdPartyListener {
        fun isConnected()
    }
}
