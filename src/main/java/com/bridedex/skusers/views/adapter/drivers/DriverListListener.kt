package com.bridedex.skusers.views.adapter.drivers

interface DriverListListener {
    fun onClickDriver(index: Int)
}
