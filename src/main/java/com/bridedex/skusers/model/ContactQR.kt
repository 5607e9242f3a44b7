package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A third-party pick-up QR (invitation) with the students it covers.
 */
class ContactQR : Serializable {
    @JvmField
    var id: Int = 0
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var type: String? = null
    var date: Long? = null
    var startDate: Long? = null
    var endDate: Long? = null
    var isEnable: Boolean = true
    var code: String? = null
    var url: String = ""
    var qrImage: String = ""
    var imageStorage: ImageStorage? = null
    var students: ArrayList<Student> = ArrayList()

    override fun toString(): String {
        return "ContactQR(id=$id, firstName=$firstName, lastName=$lastName, type=$type, date=$date, endDate=$endDate, students=$students)"
    }
}
