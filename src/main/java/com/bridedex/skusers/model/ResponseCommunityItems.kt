/*
 * Envelope listing CommunityItem entries, plus an integer size defaulting to zero.
 */
package com.bridedex.skusers.model

class ResponseCommunityItems : Response() {
    var entity: ArrayList<CommunityItem>? = null
    var size: Int = 0
}
