package com.bridedex.skusers.model

import java.io.Serializable

/**
 * The doors a group of students can be picked up at, and the one the parent chose.
 */
class PossibleDoors : Serializable {
    var students: ArrayList<Student>? = null
    var doors: ArrayList<Door>? = null
    var idDoorSelected: Door? = null
}
