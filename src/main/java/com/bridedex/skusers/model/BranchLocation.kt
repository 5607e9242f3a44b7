package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A school's map position and zoom, with its doors.
 */
class BranchLocation : Serializable {
    var markLatitude: Double = 0.0
    var markLongitude: Double = 0.0
    var zoom: Int = 0
    var doors: ArrayList<Door>? = null
}
