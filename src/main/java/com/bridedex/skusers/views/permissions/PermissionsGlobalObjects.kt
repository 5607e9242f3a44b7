package com.bridedex.skusers.views.permissions

import com.bridedex.skusers.model.QRObject
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.utils.Constants
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object PermissionsGlobalObjects {
    var qrObject = QRObject()
    var studentsToQR = arrayListOf<Student>()
    var isStudentsQRPermission = false

    /**
     * Resets the contact and the QR being built. studentsToQR and isStudentsQRPermission are left
     * as they are.
     */
    fun clearObjectsPermissions() {
        Constants.contact = null
        qrObject = QRObject()
    }

    fun getStartDateUTC(): Long {
        return getDateUTC(qrObject.date)
    }

    fun getEndDateUTC(): Long {
        return getDateUTC(qrObject.endDate)
    }

    /**
     * Pins the instant's calendar day in the device zone to 12:00:00.000 UTC: the zone is set
     * after the time, so the day fields stay local. Noon UTC reads as that same day in any offset
     * from -12 to +12 hours.
     */
    private fun getDateUTC(data: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date(data)
        calendar.timeZone = TimeZone.getTimeZone("UTC")
        calendar[Calendar.HOUR_OF_DAY] = 12
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }
}
