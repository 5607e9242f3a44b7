package com.bridedex.skusers.utils.extension

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the dialog only while the fragment manager can still take it: not after its state was
 * saved, and not twice under the same tag.
 */
fun DialogFragment.showSafeDialog(fragmentManager: FragmentManager, tag: String) {
    if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) return
    if (fragmentManager.findFragmentByTag(tag) != null) return
    show(fragmentManager, tag)
}

/**
 * Shows the dialog only while its activity is alive; a finishing activity would make show() fail.
 */
fun Dialog.showSafeDialog(activity: Activity) {
    if (activity.isFinishing || activity.isDestroyed) return
    show()
}
