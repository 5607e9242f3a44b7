/*
 * Door kinds encoded as one-letter codes, C for CAR and W for WALK.
 */
package com.bridedex.skusers.utils

enum class DoorType(val type: String) {
    CAR("C"),
    WALK("W")
}
