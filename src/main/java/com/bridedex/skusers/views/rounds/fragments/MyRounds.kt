/*
 * Shows the user's rounds in a two-column grid and keeps that list in step with the server, local
 * image files and broadcasts from other screens. RequestMethods.getRounds answers through
 * getRounds, which refills roundList, starts one image load per round and opens any round waiting
 * in roundInvitationConfirm. roundList is the single list that every adapter built by reloadData
 * shares, so the callbacks and the host's add, update and delete calls change it in place and then
 * notify the adapter. reloadData must run before any callback that notifies the adapter, because
 * the adapter is lateinit.
 */
package com.bridedex.skusers.views.rounds.fragments

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentMyRoundsBinding
import com.bridedex.skusers.listener.RoundListener
import com.bridedex.skusers.model.Invitation
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.RoundsObjects
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.rounds.RoundsAdapter
import com.bridedex.skusers.views.adapter.rounds.RoundsListener
import com.bridedex.skusers.views.rounds.detailsround.DetailsRound

/**
 * Fragment que muestra la lista de rondas
 */
class MyRounds(var listener: MyRoundsFragmentListener? = null) :
    BaseFragment(),
    RoundListener,
    RoundsListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Rebuilt by each reloadData call; a notify before the first reloadData throws, and in
     * getRounds and updateRound that exception is caught and dropped.
     */
    private lateinit var adapter: RoundsAdapter
    /**
     * The same list instance is handed to every adapter, so clear, add and field changes show up
     * after a notify without rebuilding the adapter.
     */
    private var roundList = arrayListOf<Round>()
    /**
     * Set only by onRefresh, so getRounds knows whether to stop the swipe spinner or hide the
     * first-load progress bar.
     */
    private var isRefreshing = false
    private lateinit var binding: FragmentMyRoundsBinding
    /**
     * A round asked for through showDetails while the list was still empty; getRounds opens it
     * once rounds arrive.
     */
    private var roundInvitationConfirm: Round? = null
    private var mParam1: String? = null
    private var mParam2: String? = null
    /**
     * Built by setupProgressBar as a non-cancelable dialog with a transparent window.
     */
    private lateinit var dialog: Dialog
    /**
     * Created and registered in startBroadcast and unregistered in onDestroy; the unregister sits
     * in a try, so an uninitialized receiver is ignored there.
     */
    private lateinit var studentBroadCastReceiver: BroadcastReceiver

    /**
     * Host callback for the add button; newInstance builds the fragment without it, so it stays
     * null until assigned.
     */
    interface MyRoundsFragmentListener {
        fun onAddRound()
    }

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned here and every later view access depends on it.
        binding = FragmentMyRoundsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun showOriginalView() {
        // The adapter is built before the request so the getRounds callback has something to
        // notify.
        reloadData()
        RequestMethods.getRounds(activity, this)
    }

    override fun hideOriginalView() {
        //No implementar nada
    }

    /**
     * Actualizamos la imagen de la ronda recibida
     */
    override fun getRoundImage(isSuccess: Boolean, message: String, round: Round?) {
        // Every entry with the same id takes the new img, and the adapter is notified once after
        // the loop; a null round with success changes nothing.
        if (isSuccess) {
            round?.let { roundImg ->
                roundList.forEach {
                    if (it.id == roundImg.id) {
                        it.img = roundImg.img
                    }
                }
                adapter.notifyDataSetChanged()
            }
        } else {
            ScreenUtilities.showSnackBar(activity, message, false)
        }
    }

    override fun onRefresh() {
        // Set before the request so the response stops the swipe indicator.
        isRefreshing = true
        RequestMethods.getRounds(activity, this)
    }

    override fun onClickRound(position: Int) {
        // A bad position or a detached fragment (requireActivity throws) is silently ignored; the
        // last argument is false here and true in showDetails.
        try {
            DetailsRound.instanceActivity(
                requireActivity(),
                roundList[position],
                false
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Obtenemos todas las rondas
     */
    override fun getRounds(isSuccess: Boolean, message: String, rounds: ArrayList<Round>?) {
        // The whole response handling is wrapped so any exception, for example from a binding that
        // is not ready, is discarded.
        try {
            if (isRefreshing) {
                isRefreshing = false
                binding.swiperefresh.isRefreshing = false
            } else {
                binding.progressBar.visibility = View.GONE
            }
            if (isSuccess) {
                // A successful answer with a null list leaves the current rounds and the empty
                // message as they were.
                rounds?.let { list ->
                    roundList.clear()
                    roundList.addAll(list)
                    adapter.notifyDataSetChanged()
                    checkList()
                    // Image loads start after the list is filled so each result finds its round by
                    // id.
                    getRoundImages()
                    // showDetails resets the pending round when it finds a match, so it opens only
                    // once.
                    roundInvitationConfirm?.let { showDetails(it) }
                }
            } else {
                ScreenUtilities.showSnackBar(activity, message, false)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Creates one LocalFileManager per round, all sharing one listener, and each result is matched
     * back by id.
     */
    private fun getRoundImages() {
        /**
         * Imagen devuelta por LocalFileManager
         */
        val localFileManagerListener: LocalFileManagerListener =
            object : LocalFileManagerListener {

                override fun imageResultRound(image: String, id: Long) {
                    roundList.forEach {
                        if (it.id == id) {
                            it.img = image
                        }
                    }
                    // Posting onto the RecyclerView runs the notify on the UI thread, whatever
                    // thread delivered the image.
                    binding.recyclerViewStudent.post {
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        for (round in roundList) {
            // If the fragment has no activity, the return ends the whole loop, so later rounds get
            // no image request.
            activity?.let {
                LocalFileManager(
                    it as Activity,
                    localFileManagerListener
                ).getImageByType(round.id, round.imageStorage, ImageType.round)
            } ?: return
        }
    }

    private fun checkList() {
        // Shows the empty message for zero rounds and hides it otherwise.
        if (roundList.isEmpty()) {
            binding.messageEmpty.visibility = View.VISIBLE
        } else {
            binding.messageEmpty.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments exist only when the fragment is built through newInstance.
        if (arguments != null) {
            mParam1 = requireArguments().getString(ARG_PARAM1)
            mParam2 = requireArguments().getString(ARG_PARAM2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // startUI needs the binding, so it runs after the view exists.
        startUI()
    }

    /**
     * Realizamos algunas configuraciones de la pantalla de My rounds (Mis rondas)
     */
    private fun startUI() {
        setupProgressBar()
        binding.swiperefresh.setOnRefreshListener(this)
        startBroadCast()
        // With a null listener the tap does nothing.
        binding.addButton.setSafeOnClickListener { listener?.onAddRound() }
    }

    override fun onDestroy() {
        try {
            // Unregister the student receiver.
            LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(studentBroadCastReceiver)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * Iniciamos la escucha de algunos eventos que se efectuen en otros fragmentos
     */
    private fun startBroadCast() {
        try {
            // When the view is recreated, startUI runs again, and the old receiver is removed
            // first so each broadcast is handled only once.
            if (::studentBroadCastReceiver.isInitialized) {
                LocalBroadcastManager.getInstance(requireContext())
                    .unregisterReceiver(studentBroadCastReceiver)
            }
            studentBroadCastReceiver =
                object : BroadcastReceiver() {
                    override fun onReceive(
                        context: Context,
                        intent: Intent
                    ) {
                        // The casts give null when an extra is missing or has another type; only
                        // the student is required, and the invitation may stay null.
                        val studentBroadCast = intent.getSerializableExtra("student") as? Student
                        val invitation = intent.getSerializableExtra("invitation") as? Invitation
                        studentBroadCast?.let {
                            // Logs the student id of each received event at INFO level.
                            CsvUtility().makeRaw(
                                requireContext(),
                                Level.INFO,
                                requireContext().javaClass.simpleName,
                                "se actualizo un evento desde otra pantalla: ${it.id}"
                            )
                            processStudentRound(it, invitation)
                        }
                    }
                }

            // Registered from onViewCreated, replacing any earlier receiver, and unregistered in
            // onDestroy.
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                studentBroadCastReceiver,
                IntentFilter("keyStudentRound")
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Quitamos las invitaciones del estudiante o las marcamos como confirmadas
     */
    private fun processStudentRound(item: Student, invitationPush: Invitation?) {
        // Changes invitations in memory only. For example, for student 7 with confirm false, a
        // round inviting students 7 and 9 keeps only 9; with confirm true, the invitation for 7
        // gets confirm = true.
        try {
            roundList.forEach {
                if (!item.confirm) {
                    // Removal goes through the iterator so the invitations list can shrink while
                    // it is being walked.
                    val iterator = it.invitations.iterator()
                    while (iterator.hasNext()) {
                        val invitation = iterator.next()
                        if (invitation.student != null && invitation.student!!.id == item.id) {
                            iterator.remove()
                        }
                    }
                } else {
                    it.invitations.forEach { invitation ->
                        if (invitation.student != null && invitation.student!!.id == item.id) {
                            invitation.confirm = true
                        }
                    }
                }
            }
            // Runs after the invitation changes, even when no round matched the student.
            checkIfStudentleftRound(invitationPush)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * validar si el estudiante ha salido de la ronda
     */
    private fun checkIfStudentleftRound(invitation: Invitation?) {
        // The dialog is shown only for a non-null invitation with type false whose student has
        // actionflag false.
        if (invitation != null && !invitation.type) {
            invitation.student?.let { student ->
                if (!student.actionflag) {
                    val localFileManagerListener: LocalFileManagerListener =
                        object : LocalFileManagerListener {
                            // The dialog waits for the student's image so it can show it; the
                            // round name is empty when the invitation has no round.
                            override fun imageResultStudent(image: String, id: Long) {
                                student.image = image
                                val roundName = if (invitation.round != null) {
                                    invitation.round!!.name
                                } else {
                                    ""
                                }
                                DialogUtils().showDialogGoOutOfRound(
                                    requireActivity() as Activity,
                                    student, roundName
                                )
                            }
                        }
                    // With no activity attached, nothing is loaded and no dialog appears.
                    activity?.let {
                        LocalFileManager(
                            it as Activity,
                            localFileManagerListener
                        ).getImageByType(student.id, student.imageStorage, ImageType.student)
                    } ?: return
                }
            }
        }
    }

    private fun setupProgressBar() {
        dialog = Dialog(requireContext())
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                android.graphics.Color.TRANSPARENT
            )
        )
        dialog.setContentView(R.layout.progress_dialog)
    }

    /**
     * Removes matching rounds locally and rebuilds the adapter after each removal; nothing is sent
     * to the server.
     */
    fun deleteLocalRound(round: Round) {
        var i = 0
        while (i < roundList.size) {
            if (roundList[i].id == round.id) {
                roundList.removeAt(i)
                reloadData()
                checkList()
            }
            i++
        }
    }

    /**
     * A non-null round is appended locally and an update is broadcast; null instead empties the
     * list and fetches every round again.
     */
    fun addRound(round: Round?) {
        if (round != null) {
            roundList.add(round)
            RoundsObjects.addUpdateBroadCast(requireActivity() as Activity)
            reloadData()
            checkList()
        } else {
            reloadData()
            roundList.clear()
            RequestMethods.getRounds(activity, this)
        }
    }

    private fun reloadData() {
        // Uses the application context and registers this fragment as the RoundsListener for
        // clicks.
        adapter = RoundsAdapter(
            requireActivity().applicationContext,
            roundList,
            this
        )
        // Two spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL.
        binding.recyclerViewStudent.layoutManager = StaggeredGridLayoutManager(
            2, 1
        )
        binding.recyclerViewStudent.adapter = adapter
    }

    /**
     * Copies four fields into the matching entry and keeps the entry itself, so every other field
     * stays as it was.
     */
    fun updateRound(round: Round) {
        try {
            roundList.forEach {
                if (it.id == round.id) {
                    it.invitations = round.invitations
                    it.name = round.name
                    it.expDate = round.expDate
                    it.img = round.img
                }
            }
            // The update is broadcast to other screens before the adapter is notified.
            RoundsObjects.addUpdateBroadCast(requireActivity() as Activity)
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * With rounds loaded, each round with the same id is opened and the pending round is cleared;
     * if none match, the pending round stays as it was. With an empty list the round, even null,
     * is stored for getRounds.
     */
    fun showDetails(round: Round?) {
        if (roundList.isNotEmpty()) {
            roundList.forEach {
                if (round != null && it.id == round.id) {
                    DetailsRound.instanceActivity(
                        requireActivity() as Activity,
                        it,
                        true
                    )
                    roundInvitationConfirm = null
                }
            }
        } else {
            roundInvitationConfirm = round
        }
    }

    companion object {
        // Fragment initialization parameters
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Uses the no-argument constructor, so the listener starts as null.
         */
        fun newInstance(param1: String, param2: String): MyRounds {
            val fragment = MyRounds()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
