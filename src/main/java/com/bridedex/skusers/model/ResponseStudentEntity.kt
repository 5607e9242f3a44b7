package com.bridedex.skusers.model

import java.io.Serializable

/**
 * The transaction made for a student's pick-up request: its status, door, car and whether the
 * parent was near enough.
 */
class ResponseStudentEntity : Serializable {
    var id: Long? = null
    var status: String? = null
    var student: Student? = null
    var door: Door? = null
    var car: Car? = null
    var near: Boolean? = null
    var viewersOrDoors: Boolean? = null
}
