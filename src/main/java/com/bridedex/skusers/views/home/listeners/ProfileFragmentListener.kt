/*
 * Callbacks from a profile editor: it passes the updated parent or collaborator, either of which
 * may be null, or reports a cancel.
 */
package com.bridedex.skusers.views.home.listeners

import com.bridedex.skusers.model.CollaboratorProfile
import com.bridedex.skusers.model.Parent

interface ProfileFragmentListener {
    fun parentWasUpdated(parent: Parent?)
    fun collaboratorWasUpdated(collaborator: CollaboratorProfile?)
    fun cancelUpdate()
}
