package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A named catalog entry (notification type, profile, role, module).
 */
class Catalog : Serializable {
    var id: Long? = null
    var name: String? = null
}
