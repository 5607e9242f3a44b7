/*
 * Shows the user's pickup rounds in a two-column grid and lets the user select one round for a
 * pickup request, cancel requests or confirm deliveries. Rounds are loaded with
 * RequestMethods.getRoundsOnBoarding, and the results come back through the listener callbacks
 * this fragment implements, such as getRounds, cancelRequest and confirmDelivery. roundList is the
 * one mutable list behind the adapter. Those callbacks, the local broadcast receivers and the
 * dialog listeners all change its Round and student objects in place and then notify the adapter.
 * The selected round is shared through PickUpObjects.roundSelected, and the parent fragment is
 * told when to show or hide its next button.
 */
package com.bridedex.skusers.views.home.fragments.pickup

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseFragment
import com.bridedex.skusers.databinding.FragmentRoundsBinding
import com.bridedex.skusers.listener.RoundListener
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.listener.ValidateThirdQRBeforeRequestListener
import com.bridedex.skusers.locationservice.GPSManager
import com.bridedex.skusers.model.ResponseRequestStudent
import com.bridedex.skusers.model.ResponseThirdQRs
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.model.Transaction
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.FlagActionRound
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.ParentType
import com.bridedex.skusers.utils.RequestTypeStudentEnum
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.Status
import com.bridedex.skusers.utils.StatusRoundType
import com.bridedex.skusers.utils.awslog.AWSLogs
import com.bridedex.skusers.utils.dialogs.DialogInformationRound
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.PickUpObjects
import com.bridedex.skusers.utils.globalobjects.RoundsObjects
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener
import com.bridedex.skusers.utils.networkutils.NotificationPushUtility
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.roundonboarding.RoundOnBoardingAdapter
import com.bridedex.skusers.views.home.fragments.cancelchangedoorrounds.EditRequestRounds
import com.bridedex.skusers.views.adapter.roundonboarding.RoundOnBoardingListListener
import com.bridedex.skusers.views.adapter.rounds.RoundsListener
import com.bridedex.skusers.views.rounds.createround.StudentsOfRounds

class Rounds : BaseFragment(), RoundListener, RoundsListener, SwipeRefreshLayout.OnRefreshListener,
    RoundOnBoardingListListener, StudentsListener {

    /**
     * Rebuilt by instanceRecyclerView on every call and always wraps roundList itself, so in-place
     * changes to the list show after a notify call. It is lateinit, so nothing may touch it before
     * startUI has run.
     */
    private lateinit var adapter: RoundOnBoardingAdapter
    /**
     * Shared progress dialog, shown before cancel and delivery requests and dismissed in their
     * reply callbacks. It stays null if setupProgressBar found no context, and every use goes
     * through ?. so those calls then do nothing.
     */
    private var dialog: Dialog? = null
    /**
     * Handles "keyBroadcastRounds" broadcasts; created and registered in startBroadCast and
     * unregistered in onDestroy.
     */
    private lateinit var roundBroadCastReceiver: BroadcastReceiver
    /**
     * Patches student fields from a "keyBroadcastRoundsDelivery" broadcast without reloading.
     */
    private lateinit var roundRequestBroadCastReceiver: BroadcastReceiver
    /**
     * Registered on the same "keyBroadcastRoundsDelivery" action as roundRequestBroadCastReceiver,
     * so each such broadcast both patches students and starts a full refresh.
     */
    private lateinit var roundUpdateStudentBroadCastReceiver: BroadcastReceiver
    /**
     * Set by onRefresh and cleared by getRounds, which uses it to stop the swipe spinner and
     * rebuild the adapter once per refresh.
     */
    private var isRefreshing = false
    /**
     * Collects failures across one batch of cancel replies so that only one error snackbar is
     * shown, when the batch ends.
     */
    private var hasErrorOnCancel = false
    /**
     * Index into roundList of the round whose cancel request is in flight; cancelRequest reads it
     * when each reply arrives.
     */
    private var indextRoundToCancel = 0
    /**
     * Countdown of outstanding cancel replies. It is set to the number of ids sent, and
     * cancelRequest decrements it once per reply. For example, 3 ids give three replies, and the
     * dialog is dismissed after the third.
     */
    private var numberStudentToCancel = 0
    /**
     * True between onResume and onPause; delivery dialogs for status changes and push transactions
     * are only shown while it is true.
     */
    private var isForeground = false
    /**
     * The parent fragment, cast in onAttach and cleared in onDetach.
     */
    private var mListener: OnRoundOnBoardingInteractionListener? = null
    /**
     * Public backing list of the grid; it is refilled in place rather than replaced, so the
     * adapter keeps seeing the same list object.
     */
    var roundList: ArrayList<Round> = ArrayList()

    private lateinit var binding: FragmentRoundsBinding
    private var nextButtonPickUp: TextView? = null
    /**
     * When true, startUI loads rounds even if isConnected is false.
     */
    var getInitialList = false

    /**
     * Kept as one instance so that changeStatusStudent can push live status updates into the
     * information dialog opened by showDialogInformationRound.
     */
    private var dialogUtilShowInformation = DialogInformationRound()

    /**
     * Re-armed whenever a round load starts from an empty list, so stored push transactions are
     * checked again after that load.
     */
    private var checkNotificationPush = true
    /**
     * Number of third-QR validation requests still waiting for a reply: incremented before each
     * request and decremented in its listener.
     */
    var countValidateStudentInThirdQR = 0


    /**
     * Lowered by hideOriginalView and raised by showOriginalView, which lets a reload happen only
     * once each time connectivity comes back.
     */
    private var hasInternet: Boolean = true

    /**
     * The binding is inflated with the fragment's own layoutInflater and is not attached to
     * parent; the host attaches the returned root.
     */
    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRoundsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun hideOriginalView() {
        hasInternet = false
    }

    /**
     * Reloads only on the switch from offline to online, so repeated calls while already online
     * send no extra requests.
     */
    override fun showOriginalView() {
        if (!hasInternet) {
            hasInternet = true
            getRoundsOfServer()
        }
    }

    /**
     * On success, finds the first round with the same id, copies its image, registers it in
     * RoundsObjects and posts a row update to the RecyclerView's queue. The return leaves this
     * whole method from inside the inline forEachIndexed, so only one row is updated. A failure
     * only shows the message.
     */
    override fun getRoundImage(isSuccess: Boolean, message: String, round: Round?) {
        if (isSuccess) {
            round?.let {
                roundList.forEachIndexed { index, it2 ->
                    if (it2.id == it.id) {
                        it2.img = it.img
                        RoundsObjects.addNewImage(it.getRoundImageObject())
                        binding.recyclerViewStudent.post { adapter.updateRow(index, it.img) }
                        return
                    }
                }
            }
        }else {
            ScreenUtilities.showSnackBar(activity, message, false)
        }
    }

    /**
     * Empties the grid and stops both the refresh spinner and the progress dialog, then shows the
     * empty-state view with the not-available-day text. A later checkList call resets that text to
     * the no-rounds message.
     */
    override fun notAvailableDayRound() {
        roundList.clear()
        adapter.notifyDataSetChanged()
        CsvUtility().makeRaw(
            requireActivity(),
            Level.INFO,
            this.requireActivity().javaClass.simpleName,
            "Dia no habil"
        )
        if (binding.swiperefresh.isRefreshing) {
            binding.swiperefresh.isRefreshing = false
        }
        dialog?.dismiss()
        binding.progressBarRound.visibility = View.GONE
        binding.messageNotRound.visibility = View.VISIBLE
        binding.messageEmpty.text =  getString(R.string.not_available_day)

    }

    /**
     * Called once for each student id sent in a cancel batch. On success the round at
     * indextRoundToCancel and the global selection are cleared, and the matching student gets an
     * empty status, actionflag false and code 200, which makes it requestable again. When the
     * countdown reaches zero, one snackbar reports any failure. For example, with 2 ids where the
     * second fails, the snackbar appears after the second reply and the flag is reset.
     */
    override fun cancelRequest(isSuccess: Boolean, message: String, id: Int) {
        numberStudentToCancel--
        CsvUtility().makeRaw(
            requireActivity(),
            Level.INFO,
            this.requireActivity().javaClass.simpleName,
            "Se cancelo la solicitud: $isSuccess ${id}"
        )
        if (isSuccess) {
            roundList[indextRoundToCancel].statusRound = false
            roundList[indextRoundToCancel].isSelected = false
            PickUpObjects.roundSelected = null
            roundList[indextRoundToCancel].studentsStatus.forEach { student ->
                student.entity?.let {
                    if (it.id == id) {
                        it.status = ""
                        it.isSelected = false
                        it.actionflag = false
                        student.code = 200
                    }
                }
                adapter.notifyDataSetChanged()
            }
            mListener?.hideNextButton()
            AWSLogs.getInstance().debug("STUDENT_CANCELED")
            // The queued-student check runs again after each successful cancel, so it sees the
            // student's cleared status.
            GPSManager.verifyStudentQueued()
        }else {
            hasErrorOnCancel = true
        }
        if (numberStudentToCancel == 0) {
            if (hasErrorOnCancel) {
                ScreenUtilities.showSnackBar(activity, getString(R.string.unknow_error), false)
            }
            hasErrorOnCancel = false
            dialog?.dismiss()
        }
    }

    /**
     * Closes the progress dialog that showDialogConfirmDelivery showed before sending the reject
     * request.
     */
    override fun rejectDelivery(idTransaction: Int) {
        dialogBaseFragment.dismiss()
    }

    /**
     * Each entry is a transaction id as a string. "0" counts as a failed delivery and shows an
     * error. Any other value marks every student whose transId equals it as delivered. For
     * example, ["12","0"] delivers transaction 12 and then shows one error snackbar.
     */
    override fun confirmDelivery(ids: ArrayList<String>?) {
        dialog?.dismiss()
        ids?.forEach {
            var delivered = it.toInt()
            if (delivered == 0) {
                ScreenUtilities.showSnackBar(activity,resources.getString(R.string.unknow_error), false)
            }else {
                CsvUtility().makeRaw(
                    requireActivity(),
                    Level.INFO,
                    this.requireActivity().javaClass.simpleName,
                    "Se confirma la entrega del niño:$delivered"
                )

                roundList.forEach {
                    it.studentsStatus.forEach { student ->
                        student.entity?.apply {
                            if (transId == delivered) {
                                status = Status.DELIVER.status
                                // Inside apply the student is this, so it still refers to the
                                // Round from the outer forEach, and the whole round is deselected.
                                it.isSelected = false
                                PickUpObjects.roundSelected = null
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged()
                ScreenUtilities.showSnackBar(
                    activity,
                    resources.getString(R.string.the_students_was_delivery), true
                )
            }
        }
    }

    /**
     * A null student is ignored. The image is copied to every entity with that id in every round,
     * because one student can belong to several rounds. The adapter is not notified here.
     */
    override fun getImage(isSuccess: Boolean, student: Student?) {
        if (student == null) {
            return
        }
        synchronized(roundList) {
            roundList.forEach {
                it.studentsStatus.forEach { responseStudent ->
                    responseStudent.entity?.apply {
                        if (id == student.id) {
                            image = student.image
                        }
                    }
                }
            }
        }
    }

    /**
     * Offline it returns at once. Otherwise it resets the PickUpObjects values and requests the
     * rounds, and getRounds then sees isRefreshing and stops the spinner.
     */
    override fun onRefresh() {
        if (!isConnected) {
            return
        }
        isRefreshing = true
        restoreDefaultValues()
        RequestMethods.getRoundsOnBoarding(activity, this)
    }

    /**
     * A null status shows the default message and fails. AUTHORIZED passes only if checkMinMembers
     * passes. PENDING shows the round's description, or the default message. CANCELED shows the
     * cancel message followed by the description. Any other status value passes without a dialog.
     */
    private fun roundHasPermissions(round: Round): Boolean {
        round.status?.let {
            return when(it) {
                StatusRoundType.AUTHORIZED.type -> {
                    checkMinMembers(round)
                }
                StatusRoundType.PENDING.type -> {
                    showDialogUnAuthorized(round.description ?: getString(R.string.message_unauthorized_default))
                    return false
                }
                StatusRoundType.CANCELED.type -> {
                    showDialogUnAuthorized("${getString(R.string.message_cancel_unauthorized_round)}:\n ${round.description}")
                    return false
                }
                else -> {
                    return true
                }
            }
        }?: run {
            showDialogUnAuthorized(getString(R.string.message_unauthorized_default))
            return false
        }
    }


    /**
     * The round needs at least numRoundSetting students. For example, with a setting of 3 and 1
     * student, the minimum message gets the one-student line and the method returns false. With 2
     * students it gets the count line instead. With 3 or more it returns true and shows no dialog.
     */
    private fun checkMinMembers(round: Round): Boolean {
        val min = round.numRoundSetting
        return if (min > round.studentsStatus.size) {
            var message: String = getString(R.string.message_min_rounds, min)
            message = if (round.studentsStatus.size == 1) {
                "$message \n${getString(R.string.message_one_student)}"
            }else {
                "$message \n${getString(R.string.message_count_student, round.studentsStatus.size)}"
            }
            showDialogUnAuthorized(message)
            false
        }else {
            true
        }
    }

    private fun showDialogUnAuthorized(message: String)  {
        activity?.let { DialogUtils().showDialogUnAuthorized(it, message) }
    }

    override fun onLongClickRound(index: Int) {

    }



    /**
     * Checks run in this order: the round is enabled, its status allows requests, and it still has
     * at least one student without a status. Only then does selection happen. Only one round may
     * be selected at a time: while another round is selected, a tap can only deselect the selected
     * round itself. Any exception, including an index outside the list, is printed and swallowed.
     */
    override fun onClickRound(index: Int) {
        try {
            val isEnableRound = RoundsObjects.isEnableRound(roundList[index].studentsStatus)
            if (!isEnableRound) {
                Toast.makeText(
                    activity,
                    getString(R.string.not_enable_round),
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            val round = roundList.getOrNull(index) ?: return
            if (!roundHasPermissions(round)) {
                return
            }
            // Has a side effect: when every student already has a status, it opens the round's
            // information dialog, so tapping a fully requested round shows its details instead of
            // selecting it.
            if (hasStudentsWithOutStatus(round)) {
                if (PickUpObjects.roundSelected != null) {
                    if (round.isSelected) {
                        round.isSelected = false
                        adapter.notifyDataSetChanged()
                        PickUpObjects.roundSelected = null
                        checkListElements()
                    }else {
                        Toast.makeText(context, getString(R.string.you_only_can_request_one_round_at_time), Toast.LENGTH_LONG).show()
                    }
                }else {
                    if (canRequestRound(round)) {
                        round.isSelected = !round.isSelected
                        PickUpObjects.roundSelected = round
                        adapter.notifyDataSetChanged()
                        // When some students are disabled or already requested, a status dialog is
                        // shown. Its cancel deselects the round again, and its confirm asks the
                        // parent to handle the next button.
                        if (RoundsObjects.hasStudentsDisableOrRequested(round.studentsStatus)) {
                            showDialogInformationStudentStatusRound(round)
                        }
                        checkListElements()
                        // Third-QR validation starts for every new selection, whether or not the
                        // status dialog was shown.
                        checkStatusStudentInThirdQRByRound(round)
                    }else {
                        Toast.makeText(context, getString(R.string.you_only_can_request_one_round_at_time), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The counter goes up before the request, and the listener brings it back down when the reply
     * arrives.
     */
    private fun checkStatusStudentInThirdQRByRound(round: Round) {
        countValidateStudentInThirdQR++
        val listener = validateThirdQRBeforeRequestListener(round)
        RequestMethods.validateThirdQRBeforeRequest(requireActivity(), listener, null, round.id)
    }
    
    /**
     * The listener captures the round that was tapped, so the reply is applied to that round even
     * if the selection changes first.
     */
    private fun validateThirdQRBeforeRequestListener(round: Round) =
        object : ValidateThirdQRBeforeRequestListener {
            override fun onValidateThirdQRBeforeRequest(response: ResponseThirdQRs?, message: String, isSuccess: Boolean) {
                countValidateStudentInThirdQR--
                processResponseStudentThirdQR(response, round)
            }
        }

    /**
     * Only a response whose code is 409 has an effect: it opens the confirm dialog. A null
     * response, any other code, the message and isSuccess are all ignored.
     */
    private fun processResponseStudentThirdQR(response: ResponseThirdQRs?, round: Round) {
        response?.let {
            if (it.code == 409) {
                showDialogConfirmStudentInThirdQR(round)
            }
        }
    }
    
    /**
     * Accepting keeps the round selected; cancelling deselects the round the dialog hands back.
     */
    private fun showDialogConfirmStudentInThirdQR(round: Round)  {

        val listener = object: DialogListener.DialogValidateStudent {
            override fun accept() {
            }

            override fun cancelRound(round: Round) {
                deselectRound(round)
            }
        }
        val title = getString(R.string.qr_autorized)
        val message = getString(R.string.message_students_third_qr_by_round)
        DialogUtils().showDialogConfirmValidateQRStudent(requireActivity(), listener, message, title, getString(R.string.accept), getString(R.string.cancel), round = round)
    }

    private fun showDialogInformationStudentStatusRound(round: Round) {
        val listener = object : DialogListener.DialogStatusRound {
            override fun cancel(round: Round) {
                deselectRound(round)
            }

            override fun confirmListener(round: Round) {
                mListener?.handleNextButton()
            }

            override fun changeDoor(round: Round) {
            }
            override fun cancelStudent(round: Round, position: Int) {
            }
        }
        activity?.let { DialogInformationRound().showDialogInformationStudentStatusRound(it, round, listener) }
    }

    /**
     * Looks the round up by id rather than by object identity, so it still works after a reload
     * replaced the Round objects, and it does nothing if the round is gone.
     */
    private fun deselectRound(round: Round) {
        roundList.indexOfFirst { it.id == round.id }.let { index ->
            if (index >= 0) {
                roundList[index].isSelected = false
                PickUpObjects.roundSelected = null
                mListener?.hideNextButton()
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * True when at least one student entity has an empty status. A null entity or null status
     * gives null, which never equals 0, so it does not count.
     */
    private fun canRequestRound(round: Round) :Boolean {
        round.studentsStatus.forEach { student ->
            if (student.entity?.status?.length == 0) {
                return true
            }
        }
        return false
    }

    /**
     * Same test as canRequestRound, but when no student qualifies it also opens the information
     * dialog before returning false.
     */
    private fun hasStudentsWithOutStatus(round: Round) :Boolean {
        round.studentsStatus.forEach { student ->
            if (student.entity?.status?.length == 0) {
                return true
            }
        }
        showDialogInformationRound(round)
        return false
    }

    /**
     * Every return to the screen clears all round selections and the global selected round.
     */
    override fun onResume() {
        super.onResume()
        isForeground = true
        deSelectStudents()
    }

    /**
     * The catch also absorbs receivers that were never initialized because startBroadCast did not
     * run.
     */
    override fun onDestroy() {
        try {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(roundBroadCastReceiver)
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(roundRequestBroadCastReceiver)
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(roundUpdateStudentBroadCastReceiver)
        }catch (e: Exception) {

        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    /**
     * If the list was empty before this load, the push-transaction check is re-armed. The next
     * button is hidden because the new Round objects start unselected. On success, rounds are
     * flagged, the list is refilled in place, and the empty state, round images, push transactions
     * and code-based statuses are updated. Student images are then requested whether the load
     * succeeded or not.
     */
    override fun getRounds(isSuccess: Boolean, message: String, rounds: ArrayList<Round>?) {
        if (roundList.isEmpty()) {
            checkNotificationPush = true
        }

        try {
            mListener?.hideNextButton()
            binding.progressBarRound.visibility = View.GONE
            if (isRefreshing) {
                isRefreshing = false
                binding.swiperefresh.isRefreshing = false
                instanceRecyclerView()
            }
            if (isSuccess) {
                rounds?.let {
                    it.forEach { round ->
                        round.studentsStatus.forEach { student ->
                            student.entity?.apply {
                                // A round is flagged when one of its students has a non-empty,
                                // non-cancelled status and that student's idRound is non-zero and
                                // equals this round's id. For example, a student with idRound 5
                                // flags round 5 but not round 7.
                                if (status.isNotEmpty() && status != Status.CANCELED.status && idRound != 0.toLong() &&  idRound ==  round.id) {
                                    round.statusRound = true
                                }
                            }
                        }
                    }
                    if (checkNotificationPush) {
                        checkNotificationPush = false
                        checkNotificationsPush()
                    }
                    roundList.clear()
                    roundList.addAll(it)
                    adapter.updateListAnim()
                    adapter.notifyDataSetChanged()
                    checkList()
                    checkNotificationsPush()
                    getImageRoundList()
                    updateStudentStatus()
                }
                GPSManager.verifyStudentQueued()
            }else {
                ScreenUtilities.showSnackBar(activity, message, false)
            }
            getImageStudentsRound()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces each student's status with a fixed status whenever the wrapper's code is one of the
     * listed values. For example, code 1007 becomes LATE and 1148 becomes IN_SCHOLAR_BUS. Students
     * with any other code keep the server's status.
     */
    private fun updateStudentStatus() {
        roundList.forEach { round ->
            round.studentsStatus.forEach { student ->
                if (student.code == 1007) {
                    student?.entity?.status = Status.LATE.status
                }
                if (student.code == 1008) {
                    student?.entity?.status = Status.EARLY.status
                }
                if (student.code == 1100) {
                    student?.entity?.status = Status.noAttendance.status
                }
                if (student.code == 1004) {
                    student?.entity?.status = Status.NO_WORKING_DAY.status

                }
                if (student.code == 1122) {
                    student?.entity?.status = Status.NO_ATTENDING_TODAY.status
                }
                if (student.code == 1148) {
                    student?.entity?.status = Status.IN_SCHOLAR_BUS.status
                }
            }

        }
    }


    /**
     * The fragment must be nested in a parent fragment that implements
     * OnRoundOnBoardingInteractionListener. Otherwise attaching throws, including when it is
     * hosted directly by an activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment !is OnRoundOnBoardingInteractionListener) {
            throw RuntimeException("${requireContext()} must implement OnFragmentInteractionListener")
        }
        mListener = parentFragment as OnRoundOnBoardingInteractionListener?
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
     * The progress dialog and the adapter are created before the first request, so getRounds can
     * use both. The receivers are registered after that request is sent.
     */
    private fun startUI() {
        setupProgressBar()
        binding.swiperefresh.setOnRefreshListener(this)
        instanceRecyclerView()
        if (isConnected || getInitialList) {
            getRoundsOfServer()
        }
        startBroadCast()
        setSafeOnClickListener(binding.addRoundLayout) {
           initCreateRound()
        }
    }

    /**
     * Option 0 ("eventual") first asks for a date. Any other option clears
     * StudentsLists.dateRound. Both paths then open StudentsOfRounds through resultLauncher.
     */
    private fun initCreateRound() {
        val listener = object : DialogListener.DialogChooseOption {
            override fun optionSelected(position: Int) {
                if (position == 0) {
                    getDateEventualRound()
                }else {
                    StudentsLists.dateRound = null
                    startRoundsActivity()
                }
            }
        }
        val options = arrayListOf(getString(R.string.eventual), getString(R.string.forever))
        DialogUtils().showDialogChooseOption(requireActivity(), listener,options, getString(R.string.select_day_round))
    }

    private fun getDateEventualRound() {
        val listener = object : DialogListener.DialogCalendar {
            override fun accept(date: Long) {
                StudentsLists.dateRound = date
                startRoundsActivity()
            }
        }
        DialogUtils().calendarPickerView(requireActivity(), listener, true)
    }

    private fun startRoundsActivity() {
        val intent = Intent(requireActivity(), StudentsOfRounds::class.java)
        resultLauncher.launch(intent)
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. RESULT_OK from StudentsOfRounds triggers a refresh; any other
     * result is ignored.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onRefresh()
        }
    }

    /**
     * Stores the round in StudentsLists.round and opens the information dialog through the shared
     * instance, so later status changes can update it. Confirm leads to the delivery dialog,
     * cancel to cancelling the whole round, and changeDoor to EditRequestRounds. A per-student
     * cancel is ignored when its position is outside the student list.
     */
    private fun showDialogInformationRound(round: Round) {
        StudentsLists.round = round
        val listener = object : DialogListener.DialogStatusRound {
            override fun confirmListener(round: Round) {
                showDialogDeliveryRound(round)
            }

            override fun cancel(round: Round) {
                cancelRequestRound(round)
            }

            override fun changeDoor(round: Round) {
                EditRequestRounds.startActivity(requireActivity(), true)
            }

            override fun cancelStudent(round: Round, position: Int) {
                if (position < 0 ||  position >= round.studentsStatus.size) {
                    return
                }
                round.studentsStatus[position]?.entity?.let {
                    cancelRequestRoundStudent(round, it)
                }
            }
        }
        dialogUtilShowInformation.showDialogInformationRound(requireActivity(), round, listener)
    }

    private fun restoreDefaultValues() {
        PickUpObjects.restoreValues()
    }

    /**
     * On "yes", it collects the transIds of students whose status is queued, requested, called,
     * pending scan or waiting. Delivered students and students with an empty status are skipped.
     * The confirm request is sent only if at least one id was collected, and its reply arrives in
     * confirmDelivery.
     */
    private fun showDialogDeliveryRound(round: Round) {
        CsvUtility().makeRaw(
            requireActivity(),
            Level.INFO,
            this.requireActivity().javaClass.simpleName,
            "Se mostro el dialogo de confirmar entrega"
        )
        val listener = object : DialogListener.DialogConfirmDeliveredRound {
            override fun si(round: Round) {
                CsvUtility().makeRaw(
                    requireActivity(),
                    Level.INFO,
                    this@Rounds.requireActivity().javaClass.simpleName,
                    "Se confirmo la entrega"
                )
                dialog?.show()
                val ids: ArrayList<String> = ArrayList()
                round.studentsStatus.forEach { student ->
                    student.entity?.let {
                        if (it.status == Status.QUEUE.status ||
                            it.status == Status.REQUESTED.status ||
                            it.status == Status.CALLED.status ||
                            it.status == Status.PENDING_SCAN.status ||
                            it.status == Status.WAITING.status) {
                            ids.add(it.transId.toString())
                        }
                    }
                }
                if (ids.isNotEmpty()) {
                    RequestMethods.confirmDelivery(activity, ids, this@Rounds)
                }
            }
        }
        DialogUtils().showDialogConfirmDeliveredRound(requireActivity(), round, listener)
    }


    /**
     * Any receivers from an earlier call are unregistered first, so creating the view again does
     * not leave duplicate registrations. Registration errors are printed and swallowed.
     */
    private fun startBroadCast() {
        try {
            if (::roundBroadCastReceiver.isInitialized) LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(roundBroadCastReceiver)
            if (::roundRequestBroadCastReceiver.isInitialized) LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(roundRequestBroadCastReceiver)
            if (::roundUpdateStudentBroadCastReceiver.isInitialized) LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(roundUpdateStudentBroadCastReceiver)
            roundBroadCastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    // The extra must be the name of a FlagActionRound constant. A missing extra is
                    // ignored. Both add and update reload the whole list from the server.
                    intent.getStringExtra("flagActionRound")?.let {
                        when(FlagActionRound.valueOf(it)) {
                            FlagActionRound.updateRound -> {
                                addUpdateRoundRoundOfList()
                            }
                            FlagActionRound.deleteRound -> {
                                deleteRoundOfList(intent)
                            }
                            FlagActionRound.updateStudent -> {
                                updateStudentImage(intent)
                            }
                            FlagActionRound.cancelStudent -> {
                                cancelStudentOfRound(intent)
                            }
                            FlagActionRound.addRound -> {
                                addUpdateRoundRoundOfList()
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(roundBroadCastReceiver,  IntentFilter("keyBroadcastRounds"))

            // The extra is a serialized ArrayList of request results. For each student in it,
            // every matching entity in every round gets the new transId, status, idRound and
            // actionflag true. The adapter is not notified here.
            roundRequestBroadCastReceiver = object: BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    (intent.getSerializableExtra("requestStudentResult") as? ArrayList<*>)?.let { response ->
                        val responseStudents: ArrayList<ResponseRequestStudent> = response as ArrayList<ResponseRequestStudent>
                        responseStudents.forEach {
                            it.entity?.student?.let { student ->
                                roundList.forEach {  round ->
                                    round.studentsStatus.forEach {  descriptionEntity ->
                                        descriptionEntity.entity?.let { _student ->
                                            if (_student.id == student.id) {
                                                _student.transId = student.transId
                                                _student.status = student.status
                                                _student.actionflag = true
                                                _student.idRound = student.idRound
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(roundRequestBroadCastReceiver,  IntentFilter("keyBroadcastRoundsDelivery"))
            roundUpdateStudentBroadCastReceiver = object: BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    onRefresh()
                }
            }
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(roundUpdateStudentBroadCastReceiver,  IntentFilter("keyBroadcastRoundsDelivery"))
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * An id of 0 is the getLongExtra default and means no round was given. Otherwise every round
     * with that id is removed, the adapter is rebuilt and the empty state is updated.
     */
    private fun deleteRoundOfList(intent: Intent) {
        val id = intent.getLongExtra("round", 0)
        if (id != 0.toLong()) {
            roundList.removeAll{ it.id == id }
            instanceRecyclerView()
            checkList()
        }
    }

    private fun addUpdateRoundRoundOfList() {
        clearAndReloadRounds()
        checkList()
    }

    /**
     * Only the first entity with the id is updated, from the image in StudentsLists, because the
     * return exits the method. An id of 0 means the extra was missing.
     */
    private fun updateStudentImage(intent: Intent) {
        val id = intent.getIntExtra("student", 0)
        if (id != 0) {
            for (round: Round in roundList) {
                for (status in round.studentsStatus) {
                    status.entity?.let { student ->
                        if (student.id == id) {
                            student.image = StudentsLists.getImageStudent(student)
                            adapter.notifyDataSetChanged()
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the status of the first matching entity only. An empty status makes the student count
     * again in canRequestRound and hasStudentsWithOutStatus.
     */
    private fun cancelStudentOfRound(intent: Intent) {
        val id = intent.getIntExtra("student", 0)
        if (id != 0) {
            for (round: Round in roundList) {
                for (status in round.studentsStatus) {
                    status.entity?.let { student ->
                        if (student.id == id) {
                            student.status = ""
                            adapter.notifyDataSetChanged()
                            return
                        }
                    }
                }
            }
        }
    }


    /**
     * The list is cleared and the adapter rebuilt before the connectivity check, so offline the
     * grid stays empty until a later load fills it.
     */
    private fun clearAndReloadRounds() {
        binding.progressBarRound.visibility = View.VISIBLE
        roundList.clear()
        instanceRecyclerView()
        if (!isConnected) {
            return
        }
        RequestMethods.getRoundsOnBoarding(activity, this)
    }

    /**
     * The round's index is stored when the dialog opens. On accept, it sends the student ids, not
     * transIds, of students whose actionflag is set and whose status is non-empty and not
     * delivered. With no such students it only dismisses the progress dialog. Otherwise the
     * countdown is set to the number of ids sent.
     */
    private fun cancelRequestRound(round: Round) {
        indextRoundToCancel = roundList.indexOfFirst { it.id == round.id }
        if (indextRoundToCancel < 0) {
            return
        }
        val listener = object : DialogListener.DialogCancel {
            override fun accept() {
                dialog?.show()
                val ids: ArrayList<Long> = ArrayList()
                roundList[indextRoundToCancel].studentsStatus.forEach { student ->
                    student.entity?.apply {
                        if (actionflag && status.isNotEmpty() && status != Status.DELIVER.status) {
                            ids.add(id.toLong())
                        }
                    }
                }
                if (ids.isEmpty()) {
                    dialog?.dismiss()
                    return
                }
                numberStudentToCancel = ids.size
                RequestMethods.cancelRequest(activity, this@Rounds, ids)
            }
        }
        val title = getString(R.string.do_you_want_continue)
        val message = getString(R.string.message_cancel_round)
        DialogUtils().showDialogCancel(requireActivity(), listener, title, message, getString(R.string.close))
    }

    /**
     * Same flow as cancelRequestRound, but sends only this student's id, so the countdown is 1.
     */
    private fun cancelRequestRoundStudent(round: Round, student: Student) {
        indextRoundToCancel = roundList.indexOfFirst { it.id == round.id }
        if (indextRoundToCancel < 0) {
            return
        }
        val listener = object : DialogListener.DialogCancel {
            override fun accept() {
                dialog?.show()
                val ids: ArrayList<Long> = ArrayList()
                ids.add(student.id.toLong())
                numberStudentToCancel = ids.size
                RequestMethods.cancelRequest(activity, this@Rounds, ids)
            }
        }
        val title = getString(R.string.do_you_want_continue)
        val message = getString(R.string.message_cancel_round_student, student.firstName, round.name)
        DialogUtils().showDialogCancel(requireActivity(), listener, title, message, getString(R.string.close))
    }

    /**
     * Shows the parent's next button if any round is selected and hides it otherwise. It throws if
     * called while detached, because mListener is then null.
     */
    private fun checkListElements() {
        roundList.forEach {
            if (it.isSelected) {
                mListener!!.showNextButton()
                return
            }
        }
        mListener!!.hideNextButton()
    }

    /**
     * Starts one LocalFileManager lookup per round. Each reply writes the image into the first
     * round with that id and posts a row update. The loop stops as soon as the fragment has no
     * activity.
     */
    private fun getImageRoundList() {
        val listener = object : LocalFileManagerListener {
            override fun imageResultRound(result: String, id: Long) {
                roundList.forEachIndexed { index, round ->
                    if (round.id == id) {
                        round.img = result
                        binding.recyclerViewStudent.post { adapter.updateRow(index, result) }
                        return
                    }
                }
            }
        }
        roundList.forEach {
            activity ?: return
            LocalFileManager(requireActivity(), listener).getImageByType(it.id.toLong(), it.imageStorage, ImageType.round)
        }
    }

    /**
     * Resets the empty-state text to the no-rounds message and shows that view only when roundList
     * is empty.
     */
    private fun checkList() {
        binding.messageEmpty.text = getString(R.string.with_out_rounds)
        if (roundList.isEmpty()) {
            binding.messageNotRound.visibility = View.VISIBLE
        }else {
            binding.messageNotRound.visibility = View.GONE
        }
        checkStatusStudent()
    }

    private fun checkStatusStudent() {
        roundList.forEach {
            it.studentsStatus.forEach {
                it.entity?.apply {
                    if (status.isNotEmpty() && status != Status.CANCELED.status && status != Status.LATE.status && status != Status.EARLY.status) {

                    }
                }
            }
        }
    }

    private fun getRoundsOfServer() {
        RequestMethods.getRoundsOnBoarding(activity, this)
    }

    /**
     * Each call discards the old adapter and layout manager and builds new ones: a two-column
     * vertical staggered grid over roundList, using the application context.
     */
    private fun instanceRecyclerView() {
        adapter = RoundOnBoardingAdapter(requireActivity().applicationContext, roundList, this)
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerViewStudent.layoutManager = layoutManager
        binding.recyclerViewStudent.adapter = adapter
    }

    /**
     * A non-cancelable progress dialog with a transparent window background. The return inside the
     * Dialog constructor call leaves dialog null when there is no context.
     */
    private fun setupProgressBar() {
        dialog = Dialog(context ?: return)
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setContentView(R.layout.progress_dialog)
    }

    /**
     * Starts one lookup per student entity in every round. Each reply posts an image update for
     * every round that contains that student id, with the Long id compared as an Int.
     */
    private fun getImageStudentsRound() {
        val listener = object : LocalFileManagerListener {
            override fun imageResultStudent(result: String, id: Long) {
                roundList.forEachIndexed { positionRound, round ->
                    val studentPosition = round.studentsStatus.indexOfFirst { it.entity?.id == id.toInt() }
                    if (studentPosition >= 0) {
                        binding.recyclerViewStudent.post { adapter.updateImageStudent(positionRound, studentPosition, result) }
                    }
                }
            }
        }
        roundList.forEach {
            it.studentsStatus.forEach {
                it.entity?.let { student ->
                    activity ?: return
                    LocalFileManager(requireActivity(), listener).getImageByType(student.id.toLong(), student.imageStorage, ImageType.student)
                }
            }
        }
    }

    /**
     * Public entry point for outside status updates. An entity matches when it has the same id and
     * the incoming idRound is non-zero and equals this round's id. When requestType is STR, the id
     * test is skipped and every entity in every round matches. Each match copies the status
     * fields, updates the open information dialog and, for a delivery, shows the delivered dialog
     * unless the caller already showed one.
     */
    fun changeStatusStudent(student: Student, dialogDeliveryWasShowed: Boolean) {
        CsvUtility().makeRaw(
            requireActivity(),
            Level.INFO,
            this.requireActivity().javaClass.simpleName,
            "Cambiar status del studiante: $student"
        )

        roundList.forEach { round ->
            round.studentsStatus.forEach {
                it.entity?.apply {
                    if ((this.id == student.id && student.idRound != 0.toLong() && round.id == student.idRound) ||
                        student.requestType == RequestTypeStudentEnum.STR.rawValue) {
                        status = student.status
                        actionflag = student.actionflag
                        idRound = student.idRound
                        viewersOrDoors = student.viewersOrDoors
                        dialogUtilShowInformation.updateStudentStatus(student)
                        if (status == Status.DELIVER.status) {
                            CsvUtility().makeRaw(
                                requireActivity(),
                                Level.INFO,
                                this@Rounds.requireActivity().javaClass.simpleName,
                                "Se mostro el dialogo de entrega $student"
                            )
                            if (isForeground && !dialogDeliveryWasShowed) {
                                showDialogDelivered(this)
                            }
                        }
                        if (student.status.isNotEmpty() && student.status != Status.CANCELED.status) {
                            round.statusRound = true
                        }
                        // From here on, statusRound for this round follows the entity's new
                        // status: it is true whenever that status is non-empty and not
                        // cancelled.
                        round.statusRound = false
                        if (status.isNotEmpty() && status != Status.CANCELED.status) {
                            round.statusRound = true
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged()

        Thread(java.lang.Runnable {
            Thread.sleep((1000 * 60).toLong())
        }).start()
    }

    /**
     * For each stored push transaction, calls changeStatusStudentTransaction whenever a local
     * entity has the same student id and is in CALLED status. A student in several rounds causes
     * several calls.
     */
    private fun checkNotificationsPush() {
        val pushTransactions = NotificationPushUtility(context).transactions
        if (pushTransactions.isNotEmpty()) {
            pushTransactions.forEach { transaction: Transaction ->
                roundList.forEach { round: Round ->
                    round.studentsStatus.forEach {
                        it.entity?.let { student ->
                            transaction.student?.let { _student ->
                                if (_student.id == student.id && student.status ==  Status.CALLED.status) {
                                    changeStatusStudentTransaction(transaction)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only when the transaction's own student is CALLED and confirm is set. It copies the
     * local image onto that student for the dialog. In the foreground it shows the confirmation
     * dialog and removes the stored transaction. In the background the transaction is kept for the
     * next check.
     */
    fun changeStatusStudentTransaction(transaction: Transaction) {
        CsvUtility().makeRaw(
            requireActivity(),
            Level.INFO,
            this.requireActivity().javaClass.simpleName,
            "changeStatusStudentTransaction : $transaction"
        )
        roundList.forEach { round: Round ->
            round.studentsStatus.forEach {
                it.entity?.let { student ->
                    transaction.student?.let { _student ->
                        if (student.id == _student.id && _student.status == Status.CALLED.status && transaction.confirm) {
                            CsvUtility().makeRaw(
                                requireActivity(),
                                Level.INFO,
                                this.requireActivity().javaClass.simpleName,
                                "Se mostro el dialogo de confirmar entrega $transaction"
                            )
                            _student.image = student.image
                            if (isForeground) {
                                showDialogConfirmDelivery(transaction)
                                NotificationPushUtility(requireActivity()).removeTransaction(transaction)
                            }
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * When TimeUtility reports the transaction date was yesterday, the stored transaction is
     * removed by id and no dialog opens. Open dialogs for the same student are dismissed first,
     * which relies on the student the caller already checked for null. Reject replies arrive in
     * rejectDelivery; delivery confirmation sends this transaction id and replies in
     * confirmDelivery.
     */
    private fun showDialogConfirmDelivery(transaction: Transaction) {
        if (TimeUtility.dateOfTransactionIsWasYesterday()) {
            NotificationPushUtility(activity).removeTransaction(Transaction(transaction.id))
            return
        }
        DialogUtils().dismissDialogs(transaction.student!!.id, requireActivity())
        CsvUtility().makeRaw(
            requireActivity(),
            Level.INFO,
            this.requireActivity().javaClass.simpleName,
            "Se mostro el dialogo de confirmar entrega"
        )

        val listener = object : DialogListener.DialogConfirmDelivered {
            override fun rejectConfirmation(transaction: Transaction) {
                dialogBaseFragment.show()
                RequestMethods.rejectConfirmation(activity, transaction.id, this@Rounds)
            }
            override fun deliveryStudent(transaction: Transaction) {
                CsvUtility().makeRaw(
                    requireActivity(),
                    Level.INFO,
                    this@Rounds.requireActivity().javaClass.simpleName,
                    "Se confirmo la entrega$transaction"
                )
                dialog?.show()
                val ids: ArrayList<String> = ArrayList()
                ids.add(transaction.id.toString())
                RequestMethods.confirmDelivery( activity, ids,  this@Rounds)
            }
        }
        DialogUtils().showDialogConfirmDelivered(requireActivity(), transaction, listener)
    }

    /**
     * The dialog is shown only while the fragment is attached, because activity is null otherwise.
     */
    private fun showDialogDelivered(student: Student) {
        DialogUtils().dismissDialogs(student.id, requireActivity())
        if (activity is Activity) {
            CsvUtility().makeRaw(
                requireActivity(),
                Level.INFO,
                this.requireActivity().javaClass.simpleName,
                "Se mostro el dialogo entregado"
            )
            DialogUtils().showDialogDelivered(requireActivity(), student)
        }
    }

    /**
     * Clears the selection flag on every round and the global selected round; the parent's next
     * button is left as it is.
     */
    fun deSelectStudents() {
        roundList.forEach { round ->
            round.isSelected = false
        }
        PickUpObjects.roundSelected = null
        adapter.notifyDataSetChanged()
    }

    fun setNextButton(nextButton: TextView) {
        nextButtonPickUp = nextButton
    }

    /**
     * Public way to reload the rounds from the server without resetting PickUpObjects.
     */
    fun getList() {
       getRoundsOfServer()
    }

    /**
     * Opens the information dialog for the given round, even if it is not in roundList.
     */
    fun showRoundInformationView(roundSelected: Round) {
        showDialogInformationRound(roundSelected)
        roundList.forEach {
            if (it.id == roundSelected.id) {
                return
            }
        }
    }

    /**
     * Hides the create-round button for the DRIVER profile. Any other profile, or a missing one,
     * shows it.
     */
    fun setupFloatingButton() {
        val role = SharedPreferencesExtension.getParent(requireContext()).profile
        if (role?.name == ParentType.DRIVER.rawValue) {
            binding.addRoundLayout.hide()
        }else {
            binding.addRoundLayout.show()
        }
    }

    private fun checkStudentQRStatus(student: Student)  {

    }

    fun checkTutorialState() {}

    /**
     * Parent callbacks: selection changes call show and hide, and confirming the status-round
     * dialog calls handleNextButton.
     */
    interface OnRoundOnBoardingInteractionListener {
        fun showNextButton()
        fun hideNextButton()
        fun handleNextButton()
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Stores the two strings in the fragment's arguments under ARG_PARAM1 and ARG_PARAM2.
         */
        fun newInstance(param1: String, param2: String): Rounds {
            val fragment = Rounds()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
