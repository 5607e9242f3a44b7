/*
 * A Serializable transport route whose two status flags combine in isActiveOrInProgress.
 */
package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A school transport route.
 */
class RouteModel : Serializable {
    var id: Long? = null
    var name: String? = null
    var type: String? = null
    var branch: Branch? = null
    var isActive: Boolean = false
    var isInProgress: Boolean = false

    /**
     * True when either flag is set, e.g. a route that is inactive but still in progress.
     */
    fun isActiveOrInProgress(): Boolean {
        return isActive || isInProgress
    }
}
