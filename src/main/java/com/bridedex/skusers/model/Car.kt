/*
 * Serializable car of a parent: plates, model, color and picture.
 */
package com.bridedex.skusers.model

import com.google.gson.annotations.Expose
import java.io.Serializable

class Car : Serializable {
    @Expose
    var id: Long = 0
    var plates: String? = null
    var model: String? = null
    var color: String? = null
    var image: String? = null
    var imageStorage: ImageStorage? = null
}
