/*
 * Most callbacks pass a success flag and a message, then either a nullable payload or the Int id
 * of the item acted on.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.model.CommunityItemNotification
import com.bridedex.skusers.model.Employee

/**
 * Results of the community requests (notices, notifications, calendar, permissions, reports).
 * Every callback has an empty default body, so a screen overrides only the results it asks for.
 */
interface CommunityListener {
    /**
     * size arrives apart from the list, so it is still available when the list is null.
     */
    fun communityResult(isSuccess: Boolean, message: String, communityList: ArrayList<CommunityItem>?, size: Int) {}
    fun noticeByCalendarResult(isSuccess: Boolean, message: String, communityList: ArrayList<CommunityItem>?, size: Int) {}
    /**
     * The star projection accepts lists of CommunityItemNotification with any type argument.
     */
    fun communityNotificationResult(isSuccess: Boolean, message: String, communityList: ArrayList<CommunityItemNotification<*>>?, size: Int) {}
    fun oneNoticeResult(isSuccess: Boolean, message: String, communityItem: CommunityItem?) {}
    fun deleteNoticeNotification(isSuccess: Boolean, message: String, badge: Badge?, notificationId: Int) {}
    fun acceptPermission(isSuccess: Boolean, message: String, studentId: Int) {}
    fun refusePermission(isSuccess: Boolean, message: String, studentId: Int) {}
    fun addCalendarResult(isSuccess: Boolean, message: String, id: Int) {}
    fun removeCalendarResult(isSuccess: Boolean, message: String, id: Int) {}
    fun confirmReportResult(isSuccess: Boolean, message: String, id: Int) {}
    fun saveAnnouncementResult(isSuccess: Boolean, message: String, id: Int) {}
    /**
     * Unlike its siblings, this passes a flag named status and a list that is never null.
     */
    fun confirmReception(status: Boolean, message: String, items: ArrayList<CommunityItem>) {}
    fun employeeImageResult(isSuccess: Boolean, message: String, employee: Employee?) {}
    fun imageNoticeResult(isSuccess: Boolean, message: String, communityItem: CommunityItem?) {}
    fun imageNoticeResultThumb(isSuccess: Boolean, message: String, communityItem: CommunityItem?) {}
}
