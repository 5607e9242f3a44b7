package com.bridedex.skusers.utils.globalobjects

import com.bridedex.skusers.model.Appointment
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.model.CommunityItemNotification
import com.bridedex.skusers.model.Employee
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.views.home.listeners.NoticeReadingListener
import com.google.gson.Gson

/**
 * What the community screens hand each other: the notice a detail screen opens (with the listener
 * told when it is read), the notification shown by the attendance and QR screens, and the
 * pictures of notices and their authors already fetched.
 */
object CommunityObjects {

    /** Read and assigned as a property or through get/setCommunityItem; the JVM accessors are renamed. */
    @get:JvmName("communityItemValue")
    @set:JvmName("assignCommunityItem")
    var communityItem: CommunityItem? = null

    @get:JvmName("noticeReadingListenerValue")
    @set:JvmName("assignNoticeReadingListener")
    var noticeReadingListener: NoticeReadingListener? = null

    var communityItemAttendances: CommunityItemNotification<*>? = null

    private val imagesCommunity = arrayListOf<CommunityItem>()
    private val imagesEmployee = arrayListOf<Employee>()

    fun getCommunityItem(): CommunityItem? = communityItem

    fun setCommunityItem(communityItem: CommunityItem?) {
        this.communityItem = communityItem
    }

    fun getNoticeReadingListener(): NoticeReadingListener? = noticeReadingListener

    fun setNoticeReadingListener(noticeReadingListener: NoticeReadingListener?) {
        this.noticeReadingListener = noticeReadingListener
    }

    /** Keeps the notice with its pictures, replacing an earlier copy of it. */
    fun addNewImageCommunity(communityItem: CommunityItem) {
        imagesCommunity.removeAll { it.id == communityItem.id }
        imagesCommunity.add(communityItem)
    }

    /** Keeps the author with a picture; the first one kept for an id stays. */
    fun addNewImageEmployee(employee: Employee) {
        if (employee.img.isNullOrEmpty()) return
        if (imagesEmployee.none { it.id == employee.id }) imagesEmployee.add(employee)
    }

    /** The kept picture of that author; "" when there is none. */
    fun getImageEmployee(employee: Employee?): String =
        imagesEmployee.find { employee?.id != null && it.id == employee.id }?.img ?: ""

    /** The appointment a visit notification carries; null when its entity is none. */
    fun getAppointmentNotification(notification: CommunityItemNotification<*>): Appointment? =
        entityAs(notification, Appointment::class.java)

    /** The student a student notification (SQR and others) carries; null when its entity is none. */
    fun getStudentFromComunityItemNotification(notification: CommunityItemNotification<*>): Student? =
        entityAs(notification, Student::class.java)

    private fun <T> entityAs(notification: CommunityItemNotification<*>, type: Class<T>): T? {
        return try {
            val gson = Gson()
            gson.fromJson(gson.toJsonTree(notification.entity).asJsonObject, type)
        } catch (e: Exception) {
            null
        }
    }

    /** Forgets everything, at the end of a session. */
    fun clear() {
        communityItem = null
        noticeReadingListener = null
        communityItemAttendances = null
        imagesCommunity.clear()
        imagesEmployee.clear()
    }
}
