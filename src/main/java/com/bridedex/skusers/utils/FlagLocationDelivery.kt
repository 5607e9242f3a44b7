package com.bridedex.skusers.utils

/**
 * Location flag as a Boolean: DELIVERY maps to false and REQUEST to true.
 */
enum class FlagLocationDelivery(val flag: Boolean) {
    DELIVERY(false),
    REQUEST(true)
}
