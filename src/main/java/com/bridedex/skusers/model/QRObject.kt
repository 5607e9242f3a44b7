package com.bridedex.skusers.model

import android.graphics.Bitmap
import com.google.gson.annotations.Expose

/**
 * The third-party QR being built across the permission screens.
 */
class QRObject {
    @Expose
    var type: String = ""
    @Expose
    var date: Long = 0
    @Expose
    var endDate: Long = 0
    @Expose
    var phone: String = ""
    @Expose
    var area: String = ""
    var image: Bitmap? = null
    @Expose
    var students: ArrayList<Student> = ArrayList()
}
