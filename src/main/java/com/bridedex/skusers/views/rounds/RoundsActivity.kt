/*
 * Hosts the rounds screen: a view pager with three tabs (my rounds, inscribed, invitations) whose
 * starting tab, back label and back behaviour come from optional intent extras. startUI builds the
 * tabs, reacts to an optional Invitation extra, and registers a local broadcast receiver that
 * onDestroy later unregisters. The invitations tab badge is kept in step with the stored badge
 * both from fragment callbacks and from "badgeBroadCast" broadcasts. Results from child screens
 * are matched by request code and applied to the MyRounds or Inscribed fragment, with round data
 * passed through the global RoundsObjects.roundDetails.
 */
package com.bridedex.skusers.views.rounds

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.tabs.TabLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityRoundsBinding
import com.bridedex.skusers.model.Invitation
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.globalobjects.RoundsObjects
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.views.home.Home
import com.bridedex.skusers.views.rounds.createround.StudentsOfRounds
import com.bridedex.skusers.views.rounds.fragments.Invitations
import com.bridedex.skusers.views.rounds.fragments.MyRounds
import com.bridedex.skusers.views.rounds.fragments.RoundInvitationListener
import com.bridedex.skusers.views.rounds.fragments.inscribed.Inscribed

class RoundsActivity : BaseActivity(), RoundInvitationListener, MyRounds.MyRoundsFragmentListener {

	private lateinit var binding: ActivityRoundsBinding
	private var adapter : RoundsViewPagerAdapter? = null
	private lateinit var invitationBroadCastReceiver: BroadcastReceiver
	/**
	 * Becomes true only for an unconfirmed invitation with type true and a nonzero date; it then
	 * sends back presses to Home, sets the "pick up" back label and opens tab 2.
	 */
	private var isInvitation = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityRoundsBinding.inflate(layoutInflater)
		setContentView(binding.root)

		startUI()
	}

	companion object {
		/**
		 * Passing nulls means neither extra is added, so startUI falls back to its default label
		 * and tab.
		 */
		fun startActivity(activity: Activity) : Unit = startActivity(activity, null, null)
		fun startActivity(activity: Activity, backTitle: String?, predefinedTab: Int?) {
			val intent = Intent(activity, RoundsActivity::class.java)
			// These keys are read back in startUI as "previewClass" for the back label and
			// "tabIndex" for the opening tab.
			backTitle?.let { intent.putExtra("previewClass", it) }
			predefinedTab?.let { intent.putExtra("tabIndex", it) }
			activity.startActivity(intent)
			activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
		}
	}

	override fun onDestroy() {
		// The receiver is lateinit and only assigned at the end of startUI, so the catch also
		// covers an activity that never reached that point.
		try {
			val instance = LocalBroadcastManager.getInstance(this)
			instance.unregisterReceiver(invitationBroadCastReceiver)
		} catch (e: Exception) {
			e.printStackTrace()
		}
		super.onDestroy()
	}

	override fun onBackPressed() {
		if (!isInvitation) {
			super.onBackPressed()
		} else {
			Home.instanceActivity(this, true)
		}
	}

	override fun hideOriginalView() {
	}

	override fun showOriginalView() {
	}

	/**
	 * The count is persisted only if a stored badge already exists, but the tab dot at index 2,
	 * the Invitations tab, is updated either way.
	 */
	override fun onInvitationChange(unconfirmed: Int) {
		SharedPreferencesExtension.getBadge(this)?.let {
			it.roundBadge = unconfirmed
			SharedPreferencesExtension.saveBadge(it, this)
		}
		adapter!!.updateBadge(2, unconfirmed > 0)
	}

	private fun startUI() {
		StatusBarUtilities.setStatusBarWhite(this)

		binding.toolbar.backObject.visibility = View.VISIBLE
		binding.toolbar.backObject.setSafeOnClickListener {
			onBackPressed()
		}

		// The add button starts hidden; its click listener still opens the same choice dialog as
		// onAddRound.
		binding.toolbar.buttonRight.visibility = View.GONE
		binding.toolbar.buttonRight.setImageResource(R.drawable.ic_add)
		binding.toolbar.buttonRight.setSafeOnClickListener {
			createNewRound()
		}

		binding.toolbar.toolbarNewOnlyButtons.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

		//Definir fragments
		adapter = RoundsViewPagerAdapter(supportFragmentManager)

		// The order of these three calls fixes the tab indices 0, 1 and 2 that getItem,
		// updateBadge and currentItem rely on later.
		val rounds = MyRounds(this)
		adapter!!.addFragmentAndTab(this, rounds, getString(R.string.my_rounds), false)
		adapter!!.addFragmentAndTab(this, Inscribed(), getString(R.string.inscribed), false)

		val badge = SharedPreferencesExtension.getBadge(this)
		// The invitations tab starts with a badge only when a stored badge has roundBadge above
		// zero.
		adapter!!.addFragmentAndTab(this, Invitations(this), getString(R.string.invitation), (badge != null && badge.roundBadge > 0))

		binding.viewPager.adapter = adapter
		// With three pages, a limit of 3 keeps every fragment alive, so getItem lookups in
		// onActivityResult reach live fragments.
		binding.viewPager.offscreenPageLimit = 3

		binding.tabLayout.setupWithViewPager(binding.viewPager)
		// setupWithViewPager creates the tabs from the adapter, so custom views can only be
		// attached after it.
		for (position in 0 until binding.tabLayout.tabCount) {
			val tab = binding.tabLayout.getTabAt(position)
			tab?.customView = adapter!!.getTabView(position)
		}

		// Selected and reselected tab icons are tinted pink, unselected ones gray.
		binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener  {
			override fun onTabReselected(tab: TabLayout.Tab?) {
				tab?.icon?.setColorFilter(ContextCompat.getColor(this@RoundsActivity, R.color.pink_gradient), PorterDuff.Mode.SRC_IN)
			}

			override fun onTabUnselected(tab: TabLayout.Tab?) {
				tab?.icon?.setColorFilter(ContextCompat.getColor(this@RoundsActivity, R.color.gray), PorterDuff.Mode.SRC_IN)
			}

			override fun onTabSelected(tab: TabLayout.Tab?) {
				tab?.icon?.setColorFilter(ContextCompat.getColor(this@RoundsActivity, R.color.pink_gradient), PorterDuff.Mode.SRC_IN)
			}
		})

		val invitation = intent.getSerializableExtra("invitation") as? Invitation
		showDialogGoOut(invitation)

		// A confirmed invitation opens that round's details in MyRounds; otherwise only a
		// type-true invitation with a date other than 0 switches to invitation mode.
		invitation?.let {
			if (it.confirm) {
				val get = adapter?.getItem(0)
				val rounds = get as? MyRounds
				rounds?.showDetails(it.round)
			} else {
				if (invitation.type) {
					isInvitation = invitation.date != 0L
				}
			}
		}

		// An explicit previewClass label wins; only without one does invitation mode choose the
		// label and jump to tab 2.
		val preview = intent.getStringExtra("previewClass")
		preview?.let {
			binding.toolbar.previousClass.text = it
		} ?: run {
			if (!isInvitation) {
				binding.toolbar.previousClass.text = getString(R.string.settings)
			} else {
				binding.toolbar.previousClass.text = getString(R.string.pick_up)
				binding.viewPager.currentItem = 2
			}
		}

		// The default of -1 means no tab was requested; a given index applies after the invitation
		// jump and so overrides it.
		val intExtra = intent.getIntExtra("tabIndex", -1)
		if (intExtra >= 0) {
			binding.viewPager.currentItem = intExtra
		}

		// Every matching broadcast sets the unconfirmed count to 1, whatever the intent carries.
		invitationBroadCastReceiver = object : BroadcastReceiver() {
			override fun onReceive(context: Context, intent: Intent) {
				onInvitationChange(1)
			}
		}
		val instance = LocalBroadcastManager.getInstance(this)
		instance.registerReceiver(invitationBroadCastReceiver, IntentFilter("badgeBroadCast"))

	}

	private fun createNewRound() {
		val option = object : DialogListener.DialogChooseOption {
			override fun optionSelected(index: Int) {
				// Index 0 is "eventual" from the list below and asks for a date; any other choice
				// clears dateRound so a date from an earlier pick is not carried into a permanent
				// round.
				if (index == 0) {
					getDateEventualRound()
				} else {
						StudentsLists.dateRound = null
						StudentsOfRounds.startActivity(this@RoundsActivity)
				}
			}
		}
		val list = arrayListOf(getString(R.string.eventual), getString(R.string.forever))
		DialogUtils().showDialogChooseOption(this, option, list, getString(R.string.select_day_round))

	}

	private fun getDateEventualRound() {
		val calendar = object : DialogListener.DialogCalendar {
			override fun accept(date: Long) {
				// The picked date is stored globally before StudentsOfRounds starts.
				StudentsLists.dateRound = date
				StudentsOfRounds.startActivity(this@RoundsActivity)
			}
		}
		DialogUtils().calendarPickerView(this, calendar, true)
	}

	/**
	 * The exit dialog is shown only for a non-null invitation whose type is false, with a student
	 * whose actionflag is false.
	 */
	private fun showDialogGoOut(invitation: Invitation?) {
		if (invitation == null) {
			return
		}

		if (invitation.type) {
			return
		}

		val student = invitation.student ?: return

		if (student.actionflag) {
			return
		}

		getStudentImage(student, invitation)
	}

	private fun getStudentImage(localStudent: Student, invitation: Invitation) {
		val listener = object : LocalFileManagerListener {
			// The dialog waits for this callback so that the student already carries the loaded
			// image; a missing round gives an empty name.
			override fun imageResultStudent(image: String, id: Long) {
				localStudent.image = image
				DialogUtils().showDialogGoOutOfRound(
					this@RoundsActivity,
					localStudent,
					invitation.round?.name ?: ""
				)
			}
		}
		LocalFileManager(this, listener).getImageByType(localStudent.id, localStudent.imageStorage, ImageType.student)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Request 100 is handled whatever the result code: the round is copied before both globals
		// are cleared, and the copy, possibly null, is handed to MyRounds.
		if (requestCode == 100) {
			val roundDetails = RoundsObjects.roundDetails
			val copy = roundDetails?.copy()
			StudentsLists.roundDetails = null
			RoundsObjects.roundDetails = null
			val get = adapter?.getItem(0)
			val rounds = get as? MyRounds
			rounds?.addRound(copy)
		} else if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
			// The shared round is cleared only when result data arrives, and the "delete" extra
			// picks removal over update.
			data?.let {
				val roundDetails = RoundsObjects.roundDetails
				val extraDelete = it.getBooleanExtra("delete", false)
				roundDetails?.let { round ->
					val rounds = adapter?.getItem(0) as? MyRounds
					rounds?.let { listMyRounds ->
						if (extraDelete) {
							listMyRounds.deleteLocalRound(round)
						} else {
							listMyRounds.updateRound(round)
						}
					}
				}

				RoundsObjects.roundDetails = null
			}
		} else if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
			// Request 106 with RESULT_OK only reloads the inscribed list.
			val inscribed = adapter?.getItem(1) as? Inscribed
			inscribed?.reloadList()
		}
	}

	/**
	 * Add requests from MyRounds go through the same eventual-or-forever choice as the toolbar
	 * button.
	 */
	override fun onAddRound() {
		createNewRound()
	}
}
