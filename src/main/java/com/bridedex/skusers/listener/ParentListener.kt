/*
 * Its single callback has an empty default body, so an implementer may leave it out.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.model.ContactQR

interface ParentListener {
    fun resultThirdQR(isSuccess: Boolean, message: String, thirdQRS: ArrayList<ContactQR>?) {}
}
