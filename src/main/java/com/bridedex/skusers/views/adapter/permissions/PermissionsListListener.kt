package com.bridedex.skusers.views.adapter.permissions

/**
 * Clicks and swipes on the third-party permission rows, by adapter position. delete and reactivate
 * come from the swipes and do nothing by default.
 */
interface PermissionsListListener {
    fun onClickPermission(index: Int)
    fun shareQr(adapterPosition: Int)
    fun cancel(adapterPosition: Int)
    fun delete(adapterPosition: Int) {}
    fun reactivate(adapterPosition: Int) {}
}
