/*
 * Wraps a notification payload of any type with its id, date, text, type and optional branch, and
 * resolves the branch and the parent from that payload.
 */
package com.bridedex.skusers.model

import android.content.Context
import com.google.gson.Gson
import com.bridedex.skusers.utils.NotificationType
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.globalobjects.CommunityObjects
import java.io.Serializable

class CommunityItemNotification<T>(var entity: T) : Serializable {
    var id: Int = 0
 var date : Long = 0L
    var title : String? = null
    var description : String? = null
    var type : String? = null
    var watched : Boolean = false

    var branch : Branch? = null


    override fun toString(): String {
        return "CommunityNotification(id=$id, date=$date, title=$title, description=$description, entity=$entity)"
    }



    // Appointment notifications take the branch from the appointment, the rest from the parent or the settings
    fun getBranchNotification(context : Context) : Branch? {
// A branch set directly takes priority over every derived source.
if (branch != null ) return branch

        if (type == NotificationType.VST.rawValue || type == NotificationType.VST_POLL.rawValue) {
            val appointment = CommunityObjects.getAppointmentNotification(this)
            var branchResult: Branch? = null
            if (appointment != null) {
                branchResult = Branch()
                branchResult.id = appointment.idBranch
                branchResult.name = appointment.schoolName
            }
            // For these types a missing appointment returns null without falling back to the
            // parent or settings branch; when an appointment exists, only id and name are filled
            // in.
            return branchResult
        }

        return parent?.branch ?: SharedPreferencesExtension.getSettingsBranch(context)

    }

    val parent: Parent?
        get() {
            try {
                val gson = Gson()
                // The entity is re-serialized and parsed on every access, so each read yields a
                // new Parent. Any failure, such as an entity that is not a JSON object, returns
                // null.
                return gson.fromJson(
                    gson.toJsonTree(entity).getAsJsonObject(),
                    Parent::class.java
                )
            } catch (exception: Exception) {
                return null
            }
        }

}
