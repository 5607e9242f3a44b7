/*
 * Click listener that drops any click arriving within defaultInterval milliseconds of the last
 * accepted one.
 */
package com.bridedex.skusers.utils

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0
    override fun onClick(v: View) {
        // Clicks at 5000 and 5600 ms differ by 600, under 1000, so the second is ignored and
        // lastTimeClicked stays at 5000.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
