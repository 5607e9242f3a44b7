/*
 * Runs the pick-up screen: it builds the Students and Rounds child pages for whichever modules are
 * active, loads each page's list the first time it is shown, and slides a bottom button bar in and
 * out as students get selected. Pressing next checks location permission and, on Android 13 and
 * later, notification permission, copies the chosen students into Constants.studentList and opens
 * SelectCar. The host activity must implement PickUpFragmentListener, and it pushes student and
 * transaction status changes into both pages through the public methods here. onViewCreated runs
 * setupFragments before startUI, so the adapter and the pages exist only after the view is
 * created.
 */
package com.bridedex.skusers.views.home.fragments.pickup

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentPickUpBinding
import com.bridedex.skusers.locationservice.permissions.LocationPermissionsUtility
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.model.Transaction
import com.bridedex.skusers.utils.AllModules
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.TutorialPages
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.ActiveModules
import com.bridedex.skusers.utils.globalobjects.PickUpObjects
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.viewpager.ViewPagerAdapter
import com.bridedex.skusers.views.car.SelectCar
import com.bridedex.skusers.views.home.listeners.StudentFragmentListener

/**
 * Hosts the Students and Rounds pages in one ViewPager, and each page is added only when its
 * module is active. Pages are looked up by type, as either page may be at position 0.
 */
class PickUp : BaseFragment(), StudentFragmentListener, Rounds.OnRoundOnBoardingInteractionListener {
    override fun nextOnClickListener() {
    }

    override fun handleNextButton() {
        // Does the same as a tap on the next button, including the permission checks.
        instanceSelectCarActivity()
    }

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPickUpBinding.inflate(layoutInflater)
        return binding.root
    }

    private var mParam1: String? = null
    private var mParam2: String? = null
    private var mListener: PickUpFragmentListener? = null
    private lateinit var binding: FragmentPickUpBinding
    private var adapter: ViewPagerAdapter? = null
    private lateinit var students: Students
    private lateinit var rounds: Rounds
    var getInitialList = false
    var getStudentList = true
    var getRoundList = true
    var isForeground = false
    override fun showNextButton() {
        // The details button follows the selected round's own visibility rule, and it is hidden
        // when no round is selected.
        if(PickUpObjects.roundSelected !=null)binding.detailsButton.visibility = PickUpObjects.roundSelected!!.getVisibilityButton()
        else binding.detailsButton.visibility = View.GONE
        showButtonView()
    }
    override fun hideNextButton() {
        hideButtonView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam1 = requireArguments().getString(ARG_PARAM1)
            mParam2 = requireArguments().getString(ARG_PARAM2)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only attached pages are saved, so setupFragments can get the same instances back from
        // the child FragmentManager instead of making duplicates.
        if (students.isAdded) {
            childFragmentManager.putFragment(outState, "students", students)
        }
        if (rounds.isAdded) {
            childFragmentManager.putFragment(outState, "rounds", rounds)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement PickUpFragmentListener, or attaching fails with a
        // RuntimeException, so onButtonPressed can rely on mListener while the fragment is
        // attached.
        if (context is PickUpFragmentListener) mListener =
            context else throw RuntimeException(requireContext().toString() + " must implement OnFragmentInteractionListener")
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pages must exist before startUI adds them to the adapter.
        setupFragments(savedInstanceState)
        startUI()
        try {
            activity?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The flag is set through getInitialList() before the view exists, so the first page's
        // list is loaded as soon as the pager is ready.
        if (getInitialList) getList()
    }

    private fun setupFragments(savedInstanceState: Bundle?) {
        // After recreation, each page is reused from the saved state when it was attached, and a
        // new one is made otherwise.
        if (savedInstanceState != null) {
            val savedStudentsFragment =
                childFragmentManager.getFragment(savedInstanceState, "students") as Students?
            students = savedStudentsFragment ?: Students()
            val savedRoundsFragment =
                childFragmentManager.getFragment(savedInstanceState, "rounds") as Rounds?
            rounds = savedRoundsFragment ?: Rounds()
        } else {
            students = Students()
            rounds = Rounds()
        }
    }

    private fun startUI() {
        adapter = ViewPagerAdapter(childFragmentManager)
        var willCreate = false
        // If the fragment has lost its context, the method returns here and the pager never gets
        // an adapter.
        if (ActiveModules.hasModule(AllModules.PICKUP, context ?: return)) {
            adapter!!.addFrag(students, getString(R.string.family))
            willCreate = true
        }

        if (ActiveModules.hasModule(AllModules.PICKUP_ROUND, context ?: return)) {
            // Rounds loads its own list at start only when it is the first page. For example, with
            // only PICKUP_ROUND active, willCreate stays false and rounds.getInitialList becomes
            // true.
            rounds.getInitialList = !willCreate
            adapter!!.addFrag(rounds, getString(R.string.rounds))
        }

        binding.viewPager.setAdapter(adapter)
        // The limit equals the number of pages, so every page stays alive off screen and keeps its
        // selection when the user switches tabs.
        binding.viewPager.offscreenPageLimit = adapter!!.getFragmentSize()
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        setSafeOnClickListener(binding.nextButton) { instanceSelectCarActivity() }
        setSafeOnClickListener(binding.detailsButton) { showDetailsRound() }
        setSafeOnClickListener(binding.cancelButton) { cancelRequest() }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The getStudentList and getRoundList flags make sure that this loads each page's
                // list only the first time that page is selected.
                getList()
                // Give the new page time to settle before checking its tutorial
                object : Thread() {
                    override fun run() {
                        sleep(500)
                        activity?.runOnUiThread { checkTutorialState() }
                    }
                }.start()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Both pages get the same next button, so each one can show or hide it from its own
        // selection.
        setButtonNext()
    }

    private fun showDetailsRound() {
        // Does nothing unless a Rounds page exists and a round is selected.
        adapter?.getRoundFragment()?.let { rounds ->
            PickUpObjects.roundSelected?.let { rounds.showRoundInformationView(it) }
        }
    }

    private fun cancelRequest() {
        // Only the page now on screen is cleared. The Students branch uses getFragmentStudents_2
        // because the pages are found by type, not by position.
        if (adapter?.getFragments(binding.viewPager.currentItem) is Students) adapter?.getFragmentStudents_2()?.deselectStudents() else adapter?.getRoundFragment()?.deSelectStudents()
        hideNextButton()
    }

    fun onButtonPressed(uri: Uri) {
        if (mListener != null) mListener!!.onFragmentInteraction(uri)
    }

    private fun instanceSelectCarActivity() {
        // When permission is missing, a dialog is shown and nothing else happens here. For
        // notifications, the permission launcher calls this method again once permission is
        // granted.
        if (hasPermission()) {
            // The shared list is cleared first, so it holds only this press's students, even when
            // a wait message stops the flow below.
            Constants.studentList.clear()
            if (adapter?.getFragments(binding.viewPager.currentItem) is Rounds) {
                Constants.isRoundOnBoarding = true
                (adapter?.getFragments(binding.viewPager.currentItem) as? Rounds)?.let {
                    // A non-zero count means that a QR check on this page is still running, so
                    // leaving now would take an incomplete list.
                    if (it.countValidateStudentInThirdQR != 0) {
                        ScreenUtilities.showSnackBar(
                            requireActivity(),
                            getString(R.string.wait_a_moment),
                            false
                        )
                        return
                    }
                    // A student from the selected round is taken only when its status call
                    // returned code 200, it has an entity, and its status is empty. It is marked
                    // selected before being copied, so the copy also carries the flag.
                    PickUpObjects.roundSelected?.studentsStatus?.forEach { it ->
                        if (it.code == 200) it.entity?.let {student ->
                            if(student.status.isEmpty()){
                                student.isSelected = true
                                Constants.studentList.add(student.copy())
                            }
                        }
                    }
                }
            } else {
                Constants.isRoundOnBoarding = false
                adapter?.getFragmentStudents_2()?.let {
                    if (it.countValidateStudentInThirdQR != 0) {
                        ScreenUtilities.showSnackBar(
                            requireActivity(),
                            getString(R.string.wait_a_moment),
                            false
                        )
                        return
                    }
                    // The selected students are copied, so changes made later in SelectCar do not
                    // touch this page's objects.
                    for (student in it.studentList) if (student.isSelected) Constants.studentList.add(student.copy())
                }
            }
            CsvUtility().makeRaw(
                requireActivity(),
                Level.INFO,
                requireActivity().localClassName,
                "Se dio click al boton de siguiente"
            )
            val intent = Intent(activity, SelectCar::class.java)
            intent.putExtra("previewClass", getString(R.string.pick_up))
            // The request is started from the activity, so result code 100 goes to the activity's
            // onActivityResult and not to this fragment.
            requireActivity().startActivityForResult(intent, 100)
            requireActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    private fun hasPermission(): Boolean {
        if (!LocationPermissionsUtility.checkPermissionLocation(requireActivity())) {
            showDialogRequestLocationPermission()
            return false
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.checkSelfPermission(requireContext(),
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
            showDialogRequestNotificationPermission()
            return false
        }
        return true
    }

    private fun showDialogRequestLocationPermission() {
        DialogUtils().showDialogEnableLocation(
            requireActivity()
        )
    }

    /**
     * Registered as a property initializer, so it is set up while the fragment is being
     * constructed, before it is started, as the Activity Result API requires.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            instanceSelectCarActivity()
        } else {
            showDialogNotificationPermissionAreNecessary()
        }
    }

    private fun showDialogRequestNotificationPermission() {
        DialogUtils().showDialogConfirmV2(
            requireActivity(),
            getString(R.string.message_notifications_are_required),
            getString(R.string.allow_bridedex_notifications)
        ) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun showDialogNotificationPermissionAreNecessary() {
        DialogUtils().showDialogConfirmV2(
            requireActivity(),
            getString(R.string.message_enable_notifications),
            getString(R.string.message_request_permissions),
            getString(R.string.go_to_settings)
        ) {
            // Opens this app's notification settings at the bridedex_channel channel, so the user
            // can turn notifications on by hand after refusing the system prompt.
            val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS").addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
                .putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().packageName)
                .putExtra(Settings.EXTRA_CHANNEL_ID, "bridedex_channel")
            startActivity(intent)
        }
    }

    interface PickUpFragmentListener {
        fun onFragmentInteraction(uri: Uri?)
    }

    private fun showButtonView() {
        // The message layout is shown once and never hidden again here.
        if (binding.layoutMessage.visibility == View.GONE) binding.layoutMessage.visibility =
            View.VISIBLE
        // The animation runs only when the bar is hidden or disabled, so calling this again while
        // the bar is shown does nothing.
        if (binding.buttonLayout.visibility == View.GONE || !binding.buttonLayout.isEnabled) {
            // INVISIBLE keeps the bar's space in the layout while the animation is loaded, and the
            // bar becomes VISIBLE and enabled only when the animation starts.
            binding.buttonLayout.visibility = View.INVISIBLE
            disable()
            val animation = AnimationUtils.loadAnimation(context, R.anim.bottom_in)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    binding.buttonLayout.visibility = View.VISIBLE
                    binding.buttonLayout.isEnabled = true
                }

                override fun onAnimationEnd(animation: Animation) {
                    // The tabs stay blocked after the bar has slid in, and only the end of
                    // hideButtonView's animation unblocks them.
                    disable()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            binding.buttonLayout.startAnimation(animation)
        }
    }

    private fun hideButtonView() {
        try {
            // Runs only when the bar is VISIBLE, and any exception inside is caught and dropped
            // without a trace.
            if (binding.buttonLayout.visibility == View.VISIBLE) {
                disable()
                val animation = AnimationUtils.loadAnimation(context, R.anim.top_in)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        binding.buttonLayout.isEnabled = false
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        // Enabling the bar again at the end lets showButtonView tell a hidden bar
                        // from a disabled one on its next call.
                        binding.buttonLayout.isEnabled = true
                        enable()
                        binding.buttonLayout.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                binding.buttonLayout.startAnimation(animation)
            }
        } catch (e: Exception) {
        }
    }

    override fun hideOriginalView() {}
    override fun showOriginalView() {}
    // Blocks touches on the tabs while the button animates
    private fun disable() {
        // Takes the tab layout's first child as its tab strip. A listener that returns true
        // consumes the touch, so the tab never sees it.
        val tabStrip = binding.tabLayout.getChildAt(0) as LinearLayout
        for (i in 0 until tabStrip.childCount) {
            tabStrip.getChildAt(i).setOnTouchListener { view, event -> true }
        }
    }

    private fun enable() {
        val tabStrip = binding.tabLayout.getChildAt(0) as LinearLayout
        for (i in 0 until tabStrip.childCount) {
            // Returning false passes the touch on to the tab, which restores normal tab selection.
            tabStrip.getChildAt(i).setOnTouchListener { view, event -> false }
        }
    }

    fun changeStatusStudent(student: Student) {
        var foundStudent = false
        try {
            // The cast assumes that Students is at position 0. When Rounds is first, the cast
            // throws, the exception is caught, and foundStudent stays false.
            foundStudent = (adapter?.getFragments(0) as Students).changeStatusStudent(student)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Rounds is told whether the Students page already handled this student.
            adapter?.getRoundFragment()?.changeStatusStudent(student, foundStudent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun changeStatusStudentTransaction(transaction: Transaction) {
        // Both pages get the transaction; whichever page is absent is skipped through the
        // null-safe calls.
        adapter?.getFragmentStudents_2()?.changeStatusStudentTransaction(transaction)
        adapter?.getRoundFragment()?.changeStatusStudentTransaction(transaction)
    }

    fun deSelectStudents() {
        adapter?.getFragmentStudents_2()?.deselectStudents()
        adapter?.getRoundFragment()?.deSelectStudents()
        // Both pages are cleared, unlike cancelRequest, which clears only the page on screen.
        hideButtonView()
    }

    fun checkTutorialState() {
        try {
            // Guards against calls made before the view is created, for example the delayed call
            // from onPageSelected.
            if (!::binding.isInitialized || binding.viewPager == null) return
            if (adapter?.getFragments(binding.viewPager.currentItem) is Students) {
                adapter?.getFragmentStudents_2()?.checkTutorialState()
            } else {
                adapter?.getRoundFragment()?.checkTutorialState()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setButtonNext() {
        adapter?.getFragmentStudents_2()?.setNextButton(binding.nextButton)
        adapter?.getRoundFragment()?.setNextButton(binding.nextButton)
    }

    fun getList() {
        try {
            if (adapter?.getFragments(binding.viewPager.currentItem) is Students) {
                adapter?.getFragmentStudents_2()?.let {
                    if (getStudentList) {
                        // The flag is cleared before loading, so a second selection of the same
                        // page does not fetch its list again.
                        getStudentList = false
                        it.getlist()
                    }
                }
            } else {
                adapter?.getRoundFragment()?.let {
                    if (getRoundList) {
                        getRoundList = false
                        it.getList()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun disableNextTutorial() {
        // The current page decides which tutorial page is stored as off: PICKUPFAMILY for
        // Students, PICKUPROUNDS for Rounds.
        if (adapter?.getFragments(binding.viewPager.currentItem) is Students) SharedPreferencesExtension.updateTutorialPage(
            activity, false, TutorialPages.PICKUPFAMILY.page
        ) else SharedPreferencesExtension.updateTutorialPage(
            activity, false, TutorialPages.PICKUPROUNDS.page
        )
    }

    fun getInitialList() {
        // Only sets the flag; the actual load runs in onViewCreated, so this must be called before
        // the view is created to have any effect.
        getInitialList = true
    }
    fun setupRoundButton(){
        if(adapter?.getRoundFragment() !=null)
            adapter?.getRoundFragment()?.setupFloatingButton()
    }

    /**
     * Lets callers check the binding before calling methods that touch the views, since a lateinit
     * property throws when read before it is set.
     */
    fun isBindingInit() = ::binding.isInitialized

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * The values go through the arguments Bundle, so onCreate reads them back even after the
         * system recreates the fragment.
         */
        fun newInstance(param1: String, param2: String): PickUp {
            val fragment = PickUp()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
