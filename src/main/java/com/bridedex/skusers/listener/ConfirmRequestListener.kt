/*
 * Success delivers a non-null list of ResponseRequestStudent; failure delivers only a message.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.model.ResponseRequestStudent

interface ConfirmRequestListener {
    fun isSuccess(lista: ArrayList<ResponseRequestStudent>)
    fun isFailed(message: String)
}
