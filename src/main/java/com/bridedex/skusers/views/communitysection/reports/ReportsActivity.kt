/*
 * Shows a paged, searchable list of community items of the report type and keeps the rows current
 * while the screen is open. Pages are requested through RequestMethods.getAllCommunity and come
 * back through communityResult, which appends them to reportList. That same list backs the
 * adapter, so every change to it is followed by a notify call. Scrolling to the end asks for the
 * next page, and typing in the search bar restarts from page zero after a pause. Three local
 * broadcast receivers and several LocalFileManager callbacks then patch single rows by id, either
 * filling in images or marking rows confirmed, updated, removed or read.
 */
package com.bridedex.skusers.views.communitysection.reports

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityReportsBinding
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.model.CommunityItemNotification
import com.bridedex.skusers.model.Employee
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.CommunityNotificationType
import com.bridedex.skusers.utils.CommunityType
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.NoticeConfirm
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.badge.BadgeUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.CommunityObjects
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.reports.ReportListListener
import com.bridedex.skusers.views.adapter.reports.ReportsAdapter
import com.bridedex.skusers.views.home.listeners.NoticeReadingListener
import java.math.BigDecimal

class ReportsActivity : BaseActivity(), CommunityListener, SwipeRefreshLayout.OnRefreshListener, ReportListListener,
    StudentsListener,
    NoticeReadingListener {
    private lateinit var binding: ActivityReportsBinding
    /**
     * Number of pages reported by the last successful answer. The scroll listener compares offset
     * against it to decide whether another page exists.
     */
    private var count = 0
    /**
     * Pages received so far. It goes up by one per successful answer, is capped at count, and is
     * reset to 0 by refresh and search.
     */
    private var offset = 0
    /**
     * Page size sent with each request. It is also the divisor used to turn the total from the
     * server into a page count.
     */
    private var size = 5
    /**
     * Guards the scroll listener so only one page request is in flight. It is set before a
     * scroll-triggered request and cleared in communityResult.
     */
    private var loading = false
    /**
     * The same list instance is handed to ReportsAdapter. It must be mutated in place, never
     * reassigned, or the adapter would keep showing the old rows.
     */
    private var reportList = arrayListOf<CommunityItem>()
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: ReportsAdapter
    /**
     * Used only to delay search requests, so removing all of its callbacks cancels just the
     * pending search.
     */
    private val mHandler = Handler()
    /**
     * Filter text sent with every page request. It starts empty and is set only by the search bar
     * handlers.
     */
    private var query = ""
    private lateinit var broadcastReceiver: BroadcastReceiver
    private lateinit var noticeBroadCastReceiver: BroadcastReceiver
    private lateinit var noticeUpdateBroadCastReceiver: BroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.swiperefresh.setOnRefreshListener(this)

        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setOnClickListener { onBackPressed() }

        // Label for the back button: the caller's screen name passed by instanceActivity, or the
        // generic back text when it is absent.
        val previewClassName = intent.getStringExtra("previewClass")
        if (previewClassName != null) {
            binding.toolbar.previousClass.text = previewClassName
        } else {
            binding.toolbar.previousClass.text = getString(R.string.back)
        }

        binding.toolbar.titleToolbar.text = getString(R.string.reports)

        // The adapter gets this activity as its click listener, so onClickDescription and the
        // other ReportListListener methods receive its row taps.
        adapter = ReportsAdapter(this, reportList, this)
        layoutManager = LinearLayoutManager(this)
        binding.recyclerViewReports.adapter = adapter
        binding.recyclerViewReports.layoutManager = layoutManager
        binding.recyclerViewReports.addOnScrollListener(scrollListener())

        // The first page is requested before the receivers exist, so broadcasts sent before
        // setupBroadCast runs are not seen.
        getReportsList()

        setupBroadCast()
        setupSearchBar()
    }

    private fun setupSearchBar() {
        binding.searchBarEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
                // Debounce: each keystroke cancels the previous pending search and schedules a new
                // one 2 seconds later. Only the last pause in typing therefore triggers a request.
                mHandler.removeCallbacksAndMessages(null)
                mHandler.postDelayed({
                    val value = charSequence.toString()
                    // A single character is ignored. Clearing the field still searches, which
                    // restores the unfiltered list.
                    if (value.length >= 2 || charSequence.isNullOrEmpty()) {
                        query = value.replace(" ", "+")
                        getReportListByFilter()
                    }
                }, 2000)
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        // The keyboard's done action searches at once and cancels any pending delayed search. Here
        // the text is taken as typed. Returning false leaves the default editor action handling in
        // place.
        binding.searchBarEditText.setOnEditorActionListener { textView, i, keyEvent ->
            mHandler.removeCallbacksAndMessages(null)
            if (i == EditorInfo.IME_ACTION_DONE) {
                query = binding.searchBarEditText.text.toString()
                getReportListByFilter()
            }
            false
        }
    }

    /**
     * A new filter must start from the first page. This clears the rows and the page counter
     * before requesting again, so old results are not mixed in.
     */
    private fun getReportListByFilter() {
        offset = 0
        reportList.clear()
        adapter.notifyDataSetChanged()
        binding.progressBarLayout.progressBar.visibility = View.VISIBLE
        getReportsList()
    }

    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        // The receivers are lateinit. If setupBroadCast failed before assigning one, unregistering
        // throws, and the catch keeps onDestroy reaching super.onDestroy.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(noticeBroadCastReceiver)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(noticeUpdateBroadCastReceiver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Registers three local receivers. Two of them listen for the same action, so one broadcast
     * with that action reaches both, and each reads only its own extra. Any failure while building
     * them is swallowed.
     */
    private fun setupBroadCast() {
        try {
            noticeBroadCastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val updatedNotice = intent.getSerializableExtra("notice") as? CommunityItem
                    updatedNotice?.let { notice ->
                        CsvUtility().makeRaw(
                            this@ReportsActivity,
                            Level.INFO,
                            this@ReportsActivity.javaClass.simpleName,
                            "se actualizo un anuncio desde otra pantalla: ${notice.id}"
                        )
                        // Only report-type notices are fetched again. The full item from
                        // getOneNotice is inserted at the top through addReportItem.
                        if (notice.type == CommunityType.REPORT.type) {
                            val listener = object : CommunityListener {
                                override fun oneNoticeResult(
                                    isSuccess: Boolean,
                                    message: String,
                                    communityItem: CommunityItem?
                                ) {
                                    communityItem?.let {
                                        addReportItem(it)
                                    }
                                }
                            }
                            RequestMethods.getOneNotice(
                                this@ReportsActivity,
                                listener,
                                notice.id
                            )
                        }
                    }
                }
            }
            LocalBroadcastManager.getInstance(this).registerReceiver(
                noticeBroadCastReceiver,
                IntentFilter("broadCastNoticeNotificationPush")
            )

            broadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val communityItem = intent.getSerializableExtra("community") as? CommunityItem
                    communityItem?.let { comm ->
                        CsvUtility().makeRaw(
                            this@ReportsActivity,
                            Level.INFO,
                            this@ReportsActivity.javaClass.simpleName,
                            "se actualizo un reporte desde otra pantalla: ${comm.id}"
                        )
                        // A confirmation from another screen only flags the matching loaded row.
                        // Nothing is fetched from the server.
                        processSaveAnnouncement(comm.id)
                    }
                }
            }
            LocalBroadcastManager.getInstance(this).registerReceiver(
                broadcastReceiver,
                IntentFilter("keyReportConfirmed")
            )

            noticeUpdateBroadCastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val communityNotification =
                        intent.getSerializableExtra("communityNotification") as? CommunityItemNotification<*>

                    communityNotification?.let { community ->
                        CsvUtility().makeRaw(
                            this@ReportsActivity,
                            Level.INFO,
                            javaClass.simpleName,
                            "se actualizo una noticia desde otra pantalla: ${community.id}"
                        )
                        updateCommunityItem(community)
                    }
                }
            }
            LocalBroadcastManager.getInstance(this).registerReceiver(
                noticeUpdateBroadCastReceiver,
                IntentFilter("broadCastNoticeNotificationPush")
            )
        } catch (ex: Exception) {

        }
    }

    /**
     * Applies an update pushed for one item. Student notifications are skipped. Otherwise the
     * entity is converted to a CommunityItem through a Gson JSON tree. An UPDATE status refreshes
     * matching rows in place and reloads their images; any other status removes every row with
     * that id.
     */
    private fun updateCommunityItem(communityNotification: CommunityItemNotification<*>?) {
        communityNotification?.let {
            if (communityNotification.type != null && communityNotification.type != CommunityNotificationType.STUDENT.rawValue) {
                val gson = Gson()
                val js = gson.toJsonTree(communityNotification.entity).asJsonObject
                val communityItem: CommunityItem? =
                    gson.fromJson(js, CommunityItem::class.java)
                communityItem?.let {
                    val canUpdate =
                        communityItem.statusParent == NoticeConfirm.UPDATE.rawValue
                    if (canUpdate) {
                        for (notice in reportList) {
                            if (communityItem.id == notice.id) {
                                if (communityItem.statusParent == NoticeConfirm.UPDATE.rawValue) {
                                    notice.updateInformation(communityItem)
                                }
                            }
                        }
                        getReportsImages()
                        getImageOwner()
                        adapter.notifyDataSetChanged()
                    } else {
                        // The iterator's remove is used because removing from reportList inside a
                        // for-each loop would throw ConcurrentModificationException.
                        val iterator = reportList.iterator()
                        while (iterator.hasNext()) {
                            val noticeValue = iterator.next()
                            if (noticeValue.id == communityItem.id) {
                                iterator.remove()
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Inserts at position 0 so the new report shows first, then loads its images and refreshes the
     * empty message. Any exception in these steps is swallowed.
     */
    internal fun addReportItem(notice: CommunityItem) {
        try {
            reportList.add(0, notice)
            adapter.notifyDataSetChanged()
            getReportsImages()
            getNoticeImageS3(notice)
            getImageOwner()
            checkList()
        } catch (e: Exception) {

        }
    }

    /**
     * Marks only the first row with this id as confirmed, then stops. Ids not currently loaded are
     * ignored.
     */
    private fun processSaveAnnouncement(id: Int) {
        for (notice in reportList) {
            if (id == notice.id) {
                notice.confirmParent = true
                adapter.notifyDataSetChanged()
                break
            }
        }
    }

    private fun scrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger paging. The check fires once the last row is
                // on screen: with 5 rows loaded, first visible position 2 and 3 children, 3 + 2 >=
                // 5 requests the next page if offset < count.
                if (dy > 0) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
                    if (!loading) {
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            if (offset < count) {
                                showLoading()
                                loading = true
                                getReportsList()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The bar is made visible unless the swipe indicator is already showing. setListener(null)
     * clears the listener left by hideLoading, because a ViewPropertyAnimator keeps its listener
     * between animations and would otherwise set the bar to GONE when this animation ends. A
     * duration of 0 makes it appear at once.
     */
    private fun showLoading() {
        if (binding.progressBarLayout.progressBar.visibility != View.VISIBLE) {
            if (!binding.swiperefresh.isRefreshing) {
                binding.progressBarLayout.progressBar.visibility = View.VISIBLE
            }
        }
        binding.progressBarLayout.progressBar.alpha = 0f
        binding.progressBarLayout.progressBar.animate().translationY(0f)
            .alpha(1f)
            .setListener(null).duration = 0
    }

    /**
     * Slides the bar down by its own height while fading it out. It becomes GONE only when the
     * animation ends.
     */
    private fun hideLoading() {
        binding.progressBarLayout.progressBar.animate()
            .translationY(binding.progressBarLayout.progressBar.height.toFloat())
            .alpha(0f).setListener(object : AnimatorListenerAdapter() {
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

    override fun onClickCommunityItem(index: Int) {
    }

    override fun onClickOptionsButton(index: Int) {
    }

    /**
     * Every page request goes through here, and the answer always arrives in communityResult on
     * this activity.
     */
    private fun getReportsList() {
        RequestMethods.getAllCommunity(
            this, this,
            offset, size, CommunityType.REPORT.type, query
        )
    }

    /**
     * Swipe-to-refresh reloads from the first page with the current query still applied.
     */
    override fun onRefresh() {
        offset = 0
        reportList.clear()
        adapter.notifyDataSetChanged()
        getReportsList()
    }

    override fun hideOriginalView() {
    }

    override fun showOriginalView() {
    }

    override fun communityResult(
        isSuccess: Boolean,
        message: String,
        communityList: ArrayList<CommunityItem>?,
        size: Int
    ) {
        // Hides both the plain progress bar and the scroll-paging bar, and stops the swipe
        // indicator, whether the request succeeded or failed.
        binding.progressBar.visibility = View.GONE
        if (binding.swiperefresh.isRefreshing) {
            binding.swiperefresh.isRefreshing = false
        }
        // Cleared on every answer, so the next scroll can request a page again.
        loading = false
        hideLoading()
        if (isSuccess) {
            communityList?.let {
                // Inside this block the parameter size shadows the page-size field, which is why
                // the divisor is written this.size.
                offset++
                // Number of pages, rounded up
                count = BigDecimal(size.toDouble() / this.size.toDouble())
                    .setScale(0, 0).toInt()
                // Example: a size argument of 12 with page size 5 gives 2.4, rounded up to 3
                // pages. A size argument of 0 gives 0 pages, so an offset of 1 is pulled back to 0
                // and the scroll listener stops asking for more.
                if (offset >= count) {
                    offset = count
                }
                reportList.addAll(communityList)
                adapter.notifyDataSetChanged()
                checkList()
                // Image loading is posted so it runs after the adapter has processed the new rows.
                // It covers every loaded row, not only this page.
                binding.recyclerViewReports.post {
                    getReportsImages()
                    getImageOwner()
                }
                // Reception is confirmed for the rows of this page only.
                CommunityItem.confirmReception(communityList, null)
            }
        } else {
            // On failure no rows are added and offset stays the same, so the next scroll to the
            // bottom asks for the same page again.
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    private fun checkList() {
        if (reportList.isEmpty()) {
            binding.messageEmpty.visibility = View.VISIBLE
        } else {
            binding.messageEmpty.visibility = View.GONE
        }
    }

    /**
     * Copies the thumbnail into the first loaded row with the same id. A null item matches
     * nothing.
     */
    override fun imageNoticeResultThumb(
        isSuccess: Boolean,
        message: String,
        communityItem: CommunityItem?
    ) {
        for (reportItem in reportList) {
            if (communityItem != null && communityItem.id == reportItem.id) {
                reportItem.img = communityItem.img
                adapter.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Fills the owner image only for rows whose employee has no image yet and whose ids match. The
     * image is stored in CommunityObjects, and the adapter row is updated by index on the next
     * frame.
     */
    override fun employeeImageResult(
        isSuccess: Boolean,
        message: String,
        employee: Employee?
    ) {
        if (isSuccess) {
            for ((index, notice) in reportList.withIndex()) {
                notice.employee?.let { emp ->
                    if (employee != null && emp.img.isNullOrEmpty()) {
                        if (emp.id != null && employee.id != null) {
                            if (emp.id == employee.id) {
                                emp.img = employee.img
                                CommunityObjects.addNewImageEmployee(employee)
                                binding.recyclerViewReports.post {
                                    adapter.updateImageEmployee(index, employee.img)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * index is an adapter position into reportList. This activity is passed along as the listener
     * for the opened screen.
     */
    override fun onClickDescription(index: Int) {
        val communityItem = reportList[index]
        ReportsInformationActivity.instanceActivity(
            this,
            communityItem,
            getString(R.string.reports),
            this
        )
    }

    /**
     * Requests the stored images of one notice. Each image delivered is appended to the imgs of
     * the first loaded row with that notice id.
     */
    private fun getNoticeImageS3(notice: CommunityItem) {
        val localFileListener = object : LocalFileManagerListener {
            override fun imageResultCommunity(
                image: String,
                idCommunity: Long,
                idImageStorage: Long
            ) {
                for (communityItem in reportList) {
                    if (idCommunity == communityItem.id.toLong()) {
                        communityItem.imgs.add(image)
                        adapter.notifyDataSetChanged()
                        break
                    }
                }
            }
        }
        LocalFileManager(this, localFileListener).getImageDataCommunity(
            notice.id,
            notice.imageStorage
        )
    }

    /**
     * Starts one LocalFileManager request for every student of every loaded row. Each returned
     * image is pushed to each row that lists that student id, at that student's position within
     * the row.
     */
    private fun getReportsImages() {
        val localFileListener = object : LocalFileManagerListener {
            override fun imageResultStudent(image: String, id: Long) {
                for ((index, student) in reportList.withIndex()) {
                    val students = student.students ?: continue
                    val position = students.indexOfFirst { it.id == id.toInt() }
                    if (position >= 0) {
                        binding.recyclerViewReports.post {
                            adapter.updateImageStudent(index, image, position)
                        }
                    }
                }
            }
        }

        for (report in reportList) {
            report.students?.let { studentList ->
                for (student in studentList) {
                    LocalFileManager(this, localFileListener)
                        .getImageByType(student.id, student.imageStorage, ImageType.student)
                }
            }
        }
    }

    /**
     * Stores the student's image in StudentsLists, then copies it to every report row that lists
     * the same student id. A null student does nothing, and any exception is swallowed.
     */
    override fun getImage(isSuccess: Boolean, student: Student?) {
        try {
            if (student == null) {
                return
            }
            StudentsLists.addNewImage(student)
            for (newsLetter in reportList) {
                if (newsLetter.type == CommunityType.REPORT.type) {
                    StudentsLists.addNewImage(student)
                    newsLetter.students?.let { students ->
                        for (reportStudent in students) {
                            if (reportStudent.id == student.id) {
                                reportStudent.image = student.image
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Marks the first row with noticeId as watched. The badge is forwarded by broadcast even if no
     * row matched.
     */
    override fun onRead(noticeId: Int, badge: Badge) {
        // firstOrNull yields null when no loaded row has noticeId.
        val notice = reportList.firstOrNull { communityItem ->
            communityItem.id == noticeId
        }
        notice?.watched = true
        adapter.notifyDataSetChanged()
        Log.i("BADGE","Sending badge event from ReportsActivity")
        BadgeUtilities.sendBroadCastBadge(badge, this)
    }

    companion object {
        /**
         * Starts this screen and passes the caller's name under the previewClass key that startUI
         * reads for the back label.
         */
        fun instanceActivity(activity: Activity, previousClassName: String) {
            val intent = Intent(activity, ReportsActivity::class.java)
            intent.putExtra("previewClass", previousClassName)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    /**
     * Requests the owner image for each row that has an employee id; rows without one are skipped
     * by the continue. Results only fill employees whose image is still empty, so images already
     * set are kept.
     */
    private fun getImageOwner() {
        val localFileListener = object : LocalFileManagerListener {
            override fun imageResultEmployee(image: String, id: Long) {
                for ((index, report) in reportList.withIndex()) {
                    report.employee?.let { emp ->
                        if (emp.img.isNullOrEmpty() && emp.id != null) {
                            if (emp.id == id) {
                                emp.img = image
                                binding.recyclerViewReports.post {
                                    adapter.updateImageEmployee(index, image)
                                }
                            }
                        }
                    }
                }
            }
        }
        for (report in reportList) {
            LocalFileManager(this, localFileListener)
                .getImageByType(
                    report.employee?.id ?: continue, report.employee?.imageStorage,
                    ImageType.employee
                )
        }
    }
}
