package com.bridedex.skusers.views.home

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityHomeDrawerBinding
import com.bridedex.skusers.listener.BranchListener
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.listener.NotificationsListener
import com.bridedex.skusers.listener.ProfileListener
import com.bridedex.skusers.model.Appointment
import com.bridedex.skusers.model.CollaboratorProfile
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.model.CommunityItemNotification
import com.bridedex.skusers.model.ContactQR
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.model.PaymentStudent
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.CommunityType
import com.bridedex.skusers.utils.ParentType
import com.bridedex.skusers.utils.dialogs.DialogRateExperiencePlayStore
import com.bridedex.skusers.utils.globalobjects.ParentObjects
import com.bridedex.skusers.views.adapter.navigationview.NavigationViewListListener
import com.bridedex.skusers.views.adapter.viewpager.ViewPagerAdapter
import com.bridedex.skusers.views.appointment.AppointmentDetails
import com.bridedex.skusers.views.communitysection.announcement.AnnouncementInformationActivity
import com.bridedex.skusers.views.communitysection.event.EventInformationActivity
import com.bridedex.skusers.views.communitysection.reports.ReportsInformationActivity
import com.bridedex.skusers.views.home.fragments.community.AllCommunityReportsFragment
import com.bridedex.skusers.views.home.fragments.notifications.NotificationsFragment
import com.bridedex.skusers.views.home.fragments.notifications.QRStatusInformation
import com.bridedex.skusers.views.home.fragments.pickup.PickUp
import com.bridedex.skusers.views.home.fragments.qraccess.QrAccessFragment
import com.bridedex.skusers.views.home.listeners.NoticeReadingListener
import com.bridedex.skusers.views.home.listeners.StudentFragmentListener

/**
 * Main screen after sign-in. It hosts the paged fragments through adapter and the drawer header,
 * and receives the callbacks of those fragments and dialogs through the listener interfaces it
 * implements.
 */
class Home : BaseActivity(), ProfileListener, PickUp.PickUpFragmentListener,
    StudentFragmentListener, NavigationViewListListener,
    AllCommunityReportsFragment.OnAllCommunityListReportsFragmentListener,
    NotificationsListener, NotificationsFragment.OnNotificationsFragmentListener,
    QrAccessFragment.OnQrAccessFragmentListener, BranchListener,
    DialogRateExperiencePlayStore.DialogRateExperiencePlayStoreListener {
    private var adapter: ViewPagerAdapter? = null
    private lateinit var binding: ActivityHomeDrawerBinding
    var dialog: Dialog? = null
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>>

    /**
     * Builds the loading dialog. It cannot be cancelled, so back press or an outside tap won't
     * dismiss it while a request runs. The transparent window background leaves only the
     * progress_dialog layout visible.
     */
    private fun setupProgressBar() {
        dialog = Dialog(this)
        dialog!!.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog?.setContentView(R.layout.progress_dialog)
    }

    /**
     * Routes a re-delivered intent by its boolean extras. goStudents only moves the pager and does
     * not stop the rest. requestPermissions returns before any other routing. Otherwise, one
     * branch of the chain runs, with priority: goThirdQr, goPollItem, goPaymentItem,
     * goCommunityItem, updateCommunityItem, and then the round check.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val goStudents = intent.getBooleanExtra("goStudents", false)
            if (goStudents) {
                this.binding.contentHome.viewPager.currentItem = this.getPickUpIndexFragment()
            }
            val requestPermissions = intent.getBooleanExtra("requestPermissions", false)
            if (requestPermissions) {
                this.requestLocationPermission()
                return
            }
            val goToThirdQr = intent.getBooleanExtra("goThirdQr", false)
            if (goToThirdQr) {
                this.goToThirdQr(intent)
            } else {
                val goPollItem = intent.getBooleanExtra("goPollItem", false)
                if (goPollItem) {
                    this.handlePollIntent(intent)
                } else {
                    val goPaymentItem = intent.getBooleanExtra("goPaymentItem", false)
                    if (goPaymentItem) {
                        // A missing or non-PaymentStudent "singlePayment" extra falls back to the
                        // payments screen with no preselected payment.
                        val payment = intent.extras?.get("singlePayment") as? PaymentStudent
                        if (payment != null) {
                            this.goToPayments(payment)
                        } else {
                            this.goToPayments()
                        }
                    } else {
                        val goCommunityItem = intent.getBooleanExtra("goCommunityItem", false)
                        if (goCommunityItem) {
                            val updateCommunityItem = intent.getBooleanExtra("updateCommunityItem", false)
                            if (updateCommunityItem) {
                                this.updateCommunityItem(intent)
                            } else {
                                this.goCommunityItem(intent)
                            }
                        } else {
                            val updateCommunityItem = intent.getBooleanExtra("updateCommunityItem", false)
                            if (updateCommunityItem) {
                                this.updateCommunityItem(intent)
                            } else {
                                val updateCommunityItem = intent.getBooleanExtra("updateCommunityItem", false)
                                if (updateCommunityItem) {
                                    this.updateCommunityItem(intent)
                                } else {
                                    this.checkIfIsIntentRound(intent)
                                }
                            }
                        }
                    }
                }
            }
            // This check runs after whichever branch above was taken, so the pager can end on the
            // notifications page even after another branch moved it.
            val goNotifications = intent.getBooleanExtra("goNotifications", false)
            if (goNotifications) {
                this.binding.contentHome.viewPager.currentItem = this.getNotificationIndexFragment()
                this.goDetailsNotification(intent)
            } else {
                this.checkIfIsIntentRoute(intent)
            }
        }
    }

    private fun requestLocationPermission() {
        this.requestMultiplePermissions.launch(
            arrayOf<String>(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
            )
        )
    }

    /**
     * An "appointment" extra takes precedence over "communityNotification". If neither is present,
     * nothing is opened.
     */
    private fun goDetailsNotification(intent: Intent) {
        val model = intent.getSerializableExtra("appointment") as? Appointment
        if (model != null) {
            AppointmentDetails.startActivity(this, this.getPreviousClassName(), model)
        } else {
            val communityNotification = intent.getSerializableExtra("communityNotification") as? CommunityItemNotification<*>
            if (communityNotification != null) {
                QRStatusInformation.instanceActivity(
                    this,
                    communityNotification,
                    this.getPreviousClassName()
                )
            }
        }
    }

    /**
     * Each index getter returns -1 while adapter has not been created.
     */
    private fun getPickUpIndexFragment(): Int {
        return if (this.adapter != null) this.adapter!!.indexPickUp else -1
    }

    private fun getPermissionsIndexFragment(): Int {
        return if (this.adapter != null) this.adapter!!.indexPermissions else -1
    }

    private fun getNotificationIndexFragment(): Int {
        return if (this.adapter != null) this.adapter!!.indexNotificationFragment else -1
    }

    private fun getSurveyFragmentIndex(): Int {
        return if (this.adapter != null) this.adapter!!.indexSurveyFragment else -1
    }

    private fun getCommunityIndexFragment(): Int {
        return if (this.adapter != null) this.adapter!!.indexCommunity else -1
    }

    /**
     * The pager is moved even when the permissions fragment does not exist yet. A missing
     * "contact" extra reaches goToDetails as null.
     */
    private fun goToThirdQr(intent: Intent) {
        this.binding.contentHome.viewPager.currentItem = this.getPermissionsIndexFragment()
        val fragmentPermissions = if (this.adapter != null) this.adapter!!.fragmentPermissions else null
        if (fragmentPermissions != null) {
            val contact = intent.getSerializableExtra("contact") as? ContactQR
            fragmentPermissions.goToDetails(contact)
        }
    }

    /**
     * When both fragments exist, both get the same notification, and the pager ends on the
     * notifications page because that page is set last. A missing extra is passed on as null.
     */
    private fun updateCommunityItem(intent: Intent) {
        val fragmentCommunity = if (this.adapter != null) this.adapter!!.fragmentCommunity else null
        if (fragmentCommunity != null) {
            val notification = intent.getSerializableExtra("communityNotification") as? CommunityItemNotification<*>
            fragmentCommunity.updateCommunityItem(notification, true)
            this.binding.contentHome.viewPager.currentItem = this.getCommunityIndexFragment()
        }
        val notificationFragment = if (this.adapter != null) this.adapter!!.notificationFragment else null
        if (notificationFragment != null) {
            this.binding.contentHome.viewPager.currentItem = this.getNotificationIndexFragment()
            val notification = intent.getSerializableExtra("communityNotification") as? CommunityItemNotification<*>
            notificationFragment.updateCommunityItem(notification, true)
        }
    }

    /**
     * The pager moves before the fetch. Only the id of the "notice" extra is used, and the screen
     * is built from the fetched item. Without the extra, nothing is requested.
     */
    private fun goCommunityItem(intent: Intent) {
        this.binding.contentHome.viewPager.currentItem = this.getCommunityIndexFragment()
        val serializableExtra = intent.getSerializableExtra("notice") as? CommunityItem
        serializableExtra?.let {
            RequestMethods.getOneNotice(this, object : CommunityListener {
                override fun oneNoticeResult(
                    isSuccess: Boolean,
                    message: String,
                    communityItem: CommunityItem?
                ) {
                    // A null item opens nothing. isSuccess and message are not consulted.
                    if (communityItem != null) {
                        // An object with an empty body compiles only because every
                        // NoticeReadingListener member has a default.
                        val oneNoticeResultListener: NoticeReadingListener = object : NoticeReadingListener {}
                        val type: String? = communityItem.type
                        // ANNOUNCEMENT and NURSING open the announcement screen, EVENT opens the
                        // event screen, and REPORT opens the report screen. PERMIT, NOTIFICATION
                        // and any other type open nothing.
                        if (type != CommunityType.ANNOUNCEMENT.type && type != CommunityType.NURSING.type) {
                            if (type == CommunityType.EVENT.type) {
                                EventInformationActivity.instanceActivity(
                                    this@Home,
                                    communityItem,
                                    this@Home.getString(R.string.community),
                                    true,
                                    false,
                                    oneNoticeResultListener
                                )
                            } else {
                                if (type != CommunityType.PERMIT.type && type != CommunityType.NOTIFICATION.type) {
                                    if (type == CommunityType.REPORT.type) {
                                        ReportsInformationActivity.instanceActivity(
                                            this@Home,
                                            communityItem,
                                            this@Home.getString(R.string.community),
                                            oneNoticeResultListener
                                        )
                                    }
                                }
                            }
                        } else {
                            AnnouncementInformationActivity.instanceActivity(
                                this@Home,
                                communityItem,
                                this@Home.getString(R.string.community),
                                true,
                                oneNoticeResultListener
                            )
                        }
                    }
                }
            }, it.id)
        }
    }

    /**
     * Stores the parent globally before touching views, so the stored parent is set even if a view
     * lookup below throws.
     */
    private fun setInformationProfile(parent: Parent) {
        this.checkPermissionsImage()
        this.getImageParents(parent)
        this.getQrImage(parent)
        ParentObjects.setParent(parent)
        // First and last name joined by one space. A null part is rendered as "null" by string
        // concatenation.
        val str: String = parent.firstName + " " + parent.lastName
        try {
            val textViewUserName = this.binding.root.findViewById<TextView>(R.id.parentNameDrawer)
            val textViewEmail = this.binding.root.findViewById<TextView>(R.id.parentEmailDrawer)
            val textViewType = this.binding.root.findViewById<TextView>(R.id.parentTypeDrawer)
            textViewUserName.text = str
            textViewEmail.text = parent.mail
            // A null profile or an unknown profile name hides the type line instead of showing a
            // label.
            if (parent.profile?.name == ParentType.PARENT.rawValue) {
                textViewType.text = this.getString(R.string.tutor)
            } else if (parent.profile?.name == ParentType.DRIVER.rawValue) {
                textViewType.text = this.getString(R.string.driver)
            } else {
                textViewType.visibility = View.GONE
            }
            // setupRoundButton runs only after the drawer labels are set. It is skipped if any
            // line above in the try block throws.
            if (this.adapter != null) {
                val fragmentPickUp = this.adapter!!.pickUpFragment
                if (fragmentPickUp != null) {
                    fragmentPickUp.setupRoundButton()
                }
            }
        } catch (ignored: Exception) {
        }
    }

    private fun setInformationCollaboratorProfile(it: CollaboratorProfile) {
        this.getImageCollaborator(it)
        this.getQrImageCollaborator(it)
        try {
            val textViewUserName = this.binding.root.findViewById<TextView>(R.id.parentNameDrawer)
            val textViewEmail = this.binding.root.findViewById<TextView>(R.id.parentEmailDrawer)
            val textViewType = this.binding.root.findViewById<TextView>(R.id.parentTypeDrawer)
            textViewUserName.text = it.name
            textViewEmail.text = it.mail
            textViewType.text = this.getString(R.string.collaborator)
        } catch (ignored: Exception) {
        }
    }

    private fun getQrImageCollaborator(it: CollaboratorProfile) {
        // A null or empty qr saves nothing.
        if (it.qr != null && it.qr!!.isNotEmpty()) {
            this.saveQRCollaborator(it.qr!!)
        }
    }

    companion object
}
