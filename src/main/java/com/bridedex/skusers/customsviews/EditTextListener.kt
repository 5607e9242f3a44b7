package com.bridedex.skusers.customsviews

/**
 * Told when the image beside a text field is clicked (PhoneActivity opens the contacts list).
 */
interface EditTextListener {
    fun onClickImage()
}
