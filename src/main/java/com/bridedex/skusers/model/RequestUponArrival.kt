package com.bridedex.skusers.model

/**
 * Body telling the school that the parent arrived, for the given transactions.
 */
class RequestUponArrival {
    var idBranch: Long? = null
    var transactionIds: ArrayList<Long>? = null
}
