package com.bridedex.skusers.customsviews

import android.app.Activity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.bridedex.skusers.databinding.NoInternetLayoutBinding

/**
 * The no_internet_layout screen (no connection, with a try-again button) as a view, built for an
 * activity.
 */
class NoInternetView(activity: Activity) : RelativeLayout(activity) {

    init {
        NoInternetLayoutBinding.inflate(LayoutInflater.from(activity), this, true)
    }
}
