package com.bridedex.skusers.views.routeflow.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bridedex.skusers.BridedexUserActivity
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowStudentRouteBinding
import com.bridedex.skusers.model.StudentSimpleModel
import com.bridedex.skusers.utils.RouteDesAscEnum
import com.bridedex.skusers.utils.RouteTypeEnum
import com.bridedex.skusers.utils.StudentStatusRoute
import com.bridedex.skusers.utils.baseviewholder.BaseViewHolder
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The students of a route and where each one stands. On an active route the students on board, and
 * those queued again by a cancelled drop-off, can be selected to drop them off, and a delivered
 * student can be swiped to cancel the drop-off;
 * before the route starts (and when a school-bound route reads its entry QR) the students without a
 * place can be selected to queue them, and a queued or on-board student can be swiped to cancel.
 * The list is shared with the caller, which toggles and notifies through onSelect and cancels
 * through onCancel.
 */
class StudentsOfRoutesAdapter(
    private val list: ArrayList<StudentSimpleModel>,
    private val isActive: Boolean,
    private val routeType: String,
    private val currentTypeQRRead: RouteDesAscEnum,
    private val onSelect: (Int) -> Unit,
    private val onCancel: (Int) -> Unit
) : RecyclerView.Adapter<StudentsOfRoutesAdapter.ViewHolder>() {

    private val context: Context get() = BridedexUserActivity.appContext

    /**
     * Drop-offs happen on an active route, except when a school-bound route reads its entry QR.
     */
    private val delivering: Boolean
        get() = isActive && !(routeType == RouteTypeEnum.TO_SCHOOL.rawValue && currentTypeQRRead == RouteDesAscEnum.ENTRY)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowStudentRouteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemCount(): Int = list.size

    fun cancelItem(position: Int) {
        onCancel(position)
    }

    private fun isOnBoard(status: String?) =
        status == StudentStatusRoute.RIDING.rawValue || status == StudentStatusRoute.RIDING_DIFF.rawValue

    private fun isQueued(status: String?) =
        status == StudentStatusRoute.QUEUED.rawValue || status == StudentStatusRoute.QUEUED_DIFF.rawValue

    inner class ViewHolder(private val binding: RowStudentRouteBinding) : BaseViewHolder(binding.root) {
        init {
            binding.layoutSelect.setSafeOnClickListener { onSelect(adapterPosition) }
        }

        fun setData(student: StudentSimpleModel) {
            binding.studentName.text = student.fullName
            binding.levelGroup.text = student.fullLevel
            val status = student.status
            binding.textStatus.text = when {
                isOnBoard(status) -> context.getString(R.string.on_board)
                isQueued(status) -> context.getString(R.string.queue)
                status == StudentStatusRoute.DELIVERED.rawValue -> context.getString(R.string.delivered)
                else -> ""
            }
            val selectable = if (delivering) isOnBoard(status) || isQueued(status)
                else status.isNullOrEmpty() || status == StudentStatusRoute.NONE.rawValue
            binding.layoutSelect.visibility = if (selectable) View.VISIBLE else View.INVISIBLE
            binding.selectStudent.visibility = if (student.selected) View.VISIBLE else View.INVISIBLE
            isSwipeEnable = if (delivering) status == StudentStatusRoute.DELIVERED.rawValue else isQueued(status) || isOnBoard(status)

            // Rows are recycled, so both branches set the tint.
            if (student.imageStorage != null) {
                ImageViewCompat.setImageTintList(binding.imageStudent, null)
                Glide.with(context)
                    .load(student.imageStorage?.miniObjUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(binding.imageStudent)
            } else {
                binding.imageStudent.setImageResource(R.drawable.ic_user_not_image)
                ImageViewCompat.setImageTintList(binding.imageStudent,
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.pink_gradient)))
            }
        }
    }
}
