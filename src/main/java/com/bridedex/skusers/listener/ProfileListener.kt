package com.bridedex.skusers.listener

import com.bridedex.skusers.model.CollaboratorProfile
import com.bridedex.skusers.model.Parent

/**
 * Parent and collaborator profile results; empty default bodies, so a screen overrides only the
 * results of the requests it makes.
 */
interface ProfileListener {
    fun getProfile(isSuccess: Boolean, message: String, parent: Parent?) {}
    fun getProfileCollaborator(isSuccess: Boolean, message: String, collaboratorProfile: CollaboratorProfile?) {}
    fun updateProfile(isSuccess: Boolean, message: String) {}
    fun updateProfileCollaborator(isSuccess: Boolean, message: String) {}
}
