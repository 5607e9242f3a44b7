/*
 * Envelope whose entity lists PossibleDoors groups: students, doors and the chosen door.
 */
package com.bridedex.skusers.model

class ResponsePossibleDoors : Response() {
    var entity: ArrayList<PossibleDoors>? = null
}
