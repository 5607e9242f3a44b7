/*
 * Backs a ViewPager with fragments and tab titles kept in two parallel lists, filled in tab order
 * by addFrag and read by getItem, getCount and getPageTitle. Other screens reach a particular tab
 * by scanning the fragment list for the first instance of a type, which returns the fragment (or
 * null) or its position (or -1). replaceFragment swaps one entry in place and tells the pager to
 * refresh. Titles are never replaced, so the title at a position stays with whatever fragment
 * occupies it.
 */
package com.bridedex.skusers.views.adapter.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.bridedex.skusers.views.home.fragments.community.AllCommunityReportsFragment
import com.bridedex.skusers.views.home.fragments.notifications.NotificationsFragment
import com.bridedex.skusers.views.home.fragments.pickup.PickUp
import com.bridedex.skusers.views.home.fragments.pickup.Rounds
import com.bridedex.skusers.views.home.fragments.pickup.Students
import com.bridedex.skusers.views.home.fragments.qr_permissions.QRPermissions
import com.bridedex.skusers.views.home.fragments.qr_permissions.fragments.permission_student.PermissionStudents
import com.bridedex.skusers.views.home.fragments.qr_permissions.fragments.third_party.ThirdParty
import com.bridedex.skusers.views.home.fragments.qraccess.QrAccessFragment
import com.bridedex.skusers.views.home.fragments.routes.RoutesFragment
import com.bridedex.skusers.views.home.fragments.surveys.SurveysFragment

import java.util.ArrayList

class ViewPagerAdapter(manager: FragmentManager) :
    FragmentPagerAdapter(manager) {

    /**
     * Index i here pairs with index i in mFragmentTitleList; only addFrag appends to either, so
     * both grow together.
     */
    private val mFragmentList: ArrayList<Fragment> = ArrayList()
    private val mFragmentTitleList: ArrayList<String> = ArrayList()



    /**
     * Reads straight from the list, so a position outside 0 until size throws rather than
     * returning a fallback.
     */
    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    /**
     * The order of calls fixes tab positions: the first call becomes tab 0. Both lists are
     * appended in the same call to keep them aligned.
     */
    fun addFrag(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }
    /**
     * Assumes the first tab is the wanted fragment; it throws if nothing has been added yet.
     */
    fun getFragmentStudents():Fragment{
        return mFragmentList[0]
    }

    /**
     * The `is` check also matches subclasses of Students, and only the first match is returned.
     */
    fun getFragmentStudents_2():Students?{
        mFragmentList.forEach {
            if (it is Students){
                return it
            }
        }
        return  null
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList.get(position)
    }

    /**
     * Returns null when the index is at or past the end, e.g. with 3 fragments an index of 3 gives
     * null.
     */
    fun getFragments(index: Int): Fragment? {
        if (mFragmentList.size > index) {
            return mFragmentList[index]
        }
        return null
    }

    /**
     * Hands out the live backing list, not a copy, so a caller's edits change what the pager
     * counts and shows.
     */
    fun getListFragments(): ArrayList<Fragment> {
        return mFragmentList
    }

    fun getFragmentPermissions():QRPermissions?{
        mFragmentList.forEach {
            if (it is QRPermissions){
                return it
            }
        }
        return  null
    }

    fun getCommunityFragment(): AllCommunityReportsFragment? {
        mFragmentList.forEach {
            if (it is AllCommunityReportsFragment) {
                return it
            }
        }

        return null
    }

    /**
     * Same scan as getCommunityFragment and returns the same first match.
     */
    fun getFragmentCommunity():AllCommunityReportsFragment ?{
        mFragmentList.forEach {
            if (it is AllCommunityReportsFragment) {
                return it
            }
        }

        return null
    }

    fun getNotificationFragment(): NotificationsFragment? {

        mFragmentList.forEach {
            if (it is NotificationsFragment) {
                return it
            }
        }

        return null
    }

    fun getQrAccessFragment(): QrAccessFragment? {

        mFragmentList.forEach {
            if (it is QrAccessFragment) {
                return it
            }
        }

        return null
    }

    fun getThirdPartyFragment(): ThirdParty? {
        mFragmentList.forEach {
            if (it is ThirdParty) {
                return it
            }
        }

        return null
    }

    fun getPermissionStudentFragment(): PermissionStudents? {
        mFragmentList.forEach {
            if (it is PermissionStudents) {
                return it
            }
        }

        return null
    }


    fun getSurveyFragment(): SurveysFragment? {
        mFragmentList.forEach {
            if (it is SurveysFragment) {
                return it
            }
        }
        return null
    }

    fun getRoundFragment(): Rounds? {
        mFragmentList.forEach {
            if (it is Rounds) {
                return it
            }
        }
        return null
    }

    /**
     * Removing and then inserting at the same index keeps the list length and the other tabs'
     * positions. The index must lie in 0 until size or removeAt throws. The title at that index is
     * left as it was.
     */
    fun replaceFragment(fragment: Fragment, index: Int) {
        mFragmentList.removeAt(index)
        mFragmentList.add(index, fragment)
        this.notifyDataSetChanged()
    }

    fun getPickUpFragment(): PickUp? {
        mFragmentList.forEach {
            if (it is PickUp) {
                return it
            }
        }
        return null
    }

    /**
     * forEach supplies no index, so i counts elements already passed. The labeled return exits the
     * whole function, because forEach is inline. For [Students, PickUp], 1 is returned; with no
     * PickUp, -1.
     */
    fun getIndexPickUp(): Int {
        var i = 0
        mFragmentList.forEach {
            if (it is PickUp) {
                return@getIndexPickUp i
            }
            i += 1
        }
        return -1
    }

    fun getIndexPermissions(): Int {
        var i = 0
        mFragmentList.forEach {
            if (it is QRPermissions) {
                return@getIndexPermissions i
            }
            i += 1
        }
        return -1
    }

    fun getIndexNotificationFragment(): Int {
        var i = 0
        mFragmentList.forEach {
            if (it is NotificationsFragment) {
                return@getIndexNotificationFragment i
            }
            i += 1
        }
        return -1

    }



    fun getIndexSurveyFragment(): Int {
        var i = 0
        mFragmentList.forEach {
            if (it is SurveysFragment) {
                return@getIndexSurveyFragment i
            }
            i += 1
        }
        return -1
    }

    fun getIndexAccess(): Int {
        var i = 0
        mFragmentList.forEach {
            if (it is QrAccessFragment) {
                return@getIndexAccess i
            }
            i += 1
        }
        return -1
    }

    /**
     * Same counting scan as getIndexPickUp, matching RoutesFragment.
     */
    fun getIndexRoutes():Int{
        var i = 0
        mFragmentList.forEach {
            if (it is RoutesFragment) {
                return@getIndexRoutes i
            }
            i += 1
        }
        return -1
    }

    fun getIndexCommunity(): Int {
        var i = 0
        mFragmentList.forEach {
            if (it is AllCommunityReportsFragment) {
                return@getIndexCommunity i
            }
            i += 1
        }
        return -1
    }

    /**
     * Returns the position of the first Rounds, or -1, not the fragment itself.
     */
    fun getFragmentRounds():Int{
        var i = 0
        mFragmentList.forEach {
            if (it is Rounds) {
                return@getFragmentRounds i
            }
            i += 1
        }
        return -1
    }

    /**
     * Property forms of getIndexNotificationFragment and getIndexAccess, as Home reads them; the
     * JVM names keep them apart from those functions.
     */
    val indexNotificationFragment: Int
        /**
         * The getter runs a fresh scan on every read, so it reflects any replaceFragment made
         * since the last read.
         */
        @JvmName("indexNotificationFragmentValue") get() = getIndexNotificationFragment()

    val indexAccess: Int
        @JvmName("indexAccessValue") get() = getIndexAccess()

    /**
     * Gives the same value as getCount.
     */
    fun getFragmentSize():Int {
        return mFragmentList.size
    }
}
