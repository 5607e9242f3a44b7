/*
 * Drivers are carried as Parent objects. Every callback here and in the nested interfaces is
 * abstract, and a deletion reports a driver that may be null.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.model.Parent

interface DriverListener {
    fun isSuccess(driverList: ArrayList<Parent>)
    fun isFailed(message: String)

    interface AddEditListener {
        fun isSuccessAddEditDriver(driver: Parent)
        fun onFailedAddEditDriver(message: String)
    }

    interface DeleteDriver {
        fun deleteDriver(isSuccess: Boolean, message: String, driver: Parent?)
    }
}
