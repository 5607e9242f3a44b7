package com.bridedex.skusers.model

import java.io.Serializable

/**
 * The profile of a collaborator (school staff) user.
 */
class CollaboratorProfile : Serializable {
    var id: Long? = null
    var name: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var mail: String? = null
    var img: String? = null
    var imageStorage: ImageStorage? = null
    var qr: String? = null
}
