/*
 * Receives a ResponseLocation that may be null, with no separate success flag.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.model.ResponseLocation

interface LocationListener {
    fun onResponseLocation(responseLocation: ResponseLocation?)
}
