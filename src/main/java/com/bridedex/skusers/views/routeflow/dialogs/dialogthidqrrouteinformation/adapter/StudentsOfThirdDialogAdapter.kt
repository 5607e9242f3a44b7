/*
 * Renders each student as a row with name, level, a check mark for selection and a photo. The
 * adapter keeps no selection logic of its own. A row tap passes the adapter position to the
 * dialog's listener, which flips isSelected in the shared list and calls notifyItemChanged.
 * onBindViewHolder then reads the flag again and shows or hides the check. The list is the
 * caller's ArrayList, so the rows follow changes to it once the adapter is notified.
 */
package com.bridedex.skusers.views.routeflow.dialogs.dialogthidqrrouteinformation.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bridedex.skusers.R
import com.bridedex.skusers.BridedexUserActivity
import com.bridedex.skusers.model.StudentRouteQR
import com.bridedex.skusers.utils.baseviewholder.BaseViewHolder
import com.bridedex.skusers.utils.setSafeOnClickListener

class StudentsOfThirdDialogAdapter(
    private val list: ArrayList<StudentRouteQR>,
    private val listener: (Int) -> Unit
) : RecyclerView.Adapter<StudentsOfThirdDialogAdapter.ViewHolder>() {

    /**
     * The application context from BridedexUserActivity is used for Glide and colours, not the
     * row's context.
     */
    private val context: Context get()= BridedexUserActivity.appContext

    /**
     * attachToRoot is false because RecyclerView attaches row views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        LayoutInflater.from(parent.context)
            .inflate(
                R.layout.row_student_of_third_qr,
                parent,
                false
            )
            .let { ViewHolder(it, listener) }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.setData(list[position], context)
    }

    override fun getItemCount(): Int = list.size

    /**
     * The click listener is installed once, when the holder is created, not on every bind.
     */
    class ViewHolder(view: View, listener: (Int) -> Unit) : BaseViewHolder(view) {
        private var studentNameText: TextView = view.findViewById(R.id.studentName)
        private var levelText: TextView = view.findViewById(R.id.levelText)
        private var imageSelected: ImageView = view.findViewById(R.id.imageSelected)
        private var imageStudent: ImageView = view.findViewById(R.id.imageStudent)

        private var rowLayout: ConstraintLayout = view.findViewById(R.id.rowLayout)

        init {
            rowLayout.setSafeOnClickListener {
                // adapterPosition is read at click time, so the reported index matches the row's
                // current place in the list rather than the position at bind time.
                listener(adapterPosition)
            }
        }

        fun setData(student: StudentRouteQR, context: Context) {
            studentNameText.text = student.fullName
            levelText.text = student.fullLevel

            if (student.isSelected) {
                imageSelected.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does
                // not shift when selection toggles.
                imageSelected.visibility = View.INVISIBLE
            }

            // Rows are recycled, so both branches reset tint and image. The photo branch removes
            // any pink tint left from a previous student. DATA caches the downloaded source data
            // on disk.
            if (student.imageStorage != null) {
                ImageViewCompat.setImageTintList(imageStudent, null)
                Glide
                    .with(context)
                    .load(student.imageStorage?.miniObjUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageStudent)
            }else{
                // Cancels any pending load for this recycled view, so a late photo from a previous
                // student cannot replace the default icon.
                Glide.with(context).clear(imageStudent)
                imageStudent.setImageResource(R.drawable.ic_user_not_image)
                ImageViewCompat.setImageTintList(
                    imageStudent,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.pink_gradient
                        )
                    )
                )
            }
        }
    }
}
