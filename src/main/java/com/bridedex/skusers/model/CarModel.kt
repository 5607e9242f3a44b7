/*
 * Serializable wrapper around a single nullable car model name.
 */
package com.bridedex.skusers.model

import java.io.Serializable

class CarModel : Serializable {
    var model: String? = null
}
