/*
 * Two abstract callbacks with the same shape, one carrying a Branch and one a BranchCollaborator,
 * either possibly null; an implementer must override both.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.model.BranchCollaborator

interface BranchListener {
    fun branchSettingsResult(isSuccess: Boolean, message: String, branch: Branch?)
    fun branchSettingsResultCollaborator(isSuccess: Boolean, message: String, branch: BranchCollaborator?)
}
