package com.bridedex.skusers.utils.networkutils

import com.bridedex.skusers.BridedexUserActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates as the screens show them (device language and time zone; times come in epoch
 * milliseconds), and the day bounds used by the date filters.
 */
object TimeUtility {

    const val dd_MM_yyyy = "dd/MM/yyyy"
    const val dd_MMMM_yyyy_hh_mm_a = "dd MMMM yyyy hh:mm a"

    fun getCompleteDateByPattern(date: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(date))

    /** Creation date of a notice row, e.g. "05/03/2024 09:15 AM". */
    fun getDateInvitation(date: Long): String = getCompleteDateByPattern(date, "dd/MM/yyyy hh:mm a")

    /** e.g. "05 March 2024". */
    fun getDateAnnouncement(date: Long): String = getCompleteDateByPattern(date, "dd MMMM yyyy")

    fun getDateReport(date: Long): String = getCompleteDateByPattern(date, dd_MMMM_yyyy_hh_mm_a)

    fun getDateEvent(date: Long): String = getCompleteDateByPattern(date, dd_MMMM_yyyy_hh_mm_a)

    /** e.g. "09:15 AM". */
    fun getDateOnlyHour(date: Long): String = getCompleteDateByPattern(date, "hh:mm a")

    /** e.g. "05/03/2024"; "" without a date. */
    fun getFullDate(date: Long?): String = if (date == null) "" else getCompleteDateByPattern(date, dd_MM_yyyy)

    /** Header of a day in the calendar list, e.g. "Tuesday 05 March". */
    fun getTimeHeader(date: Long): String =
        getCompleteDateByPattern(date, "EEEE dd MMMM").replaceFirstChar { it.titlecase(Locale.getDefault()) }

    /** 00:00:00.000 of the date's day. */
    @JvmStatic
    fun getDateStart(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    /** 23:59:59.999 of the date's day. */
    @JvmStatic
    fun getDateEnd(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.time
    }

    /**
     * True when the delivery push last stored by NotificationPushUtility arrived before today, so
     * its confirmation is stale.
     */
    fun dateOfTransactionIsWasYesterday(): Boolean {
        val lastTransaction = NotificationPushUtility(BridedexUserActivity.appContext).lastTransactionDate
        return lastTransaction != 0L && lastTransaction < getDateStart(Date()).time
    }
}
