package com.bridedex.skusers.model

/**
 * Body asking for the invoice of a paid transaction.
 */
class RequestBillingPayment(var transactionId: Long?)
