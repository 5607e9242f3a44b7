package com.bridedex.skusers.views.adapter.invitations

import com.bridedex.skusers.model.Invitation
import com.bridedex.skusers.model.Student

/**
 * Results of the round invitation requests; empty default bodies, so a screen overrides only the
 * results of the requests it makes.
 */
interface InvitationListener {
    fun getListInvitation(isSuccess: Boolean, message: String, invitations: ArrayList<Invitation>?) {}
    fun createInvitation(isSuccess: Boolean, message: String, invitation: Invitation?, student: Student?) {}
    fun confirmInvitation(isSuccess: Boolean, message: String, id: Long, unconfirmed: Int) {}
    fun denyInvitation(isSuccess: Boolean, message: String, id: Long, unconfirmed: Int) {}
}
