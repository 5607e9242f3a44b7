package com.bridedex.skusers.utils

/**
 * The type strings are the server's gender values, the same text as the constant name.
 */
enum class Gender(val type: String) {
    MALE("MALE"),
    FEMALE("FEMALE")
}
