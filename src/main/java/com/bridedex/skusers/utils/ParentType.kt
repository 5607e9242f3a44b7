/*
 * Maps parent roles to their raw strings; DRIVER is stored as "CHOFER".
 */
package com.bridedex.skusers.utils

enum class ParentType(val rawValue: String) {
    PARENT ("PARENT"),
    DRIVER ("CHOFER")
}
