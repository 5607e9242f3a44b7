/*
 * Shows one student row, with the name, branch badge, photo and first parent, inside a swipe
 * layout that reveals a delete button. The swipe listener keeps isOpenSwipeLayout in step with the
 * open and close gestures. A global layout listener reads that flag and reopens the row after each
 * layout pass, so a relayout cannot snap an opened row shut. bind clears the flag, so a recycled
 * holder stops being reopened by that listener. Deleting reports the current adapter position to
 * the listener and then closes the row.
 */
package com.bridedex.skusers.views.adapter.studentsofroundsdetails

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.utils.globalobjects.BranchBadges
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.views.adapter.student.StudentListListener

/**
 * Each view is looked up once, when the holder is created, and reused on every bind; the listener
 * receives adapter positions rather than students.
 */
class ViewHolder (itemView: View, private val studentListListener: StudentListListener, ): RecyclerView.ViewHolder(itemView) {
    val name =  itemView.findViewById<TextView>(R.id.studentName)
    val parent =  itemView.findViewById<TextView>(R.id.parentName)
    private val studentImage =  itemView.findViewById<ImageView>(R.id.imageStudent)
    private val imageMyStudent = itemView.findViewById<ImageView>(R.id.myStudentIcon)
    val delete = itemView.findViewById<ImageView>(R.id.deleteInvitation)
    var swipeLayout = itemView.findViewById<SwipeLayout>(R.id.swipe_layout)
    private var statusInvitation = itemView.findViewById<TextView>(R.id.statusInvitation)
    val branchName = itemView.findViewById<TextView>(R.id.branchName)
    val branchImage = itemView.findViewById<ImageView>(R.id.branchImage)
    val studentLayout = itemView.findViewById<LinearLayout>(R.id.studentLayout)
    /**
     * Set when a swipe starts to open and cleared when it starts to close; only the global layout
     * listener reads it.
     */
    private var isOpenSwipeLayout: Boolean = false

    init {
        delete.setSafeOnClickListener {
            // The position is read at click time, so it follows moves; it is
            // RecyclerView.NO_POSITION (-1) if the holder has no current adapter position.
            studentListListener.onDeleteStudent(adapterPosition)
            swipeLayout.close(true)
        }
        swipeLayout.addSwipeListener(object : SimpleSwipeListener() {
            override fun onStartOpen(layout: SwipeLayout?) {
                isOpenSwipeLayout = true
            }

            override fun onStartClose(layout: SwipeLayout?) {
                isOpenSwipeLayout = false
            }
        })

        // Keeps the row swiped open after a relayout
        val layoutChangeListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (isOpenSwipeLayout) {
                // false opens the row without animation, so the reopening after a layout is not
                // visible as a swipe.
                swipeLayout.open(false);
            }
        }
        swipeLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutChangeListener)
    }

    /**
     * A null student changes nothing, so the row keeps whatever a previous bind put there.
     */
    internal fun bind(student: Student?, isConfirm: Boolean){
        if(student != null) {
            // Reset on every bind so the layout listener stops forcing a recycled row open.
            isOpenSwipeLayout = false
            val name = "${student.firstName} ${student.lastName}"
            this.name.text = name
            BranchBadges.getBadges(student.level?.branch){txtTitle: String, badge: Int, color: Int, icon: Int ->
                branchName.text = txtTitle
                branchImage.setImageResource(badge)
            }
            if(student.image.isEmpty()){
                studentImage.visibility = View.VISIBLE
                // The 20 px padding shrinks the placeholder icon inside the frame; the photo path
                // sets it back to 0 because holders are reused.
                studentImage.setPadding(20,20,20,20)
                studentImage.setImageResource(R.drawable.ic_student)
            }else {
                // Invalid Base64 throws here and is logged, and the padded placeholder is shown.
                // Undecodable bytes make the bitmap null.
                try{
                    val bytes = Base64.decode(student.image, Base64.DEFAULT)
                    val imgBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    studentImage.setPadding(0,0,0,0)
                    studentImage.setImageBitmap(imgBitmap)
                    studentImage.visibility = View.VISIBLE
                }catch (e: Exception){
                    e.printStackTrace()
                    studentImage.visibility = View.VISIBLE
                    studentImage.setPadding(20,20,20,20)
                    studentImage.setImageResource(R.drawable.ic_student)
                }
            }

            // With no parents the row gets two weighted slots and the my-student icon. Otherwise
            // it gets three slots, with the parent name and an optional status.
            if(student.parents.isEmpty()){
                imageMyStudent.visibility = View.VISIBLE
                statusInvitation.visibility = View.INVISIBLE
                parent.visibility = View.GONE
                parent.text = ""
                studentLayout.weightSum = 2f
            }else{
                // Only the first parent is shown, even when the list holds more.
                val parent: Parent = student.parents[0]
                this.parent.text = "${parent.firstName} ${parent.lastName}"
                this.parent.visibility = View.VISIBLE
                imageMyStudent.visibility = View.INVISIBLE
                // The invitation status is shown only when isConfirm is false.
                if(isConfirm){
                    statusInvitation.visibility = View.INVISIBLE
                }else{
                    statusInvitation.visibility = View.VISIBLE
                }
                studentLayout.weightSum = 3f
            }
        }
    }
}
