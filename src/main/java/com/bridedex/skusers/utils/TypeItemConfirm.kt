/*
 * Names which kind of item is confirmed, student or parent.
 */
package com.bridedex.skusers.utils

enum class TypeItemConfirm(val rawValue: String) {
    STUDENT("student"),
    PARENT("parent")
}
