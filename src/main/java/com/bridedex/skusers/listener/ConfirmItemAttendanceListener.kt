/*
 * One abstract callback reporting success, a message, the item's id, its TypeItemConfirm and a
 * status string.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.utils.TypeItemConfirm

interface ConfirmItemAttendanceListener {
    fun isSuccessAuthorizeDenyPermission(isSuccess: Boolean, message: String, id: Int, type: TypeItemConfirm, status: String)
}
