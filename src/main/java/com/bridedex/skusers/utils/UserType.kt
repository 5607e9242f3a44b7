/*
 * Maps user roles to lowercase raw strings, "parent" and "admin".
 */
package com.bridedex.skusers.utils

enum class UserType(val rawValue: String) {
    PARENT("parent"),
    ADMIN("admin")
}
