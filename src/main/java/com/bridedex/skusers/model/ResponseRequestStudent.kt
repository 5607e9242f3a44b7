package com.bridedex.skusers.model

import java.io.Serializable

/**
 * The answer for one student of a pick-up request; code is null when the server sent none.
 */
class ResponseRequestStudent : Serializable {
    var code: Int? = null
    var message: String? = null
    var entity: ResponseStudentEntity? = null
}
