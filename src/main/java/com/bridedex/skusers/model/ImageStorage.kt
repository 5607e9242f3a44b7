package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A stored picture: its URL, a thumbnail URL and the time it last changed.
 */
class ImageStorage : Serializable {
    var id: Long? = null
    var image: String? = null
    var miniObjUrl: String? = null
    var lastUpdatedImage: Long? = null
}
