package com.bridedex.skusers.model

/**
 * A page of a route's students and the total count.
 */
class ResponseStudentSimpleModel {
    var items: ArrayList<StudentSimpleModel>? = null
    var total: Int? = null
}
