package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A stop of a route that the families can be notified about.
 */
class DestinationModel : Serializable {
    var id: Long? = null
    var name: String? = null
    var notified: Boolean? = null
    var selected: Boolean = false
}
