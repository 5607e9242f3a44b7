/*
 * Server envelope whose entity is one Round, null when absent.
 */
package com.bridedex.skusers.model

class ResponseRound : Response() {
    var entity: Round? = null
}
