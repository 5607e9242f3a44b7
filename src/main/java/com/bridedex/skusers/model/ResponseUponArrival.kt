package com.bridedex.skusers.model

/**
 * The transactions that an arrival moved to REQUESTED, and those left WAITING.
 */
class ResponseUponArrival {
    var requestedTransactions: ArrayList<Long> = ArrayList()
    var toWaitingTransactions: ArrayList<Long> = ArrayList()
}
