/*
 * Binds a fixed list of AttendanceStatisticsModel into rows that open and close. The open or
 * closed state lives on each model's isCollapse, not in the holder, so it survives recycling. The
 * adapter never changes isCollapse itself. It calls onClick with the position and then
 * notifyItemChanged, so the caller must update isCollapse within onClick for the rebind to show
 * the change.
 */
package com.bridedex.skusers.views.attendances.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowAttendancesBinding
import com.bridedex.skusers.model.AttendanceStatisticsModel
import com.bridedex.skusers.utils.globalobjects.BranchBadges
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The attendance of each student over the period: times on time, late and absent, and the average
 * arrival and departure. A tap on the student hands its position to onClick, which toggles
 * isCollapse; the row then opens or closes its figures.
 */
class AttendanceAdapter(
    private val attendanceList: List<AttendanceStatisticsModel>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<AttendanceAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowAttendancesBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(attendanceList[position])
    }

    override fun getItemCount(): Int = attendanceList.size

    /**
     * An item's id is its position, so an id follows the index rather than the student.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    inner class ViewHolder(private val binding: RowAttendancesBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // One handler serves both the student area and the arrow, so either one toggles the
            // row.
            val toggle: (View) -> Unit = {
                val position = adapterPosition
                if (position in attendanceList.indices) {
                    onClick(position)
                    // The rebind reads the updated flag. If onClick turns isCollapse from true to
                    // false, bind shows statisticsContent and turns the arrow to 180°.
                    notifyItemChanged(position)
                }
            }
            binding.studentLayout.setSafeOnClickListener(toggle)
            binding.collapseOpenView.setSafeOnClickListener(toggle)
        }

        fun bind(attendance: AttendanceStatisticsModel) {
            val student = attendance.student
            binding.studentName.text = student?.getFullName() ?: ""
            // The branch comes from the student's level when set, else from the student. Only the
            // badge's name is used.
            BranchBadges.getBadges(student?.level?.branch ?: student?.branch) { name, _, _, _ ->
                binding.branchName.text = name
            }
            val bitmap = ImageResizeUtility.getBitmap(student?.image)
            if (bitmap != null) {
                binding.imageStudent.setPadding(0, 0, 0, 0)
                binding.imageStudent.setImageBitmap(bitmap)
            } else {
                binding.imageStudent.setImageResource(R.drawable.ic_student)
            }
            binding.onTimeStatistic.text = attendance.onTime.toString()
            binding.lateStatistic.text = attendance.late.toString()
            binding.absenceStatistic.text = attendance.absence.toString()
            // "--" stands in for an average that is absent.
            binding.averageIn.text = attendance.averageIn ?: "--"
            binding.averageOut.text = attendance.averageOut ?: "--"
            binding.statisticsContent.visibility = if (attendance.isCollapse) View.GONE else View.VISIBLE
            // The arrow sits at 0° when closed and 180° when open.
            binding.collapseOpenView.rotation = if (attendance.isCollapse) 0f else 180f
        }
    }
}
