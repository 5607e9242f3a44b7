/*
 * Settings screen with rows for rounds, car, billing and notifications. Each row is hidden, along
 * with its divider, when its module is not active, and tapping a row opens the matching screen.
 * onCreate inflates the binding and calls startUI, which wires the toolbar and rows, may forward
 * straight to the rounds screen based on launch extras, and sets the rounds badge. showTutorial
 * then highlights the rounds and car rows for active modules, and onRestart refreshes the badge.
 */
package com.bridedex.skusers.views.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivitySettingsBinding
import com.bridedex.skusers.model.Invitation
import com.bridedex.skusers.utils.AllModules
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.TutorialPages
import com.bridedex.skusers.utils.dialogs.DialogsTutorialPage
import com.bridedex.skusers.utils.globalobjects.ActiveModules
import com.bridedex.skusers.views.car.CarActivity
import com.bridedex.skusers.views.payments.InvoiceDataActivity
import com.bridedex.skusers.views.rounds.RoundsActivity
import com.bridedex.skusers.views.settingsnotifications.SettingsNotifications
import me.toptas.fancyshowcase.FocusShape
import java.util.ArrayList

class SettingsActivity : BaseActivity() {

    /**
     * Assigned in onCreate before startUI, showTutorial or setupBadge touch any view, so those
     * calls must stay after the inflate.
     */
    private lateinit var binding: ActivitySettingsBinding
    private var pageIndexOnScreen: Int = 0

    companion object {
        /**
         * Launches with no extras, so checkIfIsIntentRound never forwards from a screen opened
         * this way.
         */
        fun instanceActivity(activity: Activity) {
            val intent = Intent(activity, SettingsActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // When the activity is recreated it keeps its launch intent, so the flag is removed here
        // to stop checkIfIsIntentRound from opening the rounds screen a second time.
        if (savedInstanceState != null) intent.removeExtra("goRoundActivity")
        startUI()
        showTutorial()
    }

    override fun onRestart() {
        super.onRestart()
        // Runs when the user comes back to this screen, so a round count stored while another
        // screen was on top is shown without rebuilding the UI.
        setupBadge()
    }
    private fun showTutorial() {
        // pages and shapes are parallel lists, one shape per highlighted view at the same index.
        // With both modules active they hold the rounds row and then the car row; with only CARS
        // they hold just the car row.
        val pages: ArrayList<View> = ArrayList()
        val shapes: ArrayList<FocusShape> = ArrayList()
        if (ActiveModules.hasModule(AllModules.ROUNDS, this)) {
            pages.add(binding.roundsLayout)
            shapes.add(FocusShape.ROUNDED_RECTANGLE)
        }
        if (ActiveModules.hasModule(AllModules.CARS, this)) {
            pages.add(binding.carLayout)
            shapes.add(FocusShape.ROUNDED_RECTANGLE)
        }
        // The stored state is set to false before the tutorial opens, so it appears at most once
        // until that state is set again.
        if(SharedPreferencesExtension.getTutorialPageState(this, TutorialPages.SETTING.page)) {
            SharedPreferencesExtension.updateTutorialPage(this, false, TutorialPages.SETTING.page)
            DialogsTutorialPage.setupTutorialPage(
                this as Activity,
                shapes,
                R.layout.tutorial_screen_settings,
                pages,
                TutorialPages.SETTING,
                0, null
            )
        }
    }

    /**
     * Left empty: this screen takes no action for this hook or for showOriginalView.
     */
    override fun hideOriginalView() {

    }

    override fun showOriginalView() {

    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener{ onBackPressed() }
        binding.toolbar.previousClass.text = getString(R.string.pick_up)
        binding.toolbar.toolbar.setBackgroundColor(Color.WHITE)
        binding.toolbar.titleToolbar.text = getString(R.string.settings)

        binding.carLayout.setSafeOnClickListener {
            car()
        }

        binding.roundsLayout.setSafeOnClickListener {
            RoundsActivity.startActivity(this)
        }

        binding.billingLayout.setSafeOnClickListener {
            InvoiceDataActivity.instanceActivity(this, getString(R.string.settings))
        }

        binding.notificationLayout.setSafeOnClickListener {
            SettingsNotifications.instanceActivity(this, getString(R.string.settings))
        }
        // Runs before the module checks below, so the forward to the rounds screen happens even
        // when the ROUNDS module is inactive.
        checkIfIsIntentRound()

        // The badge is hidden here too, and setupBadge skips inactive ROUNDS, so the badge stays
        // GONE.
        if (!ActiveModules.hasModule(AllModules.ROUNDS, this)) {
            binding.roundsLayout.visibility = View.GONE
            binding.lineRounds.visibility = View.GONE
            binding.badgeIndicator.visibility = View.GONE
        }
        setupBadge()

        if (!ActiveModules.hasModule(AllModules.CARS, this)) {
            binding.carLayout.visibility = View.GONE
        }
        // Only the divider depends on CHOFER; no row is hidden with it.
        if (!ActiveModules.hasModule(AllModules.CHOFER, this)) {
            binding.lineDriver.visibility = View.GONE
        }
        if (!ActiveModules.hasModule(AllModules.BILLING, this)) {
            binding.billingLayout.visibility = View.GONE
            binding.lineBilling.visibility = View.GONE
        }
        if (!ActiveModules.hasModule(AllModules.PUSHNOTIFICATION, this)) {
            binding.notificationLayout.visibility = View.GONE
            binding.lineNotification.visibility = View.GONE
        }
    }

    private fun setupBadge() {
        if (ActiveModules.hasModule(AllModules.ROUNDS, this)) {
            // The elvis operator binds tighter than the comparison, so this is (roundBadge ?: 0) >
            // 0. A missing badge or a count of 0 gives INVISIBLE, which keeps the layout space,
            // while 3 gives VISIBLE.
            if (SharedPreferencesExtension.getBadge(this)?.roundBadge ?: 0 > 0) {
                binding.badgeIndicator.visibility = View.VISIBLE
            } else {
                binding.badgeIndicator.visibility = View.INVISIBLE
            }
        }
    }

    // Forwards straight to the rounds screen when launched with "goRoundActivity"
    private fun checkIfIsIntentRound() {
        val goRoundActivity = intent.getBooleanExtra("goRoundActivity", false)
        val isInvitation = intent.getBooleanExtra("isInvitation", false)
        val isGoOutOfRound = intent.getBooleanExtra("isGoOutOfRound", false)
        // The cast yields null when the extra is absent or of another type, and that null is
        // passed on unchanged.
        val invitation: Invitation? = intent.getSerializableExtra("invitation") as? Invitation
        if (goRoundActivity) {
            val roundsIntent = Intent(this, RoundsActivity::class.java)
            roundsIntent.putExtra("isInvitation", isInvitation)
            roundsIntent.putExtra("goRoundActivity", true)
            roundsIntent.putExtra("isGoOutOfRound", isGoOutOfRound)
            roundsIntent.putExtra("invitation", invitation)
            // This activity is not finished, so back from the rounds screen returns here.
            startActivity(roundsIntent)
            overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    private fun car() {
        CarActivity.instanceActivity(this, getString(R.string.settings))
    }

}
