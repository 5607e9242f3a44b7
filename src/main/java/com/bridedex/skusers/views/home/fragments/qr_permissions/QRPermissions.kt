/*
 * Hosts a two-tab pager for QR permissions, with a third-party tab and an exit-pass tab, each
 * added only when its module is active. The child fragments are created or restored in onCreate,
 * before setupUI adds them to the adapter, and saved under the same keys when state is saved. The
 * public list and detail methods pass the call to whichever tab fragment the adapter returns. The
 * add button asks for a one-day or period type, stores it in the shared
 * PermissionsGlobalObjects.qrObject and then starts the add flow for the tab now shown.
 */
package com.bridedex.skusers.views.home.fragments.qr_permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentQRPermissionsBinding
import com.bridedex.skusers.model.ContactQR
import com.bridedex.skusers.utils.AllModules
import com.bridedex.skusers.utils.QrType
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.globalobjects.ActiveModules
import com.bridedex.skusers.views.adapter.viewpager.ViewPagerAdapter
import com.bridedex.skusers.views.home.fragments.qr_permissions.fragments.permission_student.PermissionStudents
import com.bridedex.skusers.views.home.fragments.qr_permissions.fragments.third_party.ThirdParty
import com.bridedex.skusers.views.permissions.DateActiviy
import com.bridedex.skusers.views.permissions.PermissionsGlobalObjects

class QRPermissions : BaseFragment() {

    var isForeground: Boolean = false
    private lateinit var thirdParty: ThirdParty
    private lateinit var permissionStudents: PermissionStudents
    private var adapter: ViewPagerAdapter? = null
    /**
     * True only when the third-party tab was added; because it is added first, this means it sits
     * at index 0 and the exit-pass tab, if present, at index 1.
     */
    private var isThirdPermissionActive = false;
    private lateinit var binding: FragmentQRPermissionsBinding

    // Provide the layout xml of this fragment
    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentQRPermissionsBinding.inflate(layoutInflater)
        return binding.root

    }

    override fun hideOriginalView() {

    }

    override fun showOriginalView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so thirdParty and permissionStudents are initialised before
        // setupUI reads these lateinit fields.
        setupFragments(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    private fun setupUI() {
        adapter = ViewPagerAdapter(childFragmentManager)

        // The order of the adds fixes the tab indices used in onPageSelected and addNewPermission.
        if (ActiveModules.hasModule(AllModules.THIRDPARTY, requireContext())) {
            adapter!!.addFrag(thirdParty, getString(R.string.permissions_to_third_party))
            isThirdPermissionActive = true
        }

        if (ActiveModules.hasModule(AllModules.PERMISSION_STUDENT, requireContext())) {
            adapter!!.addFrag(permissionStudents, getString(R.string.exit_pass))
        }

        binding.viewPager.adapter = adapter
        // With at most two pages, a limit of 2 keeps both tab fragments alive while swiping.
        binding.viewPager.offscreenPageLimit = 2
        val tabs: TabLayout = binding.tabLayout
        tabs.setupWithViewPager(binding.viewPager)


        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                // Load the exit-pass list lazily the first time its tab is shown
                if (position == 1 && isThirdPermissionActive) {
                    val studentFrag = adapter?.getPermissionStudentFragment()
                    if (studentFrag != null) {
                        // An empty list is taken to mean nothing has been loaded yet, so returning
                        // to the tab does not fetch again.
                        if (studentFrag.permissionList.isEmpty()) {
                            studentFrag.getList()
                        }
                    }
                }
            }
        })

        setSafeOnClickListener(binding.addPermission) {
            showDialogChooseFrequency()
        }

    }

    private fun setupFragments(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // A missing saved fragment falls back to a new instance, so both fields are always set
            // after this method.
            thirdParty =
                childFragmentManager.getFragment(savedInstanceState, "third_party") as ThirdParty?
                    ?: ThirdParty()
            permissionStudents =
                childFragmentManager.getFragment(savedInstanceState, "permission_student") as PermissionStudents?
                    ?: PermissionStudents()
        } else {
            thirdParty = ThirdParty()
            permissionStudents = PermissionStudents()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only fragments attached to the child manager are stored, since putFragment needs the
        // fragment to belong to that manager; the keys must match those read in setupFragments.
        if (thirdParty.isAdded) {
            childFragmentManager.putFragment(outState, "third_party", thirdParty)
        }
        if (permissionStudents.isAdded) {
            childFragmentManager.putFragment(outState, "permission_student", permissionStudents)
        }
    }

    fun getInitialList() {
        // Routes to the third-party tab when that module is active, otherwise to the exit-pass
        // tab; if the adapter does not return the fragment, nothing happens.
        if (isThirdPermissionActive) {
            val thirdPartyParent = adapter?.getThirdPartyFragment()
            if (thirdPartyParent != null) {
                thirdPartyParent.getInitialList()
            }
        } else {
            val permissionStudent = adapter?.getPermissionStudentFragment()
            if (permissionStudent != null) {
                permissionStudent.getInitialList()
            }
        }
    }

    fun getList() {
        if (isThirdPermissionActive) {
            val thirdPartyParent = adapter?.getThirdPartyFragment()
            if (thirdPartyParent != null) {
                thirdPartyParent.getList()
            }
        } else {
            val permissionStudent = adapter?.getPermissionStudentFragment()
            if (permissionStudent != null) {
                permissionStudent.getList()
            }
        }
    }

    /**
     * Always targets the third-party tab, whichever tab is current; it does nothing if that tab
     * was not added.
     */
    fun goToDetails(contactQR: ContactQR?) {
        val coverFragment = adapter?.getThirdPartyFragment()
        if (coverFragment != null) {
            coverFragment.goToDetails(contactQR)
        }
    }

    // Forwards the deletion to the third-party tab
    fun deletePermission(permission: ContactQR) {
        val coverFragment = adapter?.getThirdPartyFragment()
        if (coverFragment != null) {
            coverFragment.deletePermission(permission)
        }
    }

    private fun showDialogChooseFrequency() {
        val dialogClickListener: DialogListener.DialogChooseOption = object :
            DialogListener.DialogChooseOption {
            override fun optionSelected(index: Int) {
                // Index 0 is the first dialog entry (one day) and gives ONLY_ONCE; any other index
                // gives RANGE. The type must be stored before addNewPermission reads the shared
                // object.
                if (index == 0) {
                    PermissionsGlobalObjects.qrObject.type = QrType.ONLY_ONCE.rawValue
                } else {
                    PermissionsGlobalObjects.qrObject.type = QrType.RANGE.rawValue
                }
                addNewPermission()
            }

        }
        val dialogText: ArrayList<String> = ArrayList()
        dialogText.add(this.getString(R.string.for_one_day))
        dialogText.add(this.getString(R.string.by_period))

        // get the particular fragment to view
        val fragment = adapter?.getFragments(binding.viewPager.currentItem)

        var mgs = ""
        // The prompt text depends on the tab type at the current page, so it matches the flow
        // addNewPermission will start.
        if (fragment is ThirdParty) {
            mgs = requireContext().getString(R.string.select_type_third_qr)
        } else {
            mgs =
                requireContext().getString(R.string.choose_type_exit_pass)
        }
        DialogUtils().showDialogChooseOption(requireActivity(), dialogClickListener, dialogText, mgs)
    }

    private fun addNewPermission() {
        // Page 0 with the third-party module active opens the date screen with the student flag
        // cleared; for example, with only the exit-pass module active, page 0 falls to the else
        // branch and the exit-pass fragment adds the permission.
        if (binding.viewPager.currentItem == 0 && isThirdPermissionActive) {
            PermissionsGlobalObjects.isStudentsQRPermission = false
            DateActiviy.instanceActivity(requireActivity())
        } else {
            adapter?.getPermissionStudentFragment()?.addPermission()
        }
    }
}
