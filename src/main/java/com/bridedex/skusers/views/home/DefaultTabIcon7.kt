/*
 * Badge provider for a tab that always reports a count of zero.
 */
package com.bridedex.skusers.views.home

internal object DefaultTabIcon7 : () -> Int? {
    override fun invoke(): Int {
        return 0
    }
}
