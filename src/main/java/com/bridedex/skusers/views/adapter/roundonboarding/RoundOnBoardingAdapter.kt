package com.bridedex.skusers.views.adapter.roundonboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.model.Student

/**
 * The rounds of the pick-up screen, two to a row of a staggered grid, each with the summary of its
 * students' statuses. Rows read the list by index; the update functions change its elements in
 * place.
 */
class RoundOnBoardingAdapter(
    var context: Context,
    private val roundList: List<Round>,
    private val roundOnBoardingListListener: RoundOnBoardingListListener,
    var showAddPhotoLabel: Boolean = false
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * One flag per round: a row plays the show animation on its first bind after updateListAnim.
     */
    private var animate = getArrayBooleans()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_round_onboarding, parent, false)
        // Two columns share the width; the cell is square.
        val width = if (parent.measuredWidth > 0) parent.measuredWidth else context.resources.displayMetrics.widthPixels
        // viewType equals the position, because getItemViewType returns it.
        return ViewHolder(view, roundOnBoardingListListener, width / 2.0, itemCount, viewType, context, showAddPhotoLabel)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val round = roundList[position]
        holder.bind(round.name, round.img, round.statusRound, round.isSelected, round.studentsStatus, 0L, round.codeResponse)
        if (animate.getOrNull(position) == true) {
            animate[position] = false
            holder.itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fab2_show))
        }
    }

    override fun getItemCount(): Int = roundList.size

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * A unique type per position keeps each holder tied to one cell of the grid.
     */
    override fun getItemViewType(position: Int): Int = position

    private fun getArrayBooleans(): ArrayList<Boolean> = ArrayList(roundList.map { true })

    /**
     * Call after the list was refilled, so every round animates once and the flags match the rows.
     */
    fun updateListAnim() {
        animate = getArrayBooleans()
    }

    /**
     * A null image leaves the row unchanged.
     */
    fun updateRow(index: Int, image: String?) {
        if (image == null || index !in roundList.indices) return
        roundList[index].img = image
        notifyItemChanged(index)
    }

    fun updateImageStudent(roundIndex: Int, studentIndex: Int, image: String) {
        val student: Student = roundList.getOrNull(roundIndex)?.studentsStatus?.getOrNull(studentIndex)?.entity ?: return
        student.image = image
        notifyItemChanged(roundIndex)
    }
}
