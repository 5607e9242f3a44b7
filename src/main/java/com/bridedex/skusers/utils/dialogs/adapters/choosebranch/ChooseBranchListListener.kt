package com.bridedex.skusers.utils.dialogs.adapters.choosebranch

/**
 * Told which row of the choose-branch dialog was tapped.
 */
interface ChooseBranchListListener {
    fun onClicBranch(pos: Int)
}
