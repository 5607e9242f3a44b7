/*
 * Shows a paged, searchable list of community posts (announcements, nursing notes, events,
 * permits, reports and notifications) and keeps each row in step with server replies, local
 * broadcasts and background image loads. Pages come from RequestMethods.getAllCommunity and return
 * through communityResult, which appends them to communityList, the one list the CommunityAdapter
 * also reads, and then starts image lookups on worker threads that post their updates back to the
 * RecyclerView. Row taps and buttons open detail screens or send save, calendar and delete
 * requests whose callbacks change the matching entries by id. Calls that arrive before the view
 * exists are parked in flags or fields and replayed once startUI has set localActivity.
 */
package com.bridedex.skusers.views.home.fragments.community

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.BridedexUserActivity
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentAllCommunityReportsBinding
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.model.CalendarParent
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.model.CommunityItemNotification
import com.bridedex.skusers.model.CommunityItemUpdate
import com.bridedex.skusers.model.Employee
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.CommunityNotificationType
import com.bridedex.skusers.utils.CommunityType
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.NoticeConfirm
import com.bridedex.skusers.utils.badge.BadgeUtilities
import com.bridedex.skusers.utils.calendarutils.CalendarDTO
import com.bridedex.skusers.utils.calendarutils.CalendarUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.CommunityObjects
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.community.CommunityAdapter
import com.bridedex.skusers.views.adapter.community.CommunityListListener
import com.bridedex.skusers.views.communitysection.announcement.AnnouncementInformationActivity
import com.bridedex.skusers.views.communitysection.attendances.AttendancesInformation
import com.bridedex.skusers.views.communitysection.event.EventInformationActivity
import com.bridedex.skusers.views.communitysection.permission.PermissionInformationActivity
import com.bridedex.skusers.views.communitysection.reports.ReportsInformationActivity
import com.bridedex.skusers.views.home.listeners.NoticeReadingListener

import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.math.RoundingMode

import org.json.JSONObject

/**
 * Acts as the listener for the adapter, the network layer, the student image loader, the swipe
 * refresh and notice reading, so most overrides below are callbacks that find entries in
 * communityList by id.
 */
class AllCommunityReportsFragment: BaseFragment(), CommunityListListener,
    CommunityListener, SwipeRefreshLayout.OnRefreshListener, StudentsListener,NoticeReadingListener {

    /**
     * Set in provideYourFragmentView; reading it earlier throws, which is why several methods wrap
     * their binding access in try blocks.
     */
    internal lateinit var binding: FragmentAllCommunityReportsBinding
    var isForeground:Boolean = false
    /**
     * Passed by reference to the adapter in startUI, so this fragment only changes it in place
     * (clear, add, remove) and then notifies the adapter.
     */
    internal var communityList = ArrayList<CommunityItem>()
    private var hasInternet:Boolean = true
    /**
     * When true, onViewCreated asks for the first page; getInitialList() sets it so the host can
     * ask for data before the view exists.
     */
    var getInitialList:Boolean = false
    /**
     * Counts the pages received since the last reset and is capped at count; the scroll listener
     * loads more only while it is below count.
     */
    private var offset:Int = 0
    /**
     * Total number of pages, worked out in communityResult from the server's total and the page
     * size below.
     */
    private var count:Int = 0
    /**
     * Page size sent with every list request and used to turn the server total into a page count.
     */
    private var size:Int = 10
    /**
     * Search text sent with every list request; getFilterList replaces it and restarts from an
     * empty list.
     */
    private var query:String = ""
    /**
     * One-shot guard: getList fetches a fresh list only the first time it runs with an activity
     * present.
     */
    private var getCommunityList:Boolean = true
    /**
     * Set by getList when it is called before startUI, so that onViewCreated fetches the list
     * later.
     */
    private var getCommunityListToGoDetails:Boolean = false

    /**
     * Row position kept while the calendar permission dialog is open, so the permission callback
     * can retry that row.
     */
    private var indexOfEventToAddToCalendar: Int? = null

    private lateinit var layoutManager: LinearLayoutManager
    internal lateinit var adapter: CommunityAdapter
    /**
     * Blocks the scroll listener from sending a second page request until communityResult clears
     * it.
     */
    private var loading: Boolean = false

    //Broadcast
    private lateinit var calendarBroadCastReceiver: BroadcastReceiver
    /**
     * This receiver and noticeUpdateBroadCastReceiver both listen for the same action; each reads
     * a different extra, so one broadcast may be handled by both.
     */
    private lateinit var noticeBroadCastReceiver: BroadcastReceiver
    private lateinit var noticeUpdateBroadCastReceiver: BroadcastReceiver
    private lateinit var noticeUpdateInfoBroadCastReceiver: BroadcastReceiver
    private lateinit var announcementBroadCast: BroadcastReceiver
    private lateinit var reportsBroadCast: BroadcastReceiver
    private lateinit var permissionBroadcastReciver: BroadcastReceiver


    /**
     * Holds an item that goCommunityItem received before startUI ran; communityResult replays it
     * after the next page arrives.
     */
    private var goCommunityItemTem:CommunityItem? = null

    /**
     * Stays null until startUI; updateCommunityItem, goCommunityItem and getList check it to
     * decide whether to run now or wait.
     */
    private var localActivity: Activity? = null

    // Reference to the listener
    private var localListener: OnAllCommunityListReportsFragmentListener? = null

    /**
     * Set up in onAttach only when the host context implements it, so every call goes through a
     * null-safe reference and does nothing otherwise.
     */
    interface OnAllCommunityListReportsFragmentListener {
        fun showCommentView(communityItem: CommunityItem)
        fun goNotificationFragment()
    }

    /**
     * Marks the read notice as watched, redraws the list and passes the badge on as a broadcast.
     */
    override fun onRead(noticeId: Int, badge: Badge) {
        // The notice may no longer be in communityList, in which case no row is marked.
        val noticeUpdate = communityList.firstOrNull { item -> item.id ==  noticeId}
        noticeUpdate?.watched = true
        adapter.notifyDataSetChanged()
        Log.i("BADGE", "Sending badge event from AllCommunityReportsFragment")
        BadgeUtilities.sendBroadCastBadge(badge, requireContext())
    }

    /**
     * Result of the delete sent by onClickDeleteNotice; the loading dialog shown there is closed
     * first in both outcomes.
     */
    override fun deleteNoticeNotification(
        isSuccess: Boolean,
        message: String,
        badge: Badge?,
        notificationId: Int
    ) {
        dialogBaseFragment.dismiss()
        if (isSuccess) {
            // Removes by id rather than by position, since the list may have moved while the
            // request was in flight.
            communityList.removeIf { item -> item.id == notificationId }
            adapter.notifyDataSetChanged()
            // Shows the empty-list message when that delete removed the last entry.
            checkSizeList()
        } else {
            ScreenUtilities.showSnackBar(localActivity, message, false)
        }
    }

    /**
     * Reads the id at the tapped position; the outcome comes back through
     * deleteNoticeNotification.
     */
    override fun onClickDeleteNotice(index: Int) {
        dialogBaseFragment.show()
        val idNotice = communityList[index].id
        RequestMethods.deleteNoticeNotification(activity, this, idNotice, false)
    }

    /**
     * Result of the add request sent by addRemoveEventToCalendar; the id is the notice id.
     */
    override fun addCalendarResult(isSuccess: Boolean, message: String, id: Int) {
        dialogBaseFragment.dismiss()
        if(isSuccess){
            try{
                for (community in communityList) {
                    if (community.id == id) {
                        // A non-null calendarParent is what marks an event as saved to the
                        // calendar elsewhere in this class, so an empty one is set before the
                        // device calendar entry is written.
                        community.calendarParent = CalendarParent()
                        // Writes the event into the device calendars using a DTO built from the
                        // updated item.
                        CalendarUtilities.saveCommunicateInCalendars(CalendarDTO.getCalendarDTOFromCommunityItem(community), requireActivity())
                    }
                }
                adapter.notifyDataSetChanged()
            }catch (e:Exception){e.printStackTrace()}
        }else{
                ScreenUtilities.showSnackBar(activity, message, false)
        }
    }

    /**
     * Result of the remove request from addRemoveEventToCalendar; on failure only a snackbar is
     * shown and the list stays unchanged.
     */
    override fun removeCalendarResult(isSuccess: Boolean, message: String, id: Int) {
        dialogBaseFragment.dismiss()
        if(!isSuccess){
            ScreenUtilities.showSnackBar(activity, message, false)
            return
        }
        try{
            for (community in communityList) {
                if (community.id == id) {
                    // Clearing calendarParent marks the event as not in the calendar. The local
                    // list is updated only when the request succeeded.
                    community.calendarParent = null
                    // Deletes the matching device calendar entry from a DTO built from the item
                    // after calendarParent was cleared.
                    CalendarUtilities.deleteCalendarCommunicate(CalendarDTO.getCalendarDTOFromCommunityItem(community))
                }
            }
            adapter.notifyDataSetChanged()
        }catch (e:Exception){}
    }

    /**
     * Callback of the student image lookup; a null student is ignored.
     */
    override fun getImage(isSuccess: Boolean, student: Student?) {
        if(student == null) return
        try{
            // Stores the new image in the shared student store first, then copies a 250 by 250
            // version into each matching student under report entries.
            StudentsLists.addNewImage(student)
            for (i in communityList){
                if(i.type == CommunityType.REPORT.type){
                    val students:ArrayList<Student>? = i.students
                    if(students != null){
                        for (student2 in students){
                            if(student2.id == student.id){
                                student2.image = resizeImage(student.image)
                            }
                        }
                    }
                }
            }
        }catch (e:Exception){

        }
    }

    /**
     * Flips the saved flag of the first entry with this id, so calling it twice for one id
     * restores the old state; unknown ids change nothing.
     */
    private fun processSaveAnnouncement(idNotice: Int){
        for(i in communityList){
            if(idNotice == i.id){
                i.saved = !i.saved
                adapter.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Fills in the employee picture for every entry whose employee matches by id and has no image
     * yet; entries that already have one are left alone.
     */
    override fun employeeImageResult(isSuccess: Boolean, message: String, employee: Employee?) {
        if(isSuccess){
            CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName,"imagen de un empleado fue obtenida correctamente: ${employee?.id}")
            for((index,community) in communityList.withIndex()){
                val employeeInformation = community.employee
                if(employeeInformation != null && employee != null){
                    if(employeeInformation.img.isNullOrEmpty()){
                        val idEmployee = employeeInformation.id
                        val idNewEmployee = employee.id
                        if(idEmployee != null && idNewEmployee != null){
                            if(idEmployee == idNewEmployee){
                                employeeInformation.img = employee.img
                                // Also caches the image in CommunityObjects, which
                                // addNoticeToCommunity reads before it asks for an employee image.
                                CommunityObjects.addNewImageEmployee(employee)
                                // Posted to the RecyclerView so the single-row update runs on the
                                // UI thread after the current layout pass.
                                binding.recyclerViewCommunity.post {
                                    adapter.updateImageEmployee(index,employee.img)
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Result of the save request from onClickDynamicButton; a success toggles the saved flag
     * through processSaveAnnouncement.
     */
    override fun saveAnnouncementResult(isSuccess: Boolean, message: String, id: Int) {
        dialogBaseFragment.dismiss()
        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName,"finalizo la funcion de guardar un anuncio:${id}")
        if(isSuccess){
            processSaveAnnouncement(id)
        }else{
            ScreenUtilities.showSnackBar(activity, message, false)
        }
    }

    /**
     * Puts the fetched images into the matching entry, caches a copy in CommunityObjects and
     * refreshes only that row; the loop stops at the first id match.
     */
    override fun imageNoticeResultThumb(
        isSuccess: Boolean,
        message: String,
        communityItem: CommunityItem?
    ) {
        if(isSuccess){
            CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName,"imagen de una noticia fue obtenida correctamente: ${communityItem?.id}")
            for((index,community) in communityList.withIndex()){
                if(communityItem != null){
                    if(communityItem.id == community.id){
                        // When the reply has no image list but has a single image, that image
                        // becomes the list's only element so the adapter always gets a list.
                        if(communityItem.imgs.isEmpty()){
                            if(communityItem.img != null){
                                communityItem.imgs.add(communityItem.img ?: "")
                            }
                        }
                        community.imgs = communityItem.imgs
                        CommunityObjects.addNewImageCommunity(communityItem.copy())
                        binding.recyclerViewCommunity.post {
                            adapter.updateImageNotice(index,communityItem.imgs)
                        }
                        break
                    }
                }
            }
        }else{
            ScreenUtilities.showSnackBar(activity, message, false)

        }
    }

    /**
     * Pull-to-refresh: resets the page counter, empties the list and redraws it before asking
     * again from the start.
     */
    override fun onRefresh() {
        offset = 0
        communityList.clear()
        adapter.notifyDataSetChanged()
        getCommunityList()
    }

    /**
     * Handles every page reply. The parameter communityList shadows the field, so the new page is
     * the parameter and this.communityList is the displayed list.
     */
    override fun communityResult(
        isSuccess: Boolean,
        message: String,
        communityList: ArrayList<CommunityItem>?,
        size: Int
    ) {
        try{
            // Hides both loading indicators first, so they disappear even when the request failed.
            binding.progressBarLoadingScreen.visibility = View.GONE
            if (binding.swiperefresh.isRefreshing) {
                binding.swiperefresh.isRefreshing = false
            }
            if (loading) {
                binding.progressBarLayout.visibility = View.GONE
                loading = false
            }

            if (isSuccess) {
                if (communityList != null) {
                    offset += 1
                    // Rounds total over page size upwards: a total of 23 with a page size of 10
                    // gives 2.3, so count becomes 3 and the third page ends paging.
                    count = BigDecimal(size.toDouble() / this.size.toDouble()).setScale(0, RoundingMode.UP).toInt()
                    // The cap keeps offset at most count, so the scroll check offset < count stays
                    // false once all pages are in.
                    if (offset >= count) {
                        offset = count
                    }
                    this.communityList.addAll(communityList)
                    adapter.notifyDataSetChanged()
                    checkTutorialState()
                    // Image, employee and reception work starts only after the adapter has been
                    // notified, so the background callbacks find the new rows in the list.
                    getCommunityImage()
                    getEmployeeItem()
                    checkSizeList()
                    // Confirms reception for the new page only, not for the whole list.
                    CommunityItem.confirmReception(communityList,null)
                    // Opens the detail of a notice that was asked for before the view was ready,
                    // now that localActivity is set.
                    goCommunityItemTem?.let { goCommunityItem(it)  }
                }
            } else {
                ScreenUtilities.showSnackBar(activity, message, false)
            }
        }catch (_: Exception) { }
    }

    fun getBindingView():FragmentAllCommunityReportsBinding{
        return binding
    }

    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates from the fragment's own layoutInflater and not the passed inflater, without
        // attaching to the parent.
        binding = FragmentAllCommunityReportsBinding.inflate(layoutInflater)
        val rootView: View = binding.root
        return rootView
    }

    /**
     * Called when connectivity returns; fetches again only if hideOriginalView had recorded a
     * loss.
     */
    override fun showOriginalView() {
        if(!hasInternet){
            hasInternet = true
            getCommunityList()
        }
    }

    override fun hideOriginalView() {
        hasInternet = false
    }

    override fun onClickCommunityItem(index: Int) {

    }

    /**
     * The index is checked against the list bounds because the adapter may report a position after
     * the list has changed.
     */
    override fun onClickDescription(index: Int) {
        if(index < communityList.size && index >= 0){
            val communityModel = communityList[index]
            val type = communityModel.type
            if (type == CommunityType.ANNOUNCEMENT.type || type == CommunityType.NURSING.type) {
                // Each detail screen gets this fragment as its listener; this path passes false
                // where goCommunityItem passes true.
                AnnouncementInformationActivity.instanceActivity(
                    requireActivity(),
                    communityList[index],
                    getString(R.string.community),
                    false,
                    this
                )
            } else if (type == CommunityType.EVENT.type) {
                EventInformationActivity.instanceActivity(
                    requireActivity(),
                    communityList[index],
                    getString(R.string.community),
                    false,
                    false,
                    this
                )
            } else if (type == CommunityType.PERMIT.type) {
                PermissionInformationActivity.instanceActivity(
                    requireActivity(),
                    communityList[index],
                    getString(R.string.community),
                    false,
                    this
                )
            } else if (type == CommunityType.REPORT.type) {
                ReportsInformationActivity.instanceActivity(
                    requireActivity(),
                    communityList[index],
                    getString(R.string.community),
                    this
                )
            } else if (type == CommunityType.NOTIFICATION.type) {

            }
        }

    }

    /**
     * Passes the entry to the host so it can show comments; does nothing when the host is not a
     * listener.
     */
    override fun onClickComment(index: Int) {
        localListener?.showCommentView(communityList[index])
    }

    /**
     * The row's main button acts by type: announcements and nursing notes are saved, events are
     * added to or removed from the calendar, permits and reports open their detail screens.
     */
    override fun onClickDynamicButton(index: Int) {
        val type = communityList[index].type
        if (type == CommunityType.ANNOUNCEMENT.type || type == CommunityType.NURSING.type){
            //save
            dialogBaseFragment.show()
            RequestMethods.saveAnnouncement(activity, this, communityList[index].id)
        } else if (type == CommunityType.EVENT.type) {
            //save calendar
            addRemoveEventToCalendar(index)
        } else if (type == CommunityType.PERMIT.type) {
            PermissionInformationActivity.instanceActivity(
                requireActivity(),
                communityList[index],
                getString(R.string.community),
                false,
                this
            )
        } else if (type == CommunityType.NOTIFICATION.type) {

        } else if (type == CommunityType.REPORT.type) {
            ReportsInformationActivity.instanceActivity(requireActivity(), communityList[index], getString(R.string.community), this)
        }
    }

    /**
     * Without calendar permission the position is saved and permission is requested; once granted,
     * this method runs again for the same position.
     */
    private fun addRemoveEventToCalendar(index: Int) {
        if (CalendarUtilities.checkPermissionCalendar()) {
            dialogBaseFragment.show()
            // A null calendarParent means the event is not saved yet, so the same button adds or
            // removes it.
            if (communityList[index].calendarParent == null) {
                val json = JSONObject()
                // The JSON body carries only an id taken from the current millisecond clock cut
                // down to an Int.
                val id = System.currentTimeMillis().toInt()
                json.put("id", id)
                RequestMethods.addNoticeToCalendar(activity, this, communityList[index].id, json.toString())
            } else {
                RequestMethods.removeNoticeToCalendar(activity, this, communityList[index].id)
            }
        } else {
            // Remember the event so it is processed once the permissions are granted
            indexOfEventToAddToCalendar = index
            requestMultiplePermissions.launch(arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnAllCommunityListReportsFragmentListener) {
            // Stores the host only when it implements the interface; otherwise localListener stays
            // null.
            localListener = context as OnAllCommunityListReportsFragmentListener
        }
    }

    /**
     * Registered as a property initializer, since the Activity Result API needs registration
     * before the fragment is started.
     */
    val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.entries.all { it.value }) {
                // Retries the stored row, which now passes the permission check and sends the add
                // or remove request.
                indexOfEventToAddToCalendar?.let { addRemoveEventToCalendar(it) }
            } else {
                Toast.makeText(
                    BridedexUserActivity.appContext,
                    CalendarUtilities.context.getString(R.string.enable_calendar_permissions),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName,"El fragmento de comunidad se inicio correctamente")
        startUI()
        // Fetches only when a caller asked for the list before the view existed; otherwise the
        // list waits for getList, a refresh or a search.
        if(getInitialList || getCommunityListToGoDetails) {
            getCommunityList()
        }
    }

    /**
     * Undoes the seven registrations made in setupBroadCast each time the view is destroyed, so
     * receivers do not pile up across view recreations.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(announcementBroadCast)
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(reportsBroadCast)
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(noticeBroadCastReceiver)
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(noticeUpdateBroadCastReceiver)
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(noticeUpdateInfoBroadCastReceiver)
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(calendarBroadCastReceiver)
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(permissionBroadcastReciver)
        }catch (_:Exception){}
    }

    private fun startUI(){
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Setting localActivity here lets the deferred work in updateCommunityItem,
        // goCommunityItem and getList go ahead.
        localActivity = activity
        try{
            binding.swiperefresh.setOnRefreshListener(this)
        }catch (e:Exception){e.printStackTrace()}
        adapter = CommunityAdapter(requireContext(), communityList, this)
        binding.recyclerViewCommunity.adapter = adapter
        layoutManager = LinearLayoutManager(activity)
        binding.recyclerViewCommunity.setHasFixedSize(false)
        binding.recyclerViewCommunity.layoutManager = layoutManager
        binding.recyclerViewCommunity.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger the next page.
                if (dy > 0) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                    if (!loading) {
                        // The sum reaching the total means the last row is visible: with 10 rows,
                        // the first visible at 6 and 4 visible, 6 + 4 >= 10 loads the next page if
                        // one remains.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount && offset < count) {
                            binding.progressBarLayout.visibility = View.VISIBLE
                            loading = true
                            getCommunityList()
                        }
                    }
                }
            }
        })

        // The receivers are registered on each view creation and unregistered in onDestroyView.
        setupBroadCast()
        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName,"La interfaz grafica de comunidad se creo correctamente")
    }

    /**
     * Shows the empty-state message only when the list has no entries.
     */
    private fun checkSizeList(){
        if(communityList.isEmpty()){
            binding.messageEmpty.visibility = View.VISIBLE
        }else{
            binding.messageEmpty.visibility = View.GONE
        }
    }

    /**
     * Registers local receivers that keep rows in step with changes made on detail screens and
     * with pushed notices; each looks entries up by id.
     */
    private fun setupBroadCast() {
        calendarBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val item = intent.getSerializableExtra("community") as? CommunityItem
                if(item != null) {
                    CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName,"se actualizo un evento desde otra pantalla: ${item.id}")
                    // Flips the calendar state of the matching row without touching the device
                    // calendar, since the sending screen has done that.
                    processCalendarItem(item.id)
                }
            }
        }
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(calendarBroadCastReceiver, IntentFilter("keyCommunityEvent"))

        noticeBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val item = intent.getSerializableExtra("notice") as? CommunityItem
                if (item != null) {
                    // A notice pushed with only its id is fetched in full first;
                    // addNoticeToCommunity then inserts it at the top unless its id is already
                    // listed.
                    val listener = object : CommunityListener {
                        override fun oneNoticeResult(isSuccess: Boolean, message: String, communityItem: CommunityItem?) {
                            if (isSuccess && communityItem != null) {
                                addNoticeToCommunity(communityItem)
                            }
                        }
                    }
                    RequestMethods.getOneNotice(requireActivity() as Activity, listener,item.id)
                }else {
                    val noticeItemUpdate = intent.getSerializableExtra("noticeUpdate") as? CommunityItemUpdate
                    if(noticeItemUpdate != null){
                        CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName,"se actualizo una noticia desde otra pantalla: ${noticeItemUpdate.id}")
                    }
                }
            }
        }
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(noticeBroadCastReceiver, IntentFilter("broadCastNoticeNotificationPush"))

        noticeUpdateBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Pushed updates go through updateCommunityItem with goCommunityItem false, so the
                // list changes but nothing opens.
                val noticeItemUpdate = intent.getSerializableExtra("communityNotification") as? CommunityItemNotification<*>
                if(noticeItemUpdate != null){
                    CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName,"se actualizo una noticia desde otra pantalla: ${noticeItemUpdate.id}")
                    updateCommunityItem(noticeItemUpdate,false)
                }
            }
        }
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(noticeUpdateBroadCastReceiver, IntentFilter("broadCastNoticeNotificationPush"))

        announcementBroadCast = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val item = intent.getSerializableExtra("community") as? CommunityItem
                if(item != null) {
                    CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName,"se actualizo un anuncio desde otra pantalla: ${item.id}")
                    // Same toggle as a local save, so a save made on the detail screen shows in
                    // this list.
                    processSaveAnnouncement(item.id)
                }
            }
        }
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(announcementBroadCast, IntentFilter("keyCommunityStored"))

        reportsBroadCast = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val item = intent.getSerializableExtra("community") as? CommunityItem
                if(item != null) {
                    CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName,"se actualizo un reporte desde otra pantalla: ${item.id}")
                    // Marks the report as confirmed by the parent in the matching row.
                    processConfirmReport(item.id)
                }
            }
        }
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(reportsBroadCast, IntentFilter("keyReportConfirmed"))

        permissionBroadcastReciver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Falls back to 0 when the extra is missing; nothing changes unless a student
                // extra is also present.
                val idCommunity = intent.getIntExtra("idCommunity",0)
                val studentNotification = intent.getSerializableExtra("student") as? Student
                if(studentNotification != null) {
                    CsvUtility().makeRaw(requireActivity(), Level.INFO, requireActivity().javaClass.simpleName,"se actualizo un permiso desde otra pantalla: ${idCommunity}")
                    processStudentPermission(idCommunity,studentNotification)
                }
            }
        }
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(permissionBroadcastReciver, IntentFilter("keyPermissionEvent"))

        noticeUpdateInfoBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val noticeNotificationInfo = intent.getSerializableExtra("notice") as? CommunityItem
                if (noticeNotificationInfo != null) {
                    // Copies confirmation counts and the student list from the pushed copy into
                    // every row with the same id.
                    for (item in communityList) {
                        if (item.id == noticeNotificationInfo.id) {
                            item.parentsConfirmed = noticeNotificationInfo.parentsConfirmed
                            item.students = noticeNotificationInfo.students
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(noticeUpdateInfoBroadCastReceiver, IntentFilter("broadcastUpdateNotice"))
    }

    /**
     * Copies the student's confirm state into the first entry with this id; an entry without
     * students is skipped and the search goes on.
     */
    private fun processStudentPermission(idCommunity:Int, studentTemp:Student){
        for (i in communityList){
            if(idCommunity == i.id){
                val students = i.students ?: continue
                students.forEach { student ->
                    if (student.id == studentTemp.id) {
                        student.noticeConfirm = studentTemp.noticeConfirm
                        adapter.notifyDataSetChanged()
                    }
                }
                break
            }
        }
    }

    /**
     * Toggles the calendar mark of the first entry with this id: null becomes an empty
     * CalendarParent and any value becomes null.
     */
    private fun processCalendarItem(id:Int) {
        for (i in communityList){
            if(id == i.id){
                val calendarParent = i.calendarParent
                if(calendarParent == null){
                    i.calendarParent = CalendarParent()
                }else{
                    i.calendarParent = null
                }
                adapter.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Sets confirmParent on the first entry with this id; the flag is only ever set to true here.
     */
    private fun processConfirmReport(id:Int){
        for (i in communityList){
            if(id == i.id){
                i.confirmParent = true
                adapter.notifyDataSetChanged()
                break
            }
        }
    }

    private fun getCommunityList(){
        // Sends the current list length, the page size, an empty string and the query; the reply
        // comes back in communityResult.
        RequestMethods.getAllCommunity(activity, this, communityList.size, size,"",query)
    }

    /**
     * Loads employee pictures on a worker thread; the list is copied first so changes made on the
     * UI thread during the loop do not affect it.
     */
    private fun getEmployeeItem(){
        val items = ArrayList(communityList)
        Thread {
            val listener = object : LocalFileManagerListener{
                override fun imageResultEmployee(image: String, id: Long) {
                    // The callback may come from the worker thread, so the list is walked and rows
                    // updated inside a post to the RecyclerView.
                    binding.recyclerViewCommunity.post {
                        for((index,comunityModel) in communityList.withIndex()){
                            val employee = comunityModel.employee
                            if(employee != null){
                                if(employee.img.isNullOrEmpty() && employee.id == id){
                                    employee.img = image
                                    adapter.updateImageEmployee(index, image)
                                }
                            }
                        }
                    }
                }
            }
            for (item in items) {
                // Stops the whole loop once the fragment has no activity; entries without an
                // employee id are skipped.
                val context = activity ?: break
                val localFileManager = LocalFileManager(context, listener)
                val employeeId = item.employee?.id ?: continue
                localFileManager.getImageByType(employeeId, item.employee?.imageStorage, ImageType.employee)
            }
        }.start()
    }

    /**
     * Walks a copy of the list on a worker thread with a 100 ms pause between entries; any
     * exception, interruption included, ends the loop without notice.
     */
    private fun getCommunityImage(){
        Thread {
            try{
                val tmpList = ArrayList<CommunityItem>()
                tmpList.addAll(communityList)
                for((index,communityItem) in tmpList.withIndex()){
                    Thread.sleep(100)
                    getImageCommunity(communityItem, index)
                }
            }catch (e:Exception){}
        }.start()
    }


    /**
     * Chooses the image lookup by type: announcements, nursing notes, events and reports load
     * their own images, notifications load their students' images and permits load none.
     */
    private fun getImageCommunity(communityItem: CommunityItem, index: Int) {
        val type = communityItem.type
        if (type == CommunityType.ANNOUNCEMENT.type || type == CommunityType.NURSING.type) {
            getImageCommunityItem(communityItem)
        } else if (type == CommunityType.EVENT.type) {
            getImageCommunityItem(communityItem)
        } else if (type == CommunityType.PERMIT.type) {

        } else if (type == CommunityType.NOTIFICATION.type) {
            getImageStudentByCommunityItem(communityItem,false)
        } else if (type == CommunityType.REPORT.type) {
            getImageCommunityItem(communityItem)
        }
    }

    /**
     * Loads the image of each student in the item; the callback updates every student with that id
     * across all entries, so a student in several entries gets the image in each.
     */
    private fun getImageStudentByCommunityItem(communityItem: CommunityItem, isReport: Boolean) {
        val localListener = object : LocalFileManagerListener {
            override fun imageResultStudent(image: String, id: Long) {
                for (community in communityList) {
                    community.students?.forEach { student ->
                        if (student.id == id.toInt()) {
                            student.image = resizeImage(image)
                        }
                    }
                }
                // Only calls for report images trigger a full redraw; other calls just set the
                // data for the next bind.
                if (isReport) {
                    binding.recyclerViewCommunity.post {
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
        val localStudentList = communityItem.students ?: return
        localStudentList.forEach { student ->
            val context = activity ?: return
            LocalFileManager(context,localListener).getImageByType(student.id.toLong(), student.imageStorage, ImageType.student)
        }
    }

    private fun getImageNotification(communityItem: CommunityItem){
        val listener = object :LocalFileManagerListener{
            override fun imageResultStudent(image: String, id: Long) {
                for (i in communityList){
                    if(i.type == CommunityType.REPORT.type){
                        val students:ArrayList<Student>? = i.students
                        if(students != null){
                            for (student in students){
                                if(student.id == id.toInt()){
                                    student.image = resizeImage(image)
                                }
                            }
                        }
                    }
                }
            }
        }
        val localStudentList = communityItem.students
        if (localStudentList != null) {
            for (student in localStudentList){
                val context = activity ?: break
                LocalFileManager(context,listener).getImageByType(student.id.toLong(), student.imageStorage, ImageType.student)
            }
        }
    }

    /**
     * Decodes Base64, scales to 250 by 250 without filtering, compresses to JPEG at quality 100
     * and re-encodes without line breaks; any failure returns the input string unchanged.
     */
    fun resizeImage(image:String):String{
        return try {
            val decodedString: ByteArray = Base64.decode(image, Base64.DEFAULT)
            var decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            decodedByte = Bitmap.createScaledBitmap(decodedByte, 250, 250, false)
            val byteArrayOutputStream = ByteArrayOutputStream()
            decodedByte.compress(Bitmap.CompressFormat.JPEG,100, byteArrayOutputStream)
            val base64String = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
            base64String
        }catch (e:Exception) {
            e.printStackTrace()
            image
        }
    }

    /**
     * Requests the stored images of one entry; each callback appends one image to the first entry
     * with that id and refreshes only that row.
     */
    private fun getImageCommunityItem(communityItem: CommunityItem){
        val listener = object :LocalFileManagerListener{
            override fun imageResultCommunity(image: String, idCommunity: Long, idImageStorage: Long) {
                for((index,comunityModel) in communityList.withIndex()){
                    if(idCommunity == comunityModel.id.toLong()){
                        comunityModel.imgs.add(image)
                        binding.recyclerViewCommunity.post {
                            adapter.updateImageNotice(index,comunityModel.imgs)
                        }
                        break
                    }
                }
            }
        }
        val context = activity ?: return
        LocalFileManager(context,listener).getImageDataCommunity(communityItem.id.toLong(), communityItem.imageStorage)
    }

    /**
     * May be called before the view exists: a worker thread checks every 100 ms until
     * localActivity is set, then runs the update once on the UI thread.
     */
    fun <T: Any?> updateCommunityItem(communityNotification: CommunityItemNotification<T>?, goCommunityItem:Boolean){
        Thread {
            var repeat = false
            while (!repeat){
                if(localActivity == null) {
                    Thread.sleep(100)
                }else{
                    repeat = true
                    localActivity?.runOnUiThread {
                        continueUpdateCommunityItem(communityNotification,goCommunityItem)
                    }
                }
            }
        }.start()
    }

    /**
     * Notifications not of student type carry an entity that is turned into a CommunityItem
     * through a Gson tree; student-type ones, and those without a type, only lead to navigation.
     */
    private fun <T: Any?> continueUpdateCommunityItem(communityNotification: CommunityItemNotification<T>?, goCommunityItem:Boolean){
        if(communityNotification != null){
            if(communityNotification.type != null && communityNotification.type != CommunityNotificationType.STUDENT.rawValue){
                val gson = Gson()
                val entityNotification = gson.toJsonTree(communityNotification.entity).asJsonObject
                val communityItem = gson.fromJson(entityNotification,
                    CommunityItem::class.java)
                if(communityItem != null){
                    // An UPDATE status refreshes the matching rows in place and reloads their
                    // images; any other status removes the entry from the list.
                    if(communityItem.statusParent == NoticeConfirm.UPDATE.rawValue){
                        for (item in communityList){
                            if(communityItem.id == item.id){
                                if(communityItem.statusParent == NoticeConfirm.UPDATE.rawValue){
                                    item.updateInformation(communityItem)
                                    activity?.runOnUiThread {
                                        adapter.notifyDataSetChanged()
                                    }
                                }
                            }
                        }

                        getOneCommunityImage(communityItem)
                        getOneEmployeeItem(communityItem)
                    }else{
                        communityList.removeIf { it.id == communityItem.id }
                        adapter.notifyDataSetChanged()
                        if (goCommunityItem) {
                            // Removal with goCommunityItem set also moves the host to its
                            // notification screen.
                            localListener?.goNotificationFragment()
                        }
                    }

                }
            }else{
                if(goCommunityItem){
                    // Opens the attendance detail only while an activity is held, then tells the
                    // host to show notifications.
                    localActivity?.let { context ->
                        AttendancesInformation.instanceActivity(
                            context,
                            communityNotification,
                            getString(R.string.notifications)
                        )
                    }
                    localListener?.goNotificationFragment()
                }
            }
        }
    }

    /**
     * Reuses the same image lookup used for whole pages, for a single entry.
     */
    private fun getOneCommunityImage(communityItem:CommunityItem){
        getImageCommunityItem(communityItem)
    }

    private fun getOneEmployeeItem(communityItem:CommunityItem){
        getimageEmployeFromS3(communityItem)
    }

    /**
     * Requests the employee image only when the entry has an employee id; the callback fills every
     * listed employee with that id and no image yet.
     */
    private fun getimageEmployeFromS3(communityItem:CommunityItem){
        if(communityItem.employee?.id != null){
            val lisener = object : LocalFileManagerListener {
                override fun imageResultEmployee(image: String, id: Long) {
                    for((index,comunityModel) in communityList.withIndex()){
                        val employee = comunityModel.employee
                        if(employee != null){
                            if(employee.img.isNullOrEmpty() && employee.id == id){
                                employee.img = image
                                binding.recyclerViewCommunity.post {
                                    adapter.updateImageEmployee(index, image)
                                }
                            }
                        }
                    }
                }
            }
            val context = activity ?: return
            LocalFileManager(context, lisener).getImageByType(communityItem.employee?.id!!,communityItem.employee?.imageStorage, ImageType.employee)
        }
    }

    private fun <T: Any?> addCommunityNotifivationEvent(communityNotification: CommunityItemNotification<T>, isStudentTypeNotification:Boolean, goCommunityItem: Boolean) {
        val studentNotification: CommunityItem = CommunityItem.getCommunityItemStudent(communityNotification)
        studentNotification.isTypeStudentNotification = isStudentTypeNotification
        var exist = true
        for (i in communityList) {
            if (i.id == studentNotification.id) {
                exist = false
            }
        }
        if (exist) {
            communityList.add(0, studentNotification)
            adapter.notifyDataSetChanged()
            binding.recyclerViewCommunity.post {
                getImageCommunity(studentNotification,0)
            }
        }
    }

    /**
     * Opens the detail screen for an entry that arrives from outside the list; before startUI the
     * entry is parked in goCommunityItemTem and communityResult replays it.
     */
    fun goCommunityItem(communityItem: CommunityItem?){
        if (localActivity == null) {
            goCommunityItemTem = communityItem
            return
        }
        // Despite its name, exist stays true only when no listed entry shares the id, and then the
        // entry is added.
        var exist = true
        if(communityItem != null){
            val type = communityItem.type
            if (type == CommunityType.ANNOUNCEMENT.type || type == CommunityType.NURSING.type) {
                AnnouncementInformationActivity.instanceActivity(
                    localActivity!!,
                    communityItem,
                    getString(R.string.community),
                    true,
                    this
                )
            } else if (type == CommunityType.EVENT.type) {
                EventInformationActivity.instanceActivity(
                    requireActivity(),
                    communityItem,
                    getString(R.string.community),
                    true,
                    false,
                    this
                )
            } else if (type == CommunityType.PERMIT.type) {

            } else if (type == CommunityType.NOTIFICATION.type) {

            } else if (type == CommunityType.REPORT.type) {
                ReportsInformationActivity.instanceActivity(
                    requireActivity(),
                    communityItem,
                    getString(R.string.community),
                    this
                )
            }
            // After opening the detail, the entry is added at the top if its id is not in the list
            // yet.
            for (i in communityList) {
                if (communityItem.id == i.id) {
                    exist = false
                }
            }
            if (exist) {
                addNoticeToCommunity(communityItem)
            }
        }
        // Clears the parked entry so a later page reply does not open it again.
        goCommunityItemTem = null
    }

    /**
     * Inserts a new entry at position 0 unless its id is already listed, then loads its images by
     * type; reports load both their own and their students' images.
     */
    internal fun addNoticeToCommunity(communityItem: CommunityItem) {
        try{
            var exist = true
            for (i in communityList) {
                if (i.id == communityItem.id) {
                    exist = false
                }
            }
            if (exist) {
                communityList.add(0, communityItem)
                adapter.notifyDataSetChanged()
                val type = communityItem.type
                if (type == CommunityType.ANNOUNCEMENT.type || type == CommunityType.NURSING.type) {
                    getImageCommunityItem(communityItem)
                } else if (type == CommunityType.EVENT.type) {
                    getImageCommunityItem(communityItem)
                } else if (type == CommunityType.PERMIT.type) { }
                else if (type == CommunityType.NOTIFICATION.type) {
                    getImageStudentByCommunityItem(communityItem, true)
                } else if (type == CommunityType.REPORT.type) {
                    getImageCommunityItem(communityItem)
                    getImageStudentByCommunityItem(communityItem, true)
                }
                checkSizeList()
                // Uses a cached employee image when one exists and asks for it otherwise; the
                // cached one goes to row 0 because the entry was just inserted there.
                val image = CommunityObjects.getImageEmployee(communityItem.employee)
                if(image.isEmpty()){
                    getimageEmployeFromS3(communityItem)
                }else{
                    binding.recyclerViewCommunity.post {
                        adapter.updateImageEmployee(0, image)
                    }
                }
            }
        }catch (_:Exception){}
    }

    /**
     * Before startUI the request is only recorded for onViewCreated; afterwards it clears and
     * fetches once, and later calls do nothing.
     */
    fun getList(){
        if (localActivity == null) {
            getCommunityListToGoDetails = true
            return
        }
        if (getCommunityList) {
            getCommunityList = false
            communityList.clear()
            getCommunityList()
        }
    }

    /**
     * Only records the wish; the fetch happens in onViewCreated.
     */
    fun getInitialList() {
        getInitialList = true
    }

    /**
     * Stores the search and restarts paging; when the view is not inflated yet the binding access
     * throws, is swallowed and no request is sent.
     */
    fun getFilterList(query:String){
        this.query = query
        offset = 0
        communityList.clear()
        try{
            binding.progressBarLoadingScreen.visibility = View.VISIBLE
            binding.messageEmpty.visibility = View.INVISIBLE
            getCommunityList()
        }catch (_:Exception){}
    }

    fun checkTutorialState(){

    }
}
