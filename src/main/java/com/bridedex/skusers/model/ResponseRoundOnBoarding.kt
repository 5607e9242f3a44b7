/*
 * Envelope with one Round entity, shaped exactly like ResponseRound.
 */
package com.bridedex.skusers.model

class ResponseRoundOnBoarding : Response() {
    var entity: Round? = null
}
