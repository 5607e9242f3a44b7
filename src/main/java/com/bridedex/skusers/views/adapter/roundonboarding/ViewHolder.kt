/*
 * Sizes and binds one round cell in a RecyclerView grid laid out by a StaggeredGridLayoutManager.
 * The cell holds a student photo inside nested circles, a selection ring and a status label. The
 * constructor scales every circle from one height value and uses the item count and the position
 * passed in to decide whether the cell spans the full row. bind then fills the name and photo,
 * animates the selection ring when selection changes, and folds a list of student statuses into
 * one label. Taps on the cell go to RoundOnBoardingListListener with the position current at tap
 * time.
 */
package com.bridedex.skusers.views.adapter.roundonboarding

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bridedex.skusers.R
import com.bridedex.skusers.model.ResponseStudent
import com.bridedex.skusers.utils.Status
import com.bridedex.skusers.utils.setSafeOnClickListener
import java.util.ArrayList

/**
 * height is the cell's side in pixels and drives every circle size below. itemCount and position
 * are read only in init, so the span and alignment chosen there stay with this holder for every
 * later bind. context supplies strings and animations, and showAddPhotoLabel decides what bind
 * shows when a student has no photo.
 */
class ViewHolder(
    itemView: View,
    private val roundOnBoardingListListener: RoundOnBoardingListListener,
    height: Double, itemCount: Int,
    position: Int,
    private var context: Context,
    private var showAddPhotoLabel: Boolean,
) :
    RecyclerView.ViewHolder(itemView) {
    private val name: TextView = itemView.findViewById(R.id.name)
    /**
     * Shows the status text. Its contentDescription holds a Status code in the single-state cases,
     * the shown text itself in the summary case, and null when no student has a status.
     */
    private val labelStatus: TextView = itemView.findViewById(R.id.labelName)

    private val imageStudent: ImageView = itemView.findViewById(R.id.imageStudent)
    /**
     * Selection checkmark. Its contentDescription also records the last bound selection, "A" for
     * selected and "I" for not, and bind reads it so the selection animation runs only on a change
     * into selected.
     */
    private val circleImage: ImageView = itemView.findViewById(R.id.imageCheck)
    private val imageStatus: ImageView = itemView.findViewById(R.id.imageStatus)
    private val rootImageView: RelativeLayout =
        itemView.findViewById(R.id.backgroundCircleSelected)

    /**
     * Ring layer whose background changeImages swaps between the selected and transparent circle;
     * it is visible only while the item is selected.
     */
    private val rootImageViewTemp: RelativeLayout =
        itemView.findViewById(R.id.backgroundCircleSelectedTemp)

    private val rootImageViewDisable: RelativeLayout =
        itemView.findViewById(R.id.backgroundCircleDisable)

    /**
     * Outer square that receives taps; for two-item lists init also sets its alignment and side
     * margin.
     */
    private val rootLayout: RelativeLayout = itemView.findViewById(R.id.rootLayout)

    private val imageLayout: RelativeLayout = itemView.findViewById(R.id.backgroundCircle)
    private val takePhotoLayout: RelativeLayout = itemView.findViewById(R.id.takePhotoLayout)
    /**
     * Pill behind labelStatus; bind gives it a background that matches the chosen state and hides
     * it when no student has a status.
     */
    private val statusLayout: RelativeLayout = itemView.findViewById(R.id.statusLayout)

    init {
        // Sizes nest as fractions of height: outer square 1, rings 0.8, inner circles 0.8 × 0.88 =
        // 0.704, and a status pill 0.136 high and 0.6336 wide. For height 250 this gives 250, 200,
        // 176 and a 34 by 158 pill, since toInt truncates 158.4.
        var newHeight = height * 1.0
        rootLayout.layoutParams.height = newHeight.toInt()
        rootLayout.layoutParams.width = newHeight.toInt()

        var newImagesHeight = newHeight * 0.8
        rootImageView.layoutParams.height = newImagesHeight.toInt()
        rootImageView.layoutParams.width = newImagesHeight.toInt()

        rootImageViewTemp.layoutParams.height = newImagesHeight.toInt()
        rootImageViewTemp.layoutParams.width = newImagesHeight.toInt()

        var newHeightLayout = newImagesHeight * 0.88
        imageLayout.layoutParams.height = newHeightLayout.toInt()
        imageLayout.layoutParams.width = newHeightLayout.toInt()

        rootImageViewDisable.layoutParams.height = newHeightLayout.toInt()
        rootImageViewDisable.layoutParams.width = newHeightLayout.toInt()

        statusLayout.layoutParams.height = (newImagesHeight * 0.17).toInt()
        statusLayout.layoutParams.width = ((newHeightLayout * 0.9).toInt())


        // Span rule: with 1 or 2 items every cell spans the row. With 3 or 5 items only position 2
        // spans it. With 4, 0 or any other even count no cell does, and with any other odd count
        // only the last cell does. For 7 items, position 6 takes a whole row and positions 0 to 5
        // do not. A span is changed only when itemView already carries
        // StaggeredGridLayoutManager.LayoutParams; otherwise itemView is left as it is.
        when (itemCount) {
            5 -> {
                if (position == 2) {
                    val layoutParams = itemView.layoutParams
                    if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                        layoutParams.isFullSpan = true
                        // Assigning the params back makes the view request a new layout, so the
                        // span change takes effect.
                        itemView.layoutParams = layoutParams
                    }
                } else {
                    val layoutParams = itemView.layoutParams
                    if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                        layoutParams.isFullSpan = false
                        itemView.layoutParams = layoutParams // Apply the updated LayoutParams
                    }
                }
            }
            4 -> {
                val layoutParams = itemView.layoutParams
                if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    layoutParams.isFullSpan = false
                    itemView.layoutParams = layoutParams // Apply the updated LayoutParams
                }
            }
            3 -> {
                if (position == 2) {
                    val layoutParams = itemView.layoutParams
                    if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                        layoutParams.isFullSpan = true
                        itemView.layoutParams = layoutParams
                    }
                } else {
                    val layoutParams = itemView.layoutParams
                    if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                        layoutParams.isFullSpan = false
                        itemView.layoutParams = layoutParams
                    }
                }
            }
            // With two items each cell takes a full row and is pushed to one side. Position 0
            // aligns left with a left margin of a quarter of height; any other position aligns
            // right with the same margin on the right. For height 250 the margin is 62, since 62.5
            // is truncated.
            2 -> {
                when (position) {
                    0 -> {
                        val layoutParams = rootLayout.layoutParams as RelativeLayout.LayoutParams
                        // -1 is the value of RelativeLayout.TRUE, which turns the rule on.
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1)
                        layoutParams.setMargins(((height * 0.25).toInt()), 0, 0, 0)
                        rootLayout.layoutParams = layoutParams

                    }
                    else -> {
                        val layoutParams = rootLayout.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
                        layoutParams.setMargins(0, 0, ((height * 0.25).toInt()), 0)
                        rootLayout.layoutParams = layoutParams
                    }
                }
                rootLayout.requestLayout()
                val layoutParams = itemView.layoutParams
                if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    layoutParams.isFullSpan = true
                    itemView.layoutParams = layoutParams
                }

            }
            1 -> {
                val layoutParams = itemView.layoutParams
                if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    layoutParams.isFullSpan = true
                    itemView.layoutParams = layoutParams
                }
            }
            else -> {
                if (itemCount % 2 == 0) {
                    val layoutParams = itemView.layoutParams
                    if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                        layoutParams.isFullSpan = false
                        itemView.layoutParams = layoutParams // Apply the updated LayoutParams
                    }
                } else {
                    if (position == itemCount - 1) {
                        val layoutParams = itemView.layoutParams
                        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                            layoutParams.isFullSpan = true
                            itemView.layoutParams = layoutParams // Apply the updated LayoutParams
                        }
                    } else {
                        val layoutParams = itemView.layoutParams
                        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                            layoutParams.isFullSpan = false
                            itemView.layoutParams = layoutParams // Apply the updated LayoutParams
                        }
                    }
                }
            }
        }

        // adapterPosition is read when the tap happens, not at construction, so it follows moves
        // made since the holder was created. It can be RecyclerView.NO_POSITION while the item is
        // being removed.
        rootLayout.setSafeOnClickListener { roundOnBoardingListListener.onClickRound(adapterPosition) }

        statusLayout.setSafeOnClickListener { }
    }

    /**
     * Runs on each display of the item and sets every view it uses, because a reused holder still
     * shows the previous item's state. studentsStatus is reduced two ways in one pass: a count per
     * status for a summary line, and flags that tell whether every recognised status maps to the
     * same single label.
     */
    internal fun bind(
        firstName: String?,
        image: String?,
        status: Boolean,
        selected: Boolean,
        studentsStatus: ArrayList<ResponseStudent>,
        percentOfDischarge: Long,
        codeResponse: Int,
    ) {
        // A null firstName leaves the name empty.
        name.text = firstName

        // With no photo, showAddPhotoLabel chooses between the take-photo layout and a padded
        // placeholder icon. INVISIBLE keeps the hidden view's space in the layout.
        if (image.isNullOrEmpty()) {
            if (showAddPhotoLabel) {
                takePhotoLayout.visibility = View.VISIBLE
                imageStudent.visibility = View.INVISIBLE
            } else {
                takePhotoLayout.visibility = View.INVISIBLE
                imageStudent.visibility = View.VISIBLE
                // The 40-pixel padding shrinks the placeholder inside the circle; the
                // decoded-photo path sets it back to 0, which matters when the holder is reused.
                imageStudent.setPadding(40, 40, 40, 40)
                imageStudent.setImageResource(R.drawable.ic_round_image)
            }
        } else {
            try {
                // Base64.decode throws IllegalArgumentException on malformed input, which the
                // catch below takes. decodeByteArray returns null for bytes that are not an image,
                // which leaves imageStudent empty. When the catch fires, the placeholder is shown.
                val decodedString = Base64.decode(image, Base64.DEFAULT)
                val decodedBitmap =
                    BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                imageStudent.setPadding(0, 0, 0, 0)
                imageStudent.setImageBitmap(decodedBitmap)
                takePhotoLayout.visibility = View.INVISIBLE
                imageStudent.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
                takePhotoLayout.visibility = View.INVISIBLE
                imageStudent.visibility = View.VISIBLE
                imageStudent.setPadding(40, 40, 40, 40)
                imageStudent.setImageResource(R.drawable.ic_round_image)
            }
        }
        // The ring animates in only when the previous bind left it unselected ("I") or never set
        // the marker (null); binding a selected item again leaves it alone. The unselected branch
        // has no such check, so each unselected bind replays the fade to the transparent images.
        if (selected) {
            if (circleImage.contentDescription == null || circleImage.contentDescription == "I") {
                circleImage.contentDescription = "A"
                circleImage.visibility = View.VISIBLE
                rootImageViewTemp.visibility = View.VISIBLE
                changeVisibility(R.drawable.ic_check_image)
                changeImages(R.drawable.circle_selected)
            }
        } else {
            circleImage.contentDescription = "I"
            circleImage.visibility = View.INVISIBLE
            rootImageViewTemp.visibility = View.INVISIBLE
            changeVisibility(R.drawable.ic_circle_image_transparent)
            changeImages(R.drawable.circle_transparent)
        }
        // The per-student status icon is hidden on every bind, whatever the statuses.
        imageStatus.visibility = View.GONE

        // state through state9 each hold one summary line, built as a count plus a label. state
        // takes queued or waiting students without viewersOrDoors, state1 queued ones with it and
        // state2 waiting ones with it. The rest take, in order, pending scan, requested, called,
        // delivered, early or late, not attending and in transport. The counter names differ from
        // the statuses they count: called counts REQUESTED, delivered counts CALLED and
        // notAvailable counts DELIVER.
        var state = ""
        var state1 = ""
        var state2 = ""
        var state3 = ""
        var state4 = ""
        var state5 = ""
        var state6 = ""
        var state7 = ""
        var state8 = ""
        var state9 = ""

        // Each Bool flag starts true and means every recognised status seen so far maps to that
        // one label. Every branch below clears all flags but its own, so once any status is
        // recognised, at most one flag is still true after the loop, and only if all recognised
        // students share that label.
        var requested = 0
        var queue = 0
        var requestedBool = true
        var queueBool = true
        var waiting = 0
        var waitingBool = true
        var scanCount = 0
        var scanBool = true
        var called = 0
        var calledBool = true
        var delivered = 0
        var deliverBool = true
        var notAvailable = 0
        var notAvailableBool = true
        var calledNotAvailable = 0
        var calledNotAvailableBool = true
        var outOfTimeBool = true
        var inBusBool = true
        var notAvailableValue = 0
        // Any entity with a non-empty status clears this, recognised or not. Entries whose entity
        // is null are skipped entirely.
        var allDontHaveStates = true

        studentsStatus.forEach { studentQueue ->
            studentQueue.entity?.let { student ->
                if (student.status != "") allDontHaveStates = false

                // Example: one QUEUE student with viewersOrDoors, then one DELIVER student. The
                // first sets state1 to "1 " plus the queue string and leaves only queueBool true.
                // The second sets state6 and clears queueBool, so every flag ends false and the
                // summary branch below runs.
                when (student.status) {
                    Status.QUEUE.status -> {
                        // viewersOrDoors splits QUEUE. With it the student counts as queued.
                        // Without it the student counts as requested, worded by getTextByGender,
                        // and the branch keeps requestedBool instead of queueBool.
                        if (student.viewersOrDoors) {
                            state1 = (++queue).toString() + " " + context.getString(R.string.queue)
                            requestedBool = false
                        } else {
                            state = (++requested).toString() + " " + student.getTextByGender(
                                Status.REQUESTED
                            )
                            queueBool = false
                        }
                        waitingBool = false
                        scanBool = false
                        calledBool = false
                        deliverBool = false
                        notAvailableBool = false
                        calledNotAvailableBool = false
                        outOfTimeBool = false
                        inBusBool = false
                    }
                    Status.WAITING.status -> {
                        // WAITING splits the same way. waiting is incremented inside the
                        // condition, so the first waiting student gets the singular string and the
                        // second onward the plural; state2 then reuses the already incremented
                        // count.
                        if (student.viewersOrDoors) {

                            val text = if (++waiting == 1) {
                                context.getString(R.string.waiting)

                            } else {
                                context.getString(R.string.waiting_plural)
                            }
                            state2 = waiting.toString() + " " + text
                            requestedBool = false
                        } else {
                            state = (++requested).toString() + " " + student.getTextByGender(
                                Status.REQUESTED
                            )
                            waitingBool = false
                        }
                        queueBool = false
                        scanBool = false
                        calledBool = false
                        deliverBool = false
                        notAvailableBool = false
                        calledNotAvailableBool = false
                        outOfTimeBool = false
                        inBusBool = false

                    }
                    Status.PENDING_SCAN.status -> {
                        state3 = (++scanCount).toString() + " " + context.getString(R.string.pending_scan)
                        requestedBool = false
                        queueBool = false
                        waitingBool = false
                        calledBool = false
                        deliverBool = false
                        notAvailableBool = false
                        calledNotAvailableBool = false
                        outOfTimeBool = false
                        inBusBool = false
                    }
                    Status.REQUESTED.status -> {
                        // ++called runs before the comparison, so the first REQUESTED student
                        // reads "1" with the singular string and later ones use the plural.
                        state4 = (++called).toString() + " " + if (called == 1) {
                            context.getString(R.string.requested)

                        } else {
                            context.getString(R.string.requested_plural)
                        }
                        requestedBool = false
                        queueBool = false
                        waitingBool = false
                        scanBool = false
                        deliverBool = false
                        notAvailableBool = false
                        calledNotAvailableBool = false
                        outOfTimeBool = false
                        inBusBool = false
                    }
                    Status.CALLED.status -> {//aqui llamado
                        state5 = (++delivered).toString() + " " + context.getString(R.string.call)
                        requestedBool = false
                        queueBool = false
                        waitingBool = false
                        scanBool = false
                        calledBool = false
                        notAvailableBool = false
                        calledNotAvailableBool = false
                        outOfTimeBool = false
                        inBusBool = false
                    }
                    Status.DELIVER.status -> {
                        state6 = (++notAvailable).toString() + " " + if (notAvailable == 1) {
                            context.getString(R.string.deliver)
                        } else {
                            context.getString(R.string.deliver_plural)
                        }

                        requestedBool = false
                        queueBool = false
                        waitingBool = false
                        scanBool = false
                        calledBool = false
                        deliverBool = false
                        calledNotAvailableBool = false
                        outOfTimeBool = false
                        inBusBool = false
                    }
                    // The in-transport text carries no count, so two bus students still read as
                    // the plain label. This branch keeps inBusBool, and the return only moves on
                    // to the next student.
                    Status.IN_SCHOLAR_BUS.status -> {
                        state9 = context.getString(R.string.in_transport)
                        requestedBool = false
                        queueBool = false
                        waitingBool = false
                        scanBool = false
                        calledBool = false
                        deliverBool = false
                        notAvailableBool = false
                        calledNotAvailableBool = false
                        outOfTimeBool = false
                        return@forEach
                    }
                    // EARLY and LATE share one counter and the out-of-time label.
                    Status.EARLY.status, Status.LATE.status -> {
                        state7 = (++notAvailableValue).toString() + " " + context.getString(R.string.out_of_time)
                        requestedBool = false
                        queueBool = false
                        waitingBool = false
                        scanBool = false
                        calledBool = false
                        deliverBool = false
                        notAvailableBool = false
                        calledNotAvailableBool = false
                        inBusBool = false
                    }
                    // The three not-attending statuses share one counter and its singular or
                    // plural label.
                    Status.NO_ATTENDING_TODAY.status, Status.NO_WORKING_DAY.status,
                    Status.noAttendance.status,
                    -> {
                        state8 = (++calledNotAvailable).toString() + " " + if (calledNotAvailable == 1) {
                            context.getString(R.string.not_available)
                        } else {
                            context.getString(R.string.not_available_plural)
                        }
                        requestedBool = false
                        queueBool = false
                        waitingBool = false
                        scanBool = false
                        calledBool = false
                        deliverBool = false
                        notAvailableBool = false
                        outOfTimeBool = false
                        inBusBool = false
                    }
                    else -> {
                        // Any other status changes no flag and no state, though it has already
                        // cleared allDontHaveStates. If every status is of this kind, all flags
                        // stay true and the requested label is shown.
                        return@forEach
                    }
                }
            }
        }

        // No student had a status: the pill is hidden, and the label and its contentDescription
        // are emptied so a reused holder shows nothing stale.
        if (allDontHaveStates) {
            statusLayout.visibility = View.GONE
            statusLayout.setBackgroundResource(R.drawable.background_label_without_status)
            labelStatus.contentDescription = null
            labelStatus.text = ""
        } else {
            statusLayout.visibility = View.VISIBLE
            // Black is set first because the pink and bus branches switch to white, and a reused
            // holder may still carry white.
            labelStatus.setTextColor(Color.BLACK)
            // Flags are tested in a fixed order, and the first true one picks one plain label with
            // its background and status code. calledBool, deliverBool and notAvailableBool stand
            // for REQUESTED, CALLED and DELIVER. The out-of-time branch reports the noAttendance
            // code, the same as not available.
            if (requestedBool) {
                changeImage(R.drawable.background_label_request)
                val text = context.getString(R.string.requested)
                changeText(text, Status.REQUESTED.status)
            } else {
                if (queueBool) {
                    changeImage(R.drawable.background_label_queue)
                    val text = context.getString(R.string.queue)
                    changeText(text, Status.QUEUE.status)
                } else if (waitingBool) {
                    changeImage(R.drawable.background_label_queue)
                    val text = context.getString(R.string.waiting)
                    changeText(text, Status.WAITING.status)
                } else if (scanBool) {
                    changeImage(R.drawable.background_label_queue)
                    val text = context.getString(R.string.pending_scan)
                    changeText(text, Status.PENDING_SCAN.status)
                } else if (calledBool) {
                    changeImage(R.drawable.background_label_request)
                    val text = context.getString(R.string.requested)
                    changeText(text, Status.REQUESTED.status)
                } else if (deliverBool) {
                    changeImage(R.drawable.background_label_called)
                    val text = context.getString(R.string.call)
                    changeText(text, Status.CALLED.status)
                } else if (notAvailableBool) {
                    changeImage(R.drawable.background_label_delivered)
                    val text = context.getString(R.string.deliver)
                    changeText(text, Status.DELIVER.status)
                } else if (calledNotAvailableBool) {
                    labelStatus.setTextColor(Color.WHITE)
                    changeImage(R.drawable.background_botton_pink)
                    val text = context.getString(R.string.not_available)
                    changeText(text, Status.noAttendance.status)
                } else if (outOfTimeBool) {
                    labelStatus.setTextColor(Color.WHITE)
                    changeImage(R.drawable.background_botton_pink)
                    val text = context.getString(R.string.out_of_time)
                    changeText(text, Status.noAttendance.status)
                } else if (inBusBool) {
                    labelStatus.setTextColor(Color.WHITE)
                    changeImage(R.drawable.background_schoola_bus)
                    val text = context.getString(R.string.in_transport)
                    changeText(text, Status.IN_SCHOLAR_BUS.status)
                } else {
                    // Mixed statuses: only the first non-empty state, in the order state to
                    // state9, is written out, and each further one adds 1 to moreValues. In the
                    // example above, text becomes "1 " plus the queue string and a newline,
                    // followed by the literal "y ", then 1 and the more_status string.
                    var text = ""
                    var showedCounter = 0
                    var moreValues = 0

                    // state needs no check on showedCounter because it is always the first
                    // candidate.
                    if (state != "") {
                        showedCounter++
                        text += "$state \n"
                    }
                    if (state1 != "") {
                        if (++showedCounter > 1) {
                            moreValues++
                        } else {
                            text += "$state1 \n"
                        }
                    }
                    if (state2 != "") {
                        if (++showedCounter > 1) {
                            moreValues++
                        } else {
                            text += "$state2 \n"
                        }
                    }
                    if (state3 != "") {
                        if (++showedCounter > 1) {
                            moreValues++
                        } else {
                            text += "$state3 \n"
                        }
                    }
                    if (state4 != "") {
                        if (++showedCounter > 1) {
                            moreValues++
                        } else {
                            text += "$state4 \n"
                        }
                    }
                    if (state5 != "") {
                        if (++showedCounter > 1) {
                            moreValues++
                        } else {
                            text += "$state5 \n"
                        }
                    }
                    if (state6 != "") {
                        if (++showedCounter > 1) {
                            moreValues++
                        } else {
                            text += "$state6 \n"
                        }
                    }
                    if (state7 != "") {
                        if (++showedCounter > 1) {
                            moreValues++
                        } else {
                            text += "$state7 \n"
                        }
                    }
                    if (state8 != "") {
                        if (++showedCounter > 1) {
                            moreValues++
                        } else {
                            text += "$state8 \n"
                        }
                    }
                    if (state9 != "") {
                        if (++showedCounter > 1) {
                            moreValues++
                        } else {
                            text += "$state9 \n"
                        }
                    }
                    if (moreValues > 0) {
                        text += "y " + moreValues.toString() + " " + context.getString(R.string.more_status)
                    }
                    changeImage(R.drawable.background_label_queue)
                    // Here the summary text serves as its own contentDescription, unlike the
                    // single-state branches, which store a status code.
                    changeText(text, text)
                }
            }
        }
    }

    /**
     * Label changes in the state branches go through here, so the text and its contentDescription
     * are set together.
     */
    private fun changeText(newText: String, status: String) {
        labelStatus.text = newText
        labelStatus.contentDescription = status
    }

    private fun changeImage(newImage: Int) {
        statusLayout.setBackgroundResource(newImage)
    }

    /**
     * Fades circleImage out and swaps its drawable only in the fade-out's onAnimationEnd, then
     * fades it back in, so the swap happens after the fade-out animation finishes. Both animations
     * are loaded fresh on each call.
     */
    private fun changeVisibility(image: Int) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)

        // animation for image appearing
        val animIn = AnimationUtils.loadAnimation(context, R.anim.fade_in)

        // Fade out current image
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                circleImage.setImageResource(image)
                // Fade in image
                animIn.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {}
                })
                circleImage.startAnimation(animIn)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        circleImage.startAnimation(animation)
    }

    /**
     * Runs the same fade-out, swap and fade-in sequence as changeVisibility, but on the background
     * of rootImageViewTemp instead of an image drawable.
     */
    private fun changeImages(newImage: Int) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)

        // animation for image appearing
        val animIn = AnimationUtils.loadAnimation(context, R.anim.fade_in)

        // Fade out current image
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                rootImageViewTemp.setBackgroundResource(newImage)
                // Fade in image
                animIn.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {}
                })
                rootImageViewTemp.startAnimation(animIn)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        rootImageViewTemp.startAnimation(animation)
    }
}
