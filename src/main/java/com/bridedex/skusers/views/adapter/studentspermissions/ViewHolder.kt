/*
 * Shows one selectable student row, and a click anywhere on the row reports the adapter position
 * to the listener. The check icon's visibility is fixed once from changeDoor at construction,
 * while bind reads changeDoor again on every call to decide whether to show the door name. The
 * photo comes first from imageStorage.miniObjUrl through Glide. Without a URL, the photo is
 * decoded from the Base64 image string, and an empty string gives the placeholder. The check image
 * follows selected, and the branch badge comes from BranchBadges.
 */
package com.bridedex.skusers.views.adapter.studentspermissions

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bridedex.skusers.R
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.model.Door
import com.bridedex.skusers.model.ImageStorage
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.utils.globalobjects.BranchBadges
import com.bridedex.skusers.views.adapter.student.StudentListListener

class ViewHolder (itemView: View, private val studentListListener: StudentListListener, private val context: Context, var changeDoor: Boolean): RecyclerView.ViewHolder(itemView) {
    val name =  itemView.findViewById<TextView>(R.id.studentName)
    private val doorName =  itemView.findViewById<TextView>(R.id.parentName)
    private val studentImage =  itemView.findViewById<ImageView>(R.id.imageStudent)
    private val branchImage = itemView.findViewById<ImageView>(R.id.branchImage)
    private val branchName = itemView.findViewById<TextView>(R.id.branchName)
    private val studentInfo = itemView.findViewById<LinearLayout>(R.id.studentInfo)
    val imageCheck = itemView.findViewById<ImageView>(R.id.imageCheck)

    init {

        val studentRow: RelativeLayout = itemView.findViewById(R.id.studentRow)

        studentRow.setSafeOnClickListener { studentListListener.onClickStudent(adapterPosition) }
        // changeDoor is a var, but changing it later does not update this visibility; it only
        // affects what bind does with the door name.
        if(changeDoor){
            imageCheck.visibility = View.GONE
        }else{
            imageCheck.visibility = View.VISIBLE
        }

    }


    internal fun bind(name: String, lastName: String, selected: Boolean, door: Door,
        branch: Branch?, imageStorage: ImageStorage?, image: String
    ){
        this.name.text = "$name $lastName"

        val objUrl = imageStorage?.miniObjUrl

        objUrl?.let {
            studentImage.setPadding(0, 0, 0, 0)
            Glide.with(itemView)
                .load(objUrl)
                .placeholder(R.drawable.ic_student)
                .into(studentImage)
        }?:run {
            // Cancels any Glide load still pending on this reused view, so an image from an
            // earlier bind cannot replace the fallback.
            Glide.with(itemView).clear(studentImage)
            if(image.isEmpty()){
                studentImage.setPadding(20,20,20,20)
                studentImage.setImageResource(R.drawable.ic_student)
            }else {

                // Invalid Base64 falls back to the default student icon.
                try {
                    val bytes = Base64.decode(image, Base64.DEFAULT)
                    // Valid Base64 that is not an image gives a null bitmap, which leaves the view
                    // empty with zero padding instead of showing the icon.
                    val imgBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    studentImage.setPadding(0,0,0,0)
                    studentImage.setImageBitmap(imgBitmap)
                } catch (e: IllegalArgumentException) {
                    studentImage.setPadding(20,20,20,20)
                    studentImage.setImageResource(R.drawable.ic_student)
                }
            }
        }
        if(selected){
            imageCheck.setImageResource(R.drawable.ic_check_small)
        }else{
            imageCheck.setImageResource(R.drawable.ic_uncheck)
        }
        // With changeDoor the info area gets three weighted slots and shows the door name;
        // otherwise it gets two slots and the door name is hidden.
        if(changeDoor){
            studentInfo.weightSum = 3f
            doorName.text = door.doorName
        }else{
            studentInfo.weightSum = 2f
            doorName.visibility = View.GONE
        }

        // Only the title and badge from the callback are used here.
        BranchBadges.getBadges(branch){txtTitle: String, badge: Int, color: Int, icon: Int ->
            branchName.text = txtTitle
            branchImage.setImageResource(badge)
        }
    }
}
