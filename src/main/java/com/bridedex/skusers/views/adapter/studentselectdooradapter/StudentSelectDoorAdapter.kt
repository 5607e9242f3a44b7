/*
 * Feeds a RecyclerView of students for door selection, passing each row's name, image, status,
 * selection, enable flag and gender to its ViewHolder. Rows are sized the same way as the confirm
 * list, with at most three across. The square size, item count, view type, listener and the two
 * display flags go to each holder when it is created. Callers change a student's image in place
 * through updateRow or updateImageStudent, and each of these then redraws only that row.
 */
package com.bridedex.skusers.views.adapter.studentselectdooradapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.views.adapter.student.StudentListListener

class StudentSelectDoorAdapter(
    var context: Context?,
    private val studentList: List<Student>,
    private val studentListener: StudentListListener,
    private val showStatus: Boolean,
    var showAddPhotoLabel: Boolean = false
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Holds one true per student; updateListAnim rebuilds it when the list size may have changed.
     */
    private var animate = this.getArrayBooleans()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.row_student_door, parent, false)
        val widthRow :Int  = if(itemCount <= 3){
            val width = (parent.measuredWidth / itemCount)
            view.minimumWidth = width
            width
        }else{
            val width = (parent.measuredWidth / 3 )
            view.minimumWidth = width
            width
        }
        val heightRow = parent.measuredHeight
        view.minimumHeight = heightRow
        val finalSize = if (widthRow >= heightRow) heightRow else widthRow

        // The context must be non-null by the time rows are created, or the !! throws.
        return ViewHolder(
            view,
            studentListener,
            finalSize.toDouble(),
            itemCount,
            viewType,
            context!!,
            showStatus,
            showAddPhotoLabel
        )
    }

    private fun getArrayBooleans(): ArrayList<Boolean> {

        val listReponse = ArrayList<Boolean>()

        for (student in studentList) {
            listReponse.add(true)
        }

        return listReponse
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bind( studentList[position].firstName, studentList[position].image, studentList[position].status, studentList[position].isSelected, studentList[position].isEnable, studentList[position].gender)

    }

    private fun animate(viewHolder: RecyclerView.ViewHolder) {
        val animAnticipateOvershoot: Animation = AnimationUtils.loadAnimation(context, R.anim.fab2_show)
        viewHolder.itemView.animation = animAnticipateOvershoot
    }

    private fun clearRowAnimation(view: View){
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount(): Int {
        return studentList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so holders are never reused across positions and each
     * keeps the position-specific values passed at creation.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    fun updateListAnim(){
        animate = this.getArrayBooleans()
    }

    /**
     * A null image or an index past the end does nothing. Otherwise the Student object itself is
     * changed, so the change is visible to anyone holding the same list.
     */
    fun updateRow(index: Int, image: String?) {
        if(index  >= studentList.size){
            return
        }
        if(image != null) {
            this.studentList[index].image = image
            notifyItemChanged(index)
        }

    }

    /**
     * Works like updateRow, except that the image cannot be null.
     */
    fun updateImageStudent(finalIndex: Int, image: String) {

        if(finalIndex  >= studentList.size){
            return
        }
        this.studentList[finalIndex].image = image
        notifyItemChanged(finalIndex)
    }
}
