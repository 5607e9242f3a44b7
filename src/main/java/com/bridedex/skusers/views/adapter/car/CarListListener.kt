package com.bridedex.skusers.views.adapter.car

/**
 * Clicks on the transport list: a car, the header (walking), the footer (another car) and the cab.
 * Lists without header and footer only override onClickCar.
 */
interface CarListListener {
    fun onClickCar(index: Int)
    fun onClickHeader(index: Int) {}
    fun onClickFooter(index: Int) {}
    fun onClickCabListener(index: Int) {}
}
