/*
 * Hosts the Cars fragment inside R.id.fragment_holder and paints the status bar white. After the
 * UI is built, an INFO line is written through CsvUtility. The companion launcher opens this
 * screen with a left slide animation, and pressing back plays the matching right slide.
 */
package com.bridedex.skusers.views.car

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ContentCarBinding
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.views.car.fragments.Cars

class CarActivity : BaseActivity() {

    override fun hideOriginalView() {

    }

    override fun showOriginalView() {

    }

    private lateinit var binding: ContentCarBinding

    /**
     * This is read once, when the activity object is built, and startUI reuses it for the fragment
     * transaction.
     */
    private val manager: FragmentManager = supportFragmentManager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ContentCarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        startUI()
        // Logging happens only after startUI has returned, so the entry follows the fragment
        // transaction being committed.
        CsvUtility().makeRaw(
                this,
                Level.INFO,
                localClassName,
                "Se inicio la pantalla de CarActivity correctamente"
        )

    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)

        val transaction: FragmentTransaction = manager.beginTransaction()
        val cars = Cars()
        // Because savedInstanceState is never checked, every onCreate, including one after the
        // activity is recreated, swaps a fresh Cars instance into the holder.
        transaction.replace(R.id.fragment_holder, cars)
        transaction.commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The right-side animations are applied after super has handled the back press.
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }


    companion object {
        fun instanceActivity(activity: Activity, previousClass: String) {
            val intent = Intent(activity, CarActivity::class.java)
            // The extra key is "previewClass" while the parameter is previousClass, so any reader
            // has to use the key exactly as written here.
            intent.putExtra("previewClass", previousClass)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }
}
