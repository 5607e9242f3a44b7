/*
 * Adds a View extension that wraps the handler in SafeClickListener with its default interval.
 */
@file:JvmName("SafeClickListenerKt")

package com.bridedex.skusers.utils

import android.view.View

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
