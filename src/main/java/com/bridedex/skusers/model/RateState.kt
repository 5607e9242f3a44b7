package com.bridedex.skusers.model

/**
 * Whether the parent has rated the app, or chose to skip rating it.
 */
class RateState {
    var appRated: Boolean? = null
    var skipRateApp: Boolean? = null
}
