package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A student covered by a third-party QR read on a route.
 */
class StudentRouteQR : Serializable {
    var id: Long = 0
    var fullName: String? = null
    var fullLevel: String? = null
    var imageStorage: ImageStorage? = null
    var isSelected: Boolean = false
}
