/*
 * Binds each CommunityItem report to a row showing the author's name and photo, the creation date,
 * the title, a picture, a parent-confirmation mark and an unread dot. Rows read the caller's own
 * ArrayList by index. The two update functions write an image into an element in place and redraw
 * only that row. Taps on the information area pass the holder's current position to the listener.
 */
package com.bridedex.skusers.views.adapter.reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.RowReportItemBinding
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ImageResizeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * Report rows: the employee who wrote it, the date, the title and the picture of the report (its
 * own image, else the first student's). The check shows once the parent confirmed it.
 */
class ReportsAdapter(
    var context: Context,
    private val reportList: ArrayList<CommunityItem>,
    private val listener: ReportListListener
) : RecyclerView.Adapter<ReportsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowReportItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(reportList[position])
    }

    override fun getItemCount(): Int = reportList.size

    /**
     * An index outside the list is ignored. A report without an employee is still redrawn, but
     * nothing changes.
     */
    fun updateImageEmployee(index: Int, image: String?) {
        if (index !in reportList.indices) return
        reportList[index].employee?.img = image
        notifyItemChanged(index)
    }

    /**
     * Gives the student at position of the report at index its image.
     */
    fun updateImageStudent(index: Int, image: String, position: Int) {
        // An unknown report index, a report without students, or a student position outside that
        // list all return without a redraw.
        val student = reportList.getOrNull(index)?.students?.getOrNull(position) ?: return
        student.image = image
        notifyItemChanged(index)
    }

    inner class ViewHolder(private val binding: RowReportItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.informationLayoutCommunity.setSafeOnClickListener { listener.onClickDescription(adapterPosition) }
        }

        fun bind(item: CommunityItem) {
            val employee = item.employee
            binding.ownerName.text = if (employee != null) "${employee.firstName ?: ""} ${employee.lastName ?: ""}" else ""
            ImageResizeUtility.ChangeImageEmployee(employee?.img, binding.ownerIcon)
            // With no createdAt the date view is left as it was.
            item.createdAt?.let { binding.dateCreated.text = TimeUtility.getDateReport(it) }
            binding.title.text = item.title ?: ""
            // The picture is the first of imgs, else img, else the first student's image. For
            // example, with no report images and students A and B, A's image is used.
            val image = item.imgs.firstOrNull() ?: item.img ?: item.students?.firstOrNull()?.image
            ImageResizeUtility.setImageNotice(binding.imageNotice, binding.gradientView, image, R.drawable.ic_student)
            // The check shows only when confirmParent is true.
            binding.confirmImage.visibility = if (item.confirmParent) View.VISIBLE else View.GONE
            // The dot marks reports not yet watched.
            binding.notificationDot.visibility = if (item.watched) View.GONE else View.VISIBLE
        }
    }
}
