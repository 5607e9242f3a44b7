package com.bridedex.skusers.utils.extension

/**
 * Runs block only when index points into the list, so a tap on a row that has since gone does
 * nothing.
 */
fun <T> List<T>.containIndex(index: Int, block: () -> Unit) {
    if (index in indices) block()
}
