package com.bridedex.skusers.model

import android.graphics.Bitmap

/**
 * The third-party QR being built across the permission screens.
 */
class QRObject {
    var type: String = ""
    var date: Long = 0
    var endDate: Long = 0
    var phone: String = ""
    var area: String = ""
    var image: Bitmap? = null
    var students: ArrayList<Student> = ArrayList()
}
