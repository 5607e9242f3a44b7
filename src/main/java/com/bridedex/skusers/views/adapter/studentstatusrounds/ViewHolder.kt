/*
 * Shows one student row: the full name, a photo decoded from a Base64 string, a status label with
 * a colored background, a branch badge and the first parent's name. The child views are looked up
 * once when the holder is built, and the two click handlers pass the row position on to the
 * listeners. bind sets the label through changeImageAndStatusAndText, which stores the status in
 * the label's contentDescription. It sets the icons through checkIfParentRequestStudent, which
 * picks the warning icon or the cancel icon from actionflag. Those stored values let a later bind
 * on the same holder skip the status work when nothing relevant changed.
 */
package com.bridedex.skusers.views.adapter.studentstatusrounds

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bridedex.skusers.R
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.utils.Gender
import com.bridedex.skusers.utils.Status
import com.bridedex.skusers.utils.globalobjects.BranchBadges
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.views.adapter.student.RoundStudentListener
import com.bridedex.skusers.views.adapter.student.StudentListListener

class ViewHolder(
    itemView: View,
    private val studentListListener: StudentListListener,
    private val roundStudentListener: RoundStudentListener,
    private val context:Context
) : RecyclerView.ViewHolder(itemView){

    /**
     * Each lookup uses !!, so a row layout that lacks any of these ids throws when the holder is
     * built.
     */
    val name=itemView.findViewById<TextView>(R.id.studentName)!!
    val parent=itemView.findViewById<TextView>(R.id.parentName)!!
    private val studentImage =itemView.findViewById<ImageView>(R.id.imageStudent)!!
    private val imageWarning =itemView.findViewById<ImageView>(R.id.imageWarning)!!
    private val cancelStudent =itemView.findViewById<ImageView>(R.id.cancelStudent)!!
    private val statusLayout= itemView.findViewById<RelativeLayout>(R.id.statusLayout)!!
    private val text=itemView.findViewById<TextView>(R.id.text)!!
    val branchName=itemView.findViewById<TextView>(R.id.branchName)!!
    val branchImage=itemView.findViewById<ImageView>(R.id.branchImage)!!
    private val studentLayout=itemView.findViewById<LinearLayout>(R.id.studentLayout)!!


    init {

        // adapterPosition is read at click time, so it gives the row's current place in the
        // adapter. RecyclerView reports NO_POSITION (-1) for a holder that is no longer bound.
        imageWarning.setSafeOnClickListener {
            studentListListener.onClickStudent(adapterPosition)
        }

        // The cancel icon is only made visible by checkIfParentRequestStudent with actionflag
        // true, so onCancelled is only reached from those rows.
        cancelStudent.setSafeOnClickListener {
            roundStudentListener.onCancelled(adapterPosition)
        }
    }


    /**
     * The adapter passes these values already unpacked from a Student. image may be empty but not
     * null, and status may be null or empty.
     */
    internal fun bind(
        nameP: String,
        lastNameP: String,
        image: String,parents:ArrayList<Parent>,
        status:String?,
        actionflag: Boolean,
        gender:String,
        branch:Branch?,viewers:Boolean
    ) {

        name.text = "$nameP $lastNameP"


        // An empty string shows the placeholder with 20px padding. A decoded photo drops the
        // padding so it fills the view.
        if(image.isEmpty()){
            studentImage.visibility=View.VISIBLE
            studentImage.setPadding(20,20,20,20)
            studentImage.setImageResource(R.drawable.ic_student)
        }else{
            // A string that is not valid Base64 throws, is logged, and the placeholder is shown.
            try {
                val imageBytes = Base64.decode(image, 0)
                // BitmapFactory returns null rather than throwing when the bytes are not an image,
                // so in that case the view is cleared instead of showing the placeholder below.
                val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                studentImage.setPadding(0,0,0,0)
                studentImage.setImageBitmap(decodedImage)
                studentImage.visibility=View.VISIBLE
            }catch (e: Exception){
                e.printStackTrace()
                studentImage.visibility = View.VISIBLE
                studentImage.setPadding(20,20,20,20)
                studentImage.setImageResource(R.drawable.ic_student)
            }
        }

        // The text view's contentDescription holds the last status applied and its tag the last
        // actionflag, viewers and gender. If both match the new values the whole block is skipped.
        if(status!=null && status.isNotEmpty()){
            // Example: actionflag true, viewers false and a gender value g give the key
            // "true|false|g". Changing only viewers changes the key and forces the block to run
            // again.
            val bindKey = "$actionflag|$viewers|$gender"
            if(text.contentDescription==null || text.contentDescription != status || text.tag != bindKey) {
                text.tag = bindKey
                // A status that matches none of the branches below still updates the tag and shows
                // the layout. Its text, background and contentDescription keep whatever the
                // previous bind left.
                statusLayout.visibility = View.VISIBLE
                if (status == Status.QUEUE.status) {
                    // With viewers false, QUEUE and WAITING rows are labelled as requested, while
                    // contentDescription still records the real status.
                    if(viewers) {
                        changeImageAndStatusAndText(context.getString(R.string.queue),status,R.drawable.background_label_queue)
                        checkIfParentRequestStudent(status, actionflag)
                    }else{
                        setupRequestedStatus(gender, status, actionflag)
                    }
                    text.setTextColor(Color.BLACK)
                } else if (status == Status.PENDING_SCAN.status) {
                    changeImageAndStatusAndText(context.getString(R.string.pending_scan),status,R.drawable.background_label_queue)
                    checkIfParentRequestStudent(status, actionflag)
                    text.setTextColor(Color.BLACK)
                } else if (status == Status.WAITING.status) {
                    if(viewers) {
                        changeImageAndStatusAndText(context.getString(R.string.waiting),status,R.drawable.background_label_queue)
                        checkIfParentRequestStudent(status, actionflag)
                    }else{
                        setupRequestedStatus(gender, status, actionflag)
                    }
                    text.setTextColor(Color.BLACK)
                } else if (status == Status.DELIVER.status) {
                    val statusText = if(gender==Gender.MALE.type){
                        context.getString(R.string.deliver)
                    }else{
                        context.getString(R.string.deliver_female)
                    }
                    changeImageAndStatusAndText(statusText,status,R.drawable.background_label_delivered)
                    checkIfParentRequestStudent(status, actionflag)
                    text.setTextColor(Color.BLACK)
                } else if (status == Status.CALLED.status) {
                    changeImageAndStatusAndText(context.getString(R.string.call),status,R.drawable.background_label_called)
                    checkIfParentRequestStudent(status, actionflag)
                    text.setTextColor(Color.BLACK)
                } else if (status == Status.REQUESTED.status) {
                    setupRequestedStatus(gender, status, actionflag)
                    text.setTextColor(Color.BLACK)
                } else if (status == Status.CANCELED.status) {
                    // CANCELED clears the label text and sets no text color. Its icons are decided
                    // by actionflag, as for the other active statuses.
                    changeImageAndStatusAndText("",status,R.drawable.background_label_without_status)
                    checkIfParentRequestStudent(status, actionflag)
                } else if (status == Status.EARLY.status) {
                    // EARLY, LATE and the three unavailable statuses hide both icons directly
                    // without looking at actionflag, and use white text on the same background.
                    // IN_SCHOLAR_BUS does the same on its own background.
                    changeImageAndStatusAndText(context.getString(R.string.out_of_time),status,R.drawable.background_earyly_late)
                    imageWarning.visibility = View.GONE
                    cancelStudent.visibility=View.GONE
                    text.setTextColor(Color.WHITE)
                } else if (status == Status.LATE.status) {
                    changeImageAndStatusAndText(context.getString(R.string.out_of_time),status,R.drawable.background_earyly_late)
                    imageWarning.visibility = View.GONE
                    cancelStudent.visibility = View.GONE
                    text.setTextColor(Color.WHITE)
                } else if (status == Status.noAttendance.status) {
                    changeImageAndStatusAndText(context.getString(R.string.not_available),status,R.drawable.background_earyly_late)
                    imageWarning.visibility = View.GONE
                    cancelStudent.visibility = View.GONE
                    text.setTextColor(Color.WHITE)
                } else if (status == Status.NO_WORKING_DAY.status) {
                    changeImageAndStatusAndText(context.getString(R.string.not_available),status,R.drawable.background_earyly_late)
                    imageWarning.visibility = View.GONE
                    cancelStudent.visibility = View.GONE
                    text.setTextColor(Color.WHITE)
                } else if (status == Status.NO_ATTENDING_TODAY.status) {
                    changeImageAndStatusAndText(context.getString(R.string.not_available),status,R.drawable.background_earyly_late)
                    imageWarning.visibility = View.GONE
                    cancelStudent.visibility = View.GONE
                    text.setTextColor(Color.WHITE)
                } else if (status == Status.IN_SCHOLAR_BUS.status) {
                    changeImageAndStatusAndText(context.getString(R.string.in_transport),status,R.drawable.background_schoola_bus)
                    imageWarning.visibility = View.GONE
                    cancelStudent.visibility = View.GONE
                    text.setTextColor(Color.WHITE)
                }
            }
        }else{
            // Clearing contentDescription makes the next non-empty status pass the null check
            // above, so that status is always applied.
            statusLayout.setBackgroundResource(R.drawable.background_label_without_status)
            text.contentDescription=null
            text.text=""
            imageWarning.visibility = View.GONE
            cancelStudent.visibility = View.GONE
        }

        // Only the name and badge from the callback are used. The background and color values are
        // ignored.
        BranchBadges.getBadges(branch) { nameBranch, badge, background, color ->
            branchName.text = nameBranch
            branchImage.setImageResource(badge)
        }


        // Only the first parent is shown. With no parents the line is hidden and weightSum drops
        // from 3 to 2.
        if(parents.isEmpty()){
            parent.text=""
            parent.visibility=View.GONE
            studentLayout.weightSum= 2F
        }else {
            parent.text="${parents[0].firstName} ${parents[0].lastName}"
            parent.visibility=View.VISIBLE
            studentLayout.weightSum=3F
        }

    }

    /**
     * The label text depends on gender, while the real status is what gets stored. The icons are
     * chosen as for REQUESTED, so actionflag true shows cancel and false shows the warning.
     */
    private fun setupRequestedStatus(gender: String, status: String?, actionflag: Boolean) {
        val statusText = if (gender == Gender.MALE.type) {
            context.getString(R.string.requested)
        } else {
            context.getString(R.string.requested_female)
        }
        changeImageAndStatusAndText(statusText, status, R.drawable.background_label_request)
        checkIfParentRequestStudent(Status.REQUESTED.status, actionflag)
    }

    private fun checkIfParentRequestStudent(status: String?, actionflag: Boolean) {
        // Example: status QUEUE with actionflag false shows the warning icon and hides cancel.
        // DELIVER or null hides both, whatever actionflag is.
        if(status!=null && status!=Status.DELIVER.status) {
            if (actionflag) {
                imageWarning.visibility = View.GONE
                cancelStudent.visibility = View.VISIBLE
            } else {
                imageWarning.visibility = View.VISIBLE
                cancelStudent.visibility = View.GONE
            }
        }else{
            imageWarning.visibility = View.GONE
            cancelStudent.visibility=View.GONE
        }
    }

    /**
     * contentDescription also records the applied status, which bind compares on its next call.
     * Every status path has to go through here to keep that check right.
     */
    private fun changeImageAndStatusAndText(text:String,status: String?,background:Int) {
        this.text.text=text
        this.text.contentDescription=status
        statusLayout.setBackgroundResource(background)
    }
}
