package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A student in a route's list, with the status on the route.
 */
class StudentSimpleModel : Serializable {
    var id: Long = 0
    var fullName: String? = null
    var fullLevel: String? = null
    var imageStorage: ImageStorage? = null
    var status: String? = null
    var selected: Boolean = false
}
