/*
 * Links a numbered transaction and notification to a student, and confirm is always true.
 */
package com.bridedex.skusers.model

import java.io.Serializable

class Transaction(var id: Int) : Serializable {
    var idNotification: Int = 0
    val confirm = true
    var student: Student? = null
    var date: Long? = 0

    override fun toString(): String {
        return "Transaction(id=$id, confirm=$confirm, student=$student)"
    }
}
