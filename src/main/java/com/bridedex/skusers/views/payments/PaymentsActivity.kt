/*
 * Shows a paged list of a parent's student payments from the server, filtered by a status spinner,
 * and lets the user pick payments to pay together or open one payment's summary. Spinner selection
 * and swipe-to-refresh call onRefresh, scrolling to the end requests the next page, and each
 * request's answer arrives in paymentResult, which replaces or extends paymentList and redraws the
 * adapter. A local broadcast can push a new payment onto the top of the list. Payments that the
 * submit or summary screens return are marked paid here without refetching.
 */
package com.bridedex.skusers.views.payments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityPaymentsBinding
import com.bridedex.skusers.listener.PaymentListener
import com.bridedex.skusers.model.PaymentStudent
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.ParentObjects
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.payments.PaymentAdapter
import com.bridedex.skusers.views.adapter.payments.PaymentListListener
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Date

class PaymentsActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, PaymentListener,
    PaymentListListener {

    /**
     * State here is shared across all instances and outlives any single activity, so the pushed
     * payment must be cleared once it has been used.
     */
    companion object {

        var pushedPaymentStudent: PaymentStudent? = null
        var asyncNavigation = false
        fun instanceActivity(
            activity: Activity,
            previousClassName: String,
            paymentStudent: PaymentStudent? = null,
            async: Boolean = false
        ) {
            // startActivity does not run the new screen's onCreate before returning, so the two
            // fields set after it are still seen by startUI.
            val intent = Intent(activity, PaymentsActivity::class.java)
            intent.putExtra("previewClass", previousClassName)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
            pushedPaymentStudent = paymentStudent
            asyncNavigation = async
        }
    }

    private lateinit var binding: ActivityPaymentsBinding
    private lateinit var layoutManager: LinearLayoutManager
    private var filter = ""
    private lateinit var adapter: PaymentAdapter
    /**
     * Page size sent to the server; paging counts pages, not items.
     */
    private var size = 5
    /**
     * Index of the next page to request, kept between 0 and count by paymentResult.
     */
    private var offset = 0
    /**
     * Page number of the request in flight; paymentResult reads it to tell a first-page reload
     * from an appended page.
     */
    private var requestOffset = 0
    /**
     * Blocks scroll paging from sending a second request while one is pending.
     */
    private var loading = false
    /**
     * Total number of pages the server reports.
     */
    private var count: Int = 0
    private lateinit var broadcastReceiver: BroadcastReceiver
    private lateinit var noticeUpdateBroadCastReceiver: BroadcastReceiver
    private lateinit var noticeBroadCastReceiver: BroadcastReceiver
    /**
     * Request codes that let onActivityResult tell the submit screen's result from the summary
     * screen's.
     */
    val idCallPay = 9333
    val idCallSummary = 2430

    private var paymentList = ArrayList<PaymentStudent>()
    /**
     * Starts again from page 0; setting loading first keeps the scroll listener from firing a
     * parallel request.
     */
    override fun onRefresh() {
        offset = 0
        loading = true
        getPaymentList()
    }

    private fun checkList() {
        if (paymentList.isEmpty()) {
            binding.messageEmpty.visibility = View.VISIBLE
        } else {
            binding.messageEmpty.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.swiperefresh.setOnRefreshListener(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setOnClickListener {
            onBackPressed()
        }
        val className: String? = intent.getStringExtra("previewClass")
        if (className != null) {
            binding.toolbar.previousClass.text = className
        } else {
            binding.toolbar.previousClass.text = getString(R.string.back)
        }
        binding.toolbar.titleToolbar.text = getString(R.string.payment_list)

        createFilters()

        // paymentList is only changed in place after this point, never reassigned, so the same
        // instance stays bound to the adapter.
        adapter = PaymentAdapter(this, paymentList, this)
        layoutManager = LinearLayoutManager(this)
        binding.recyclerViewPayments.adapter = adapter
        binding.recyclerViewPayments.layoutManager = layoutManager
        binding.recyclerViewPayments.addOnScrollListener(scrollListener())

        binding.makePayment.setOnClickListener {
            lunchSubmitPayment()
        }

        // Copied to a local value so it can be smart-cast, because the companion property is
        // mutable.
        val paymentStudent = pushedPaymentStudent
        // A pushed payment opens its summary instead of loading the list here; with async set,
        // navigation waits 500 ms, otherwise it happens at once.
        if (paymentStudent != null) if (asyncNavigation) {
            Handler().postDelayed(Runnable {
                navigateToDetail(paymentStudent)
            }, 500)
        } else navigateToDetail(paymentStudent) else getPaymentList()
        setupBroadCast()

    }

    /**
     * Clearing the shared field keeps a later PaymentsActivity from reopening the same summary.
     */
    private fun navigateToDetail(paymentStudent: PaymentStudent) {
        summaryOfPayment(paymentStudent)
        pushedPaymentStudent = null
    }

    /**
     * Only the checked payments are sent, as a JSON array under "listPayment"; the result comes
     * back through onActivityResult with idCallPay.
     */
    private fun lunchSubmitPayment() {
        val intent = Intent(this, SubmitPaymentActivity::class.java)

        val listPayment = paymentList.filter { it.selected }
        intent.putExtra("listPayment", toJson(listPayment))
        startActivityForResult(intent, idCallPay)
        overridePendingTransition(R.anim.left_in, R.anim.left_out)


    }

    private fun toJson(listPayment: List<PaymentStudent>): String {
        return Gson().toJson(listPayment)
    }

    /**
     * The filter sent to the server is the displayed label text itself, and position indexes
     * allfilters directly because the spinner adapter is built from that same array.
     */
    private fun createFilters() {
        val allfilters = arrayOf(getString(R.string.all_filter), getString(R.string.pending_filter),
            getString(R.string.payed_filter), getString(R.string.penalty_filter)
        )
        val adapter: ArrayAdapter<String> =
            ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, allfilters)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.filterPayments.adapter = adapter
        binding.filterPayments.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                filter = allfilters[position]
                onRefresh()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
        // Defaults the spinner and filter to the first entry before any selection callback runs.
        binding.filterPayments.setSelection(0)
        filter = allfilters[0]
    }

    /**
     * The isInitialized checks avoid an exception for any receiver that was never assigned;
     * failures while unregistering are printed and do not stop super.onDestroy.
     */
    override fun onDestroy() {
        try {
            if (::broadcastReceiver.isInitialized)
                LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
            if (::noticeBroadCastReceiver.isInitialized)
                LocalBroadcastManager.getInstance(this).unregisterReceiver(noticeBroadCastReceiver)
            if (::noticeUpdateBroadCastReceiver.isInitialized)
                LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(noticeUpdateBroadCastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Listens for local "broadCastPaymentPush" intents; a missing extra or an extra of another
     * type makes the safe cast yield null, and the intent is then ignored.
     */
    private fun setupBroadCast() {
        try {
            noticeBroadCastReceiver = object : BroadcastReceiver() {

                override fun onReceive(context: Context, intent: Intent) {
                    val announcement = intent.getSerializableExtra("paymentPush") as? PaymentStudent
                    if (announcement != null) {
                        CsvUtility().makeRaw(
                            this@PaymentsActivity, Level.INFO,
                            this@PaymentsActivity::class.java.simpleName,
                            "se actualizo recibio un pago: ${announcement.id}"
                        )
                        addReportItem(announcement)
                    }
                }
            }
            LocalBroadcastManager.getInstance(this).registerReceiver(
                noticeBroadCastReceiver,
                IntentFilter("broadCastPaymentPush")
            )
        } catch (e: Exception) {
        }
    }

    /**
     * The pushed payment goes to index 0, the top of the list; offset and count are left
     * unchanged.
     */
    private fun addReportItem(announcement: PaymentStudent) {
        try {
            paymentList.add(0, announcement)
            adapter.notifyDataSetChanged()
            checkList()
        } catch (e: Exception) {

        }
    }

    /**
     * Redraws the whole list if any loaded payment has this id, and does nothing otherwise.
     */
    private fun processSaveAnnouncement(id: Int) {
        for (payment in paymentList) {
            if (id == payment.id) {
                adapter.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Pages only on downward scrolls. Example: with 5 items loaded, 3 visible and the first
     * visible at position 2, 3 + 2 >= 5 triggers a load, provided nothing is loading and offset is
     * below count.
     */
    private fun scrollListener() = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy > 0) {
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.getItemCount()
                val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                if (!loading && visibleItemCount + pastVisibleItems >= totalItemCount && offset < count) {
                    showLoading()
                    loading = true
                    getPaymentList()
                }
            }
        }
    }

    /**
     * The bar is not shown while the swipe spinner is already visible. The zero-duration animation
     * undoes hideLoading's slide and fade at once, and setListener(null) drops hideLoading's end
     * listener so it cannot set the bar to GONE afterwards.
     */
    private fun showLoading() {
        if (binding.progressBarLayout.progressBar.visibility != View.VISIBLE) {
            if (!binding.swiperefresh.isRefreshing) binding.progressBarLayout.progressBar.visibility =
                View.VISIBLE
        }
        binding.progressBarLayout.progressBar.alpha = 0F
        binding.progressBarLayout.progressBar.animate()
            .translationY(0F)
            .alpha(1F)
            .setListener(null)
            .duration = 0
    }

    /**
     * Slides the bar down by its own height while fading it out, and sets it to GONE only when the
     * animation ends.
     */
    private fun hideLoading() {
        binding.progressBarLayout.progressBar.animate()
            .translationY(binding.progressBarLayout.progressBar.height.toFloat())
            .alpha(0F)
            .setListener(object : AnimatorListenerAdapter() {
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

    /**
     * The answer arrives asynchronously in paymentResult, because this activity is passed as the
     * listener.
     */
    private fun getPaymentList() {
        requestOffset = offset
        RequestMethods.getAllPayment(
            this,
            this,
            offset,
            size,
            filter,
            ParentObjects.parentId
        )
    }

    /**
     * Here size is the server's total item count, while this.size is the page size. Both progress
     * indicators are hidden and loading is cleared on success and failure alike, so scrolling can
     * retry after an error.
     */
    override fun paymentResult(
        isSuccess: Boolean,
        message: String,
        paymentList: List<PaymentStudent>?,
        size: Int
    ) {
        binding.progressBar.visibility = View.GONE
        if (binding.swiperefresh.isRefreshing) binding.swiperefresh.isRefreshing = false
        hideLoading()
        loading = false
        if (isSuccess) {
            if (paymentList != null) {
                val firstPage = requestOffset == 0
                // After page 0 is loaded, the next page to request is page 1.
                offset = requestOffset + 1
                // Rounding mode 0 rounds up, so count is the number of pages. Example: 12 items /
                // 5 = 2.4 gives 3 pages, 10 items give exactly 2, and 0 items give 0.
                count = BigDecimal(size / this.size.toDouble()).setScale(0, 0).toInt()
                // offset is the page after the one last asked for, clamped so it never passes the
                // page count, which ends scroll paging at the last page.
                if (offset >= count) offset = count

                // The first page replaces the whole list; later pages are appended to it.
                if (firstPage) this.paymentList.clear()
                this.paymentList.addAll(paymentList)
                adapter.notifyDataSetChanged()
                checkList()
                binding.recyclerViewPayments.post {
                }
            }
        } else ScreenUtilities.showSnackBar(this, message, false)
    }

    /**
     * A rejected selection is undone both in the model flag and on the checkbox. The total box is
     * then shown only while at least one payment stays selected.
     */
    override fun onSelectionChange(item: PaymentStudent, selected: CheckBox) {
        val errorMessage = checkErrorSelection(item)
        if (errorMessage != null) {
            ScreenUtilities.showSnackBar(this, errorMessage, false)
            item.selected = false
            selected.isChecked = false
        }
        val hasItemsSourted = hasItemsSelected()
        binding.totalPaymentBox.visibility = if (hasItemsSourted) View.VISIBLE else View.GONE
        if (hasItemsSourted) {
            binding.addAllPayments.text = getTotalLabel()
        }

    }

    /**
     * Checks item against every currently selected payment and returns the message for the first
     * conflict found, or null when it may join the selection.
     */
    private fun checkErrorSelection(item: PaymentStudent): String? {
        val subList = this.paymentList.filter { it.selected }
        subList.forEach {
            if (getCurrencyCode(it) != getCurrencyCode(item))
                return "No se puden seleccionar multiples monedas"
            if (sameSchool(it, item))
                return "No puedes mesclar multiples escuelas para pagar."
        }
        return null
    }

    // True when p belongs to a known branch (not -1) that differs from item's branch
    private fun sameSchool(p: PaymentStudent, item: PaymentStudent): Boolean {
        return (p.payment?.concept?.idBranch != null
                && p.payment?.concept?.idBranch != -1
                && p.payment?.concept?.idBranch != item.payment?.concept?.idBranch)

    }

    /**
     * Sums the selected amounts. With nothing selected the sum is 0.0 and the early return fires,
     * so the loop always finds a selected item. Example: 150.0 + 50.5 is formatted in the device
     * locale's currency style, and the currency code is appended.
     */
    private fun getTotalLabel(): String {
        val subList = paymentList.filter { it.selected }
        val amount = subList.map { it.amount }.sum()
        if (amount == 0.0) return "0.00"
        val formater = NumberFormat.getCurrencyInstance()
        val subTotal = formater.format(amount)
        for (item in this.paymentList) {
            if (item.selected) {
                return subTotal + getCurrencyCode(item)
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")

    }

    private fun hasItemsSelected(): Boolean {
        return paymentList.any { it.selected }
    }

    /**
     * Sends one payment as JSON under "singlePayment"; the result comes back through
     * onActivityResult with idCallSummary.
     */
    override fun summaryOfPayment(item: PaymentStudent) {
        val intent = Intent(this, PaymentSummaryActivity::class.java)
        intent.putExtra("singlePayment", Gson().toJson(item))
        startActivityForResult(intent, idCallSummary)
        overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the result code both child screens use to report paid payments; any other code
        // leaves the list untouched.
        if (resultCode == 100) {
            if (requestCode == idCallPay) {
                val listSelectedPayed = extractPayed(data?.getStringExtra("listPayment"))
                markPayed(listSelectedPayed)
            } else if (requestCode == idCallSummary) {
                val listSelectedPayed = extractPayed(data?.getStringExtra("listPayment"))
                markPayed(listSelectedPayed)
            }
        }
    }

    /**
     * A missing extra gives an empty list; otherwise Gson parses the JSON array into
     * PaymentStudent objects.
     */
    private fun extractPayed(src: String?): List<PaymentStudent> {
        return if (src == null) emptyList() else {
            Gson().fromJson(
                src,
                object : TypeToken<ArrayList<PaymentStudent>>() {}.type
            )
        }
    }

    /**
     * Matches returned payments by id and marks them PAID locally with the current time in epoch
     * milliseconds. Ids not found in the loaded list are skipped.
     */
    private fun markPayed(list: List<PaymentStudent>) {
        for (item in list) {
            val e = paymentList.firstOrNull {  it.id == item.id  }
            if (e != null) {
                e.status = PaymentStudent.Status.PAID
                e.paymentDate = Date().time
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun getCurrencyCode(p: PaymentStudent): String {
        return "MXN"
    }

    /**
     * The listener callbacks below do nothing on this screen.
     */
    override fun hideOriginalView() {

    }

    override fun onClickDescription(index: Int) {

    }

    override fun showOriginalView() {

    }
}
