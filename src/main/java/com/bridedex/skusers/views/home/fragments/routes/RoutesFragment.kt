/*
 * Shows the user's routes in a list with pull-to-refresh and swipe actions, and lets them start,
 * finish or inspect a route. startUI must run before getRouteList, because it creates the lateinit
 * adapter that the answer path uses, and onViewCreated keeps that order. Each list answer goes
 * through processListData, which appends routes to routeList, records whether some route is
 * active, and toggles the empty message and the host's right button. Row actions reach
 * checkStatusRoute, getDataToFinishRoute and showDialogDestination through the adapter's
 * callbacks. Successful starts and finishes end in onRefresh, which clears the list and reloads
 * it.
 */
package com.bridedex.skusers.views.home.fragments.routes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentRoutesBinding
import com.bridedex.skusers.model.RouteDataModel
import com.bridedex.skusers.model.RouteModel
import com.bridedex.skusers.network.RequestMethodsV2
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.permissions.SwipeCallback
import com.bridedex.skusers.views.home.fragments.routes.adapter.RoutesAdapter
import com.bridedex.skusers.views.routeflow.RouteReadQRActivity
import com.bridedex.skusers.views.routeflow.dialogs.dilaogdestination.DestinationsSheetDialog
import java.math.BigDecimal

class RoutesFragment: BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page size. processListData divides its size argument by this value to get count.
     */
    private var size = 10
    /**
     * Pages received so far, capped at count. onRefresh resets it to 0.
     */
    private var offset = 0
    /**
     * Total page count, recomputed on each successful answer. Scroll paging stops once offset
     * reaches it.
     */
    private var count = 0
    /**
     * True while a scroll-triggered request is pending, so further scrolling can't start a second
     * request.
     */
    private var loading = false
    private var localListener: OnRoutesFragmentListener? = null
    private val routeList = arrayListOf<RouteModel>()
    /**
     * Whether the server reports a route as active. The adapter gets this value when it is built
     * and again after each load, and while it is true checkStatusRoute refuses routes that aren't
     * active or in progress.
     */
    private var activeRoute = false
    private lateinit var adapter: RoutesAdapter
    private lateinit var binding: FragmentRoutesBinding
    private lateinit var layoutManager: LinearLayoutManager

    private var hasInternet = true
    /**
     * Passed on to RouteReadQRActivity. startUI sets it to the notifications string.
     */
    private var previousClassName = ""
    var isForeground = false
    var hasPermissions = false

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRoutesBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The listener is kept only when the host implements OnRoutesFragmentListener. Otherwise it
     * stays null and every listener call is skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnRoutesFragmentListener) {
            localListener = context
        }
    }

    override fun hideOriginalView() {
        hasInternet = false
    }

    override fun showOriginalView() {
        if (!hasInternet) {
            hasInternet = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startUI()
        getRouteList()
    }

    /**
     * Starts again from the first page. It shows the full-screen loader because the list is
     * emptied first. The loading flag is not reset here.
     */
    override fun onRefresh() {
        offset = 0
        routeList.clear()
        adapter.notifyDataSetChanged()
        binding.progressBarLoadingScreen.visibility = View.VISIBLE
        getRouteList()
    }

    fun initView() {
        localListener?.setVisibilityRightButton(View.GONE)
    }

    private fun startUI() {
        previousClassName = getString(R.string.notifications)
        binding.swipeRoutes?.setOnRefreshListener(this)

        adapter = RoutesAdapter(
            routeList,
            activeRoute,
            { checkStatusRoute(it) },
            { getDataToFinishRoute(it) },
            { showDialogDestination(it) }
        )
        layoutManager = LinearLayoutManager(activity)
        binding.recyclerViewRoutes?.adapter = adapter
        binding.recyclerViewRoutes?.layoutManager = layoutManager

        // The !! throws if the drawable can't be loaded. A left swipe goes to onDeleteItem, which
        // passes the position to the adapter's finishItem.
        val deleteIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_finish_route)!!
        val swipeHandlerRight = SwipeCallback(
            ItemTouchHelper.LEFT,
            ContextCompat.getColor(requireContext(), R.color.green_strong),
            deleteIcon,
            onDeleteItem = { onDeleteItem(it) }
        )
        val itemTouchHelper = ItemTouchHelper(swipeHandlerRight)
        itemTouchHelper.attachToRecyclerView(binding.recyclerViewRoutes)

        // A second helper on the same RecyclerView handles right swipes, so each direction has its
        // own colour, icon and action (onDestination).
        val deleteIcon2 = ContextCompat.getDrawable(requireContext(), R.drawable.ic_destination)!!
        val swipeHandlerRight2 = SwipeCallback(
            ItemTouchHelper.RIGHT,
            ContextCompat.getColor(requireContext(), R.color.reactivate),
            deleteIcon2,
            onDeleteItem = { onDestination(it) }
        )
        val itemTouchHelper2 = ItemTouchHelper(swipeHandlerRight2)
        itemTouchHelper2.attachToRecyclerView(binding.recyclerViewRoutes)

        binding.recyclerViewRoutes?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls are checked. For example, with 10 items, 5 visible and the
                // first visible at position 5, 5 + 5 >= 10, so the next request starts if none is
                // pending and offset < count.
                if (dy > 0) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

                    if (!loading && ((visibleItemCount + pastVisibleItems) >= totalItemCount) && offset < count) {
                        binding.progressBarLayout.visibility = View.VISIBLE
                        loading = true
                        getRouteList()
                    }
                }
            }
        })
    }

    private fun checkStatusRoute(position: Int) {
        val route = routeList[position]
      
        // While another route is active, only a route that is itself active or in progress may be
        // opened. Any other route just gets a warning.
        if(activeRoute && !route.isActiveOrInProgress()) {
            ScreenUtilities.showSnackBar(
                requireActivity(), getString(R.string.message_route_active_warning), false
            )
        } else {
            // The activity's result picks the message: true means the route was finished, false
            // means it was started. Both cases reload the list.
            RouteReadQRActivity.startActivity(requireActivity(), route, previousClassName) {
                if (it) {
                    ScreenUtilities.showSnackBar(
                        requireActivity(), getString(R.string.route_fihish_success), true
                    )
                    onRefresh()
                } else {
                    ScreenUtilities.showSnackBar(
                        requireActivity(), getString(R.string.route_started_success), true
                    )
                    onRefresh()
                }
            }
        }
    }

    private fun getDataToFinishRoute(index: Int) {
        val route = routeList[index]
        // A null id is sent as 0. The true flag is passed unchanged to the request.
        RequestMethodsV2.getPendingStudentOfRoute(route.id ?: 0, true) {  success, message, students  ->
            if(success && students != null) {
                val maxTotal = students.updated
                val count = students.total
                // When updated is 0 the plain confirmation is shown. Otherwise, for example with
                // updated 3 and total 20, the text includes both numbers. Confirming calls
                // finishRoute with the same index.
                val messageToShow = if(maxTotal == 0) getString(R.string.message_finish_route)
                else getString(R.string.message_finish_route_pending_student, maxTotal.toString(), count.toString())

                DialogUtils().showDialogConfirmV2(
                    requireActivity(),
                    messageToShow,
                    getString(R.string.title_finish_route),
                    getString(R.string.yes_finish),
                    getString(R.string.cancel), {
                        finishRoute(index)
                })
            } else {
                ScreenUtilities.showSnackBar(requireActivity(), message, false)
            }
        }
        // This runs right after the request is sent, not after it answers, so the row is redrawn
        // at once.
        adapter.notifyItemChanged(index)
    }

    internal fun finishRoute(index: Int) {
        val route = routeList[index]
        dialogBaseFragment.show()
        // The blocking dialog stays up until the status change answers. The list reloads only on
        // success, but the server message is shown either way.
        RequestMethodsV2.changeStatusRoute(route.id ?: 0, true) { success, message ->
            dialogBaseFragment.hide()
            if(success) onRefresh()
            ScreenUtilities.showSnackBar(activity, message, success)
        }
    }
    
    private fun showDialogDestination(index: Int) {
        // Redraws the row before the destinations sheet for that route opens.
        adapter.notifyItemChanged(index)
        val route = routeList[index]
        DestinationsSheetDialog(route).show(requireActivity().supportFragmentManager, "")
    }

    internal fun onDeleteItem(position: Int) {
        adapter.finishItem(position)
    }

    internal fun onDestination(position: Int) {
        adapter.showDestinations(position)
    }

    private fun getRouteList() {
        binding.messageEmpty.visibility = View.GONE
        // The request carries no offset or page size. Each answer is appended to whatever
        // routeList already holds.
        RequestMethodsV2.getRouteList { success, message, routeData ->
            dialogBaseFragment.hide()
            processListData(success, message, routeData, size)
        }
    }

    private fun processListData(
        success: Boolean,
        message: String,
        routeData: RouteDataModel?,
        size: Int
    ) {
        binding.progressBarLoadingScreen.visibility = View.GONE
        if (binding.swipeRoutes.isRefreshing) binding.swipeRoutes.isRefreshing = false
        // loading is set only by the scroll listener. Clearing it on every answer allows the next
        // page request.
        if (loading) {
            binding.progressBarLayout.visibility = View.GONE
            loading = false
        }
        if (success) {
            // count is size divided by this.size, rounded up. From getRouteList both are 10, so
            // count is 1. After the first answer offset is 1, and the scroll check offset < count
            // fails.
            offset++
            count = BigDecimal(size.toDouble() / this.size).setScale(0, BigDecimal.ROUND_UP)
                .toInt()

            // Keeps offset from passing count when more answers arrive than pages.
            if (offset >= count)
                offset = count

            // A null routeData adds nothing but still updates activeRoute to false and rechecks
            // the empty state.
            val studentsList = routeData?.routes ?: arrayListOf()
            routeList.addAll(studentsList)
            activeRoute = routeData?.routeActive ?: false
            adapter.updateActiveRoute(activeRoute)
            adapter.notifyDataSetChanged()

            checkSizeList()
        } else {
            ScreenUtilities.showSnackBar(activity, message, false)
        }
    }

    private fun checkSizeList() {
        // The host's right button is shown only when at least one route is listed.
        if(routeList.isEmpty()) {
            binding.messageEmpty.visibility = View.VISIBLE
            localListener?.setVisibilityRightButton(View.GONE)
        } else {
            binding.messageEmpty.visibility = View.GONE
            localListener?.setVisibilityRightButton(View.VISIBLE)
        }
    }
    
    /**
     * Implemented by the host context and picked up in onAttach. This fragment calls only
     * setVisibilityRightButton.
     */
    interface OnRoutesFragmentListener {
        fun isConnected()
        fun setVisibilityRightButton(visibility: Int)
        fun showHideProgressBar(isShowProgressBar: Boolean)
    }
}
