/*
 * Shows the rounds fetched from the server in a two-column staggered grid, with pull-to-refresh,
 * an empty-list message and an image for each round read through LocalFileManager. Every load path
 * (showOriginalView, onRefresh, reloadList) rebinds a fresh adapter over the shared roundList and
 * then calls RequestMethods.getStudentsRounds. That call replies to getRounds, which replaces the
 * list contents, toggles the empty message and starts the image lookups. Two local broadcast
 * receivers are registered from onViewCreated and removed in onDestroy. One reloads when an
 * unknown round arrives. The other prunes rounds after an invitation changes.
 */
package com.bridedex.skusers.views.rounds.fragments.inscribed

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentInscribedBinding
import com.bridedex.skusers.listener.RoundListener
import com.bridedex.skusers.model.Invitation
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.rounds.RoundsAdapter
import com.bridedex.skusers.views.adapter.rounds.RoundsListener

/**
 * A simple [Fragment] subclass.
 * Use the [Inscribed.newInstance] factory method to
 * create an instance of this fragment.
 */
class Inscribed: BaseFragment(), SwipeRefreshLayout.OnRefreshListener, RoundsListener,
    RoundListener{

    /**
     * Filled in onCreate from the arguments bundle, under the keys that newInstance writes.
     */
    private var mParam1: String? = null
    private var mParam2: String? = null
    private lateinit var binding: FragmentInscribedBinding
    /**
     * Set only when the host context implements OnFragmentInteractionListener, and cleared again
     * in onDetach.
     */
    private var mListener: OnFragmentInteractionListener? = null

    /**
     * Replaced by every reloadData call, so getRounds and the image callback always notify
     * whichever adapter is current.
     */
    private lateinit var adapter: RoundsAdapter
    /**
     * The adapter wraps this list directly, so changes made here are what the grid shows after a
     * notify or rebind.
     */
    private var roundList: ArrayList<Round> = arrayListOf()
    /**
     * True only between onRefresh and the next getRounds reply, and decides whether the swipe
     * spinner or the progress bar is hidden.
     */
    private var isRefreshing: Boolean = false

    /**
     * Built in setupProgressBar as a non-cancelable dialog with a transparent background.
     */
    private lateinit var dialog: Dialog

    private lateinit var studentBroadCastReceiver: BroadcastReceiver


    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentInscribedBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Binds the adapter before the request, so the grid is attached before the asynchronous reply
     * fills roundList.
     */
    override fun showOriginalView() {
        reloadData()

        RequestMethods.getStudentsRounds(activity, this)
    }

    override fun hideOriginalView() { }

    /**
     * The index is an adapter position, and it matches roundList because the adapter is built on
     * that same list.
     */
    override fun onClickRound(index: Int) {
        StudentsInscribed.instanceActivity(
            requireActivity(), roundList[index]
        )
    }

    override fun onRefresh() {
        isRefreshing = true

        roundList.clear()
        reloadData()

        RequestMethods.getStudentsRounds(activity, this)
    }

    /**
     * A successful reply with null rounds leaves the list and the empty message as they were. Any
     * exception, such as touching the adapter before it was initialized, is only logged.
     */
    override fun getRounds(isSuccess: Boolean, message: String, rounds: ArrayList<Round>?) {
        try {
            if (isRefreshing) {
                isRefreshing = false
                binding.swiperefresh.isRefreshing = false
            } else {
                binding.progressBar.visibility = View.GONE
            }
            if (isSuccess) {
                if (rounds != null) {
                    roundList.clear()
                    roundList.addAll(rounds)
                    adapter.notifyDataSetChanged()
                    checkList()
                }
            } else {
                ScreenUtilities.showSnackBar(activity, message, false)
            }
        } catch (e: Exception) {
            Log.e("getRounds", "Error handling rounds reply", e)
        }
    }

    /**
     * Starts one image lookup for each round after every successful reply, even when the list is
     * empty.
     */
    private fun checkList() {
        if (roundList.isEmpty()) {
            binding.messageEmpty.visibility = View.VISIBLE
        } else {
            binding.messageEmpty.visibility = View.GONE
        }

        getRoundImages()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            Log.e("onAttach", "Implement Listener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startUI()
    }

    /**
     * Wrapped in try because requireActivity throws once the fragment is gone, and a lateinit
     * receiver may never have been set. If the first unregister throws, the second one is skipped.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            LocalBroadcastManager
                .getInstance(requireActivity())
                .unregisterReceiver(broadcastReceiver)
            LocalBroadcastManager
                .getInstance(requireActivity())
                .unregisterReceiver(studentBroadCastReceiver)
        } catch (e: Exception) {}
    }

    private lateinit var broadcastReceiver: BroadcastReceiver

    private fun startUI() {
        setupProgressBar()
        binding.swiperefresh.setOnRefreshListener(this)
        startBroadCast()
    }

    /**
     * Unregisters any receivers from an earlier call first, so a recreated view does not leave
     * duplicate receivers on the same actions.
     */
    private fun startBroadCast() {
        try {
            if (::broadcastReceiver.isInitialized) LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver)
            if (::studentBroadCastReceiver.isInitialized) LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(studentBroadCastReceiver)

            broadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // With listed ids 3 and 5, a broadcast round with id 7 triggers reloadList,
                    // while id 5 does nothing. A missing extra or one that is not a Round is
                    // ignored.
                    val preRound = intent.getSerializableExtra("round") as? Round
                    preRound?.let {
                        // Reload only when the received round is not listed yet
                        var shouldReloadList = true
                        roundList.forEach { round ->
                            if (round.id == preRound.id)
                                shouldReloadList = false
                        }

                        if (shouldReloadList)
                            reloadList()
                    }
                }

            }
            LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(broadcastReceiver, IntentFilter("keyEnrolledRounds"))


            studentBroadCastReceiver = object: BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // A missing extra or one that is not an Invitation ends the handler without
                    // any change.
                    val invitation = intent.getSerializableExtra("invitation") as? Invitation ?: return

                    processInvitation(invitation)
                }

            }
            LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(studentBroadCastReceiver, IntentFilter("keyStudentRound"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example: a round whose invitations are A (the received one), B (student with an empty
     * parents list) and C (student with parents) loses A and is kept, because the count is 1. With
     * only A and C, the count is 0 and the round is removed. A null student or null parents list
     * never counts.
     */
    private fun processInvitation(invitation: Invitation) {
        // Explicit iterators allow removal during the loop without a
        // ConcurrentModificationException, for both the rounds and their invitation lists.
        val iterator = roundList.iterator()
        while (iterator.hasNext()) {
            val round = iterator.next()

            // Drops the matching invitation; rounds left without a student lacking parents are removed
            var enrolledCount = 0
            val invitationIterator = round.invitations.iterator()
            while (invitationIterator.hasNext()) {
                val inv = invitationIterator.next()
                if (inv.id == invitation.id) {
                    invitationIterator.remove()
                } else if (inv.student?.parents?.isEmpty() == true) {
                    enrolledCount += 1
                }
            }

            if (enrolledCount == 0) {
                iterator.remove()
            }
        }

        // Rebinds a new adapter rather than notifying, and does not refresh the empty-list
        // message.
        reloadData()
    }

    private fun setupProgressBar() {
        dialog = Dialog(requireContext())
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }

    /**
     * Creates a new adapter on every call, over the same roundList, with a two-column vertical
     * staggered layout.
     */
    private fun reloadData() {
        adapter = RoundsAdapter(requireActivity().applicationContext, roundList, this)
        binding.recyclerViewStudent.layoutManager = StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.VERTICAL
        )
        binding.recyclerViewStudent.adapter = adapter
    }

    /**
     * Also called by the round receiver and onActivityResult. isRefreshing stays false on this
     * path, so getRounds hides the progress bar shown here.
     */
    fun reloadList() {
        binding.progressBar.visibility = View.VISIBLE
        roundList.clear()
        reloadData()

        RequestMethods.getStudentsRounds(activity, this)
    }

    /**
     * Reloads for every result, whatever the request and result codes are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        reloadList()
    }

    /**
     * Creates one LocalFileManager per round. Each callback writes the image into the rounds with
     * a matching id and posts a full adapter refresh to the view's message queue.
     */
    private fun getRoundImages() {
        val listener = object : LocalFileManagerListener {
            override fun imageResultRound(image: String, id: Long) {
                roundList.forEach { round ->
                    if (round.id == id) {
                        round.img = image
                    }
                }

                binding.recyclerViewStudent.post {
                    adapter.notifyDataSetChanged()
                }
            }
        }

        roundList.forEach { round ->
            if (activity == null) return
            LocalFileManager(activity!!, listener).getImageByType(round.id, round.imageStorage, ImageType.round)
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnFragmentInteractionListener {
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Stores both strings in the arguments bundle, which onCreate reads back into mParam1 and
         * mParam2.
         */
        fun newInstance(param1: String, param2: String) =
            Inscribed().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
