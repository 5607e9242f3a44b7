/*
 * Wraps another click function and forwards each click to it unchanged.
 */
package com.bridedex.skusers.utils.dialogs

import android.view.View

internal class SafeClickListener(private val onSafeClick: (View) -> Unit) : (View) -> Unit {

    override operator fun invoke(it: View) {
        onSafeClick(it)
    }

}
