package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A third-party QR read on a route: the third person, the tutor and the students it may take.
 */
class ContactQRRoute : Serializable {
    var id: Long? = null
    var fullName: String? = null
    var imageStorage: ImageStorage? = null
    var parent: Parent? = null
    var students: ArrayList<StudentRouteQR>? = null
}
