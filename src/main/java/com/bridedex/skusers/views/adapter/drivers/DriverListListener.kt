package com.bridedex.skusers.views.adapter.drivers

/**
 * Clicks on the driver rows, by adapter position: the row opens the driver, the share icon shares
 * the driver's invitation, the options button offers to delete the driver, and the cancel label.
 */
interface DriverListListener {
    fun onClickDriver(index: Int)
    fun shareQr(adapterPosition: Int)
    fun delete(adapterPosition: Int)
    fun cancel(adapterPosition: Int)
}
