package com.bridedex.skusers.model

/**
 * A page of poll results and the total count.
 */
class ResponsePolResultList {
    var results: ArrayList<PollResult>? = null
    var total: Int = 0
}
