package com.bridedex.skusers.model

import java.io.Serializable

/**
 * An invitation of a student to a round. type is true when the student was invited into a round
 * and false when the student left one; unconfirmed counts the invitations still pending.
 */
class Invitation : Serializable {
    var id: Long = 0
    var type: Boolean = false
    var confirm: Boolean = false
    var date: Long = 0
    var student: Student? = null
    var parent: Parent? = null
    var round: Round? = null
    var unconfirmed: Int = 0

    override fun toString(): String {
        return "Invitation(id=$id, type=$type, confirm=$confirm, date=$date, student=$student, round=$round)"
    }
}
