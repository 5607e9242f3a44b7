/*
 * Server envelope whose entity is a list of Invitation objects.
 */
package com.bridedex.skusers.model

class ResponseInvitations : Response() {
    var entity: ArrayList<Invitation>? = null
}
