package com.bridedex.skusers.customsviews

import android.app.Activity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.bridedex.skusers.databinding.NoCharacteristicAvailableBinding

/**
 * The no_characteristic_available screen (a feature the branch does not offer) as a view, built
 * for the activity of a fragment, which is null only while the fragment is detached.
 */
class CharacteristicUnavailable(activity: Activity?) : RelativeLayout(activity) {

    init {
        NoCharacteristicAvailableBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
