/*
 * Shows the students of one route as a paged, searchable list where the user can pick students to
 * register on the route or cancel a student's boarding. startActivity puts the route and the QR
 * reading direction into companion state before launch, and every screen method reads them through
 * getRoute and isActive. Loading runs from getStudentsOfRouteList through the request to
 * processListData, which appends the page to studentList, the same list the adapter was built on.
 * Refresh, search and a successful registration all clear that list first, so the next request
 * starts at offset zero. Scrolling to the end asks for the next page while fewer than count pages
 * have arrived.
 */
package com.bridedex.skusers.views.routeflow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityStudentsOfRouteBinding
import com.bridedex.skusers.model.RouteModel
import com.bridedex.skusers.model.StudentSimpleModel
import com.bridedex.skusers.network.RequestMethodsV2
import com.bridedex.skusers.utils.RouteDesAscEnum
import com.bridedex.skusers.utils.RouteTypeEnum
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.StudentStatusRoute
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.permissions.SwipeCallback
import com.bridedex.skusers.views.routeflow.adapter.StudentsOfRoutesAdapter
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Serves as its own refresh listener, so pulling the swipe layout calls onRefresh.
 */
class StudentsOfRouteActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: ActivityStudentsOfRouteBinding
    private lateinit var adapter: StudentsOfRoutesAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set while a page load started by scrolling is in flight, so the scroll listener does not
     * send a second request; processListData clears it on both success and failure.
     */
    private var loading = false
    /**
     * Number of pages the server reports, rounded up from the total in processListData.
     */
    private var count = 0
    /**
     * Pages received so far, capped at count; reset to zero whenever the list is rebuilt.
     */
    private var offset = 0
    private var isFirsRequest = true
    /**
     * Backing list shared with the adapter by reference, so items are added and cleared here and
     * the adapter is only notified.
     */
    var studentList = ArrayList<StudentSimpleModel>()
    /**
     * Page size, used both as the request limit and as the divisor for count.
     */
    private var size = 10
    /**
     * Search text sent with every request, with spaces turned into plus signs; empty means no
     * filter.
     */
    private var queryText = ""
    /**
     * Main-thread handler used only for the search debounce, so clearing its callbacks cancels a
     * pending search.
     */
    private lateinit var mHandler: Handler

    companion object{

        /**
         * Held statically because startActivity runs before the activity exists; a later
         * startActivity call replaces it for any open screen.
         */
        private var currentRoute: RouteModel? = null
        private var currentTypeQRRead: RouteDesAscEnum = RouteDesAscEnum.DESCENT

        /**
         * Falls back to an empty RouteModel when no route was set, so callers see its default
         * fields instead of null.
         */
        private fun getRoute(): RouteModel{
            return currentRoute ?: RouteModel()
        }

        private fun isActive(): Boolean{
            return getRoute().isActive
        }

        /**
         * Stores the route and reading direction, then launches with the left-in animation;
         * previousClass goes only into the intent extra.
         */
        fun startActivity(activity: Activity, route: RouteModel, previousClass: String, currentTypeQRRead: RouteDesAscEnum){
            this.currentRoute = route
            this.currentTypeQRRead = currentTypeQRRead
            val i = Intent(activity, StudentsOfRouteActivity::class.java)
            i.putExtra("previewClass", previousClass)
            activity.startActivity(i)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    override fun hideOriginalView() {

    }

    override fun showOriginalView() {
    }

    /**
     * Resets paging and empties the list before fetching, since the request uses the list size as
     * its offset.
     */
    override fun onRefresh() {
        offset = 0
        studentList.clear()
        adapter.notifyDataSetChanged()
        getStudentsOfRouteList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStudentsOfRouteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // startUI must run first, because it creates the adapter and handler that the fetch
        // callback and the search rely on.
        startUI()
        getStudentsOfRouteList()
    }

    private fun startUI(){
        mHandler = Handler(mainLooper)
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.titleToolbar.text = getRoute().name ?: ""
        binding.swipeStudents?.setOnRefreshListener(this)

        binding.toolbar.backObject.setSafeOnClickListener{
            onBackPressedDispatcher.onBackPressed()
        }
        binding.toolbar.previousClass.text = getString(R.string.back)
        binding.toolbar.previousClass.visibility = View.INVISIBLE
        binding.toolbar.buttonRight.visibility = View.VISIBLE
        binding.toolbar.buttonRight.text = getString(R.string.register)
        binding.toolbar.buttonRight.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        binding.toolbar.buttonRight.setTextColor(
            ContextCompat.getColor(this, R.color.gray)
        )
        binding.toolbar.buttonRight.setSafeOnClickListener {
            registerStudent()
        }
        setupSearchBar()
        setupRecyclerView()
    }

    private fun setupRecyclerView(){
        // The route type falls back to FROM_SCHOOL's raw value when the route has none. The first
        // callback toggles selection; the second cancels, passing false for a TO_SCHOOL route read
        // on ENTRY and the route's active flag in every other case, the same choice
        // registerStudent makes.
        adapter = StudentsOfRoutesAdapter(studentList,
            isActive(), (getRoute().type ?: RouteTypeEnum.FROM_SCHOOL.rawValue),currentTypeQRRead, {
                selectStudent(it)
            }, {
                if (getRoute().type == RouteTypeEnum.TO_SCHOOL.rawValue) {
                    if (currentTypeQRRead == RouteDesAscEnum.ENTRY){
                        cancelStudent(it, false)
                    }else{
                        cancelStudent(it, isActive())
                    }
                } else {
                    cancelStudent(it, isActive())
                }
            })
        binding.recyclerViewStudentRoutes.adapter = adapter
        layoutManager = LinearLayoutManager(this)
        binding.recyclerViewStudentRoutes.layoutManager = layoutManager

        val deleteIcon = ContextCompat.getDrawable(this, R.drawable.ic_cancel_circle)
        // Swiping a row left shows the red background and cancel icon and hands the position to
        // onCancelItem.
        val swipeHandler = SwipeCallback(
            ItemTouchHelper.LEFT,
            ContextCompat.getColor(this, R.color.red_message),
            deleteIcon!!,
            ::onCancelItem
        )

        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.recyclerViewStudentRoutes)

        // Loads the next page when scrolling reaches the end of the list
        binding.recyclerViewStudentRoutes?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls count. Example: with 10 items loaded, the first visible at
                // position 4 and 6 on screen, 4 + 6 >= 10, so the next page is requested if no
                // load is running and offset is below count.
                if (dy > 0) {
                    val visibleItemCount: Int = layoutManager.childCount
                    val totalItemCount: Int = layoutManager.itemCount
                    val pastVisibleItems: Int = layoutManager.findFirstVisibleItemPosition()
                    if (!loading && visibleItemCount + pastVisibleItems >= totalItemCount
                        && offset < count) {
                        binding.progressBarLayout.visibility = View.VISIBLE
                        loading = true
                        getStudentsOfRouteList()
                    }
                }
            }
        })
    }

    private fun setupSearchBar() {
        binding.searchBarEditText.setOnEditorActionListener { _, actionId, _ ->
            mHandler.removeCallbacksAndMessages(null)
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Done searches at once with text of any length, unlike the debounced path below.
                queryText = binding.searchBarEditText.text.toString().replace(" ", "+")
                filterList()
            }
            // Returning false leaves the default editor action handling in place.
            return@setOnEditorActionListener false
        }

        binding.buttonClear.setSafeOnClickListener {
            // Clearing the text goes through onTextChanged, so an empty search reloads the full
            // list after the delay.
            binding.searchBarEditText.setText("")
        }

        binding.searchBarEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding.searchBarEditText.text.isNullOrEmpty()) {
                    binding.buttonClear.visibility = View.GONE
                } else {
                    binding.buttonClear.visibility = View.VISIBLE
                }
                // Debounce the search by one second after the last change
                mHandler.removeCallbacksAndMessages(null)
                mHandler.postDelayed({
                    // Example: a single character is ignored, two or more characters search, and
                    // an empty field searches with no filter, which restores the full list.
                    if ((s.toString()).length >= 2 || s.isNullOrEmpty()) {
                        queryText = s.toString().replace(" ", "+")
                        filterList()
                    }
                }, 1000)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * Unlike onRefresh, this also shows the progress dialog, which the request's callback hides.
     */
    private fun filterList(){
        offset = 0
        studentList.clear()
        adapter.notifyDataSetChanged()
        showProgressDialog()
        getStudentsOfRouteList()
    }

    /**
     * index is the row's position in studentList, read when the user confirms. On success the
     * status becomes QUEUED when isActive is true and empty otherwise. The row is redrawn and a
     * snackbar is shown whether or not the request worked.
     */
    private fun cancelStudent(index: Int, isActive: Boolean) {
        DialogUtils().showDialogConfirmV2(this, getString(R.string.message_cancel_on_board_student), getString(R.string.title_cancel_on_board_student),
            getString(R.string.yes_accept), getString(R.string.cancel), {
                val model = studentList[index]
                showProgressDialog()
                RequestMethodsV2.cancelStudentOfRoute(getRoute().id ?: 0, model.id, isActive) { isSuccess, message ->
                    hideProgressDialog()
                    if (isSuccess) {
                        if (isActive) {
                            studentList[index].status = StudentStatusRoute.QUEUED.rawValue
                        } else {
                            studentList[index].status = ""
                        }
                    }
                    ScreenUtilities.showSnackBar(this, message, isSuccess)
                    adapter.notifyItemChanged(index)
                }
            })
        // Redraws the row as soon as the dialog opens, before the user answers.
        adapter.notifyItemChanged(index)
    }

    private fun selectStudent(index: Int){
        // Selection is kept on the model, so it survives redraws but is lost when the list is
        // cleared.
        studentList[index].selected = !studentList[index].selected
        adapter.notifyItemChanged(index)
        disableEnableButtonRight()

    }

    private fun disableEnableButtonRight(){
        // The toolbar register button is enabled and pink while at least one student is selected,
        // and disabled and gray otherwise.
        val isAnySelected = studentList.firstOrNull { it.selected }
        if (isAnySelected != null){
            binding.toolbar.buttonRight.isEnabled = true
            binding.toolbar.buttonRight.setTextColor(
                ContextCompat.getColor(this, R.color.pink_gradient)
            )
        }else{
            binding.toolbar.buttonRight.isEnabled = false
            binding.toolbar.buttonRight.setTextColor(
                ContextCompat.getColor(this, R.color.gray)
            )
        }
    }

    fun getStudentsOfRouteList(){
        binding.messageEmpty.visibility = View.GONE
        isFirsRequest = false
        // The offset sent is the number of students already loaded, not the page counter, so a
        // cleared list always asks from the start.
        RequestMethodsV2.getStudentsOfRoute(getRoute().id!!, studentList.size, size, queryText) { isSuccess, message, list, count ->
            hideProgressDialog()
            processListData(isSuccess, message, list, count)
        }
    }

    /**
     * On failure the list and page counters are left unchanged; a pending page load is cleared and the
     * error message is shown.
     */
    private fun processListData(isSuccess: Boolean, message: String, list: ArrayList<StudentSimpleModel>, responseSize: Int){
        binding.progressBarLoadingScreen.visibility = View.GONE
        if (binding.swipeStudents.isRefreshing) {
            binding.swipeStudents.isRefreshing = false
        }
        if (isSuccess) {
            // Example: a total of 23 with size 10 gives 2.3, rounded up to 3 pages. A total of 0
            // gives 0 pages, and offset is capped back to 0, so scrolling asks for nothing more.
            offset++
            count = BigDecimal(responseSize.toDouble() / size).setScale(0, RoundingMode.UP).toInt()
            if (offset >= count) {
                offset = count
            }
            studentList.addAll(list)
            adapter.notifyDataSetChanged()
            // Hides the bottom spinner shown by the scroll listener.
            if (loading){
                binding.progressBarLayout.visibility = View.GONE
                loading = false
            }
            // The empty message appears only after a successful load that left the list empty.
            checkSizeList()
        } else {
            if (loading){
                binding.progressBarLayout.visibility = View.GONE
                loading = false
            }
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    private fun checkSizeList() {
        if (studentList.isEmpty()) {
            binding.messageEmpty.visibility = View.VISIBLE
        } else {
            binding.messageEmpty.visibility = View.GONE
        }
    }

    /**
     * Receives the position of a row swiped left.
     */
    fun onCancelItem(position: Int){
        adapter.cancelItem(position)
    }

    private fun registerStudent(){
        // A TO_SCHOOL route read on ENTRY always registers with false; every other case uses the
        // route's active flag.
        if (getRoute().type == RouteTypeEnum.TO_SCHOOL.rawValue) {
            if (currentTypeQRRead == RouteDesAscEnum.ENTRY){
                registerStudentOnBoard(false)
            }else{
                registerStudentOnBoard(isActive())
            }
        }else{
            registerStudentOnBoard(isActive())
        }
    }

    private fun registerStudentOnBoard(isActive: Boolean){
        showProgressDialog()
        // Only the ids of selected students are sent.
        val idList = studentList.filter { it.selected }.map { it.id }.toMutableList()
        RequestMethodsV2.registerStudentInRoute(idList, getRoute().id ?: 0, isActive) { isSuccess, message, isRegister ->
            hideProgressDialog()
            if (isSuccess) {
                isFirsRequest = true
                // Shows the full-screen loader, which processListData hides once the reloaded list
                // arrives.
                binding.progressBarLoadingScreen.visibility = View.VISIBLE
                onRefresh()
                // Runs after onRefresh has cleared the list, so no student is selected and the
                // button goes back to disabled and gray.
                disableEnableButtonRight()
                // isRegister may be null; anything other than true shows the message in the error
                // style.
                if (isRegister == true) {
                    ScreenUtilities.showSnackBar(this, message, true)
                } else {
                    ScreenUtilities.showSnackBar(this, message, false)
                }
            } else {
                ScreenUtilities.showSnackBar(this, message, false)
            }
        }
    }
}
