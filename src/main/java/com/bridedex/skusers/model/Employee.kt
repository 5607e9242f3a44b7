package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A school collaborator (author of notices, host of visits).
 */
class Employee : Serializable {
    var id: Long? = null
    var firstName: String? = null
    var lastName: String? = null
    var fullName: String? = null
    var img: String? = null
    var imageStorage: ImageStorage? = null
    var rol: Catalog? = null
}
