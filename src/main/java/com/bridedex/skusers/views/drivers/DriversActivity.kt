/*
 * Shows a swipe-refreshable list of drivers and keeps it in step with the server and the add/edit
 * screen. A fetch through RequestMethods.getDrives ends in isSuccess or isFailed, which stop the
 * spinner and loading dialog, and isSuccess replaces the contents of driverList, the same list the
 * DriverAdapter holds. After each change, checkSizeList switches between the empty message and the
 * list, then starts image lookups whose callbacks post row updates to the adapter. Add and edit go
 * through AddEditDrivers with request code 10001, and onActivityResult merges the returned driver
 * and re-sorts. Delete asks for confirmation, sends the driver as JSON, and removes it locally by
 * id when the server reports success.
 */
package com.bridedex.skusers.views.drivers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.GsonBuilder
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityDriversBinding
import com.bridedex.skusers.listener.DriverListener
import com.bridedex.skusers.listener.ParentListener
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.SortArrayList
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.drivers.DriverAdapter
import com.bridedex.skusers.views.adapter.drivers.DriverListListener
import java.io.Serializable

class DriversActivity : BaseActivity(), DriverListListener, DriverListener,
    SwipeRefreshLayout.OnRefreshListener, ParentListener, DriverListener.DeleteDriver {

    private lateinit var binding: ActivityDriversBinding

    private var driverAdapter: DriverAdapter? = null
    /**
     * One list instance for the whole activity: it is only cleared, refilled or edited, never
     * reassigned, so the adapter given it in startUI keeps seeing the current rows.
     */
    private var driverList: ArrayList<Parent> = ArrayList()
    /**
     * The progress dialog is hidden in both cases; on success a null driver or null id removes
     * nothing and shows no message.
     */
    override fun deleteDriver(isSuccess: Boolean, message: String, driver: Parent?) {
        hideProgressDialog()
        if (isSuccess) {
            // Calls the private deleteDriver(Int) overload, not this callback.
            driver?.id?.let { deleteDriver(it) }
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    override fun onRefresh() {
        // Unlike showOriginalView, no loading dialog is shown here because the swipe spinner
        // already indicates progress.
        getDrives()
    }

    override fun isSuccess(driverList: ArrayList<Parent>) {
        val iterator: Iterator<Parent> = driverList.iterator()
        while (iterator.hasNext()) {
            // Every incoming image is blanked so rows start without a picture; getDriversImages
            // fills them in afterwards.
            iterator.next().image = ""
        }
        if (binding.swiperefresh.isRefreshing) {
            binding.swiperefresh.isRefreshing = false
        }
        // Cleared and refilled rather than replaced, so the adapter's reference stays valid.
        this.driverList.clear()
        this.driverList.addAll(driverList)
        driverAdapter?.notifyDataSetChanged()
        checkSizeList()
        dialogBaseActivity?.dismiss()
    }

    private fun checkSizeList() {
        val listSize: Int = driverList.size
        if (listSize == 0) {
            binding.messageEmpty.visibility = View.VISIBLE
            binding.recyclerViewDrivers.visibility = View.GONE
        } else {
            binding.messageEmpty.visibility = View.GONE
            binding.recyclerViewDrivers.visibility = View.VISIBLE
        }
        // Runs after every list change, including reorderList, so images are requested again each
        // time; an empty list starts no lookups.
        getDriversImages()
    }

    override fun isFailed(message: String) {
        if (binding.swiperefresh.isRefreshing) {
            binding.swiperefresh.isRefreshing = false
        }
        dialogBaseActivity?.dismiss()
        ScreenUtilities.showSnackBar(this, message, false)
    }

    private fun getDriversImages() {
        val localFileManagerListener = object : LocalFileManagerListener {
            override fun imageResultParent(image: String, id: Long) {
                // The scan holds the list's monitor, and each update is posted to the RecyclerView
                // so updateRow runs on the main thread.
                synchronized(driverList) {
                    for ((index, parent) in driverList.withIndex()) {
                        // The Long id is converted to Int before comparing, and every matching row
                        // is updated, e.g. id 7 updates each row whose id is 7.
                        if (parent.id != null && parent.id == id.toInt()) {
                            binding.recyclerViewDrivers.post {
                                driverAdapter?.updateRow(index, image)
                            }
                        }
                    }
                }
            }
        }
        for (parent in driverList) {
            // Each driver gets its own LocalFileManager, all reporting to the one listener above.
            val manager = LocalFileManager(
                context = this,
                listener = localFileManagerListener
            )
            // Skips drivers without an id
            val id = parent.id ?: continue
            manager.getImageByType(
                id = id,
                imageStorage = parent.imageStorage,
                type = ImageType.parent
            )
        }
    }

    override fun hideOriginalView() {

    }

    override fun onClickDriver(index: Int) {
        // A negative index, such as -1, is ignored.
        if (index < 0) return
        val parent = driverList[index]
        instanceAddEditDriver(driver = parent, update = true)
    }

    override fun shareQr(adapterPosition: Int) {
        shareQr(driverList[adapterPosition])
    }

    override fun showOriginalView() {
        dialogBaseActivity?.show()
        getDrives()
    }

    private fun getDrives() {
        // The activity is passed for both parameters.
        RequestMethods.getDrives(this, this)
    }

    companion object {
        /**
         * Starts this screen from any activity with the same slide-in animation used for
         * AddEditDrivers.
         */
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, DriversActivity::class.java))
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDriversBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.titleToolbar.text = getString(R.string.drivers)
        binding.toolbar.previousClass.text = getString(R.string.settings)
        binding.toolbar.buttonRight.visibility = View.GONE
        binding.toolbar.backObject.setSafeOnClickListener { onBackPressed() }
        binding.toolbar.backObject.visibility = View.VISIBLE
        driverAdapter = DriverAdapter(
            context = this,
            driverList = driverList,
            listener = this
        )
        binding.recyclerViewDrivers.adapter = driverAdapter
        binding.recyclerViewDrivers.layoutManager = LinearLayoutManager(this)
        binding.swiperefresh.setOnRefreshListener(this)
        binding.addButton.setSafeOnClickListener {
            instanceAddEditDriver(driver = null, update = false)
        }
    }

    /**
     * driver is null when adding; the "DRIVER" and "update" keys are the ones read back in
     * onActivityResult.
     */
    private fun instanceAddEditDriver(driver: Parent?, update: Boolean) {
        val intent = Intent(this, AddEditDrivers::class.java)
        intent.putExtra("DRIVER", driver as Serializable?)
        intent.putExtra("update", update)
        startActivityForResult(intent, 10001)
        overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    private fun shareQr(driver: Parent) {
        val fullUrl = driver.code
        // A null or empty code logs an entry and shows a generic error instead of opening the
        // chooser.
        if (fullUrl == null || fullUrl.isEmpty()) {
            CsvUtility().makeRaw(
                context = this,
                level = Level.INFO,
                tag = javaClass.simpleName,
                message = "Error al compartir la url ya que esta vacia"
            )
            ScreenUtilities.showSnackBar(this, getString(R.string.unknow_error), false)
            return
        }
        val phone = driver.phone
        val title = getString(R.string.invitation)
        val body = getString(R.string.have_invitation_driver) + "\n\n" + fullUrl + "\n\n"
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        // The phone goes in an "address" extra next to the text; a null phone is put as null.
        intent.putExtra("address", phone)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        startActivity(Intent.createChooser(intent, getString(R.string.share_invitation)))
    }

    override fun delete(adapterPosition: Int) {
        // The driver is taken when the dialog opens, not when the user confirms.
        val parent = driverList[adapterPosition]
        val driver = object : DialogListener.DialogDeleteItem {
            override fun delete() {
                showProgressDialog()
                // With HTML escaping off, characters such as < and & are written literally rather
                // than as unicode escapes.
                val gson = GsonBuilder().disableHtmlEscaping().create()
                RequestMethods.deleteDriver(
                    this@DriversActivity, this@DriversActivity,
                    gson.toJson(parent),
                    parent
                )
            }
        }
        DialogUtils().showDialogChooseOptionNotification(this, driver)
    }

    override fun cancel(adapterPosition: Int) {

    }

    private fun reorderList() {
        // Sorted in place: the adapter holds this same list.
        SortArrayList.sortDriverList(driverList).let { driverList.clear(); driverList.addAll(it) }
        // checkSizeList then updates the empty message and requests images again.
        driverAdapter?.notifyDataSetChanged()
        checkSizeList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 10001 with data is handled, and a missing or non-Parent
        // "DRIVER" extra ends it too.
        if (resultCode != Activity.RESULT_OK || requestCode != 10001 || data == null) return
        val driver: Parent = data.getSerializableExtra("DRIVER") as? Parent ?: return
        val update = data.getBooleanExtra("update", false)
        val delete = data.getBooleanExtra("delete", false)
        if (!delete) {
            if (!update) {
                ScreenUtilities.showSnackBar(this, getString(R.string.message_added_driver), true)
                // A new driver is appended, and reorderList then moves it to its sorted place.
                driverList.add(driver)
            } else {
                val index = getIndex(driver.id)
                // An edited driver whose id is not in the list is dropped, but the list is still
                // re-sorted.
                if (index >= 0) driverList[index] = driver
            }
            reorderList()
        } else {
            ScreenUtilities.showSnackBar(this, getString(R.string.message_delete_driver_successfuly), true)
            // The returned driver must have an id, since !! throws otherwise; the helper shows its
            // own message again for each row it removes.
            deleteDriver(driver.id!!)
        }
    }

    private fun deleteDriver(id: Int) {
        // Removing through the iterator avoids a ConcurrentModificationException; every row with
        // this id is removed, and the list is re-sorted even when nothing matched.
        val iterator = driverList.iterator()
        while (iterator.hasNext()) {
            val parent = iterator.next()
            if (parent.id != null && parent.id == id) {
                iterator.remove()
                ScreenUtilities.showSnackBar(this, getString(R.string.message_delete_driver_successfuly), true)
            }
        }
        reorderList()
    }

    /**
     * Linear search returning the first match or -1; a null id matches the first row whose id is
     * also null.
     */
    private fun getIndex(id: Int?): Int {
        for ((index, parent) in driverList.withIndex()) {
            if (parent.id == id) return index
        }
        return -1
    }
}
