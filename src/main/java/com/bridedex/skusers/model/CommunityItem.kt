/*
 * Holds one community post, event or notification as shown to a parent, with its dates, author,
 * attached students, files and confirmation state. copy, getBroadCastItem and updateInformation
 * move field values between instances by plain assignment, so lists and nested objects end up
 * shared rather than duplicated. The companion builds an item from a CommunityItemNotification and
 * sends reception confirmations through RequestMethodsV2 for items not yet marked received.
 */
package com.bridedex.skusers.model

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.network.RequestMethodsV2
import com.bridedex.skusers.utils.CommunityType
import com.bridedex.skusers.utils.StatusPermission
import com.bridedex.skusers.utils.networkutils.TimeUtility
import java.io.Serializable
import java.util.Arrays

class CommunityItem : Serializable {
    @Expose
    var id: Int = 0
    var title: String? = null
    var description: String? = null
    var imgs: ArrayList<String> = ArrayList()
    var type: String? = null
    var startDate: Double = 0.0
    var endDate: Double = 0.0

    var createdAt: Long? = null
    var confirmParent = false
    var confirm = false
    var isSection = false

    var img: String? = null
    var employee: Employee? = null

    /**
     * Every new instance, including those made by copy, getBroadCastItem and the companion
     * builder, runs Comment.createCommentList here and so starts with five sample comments
     * carrying random ids.
     */
    var comments: ArrayList<Comment> = getComments()

    var saved = false

    var students: ArrayList<Student>? = null

    var calendarParent: CalendarParent? = null

    var place: String? = null

    var dateString = ""
    var statusParent = StatusPermission.PENDING.rawValue
    var isTypeStudentNotification = true

    var files = ArrayList<Document>()
    var cancelled = false

    var watched: Boolean = false
    var received: Boolean = false

    var imageStorage = ArrayList<ImageStorage>()

    var branch: Branch? = null


    var parentsConfirmed: ArrayList<Parent>? = null

    var assistanceRequired: Boolean = false
    var attendanceStudentRequired: Boolean = false

    var startEventDate: Double = 0.0

    /**
     * Shallow copy: imgs, files, imageStorage, students and parentsConfirmed are the same list
     * objects as in the source, so changing one changes both. comments, dateString, received, img
     * and isSection are not copied and keep their defaults.
     */
    fun copy(): CommunityItem {
        val community = CommunityItem()
        community.id = id
        community.title = title
        community.description = description
        community.imgs = imgs
        community.type = type
        community.startDate = startDate
        community.endDate = endDate
        community.createdAt = createdAt
        community.confirmParent = confirmParent
        community.confirm = confirm
        community.employee = employee
        community.saved = saved
        community.students = students
        community.calendarParent = calendarParent
        community.place = place
        community.statusParent = statusParent
        community.isTypeStudentNotification = isTypeStudentNotification
        community.cancelled = cancelled
        community.files = files
        community.watched = watched
        community.imageStorage = imageStorage
        community.branch = branch
        community.parentsConfirmed = parentsConfirmed
        community.assistanceRequired = assistanceRequired
        community.attendanceStudentRequired = attendanceStudentRequired
        community.startEventDate = startEventDate

        return community
    }

    /**
     * Overwrites only the scalar and author fields listed here; images, files, saved,
     * statusParent, confirmation flags and branch keep their current values.
     */
    fun updateInformation(communityItem: CommunityItem) {
        id = communityItem.id
        title = communityItem.title
        description = communityItem.description

        type = communityItem.type
        startDate = communityItem.startDate
        endDate = communityItem.endDate
        createdAt = communityItem.createdAt
        employee = communityItem.employee
        place = communityItem.place
        dateString = communityItem.dateString
        cancelled = communityItem.cancelled
        watched = communityItem.watched

        // A null or empty incoming list never clears the students already held; only a non-empty
        // list replaces them.
        if (communityItem.students != null && !communityItem.students!!.isEmpty()) {
            students = communityItem.students
        }
    }

    /**
     * Returns a reduced copy carrying identity, dates, place, branch and confirmation fields;
     * employee, images, files, students, watched and received are left at their defaults.
     */
    fun getBroadCastItem(): CommunityItem {
        val community = CommunityItem()
        community.id = id
        community.title = title
        community.description = description
        community.type = type
        community.startDate = startDate
        community.endDate = endDate
        community.calendarParent = calendarParent
        community.place = place
        community.statusParent = statusParent
        community.confirmParent = confirmParent
        community.cancelled = cancelled
        community.branch = branch
        community.assistanceRequired = assistanceRequired
        community.attendanceStudentRequired = attendanceStudentRequired

        return community
    }

    companion object {
        fun getCommunityItemStudent(communityNotification: CommunityItemNotification<*>): CommunityItem {
            val community = CommunityItem()

            community.id = communityNotification.id
            community.title = communityNotification.title
            community.description = communityNotification.description
            // The notification's Long date is stored as startDate converted to Double, while
            // endDate stays 0.0.
            community.startDate = communityNotification.date.toDouble()
            community.type = CommunityType.NOTIFICATION.type
            val gson = Gson()
            // The generic entity is serialized to a JSON tree and read back as a Student.
            // getAsJsonObject throws when the entity does not serialize to a JSON object, and
            // nothing here catches it.
            val student: Student? = gson.fromJson(
                gson.toJsonTree(communityNotification.entity).getAsJsonObject(),
                Student::class.java
            )

            if (student != null) {
                community.students = ArrayList(Arrays.asList(student))
            }

            return community
        }

        private fun getComments(): ArrayList<Comment> {
            return Comment.createCommentList()
        }

        // Sends the confirmation only for the items not yet received
        fun confirmReception(arrayList: ArrayList<CommunityItem>, listener: CommunityListener?) {
            val listPost = arrayList.filter { item: CommunityItem ->
                !item.received
            }
            // An empty list after filtering sends no request at all.
            if (listPost.isEmpty()) return
            RequestMethodsV2.confirmReception(listPost as ArrayList<CommunityItem>, listener)
        }
    }

    fun getStartEndDate(): CharSequence {
        // Both Double timestamps are truncated to Long before formatting, and the two results are
        // joined with " - ".
        val start = TimeUtility.getCompleteDateByPattern(startDate.toLong(), "dd MMMM yyyy")
        val end = TimeUtility.getCompleteDateByPattern(endDate.toLong(), "dd MMMM yyyy")

        return "$start - $end"
    }


}
