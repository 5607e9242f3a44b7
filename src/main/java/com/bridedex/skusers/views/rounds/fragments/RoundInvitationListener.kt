/*
 * Callback interface carrying one Int, the count of unconfirmed invitations, to its implementer.
 */
package com.bridedex.skusers.views.rounds.fragments

interface RoundInvitationListener {
    fun onInvitationChange(unconfirmed: Int)
}
