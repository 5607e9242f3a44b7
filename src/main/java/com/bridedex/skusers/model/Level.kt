package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A student's school level (grade) and the branch it belongs to.
 */
class Level : Serializable {
    var typeLevel: String? = null
    var branch: Branch? = null
}
