package com.bridedex.skusers.views.adapter.student

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.model.Student

/**
 * Student cards, two to a row of a staggered grid. hasAssistanceVisible shows each student's
 * pick-up status; hasPhotoEditable shows the add-photo label on cards without a photo and the edit
 * button, which isQr shows too. Rows read the list by index; the update functions change its
 * elements in place.
 */
class StudentAdapter(
    var context: Activity,
    private val studentList: List<Student>,
    private val studentListener: StudentListListener,
    private val hasAssistanceVisible: Boolean = false,
    private val hasPhotoEditable: Boolean = false,
    val isCornector: Boolean = false,
    val isBirthday: Boolean = false,
    private val isQr: Boolean = false
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * One flag per student: a card plays the show animation on its first bind after updateListAnim.
     */
    private var animate = getArrayBooleans()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_student, parent, false)
        val width = if (parent.measuredWidth > 0) parent.measuredWidth else context.resources.displayMetrics.widthPixels
        // viewType equals the position, because getItemViewType returns it.
        return ViewHolder(
            view, studentListener, itemCount, viewType, width / 2.0, context,
            hasAssistanceVisible, hasPhotoEditable, hasPhotoEditable || isQr
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(studentList[position])
        if (animate.getOrNull(position) == true) {
            animate[position] = false
            holder.itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fab2_show))
        }
    }

    override fun getItemCount(): Int = studentList.size

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * A unique type per position keeps each holder tied to one cell of the grid.
     */
    override fun getItemViewType(position: Int): Int = position

    private fun getArrayBooleans(): ArrayList<Boolean> = ArrayList(studentList.map { true })

    /**
     * Call after the list was refilled, so every card animates once and the flags match the rows.
     */
    fun updateListAnim() {
        animate = getArrayBooleans()
    }

    /**
     * A null image leaves the row unchanged.
     */
    fun updateRow(index: Int, image: String?) {
        if (image == null || index !in studentList.indices) return
        studentList[index].image = image
        notifyItemChanged(index)
    }

    fun updateImageStudent(index: Int, image: String) {
        if (index !in studentList.indices) return
        studentList[index].image = image
        notifyItemChanged(index)
    }
}
