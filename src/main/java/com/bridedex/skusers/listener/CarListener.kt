package com.bridedex.skusers.listener

import com.bridedex.skusers.model.Car
import com.bridedex.skusers.model.CarModel
import com.bridedex.skusers.model.ColorWs

/**
 * The car list and the car catalogues (models, colours) report here; each callback has an empty
 * default body, so a screen overrides only the results of the requests it makes.
 */
interface CarListener {
    fun isSuccess(carList: ArrayList<Car>) {}
    fun isFailed(message: String) {}
    fun onGetCarColor(isSuccess: Boolean, message: String, colorList: ArrayList<ColorWs>?) {}
    fun onGetCarModel(isSuccess: Boolean, message: String, carList: ArrayList<CarModel>?) {}

    interface AddEditListener {
        fun isSuccessAddEditCar(car: Car)
        fun onFailedAddEditCar(message: String)
    }

    interface DeleteCar {
        fun deleteCar(isSuccess: Boolean, message: String, id: Long)
    }

    interface ImageCar {
        fun imageCar(isSuccess: Boolean, car: Car?) {}
    }
}
