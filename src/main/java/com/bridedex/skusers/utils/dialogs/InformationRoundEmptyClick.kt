/*
 * Shared stateless click handler that does nothing, for views whose taps should have no effect.
 */
package com.bridedex.skusers.utils.dialogs

import android.view.View

internal object InformationRoundEmptyClick: (View) -> Unit {
    override fun invoke(view: View) {
    }
}
