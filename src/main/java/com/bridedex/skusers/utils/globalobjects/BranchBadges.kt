package com.bridedex.skusers.utils.globalobjects

import com.bridedex.skusers.BridedexUserActivity
import com.bridedex.skusers.R
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.utils.SharedPreferencesExtension

/**
 * Each school of the parent gets a colour, by its place in the parent's branch list (pink, blue,
 * green, yellow, then again), so students and notices of different schools can be told apart.
 */
object BranchBadges {

    private class Colors(val building: Int, val check: Int, val selection: Int)

    private val badges = listOf(
        Colors(R.drawable.building_pink, R.drawable.ic_checkpinkbig, R.drawable.circle_selected),
        Colors(R.drawable.building_blue, R.drawable.ic_checkbluewbig, R.drawable.circle_selected_blue),
        Colors(R.drawable.building_green, R.drawable.ic_checkgreenbig, R.drawable.circle_selected_green),
        Colors(R.drawable.building_yellow, R.drawable.ic_checkyellowbig, R.drawable.circle_selected_yellow)
    )

    /**
     * Gives the branch's name, its building badge, its check mark and its selection circle; a
     * branch the parent does not list (or none) gets the first colour.
     */
    fun getBadges(branch: Branch?, badge: (name: String, image: Int, check: Int, selection: Int) -> Unit) {
        val parent = ParentObjects.parent ?: SharedPreferencesExtension.getParent(BridedexUserActivity.appContext)
        val branches = parent?.branches
        val index = branches?.indexOfFirst { branch?.id != null && it.id == branch.id } ?: -1
        val colors = badges[if (index < 0) 0 else index % badges.size]
        badge(branch?.name ?: "", colors.building, colors.check, colors.selection)
    }
}
