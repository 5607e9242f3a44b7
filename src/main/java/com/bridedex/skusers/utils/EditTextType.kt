/*
 * Text field behaviour kinds, each keyed by a camel-case string in type.
 */
package com.bridedex.skusers.utils

enum class EditTextType(val type: String) {
    PASSWORD("password"),
    AUTO_CLEAR("autoClear"),
    SEARCH("search")
}
