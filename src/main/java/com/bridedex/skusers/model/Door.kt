/*
 * Serializable pick-up door of a school, with its name, color and map coordinates.
 */
package com.bridedex.skusers.model

import com.google.gson.annotations.Expose
import java.io.Serializable

class Door : Serializable {
    @Expose
    var id: Long? = null
    var doorName: String = ""
    var colorOne: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
