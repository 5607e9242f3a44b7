/*
 * Shows a paged, pull-to-refresh list of community items of the permit type and keeps it in step
 * with changes made on other screens. Pages are requested with an offset and a size, and
 * communityResult appends each page, advances offset and recomputes the page count that the scroll
 * listener checks before asking for more. Three local broadcast receivers, registered in
 * setupBroadCast and unregistered in onDestroy, react to outside changes. One fetches and prepends
 * a pushed permit notice, one marks an item as confirmed, and one copies a new parent status onto
 * the matching item. permissionList backs the adapter, so each change to it is followed by a
 * notify call.
 */
package com.bridedex.skusers.views.communitysection.permission

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityPermissionCommunityBinding
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.model.Employee
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.CommunityType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.badge.BadgeUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.CommunityObjects
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.permissionscommunity.PermissionReportListener
import com.bridedex.skusers.views.adapter.permissionscommunity.PermissionsAdapter
import com.bridedex.skusers.views.home.listeners.NoticeReadingListener
import java.math.BigDecimal

class PermissionCommunityActivity : BaseActivity() , SwipeRefreshLayout.OnRefreshListener,
    PermissionReportListener, CommunityListener, StudentsListener,
    NoticeReadingListener {

    companion object {
        /**
         * Opens the screen with a slide transition; previousClassName travels in the
         * "previewClass" extra and startUI shows it in the toolbar.
         */
        fun instanceActivity(activity: Activity, previousClassName: String) {
            val intent = Intent(activity, PermissionCommunityActivity::class.java)
            intent.putExtra("previewClass", previousClassName)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    private lateinit var binding: ActivityPermissionCommunityBinding
    private lateinit var adapter: PermissionsAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var broadcastReceiver: BroadcastReceiver
    private lateinit var permissionBroadcastReciver: BroadcastReceiver
    private lateinit var noticeBroadCastReceiver: BroadcastReceiver
    /**
     * Passed to the adapter's constructor in startUI, so it is changed in place and never
     * reassigned.
     */
    private var permissionList = ArrayList<CommunityItem>()
    /**
     * Index of the next page to request; onRefresh resets it to 0 and communityResult keeps it
     * from going past count.
     */
    private var offset = 0
    /**
     * Page length sent with every request and the divisor used to turn the total item count into a
     * page count.
     */
    private var size = 5
    /**
     * Number of pages from the last successful result; the scroll listener asks for more only
     * while offset is below it.
     */
    private var count = 0
    /**
     * Set while a scroll-triggered request is pending so further scrolling sends no duplicate;
     * communityResult clears it.
     */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionCommunityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.swiperefresh.setOnRefreshListener(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setOnClickListener { onBackPressed() }
        binding.toolbar.previousClass.text = intent.getStringExtra("previewClass")
        binding.toolbar.titleToolbar.text = getString(R.string.permissions)
        // The adapter and layout manager must exist before the first request and before any scroll
        // event, since communityResult and onScrolled both use them.
        adapter = PermissionsAdapter(this, permissionList, this)
        layoutManager = LinearLayoutManager(this)
        binding.recyclerViewReports.adapter = adapter
        binding.recyclerViewReports.layoutManager = layoutManager
        binding.recyclerViewReports.addOnScrollListener(scrollListener())
        // First page request with offset 0; the answer arrives in communityResult.
        getStoredItems()
        setupBroadCast()
    }

    override fun onDestroy() {
        // Unregister failures are only printed, so super.onDestroy still runs.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(permissionBroadcastReciver)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(noticeBroadCastReceiver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroy()
    }

    //Broad cast methods
    private fun setupBroadCast() {
        //noticeBroadCast
        noticeBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The safe cast turns a missing extra or one of another type into null, which is
                // then ignored.
                val noticeItem = intent.getSerializableExtra("notice") as? CommunityItem

                if(noticeItem != null) {
                    val csvUtility = CsvUtility()
                    csvUtility.makeRaw(this@PermissionCommunityActivity, Level.INFO, this@PermissionCommunityActivity.javaClass.simpleName, "se actualizo un anuncio desde otra pantalla: " + noticeItem.id.toString())
                    // Only notices of PERMIT type are fetched again and added to this list.
                    if (noticeItem.type == CommunityType.PERMIT.type) {
                        val listener = object : CommunityListener {
                            override fun oneNoticeResult(
                                isSuccess: Boolean,
                                message: String,
                                community: CommunityItem?
                            ) {
                                // A null community, for example from a failed request, adds
                                // nothing.
                                community?.let {
                                    addReportItem(community)
                                }
                            }
                        }
                        RequestMethods.getOneNotice(this@PermissionCommunityActivity, listener, noticeItem.id)
                    }
                }
            }
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(noticeBroadCastReceiver, IntentFilter("broadCastNoticeNotificationPush"))

        //report
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val report = intent.getSerializableExtra("community") as? CommunityItem

                if(report != null) {
                    val csvUtility = CsvUtility()
                    csvUtility.makeRaw(this@PermissionCommunityActivity, Level.INFO, this@PermissionCommunityActivity.javaClass.simpleName, "se actualizo un reporte desde otra pantalla: " + report.id.toString())
                    // Marks the matching listed item as confirmed; ids not in the list are
                    // ignored.
                    processSaveAnnouncement(report.id)
                }
            }
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, IntentFilter("keyReportConfirmed"))

        //permisos
        permissionBroadcastReciver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val permission = intent.getSerializableExtra("community") as? CommunityItem

                if(permission != null) {
                    val csvUtility = CsvUtility()
                    csvUtility.makeRaw(this@PermissionCommunityActivity, Level.INFO, javaClass.simpleName, "se actualizo un permiso desde otra pantalla: " + permission.id.toString())
                    // Copies the new parent status onto the matching listed item, if there is one.
                    processPermission(permission)
                }
            }
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(permissionBroadcastReciver, IntentFilter("keyCommunityPermission"))
    }

    /**
     * Linear search by id. The return inside the inline forEach exits processPermission itself, so
     * only the first match is updated and redrawn.
     */
    private fun processPermission(permission: CommunityItem) {
        permissionList.forEach { permissionItem ->
            if(permission.id == permissionItem.id) {
                permissionItem.statusParent = permission.statusParent
                adapter.notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * Same search pattern as processPermission, but it sets confirmParent to true instead of
     * copying a status.
     */
    private fun processSaveAnnouncement(id: Int) {
        permissionList.forEach {
            if(id == it.id) {
                it.confirmParent = true
                adapter.notifyDataSetChanged()
                return
            }
        }
    }

    override fun employeeImageResult(
        isSuccess: Boolean,
        message: String,
        employee: Employee?
    ) {
        // Fills in the image for each listed item whose employee has no image and has the same id
        // as the returned employee. index counts every item, including those with no employee, so
        // it equals the adapter position of the row.
        if(isSuccess) {
            var index = 0
            permissionList.forEach {
                it.employee?.let { receptor ->
                    if( (receptor.img.isNullOrEmpty() == true) &&
                        (receptor.id != null && employee?.id != null && receptor.id == employee.id)
                    ) {
                        receptor.img = employee.img
                        // Copies the current position because index keeps growing before the
                        // posted block runs.
                        val i = index
                        CommunityObjects.addNewImageEmployee(employee)
                        // The row update is posted to the RecyclerView so it runs after the
                        // current pass rather than in the middle of the loop.
                        binding.recyclerViewReports.post {
                            employee?.let {
                                adapter.updateImageEmployee(i, employee.img)
                            }
                        }
                    }
                }
                index++
            }
        }
    }

    override fun onClickOptionsButton(index: Int) {}

    override fun onClickDescription(index: Int) {
        // The index is an adapter position, and it is also a list index because the adapter is
        // backed by permissionList.
        val reportItem = permissionList[index]
        PermissionInformationActivity.instanceActivity(this, reportItem, getString(R.string.permissions), false, this)
    }

    override fun onClickCommunityItem(index: Int) {

    }

    private fun addReportItem(communityItem: CommunityItem) {
        try {
            // Position 0 puts a newly pushed notice at the top, above the pages already loaded.
            permissionList.add(0, communityItem)
            adapter.notifyDataSetChanged()
            getReportsImages()
            getImageOwner()
            checkList()
        } catch ( ex: java.lang.Exception) {

        }
    }

    private fun checkList() {
        if(permissionList.isEmpty()) {
            binding.messageEmpty.visibility = View.VISIBLE
        } else {
            binding.messageEmpty.visibility = View.GONE
        }
    }

    override fun communityResult(
        isSuccess: Boolean,
        message: String,
        community: ArrayList<CommunityItem>?,
        countObj: Int
    ) {
        // Both spinners and the loading flag are cleared before the success check, so after a
        // failed request scrolling can trigger another one.
        binding.progressBar.visibility = View.GONE
        if(binding.swiperefresh.isRefreshing) {
            binding.swiperefresh.isRefreshing = false
        }
        loading = false
        hideLoading()
        if(isSuccess) {
            community?.let {
                offset++
                count = BigDecimal(countObj.toDouble() / size).setScale(0, BigDecimal.ROUND_UP).toInt()
                if(offset >= count) {
                    offset = count
                }
                permissionList.addAll(it)
                adapter.notifyDataSetChanged()
                checkList()
                // Image lookups are posted so they run after the adapter has taken in the new
                // rows.
                binding.recyclerViewReports.post {
                    getReportsImages()
                    getImageOwner()
                }
                // Passes the newly received page to CommunityItem.confirmReception.
                CommunityItem.confirmReception(it, null)
            }
        } else {
            // On failure the list is left as it was and the server message is shown.
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    private fun getReportsImages() {

    }

    private fun getImageOwner() {
        permissionList.forEach { }
    }

    private fun scrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls are checked. The next page is requested when the first
                // visible position plus the visible row count reaches the item count, and pages
                // remain. Example: first visible 2 plus 3 visible rows gives 5, which meets 5
                // items and triggers a load.
                if (dy > 0) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                    if (loading.not()) {
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && (offset < count)) {
                            showLoading()
                            loading = true
                            getStoredItems()
                        }
                    }
                }
            }
        }
    }

    private fun showLoading() {
        // The footer bar is made visible only when the swipe indicator is not already spinning, so
        // the two are not shown at once.
        if (binding.progressBarLayout.progressBar.visibility != View.VISIBLE) {
            if(binding.swiperefresh.isRefreshing.not()) {
                binding.progressBarLayout.progressBar.visibility = View.VISIBLE
            }
        }
        binding.progressBarLayout.progressBar.alpha = 0f
        binding.progressBarLayout.progressBar.animate().apply {
            translationY(0f)
            alpha(1f)
            // The animator keeps its listener between animations. Clearing it stops the GONE
            // listener from hideLoading from hiding the bar when this fade-in ends.
            setListener(null)
        }
    }

    private fun hideLoading() {
        binding.progressBarLayout.progressBar.animate().apply {
            // Slides the bar down by its own height while it fades out. The end listener then sets
            // it to GONE so it no longer takes up space.
            translationY(binding.progressBarLayout.progressBar.height.toFloat())
            alpha(0f)
            setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.progressBarLayout.progressBar.isClickable = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.progressBarLayout.progressBar.visibility = View.GONE
                }
            })
        }
    }

    private fun getStoredItems() {
        // Requests the page at offset for the permit type. This activity is the listener, so the
        // answer comes back through communityResult.
        RequestMethods.getAllCommunity(this, this, offset, size, CommunityType.PERMIT.type, "")
    }

    override fun onRefresh() {
        // Offset is reset and the list cleared before the fetch so the first page is not appended
        // to the old rows. count is left as it is until communityResult recomputes it.
        offset = 0
        permissionList.clear()
        adapter.notifyDataSetChanged()
        getStoredItems()
    }

    override fun hideOriginalView() {

    }

    override fun showOriginalView() {

    }

    override fun onRead(noticeId: Int, badge: Badge) {
        // Redraws all rows, then forwards the badge through BadgeUtilities so other screens can
        // update their counters.
        adapter.notifyDataSetChanged()
        Log.i("BADGE", "Sending badge event from PermissionCommunityActivity")
        BadgeUtilities.sendBroadCastBadge(badge, this)
    }
}
