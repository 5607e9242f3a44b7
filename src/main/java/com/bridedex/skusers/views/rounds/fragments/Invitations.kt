/*
 * Loads the invitations when the view is created, on a pull-to-refresh, and when a local broadcast
 * arrives. getListInvitation then replaces the list, starts loading each inviter's picture, and
 * reports the pending count to the listener. Confirming or refusing calls the server, and answered
 * removes the invitation by id and passes on the server's count. A confirmed invitation also sends
 * the round out on a local broadcast. All callbacks check isAdded first, so answers that arrive
 * after the fragment has left are dropped.
 */
package com.bridedex.skusers.views.rounds.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentInvitationsBinding
import com.bridedex.skusers.model.Invitation
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.invitations.InvitationAdapter
import com.bridedex.skusers.views.adapter.invitations.InvitationListListener
import com.bridedex.skusers.views.adapter.invitations.InvitationListener

/**
 * The third tab of RoundsActivity: the invitations of my students to other parents' rounds, to
 * confirm or refuse. The host hears the number still pending, for the tab's badge.
 */
class Invitations(var listener: RoundInvitationListener? = null) : BaseFragment(),
    InvitationListener, InvitationListListener, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: FragmentInvitationsBinding
    private lateinit var adapter: InvitationAdapter
    /**
     * The adapter keeps this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private val invitations = arrayListOf<Invitation>()
    /**
     * This is set only by a swipe, so the swipe spinner is stopped only after loads that a swipe
     * started.
     */
    private var isRefreshing = false
    /**
     * The receiver is kept so onDestroyView can unregister the same instance.
     */
    private var invitationBroadCastReceiver: BroadcastReceiver? = null

    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInvitationsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = InvitationAdapter(invitations, this)
        binding.recyclerViewStudent.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewStudent.adapter = adapter
        binding.swiperefresh.setOnRefreshListener(this)
        // A pushed invitation ("keyStudentRound") reloads the list.
        invitationBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only an intent whose "invitation" extra is an Invitation triggers a reload. The
                // list is fetched again rather than taken from that extra.
                if (intent.getSerializableExtra("invitation") is Invitation) getInvitations()
            }
        }
        // The receiver is registered for each created view and unregistered in onDestroyView, so
        // one view holds one receiver.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(invitationBroadCastReceiver!!, IntentFilter("keyStudentRound"))
        getInvitations()
    }

    override fun onDestroyView() {
        invitationBroadCastReceiver?.let { LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it) }
        super.onDestroyView()
    }

    override fun onRefresh() {
        isRefreshing = true
        getInvitations()
    }

    private fun getInvitations() {
        // Nothing is requested while the fragment has no activity, so no callback follows.
        activity?.let { RequestMethods.getInvitations(it, this) }
    }

    override fun getListInvitation(isSuccess: Boolean, message: String, invitations: ArrayList<Invitation>?) {
        if (!isAdded) return
        // The first-load spinner is hidden after any answer, whether it succeeded or failed.
        binding.progressBar.visibility = View.GONE
        if (isRefreshing) {
            isRefreshing = false
            binding.swiperefresh.isRefreshing = false
        }
        if (isSuccess && invitations != null) {
            this.invitations.clear()
            this.invitations.addAll(invitations)
            adapter.notifyDataSetChanged()
            getInviterImages()
            // The pending count is the number of invitations with confirm false. For example, 3
            // invitations with 1 confirmed report 1.
            listener?.onInvitationChange(this.invitations.count { !it.confirm })
        } else {
            // On failure the list shown before stays as it was.
            ScreenUtilities.showSnackBar(activity, message, false)
        }
        binding.messageEmpty.visibility = if (this.invitations.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onConfirmInvitation(index: Int) {
        // A stale index, such as -1, finds no invitation and does nothing.
        val invitation = invitations.getOrNull(index) ?: return
        dialogBaseFragment.show()
        RequestMethods.confirmInvitation(requireActivity(), this, invitation.id.toString())
    }

    override fun onRefuseInvitation(index: Int) {
        val invitation = invitations.getOrNull(index) ?: return
        // Refusing asks for confirmation first, while confirming is sent straight away.
        DialogUtils().showDialogConfirm(requireActivity(), object : DialogListener.DialogConfirm {
            override fun accept() {
                dialogBaseFragment.show()
                // Inside the dialog object, this means the DialogConfirm, so the fragment is named
                // explicitly as the listener.
                RequestMethods.refuseInvitation(requireActivity(), this@Invitations, invitation.id.toString())
            }
        }, getString(R.string.invitation_of_round_will_by_refuse), "")
    }

    override fun confirmInvitation(isSuccess: Boolean, message: String, id: Long, unconfirmed: Int) {
        answered(isSuccess, message, id, unconfirmed, true)
    }

    override fun denyInvitation(isSuccess: Boolean, message: String, id: Long, unconfirmed: Int) {
        answered(isSuccess, message, id, unconfirmed, false)
    }

    /**
     * The answered invitation leaves the list and the host gets the server's pending count. A
     * confirmed one puts my student in the round, so the Inscribed tab reloads ("keyEnrolledRounds").
     */
    private fun answered(isSuccess: Boolean, message: String, id: Long, unconfirmed: Int, confirmed: Boolean) {
        if (!isAdded) return
        dialogBaseFragment.dismiss()
        if (!isSuccess) {
            ScreenUtilities.showSnackBar(activity, message, false)
            return
        }
        // The invitation is looked up before it is removed, so its round is still there for the
        // broadcast below.
        val invitation = invitations.firstOrNull { it.id == id }
        invitations.removeAll { it.id == id }
        adapter.notifyDataSetChanged()
        binding.messageEmpty.visibility = if (invitations.isEmpty()) View.VISIBLE else View.GONE
        // The count comes from the server and is not recounted from the local list.
        listener?.onInvitationChange(unconfirmed)
        if (confirmed && invitation?.round != null) {
            val intent = Intent("keyEnrolledRounds")
            intent.putExtra("round", invitation.round)
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
        }
    }

    private fun getInviterImages() {
        val activity = activity ?: return
        val imageListener = object : LocalFileManagerListener {
            override fun imageResultParent(image: String, id: Long) {
                // Every invitation from the same parent gets the image, with the ids compared as
                // Long.
                invitations.forEach { if (it.parent?.id?.toLong() == id) it.parent?.image = image }
                // The notify is posted to the RecyclerView so it runs on the UI thread.
                binding.recyclerViewStudent.post { adapter.notifyDataSetChanged() }
            }
        }
        // One image request is made for each distinct parent, and parents with no id are skipped.
        invitations.mapNotNull { it.parent }.distinctBy { it.id }.forEach { parent ->
            val id = parent.id ?: return@forEach
            LocalFileManager(activity, imageListener).getImageByType(id.toLong(), parent.imageStorage, ImageType.parent)
        }
    }

    override fun showOriginalView() {}

    override fun hideOriginalView() {}
}
