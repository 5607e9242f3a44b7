/*
 * Receives a ResponseUponArrival that may be null, with a message but no separate success flag.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.model.ResponseUponArrival

interface UponArrivalListener {
    fun onUponArrival(responseUponArrival: ResponseUponArrival?, message: String)
}
