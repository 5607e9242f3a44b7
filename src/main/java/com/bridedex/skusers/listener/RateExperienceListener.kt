/*
 * Its only callback has an empty default body and receives a non-null RateState.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.model.RateState

interface RateExperienceListener {
    fun onSuccessGetState(rateState: RateState) {}
}
