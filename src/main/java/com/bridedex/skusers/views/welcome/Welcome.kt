/*
 * Shows a three-page introductory pager with dot indicators and buttons that lead to login or PIN
 * registration, and prepares log storage on start. onCreate builds the UI, then either requests
 * storage permission or goes straight to confirmPermissions, which creates temporary folders and a
 * log file. The permission callback funnels back into the same method. The page-change listener,
 * addBottomDots and the adapter all read the layouts array, so its size sets both the page count
 * and the number of dots. The companion launcher clears global student, community and round data
 * and makes this screen the root of a fresh task.
 */
package com.bridedex.skusers.views.welcome

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityWelcomeBinding
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.files.FileUtils
import com.bridedex.skusers.utils.globalobjects.CommunityObjects
import com.bridedex.skusers.utils.globalobjects.RoundsObjects
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.views.login.LoginActivity
import com.bridedex.skusers.views.register.ValidatePinActivity

class Welcome : BaseActivity() {

    /**
     * Redraws the dots for each selected page, remembers the position and records whether the last
     * page is showing. With three layouts only position 2 sets isClose, and either way the options
     * menu is invalidated so it is rebuilt.
     */
    private var viewPagerPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener{
        override fun onPageScrolled( position: Int, positionOffset: Float, positionOffsetPixels: Int ) { }

        override fun onPageSelected(position: Int) {
            addBottomDots(position)
            positionViewPage = position
            if (position == layouts.size -1){
                isClose = true
                invalidateOptionsMenu()
            } else{
                isClose = false
                invalidateOptionsMenu()
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    private var clicks = 0
    private var isClose:Boolean = false
    private lateinit var binding: ActivityWelcomeBinding
    private var positionViewPage = 0
    private var layouts = intArrayOf(
            R.layout.first_screen_welcome,
            R.layout.second_screen_welcome,
            R.layout.third_screen_welcome
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        topMargin = 0

        startUI()

        // On API 33 and above the storage permission check is skipped and setup runs directly.
        // Below it, setup runs at once only if WRITE_EXTERNAL_STORAGE is already granted;
        // otherwise it waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            confirmPermissions()
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                confirmPermissions()
            } else {
                val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ActivityCompat.requestPermissions(this, permissions, codeRequestPermissions)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        CsvUtility().makeRaw(this, Level.INFO, localClassName, "RequestPermitions result $requestCode, results: ${grantResults.size}")

        // Setup runs after the request completes whether or not the permission was granted, and
        // grantResults is only logged by its size.
        if (requestCode == codeRequestPermissions){
            confirmPermissions()
        }
    }

    /**
     * This is a property initializer, so it already holds 1 when onCreate runs even though it is
     * declared after it.
     */
    private val codeRequestPermissions = 1
    private fun confirmPermissions() {
        if (FileUtils.createTempFolders()){
            FileUtils.createLogFile()
        }
        CsvUtility().makeRaw(this,Level.INFO,localClassName, "La pantalla inicio correctamente")
    }

    companion object {
        /**
         * Clears the global student, community and round data, then starts this screen with flags
         * that clear the existing task. It also finishes every activity of the caller's affinity,
         * so back navigation cannot return to the previous screens.
         */
        fun startActivity(activity : Activity) {
            StudentsLists.clean()
            CommunityObjects.clear()
            RoundsObjects.clear()
            val intent = Intent(activity, Welcome::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.finishAffinity()
            activity.overridePendingTransition(R.anim.left_in,R.anim.left_out)
        }
    }

    override fun hideOriginalView() {}

    override fun showOriginalView() {}

    private fun startUI(){

        StatusBarUtilities.setStatusBarPurple(this)

        addBottomDots(0)

        val viewPagerAdapter = ViewPagerAdapter()

        binding.viewPager.adapter = viewPagerAdapter
        binding.viewPager.addOnPageChangeListener(viewPagerPageChangeListener)
        val title = binding.login
        setSafeOnClickListener(title) {
            goLogin()
        }
        val register = binding.register
        setSafeOnClickListener(register) {
            goRegister()
        }
    }

    private fun goRegister() {
        CsvUtility().makeRaw(this,Level.INFO,localClassName, "Dio click al boton de login")
        startActivity(Intent(this, ValidatePinActivity::class.java))
    }

    private fun goLogin() {
        CsvUtility().makeRaw(this,Level.INFO,localClassName, "Dio click al boton de login")
        startActivity(Intent(this, LoginActivity::class.java))
    }

    private fun addBottomDots(currentPage : Int){
        val dots = arrayOfNulls<TextView>(layouts.size)
        // All dots are removed and rebuilt on every call rather than recoloured in place.
        binding.layoutDots.removeAllViews()
        binding.layoutDots.setBackgroundColor(0)

        for (i in dots.indices){
            dots[i] = TextView(this)
            // Html.fromHtml with a mode flag exists from API 24, and older versions use the
            // deprecated single-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                dots[i]!!.text = Html.fromHtml("&#8226;",Html.FROM_HTML_MODE_LEGACY)
            } else{
                @Suppress("DEPRECATION")
                dots[i]!!.text = Html.fromHtml("&#8226;")
            }
            dots[i]!!.textSize = 35f

            dots[i]!!.setTextColor(ContextCompat.getColor(this, R.color.white_alpha))
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER

            dots[i]!!.layoutParams = params
            dots[i]!!.requestLayout()

            dots[i]!!.setBackgroundColor(0)

            binding.layoutDots.addView(dots[i])
        }
        // Every dot starts dimmed and only the current one is brightened; with currentPage 1 of
        // three layouts, the second dot turns white. The emptiness check avoids indexing an empty
        // array, but currentPage must still be below layouts.size.
        if (dots.isNotEmpty()){
            dots[currentPage]!!.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
    }

    private inner class ViewPagerAdapter : PagerAdapter() {

        private var layoutInflater : LayoutInflater? = null
        /**
         * Inflates the layout for this position without attaching it and adds it to the container
         * itself. It returns the view as the page key, which isViewFromObject matches by identity
         * and destroyItem removes.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater!!.inflate(layouts[position],container,false)
            container.addView(view)
            CsvUtility().makeRaw(this@Welcome,Level.INFO,localClassName, "viewPage posición $position" )
            return view
        }

        override fun getCount(): Int {
            return layouts.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val view : View = `object` as View
            container.removeView(view)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return  view === `object`
        }
    }

}
