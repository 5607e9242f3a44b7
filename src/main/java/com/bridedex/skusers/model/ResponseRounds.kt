/*
 * Server envelope whose entity is a list of Round objects.
 */
package com.bridedex.skusers.model

class ResponseRounds : Response() {
    var entity: ArrayList<Round>? = null
}
