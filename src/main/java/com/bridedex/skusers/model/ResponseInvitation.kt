/*
 * Server envelope whose entity is one Invitation, null when absent.
 */
package com.bridedex.skusers.model

class ResponseInvitation : Response() {
    var entity: Invitation? = null
}
