package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A payment due for a student: the concept charged, the amount and its state.
 */
class PaymentStudent : Serializable {
    var id: Long = 0
    var amount: Double = 0.0
    var createdAt: Long? = null
    var dueDate: Long? = null
    var paymentDate: Long? = null
    var status: Status? = null
    var payment: Payment? = null
    var selected: Boolean = false

    enum class Status {
        DONE,
        PAID,
        PENALTY
    }

    /** What is charged, and the concept (with its school) it belongs to. */
    class Payment : Serializable {
        var name: String? = null
        var concept: Concept? = null
    }

    class Concept : Serializable {
        var idBranch: Int? = null
        var branch: Branch? = null
    }
}
