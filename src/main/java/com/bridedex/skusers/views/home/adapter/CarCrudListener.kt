/*
 * Row callbacks, each given the adapter position of the row the user touched.
 */
package com.bridedex.skusers.views.home.adapter

interface CarCrudListener {
    fun onClickCar(index: Int)
    fun onLongClick(index: Int)
}
