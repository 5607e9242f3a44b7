/*
 * Server envelope whose entity is one CollaboratorProfile, null when absent.
 */
package com.bridedex.skusers.model

class ResponseCollaboratorProfile : Response() {
    var entity: CollaboratorProfile? = null
}
