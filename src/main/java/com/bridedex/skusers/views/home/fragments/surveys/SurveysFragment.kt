/*
 * Shows two PollsFragment pages in a tabbed ViewPager: the student page, created with false, comes
 * first, and the tutor page, created with true, comes second. startUI runs after the view is
 * created, builds the pager and may jump to the tutor tab. updateFragments can be called later to
 * make both pages run checkPushPollResult. The companion fields are shared by every instance, and
 * isPollParent decides in both places whether tab index 1 gets selected.
 */
package com.bridedex.skusers.views.home.fragments.surveys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentSurveysBinding
import com.bridedex.skusers.model.PollResult
import com.bridedex.skusers.utils.getParent
import com.bridedex.skusers.utils.globalobjects.ParentObjects
import com.bridedex.skusers.views.adapter.viewpager.ViewPagerAdapter
import com.bridedex.skusers.views.polls.fragments.PollsFragment
import com.bridedex.skusers.R

class SurveysFragment : BaseFragment() {
    private lateinit var binding : FragmentSurveysBinding
    /**
     * These values live at class level, so they outlive any single fragment instance and are
     * shared by all of them.
     */
    companion object{
        var asyncNavigation : Boolean = false
        var pushedPollResult : PollResult? = null
        var isPollParent : Boolean = false
    }
    /**
     * Both pages are created once, when the fields are initialised, so the same instances are
     * added to the adapter each time startUI runs.
     */
    private var fragmentStudent = PollsFragment.newInstance(false)
    private var fragmentParent = PollsFragment.newInstance(true)
    private var adapter: ViewPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSurveysBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startUI()
    }

    private fun startUI() {
        // The global parent value is set before the pages are attached, so it is already there
        // when they start.
        ParentObjects.parent = getParent(requireContext())
        adapter = ViewPagerAdapter(childFragmentManager)
        adapter!!.addFrag(fragmentStudent, getString(R.string.students_poll))
        adapter!!.addFrag(fragmentParent, getString(R.string.tutor))
        binding.viewPager.adapter = adapter
        // Setting the limit to the page count, two here, keeps both pages alive while the user
        // switches tabs.
        binding.viewPager.offscreenPageLimit = adapter!!.getFragmentSize()
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Index 1 is the tutor page, because it was added second.
        if(isPollParent) binding.tabLayout.getTabAt(1)?.select()

    }

    fun updateFragments() {
        // Nothing happens unless both pages are attached, for example before startUI has attached
        // them to the pager.
        if (fragmentParent.isAdded && fragmentStudent.isAdded) {
            fragmentParent.checkPushPollResult()
            fragmentStudent.checkPushPollResult()

            if (isPollParent) {
                binding.tabLayout.getTabAt(1)?.select()
            }
        }
    }

    override fun hideOriginalView() {

    }
    override fun showOriginalView() {

    }
}
