/*
 * Envelope whose entity is a BranchLocation: map position, zoom and doors.
 */
package com.bridedex.skusers.model

class ResponseImageDoor : Response() {
    var entity: BranchLocation? = null
}
