package com.bridedex.skusers.model

import com.google.gson.Gson
import com.bridedex.skusers.utils.SettingType
import com.bridedex.skusers.utils.SettingsProfile
import java.io.Serializable

/**
 * A parent (tutor) or driver profile, with the branches it belongs to and its QR state.
 */
class Parent : Serializable {
    var id: Int? = null
    var firstName: String? = null
    var lastName: String? = null
    var fullName: String? = null
    var mail: String? = null
    var phone: String? = null
    var code: String? = null
    var image: String? = null
    var imageStorage: ImageStorage? = null
    var qr: String? = null
    var qrImageStorage: ImageStorage? = null
    var qrEnabled: Boolean = true
    var qrDisabledReason: String = ""
    var qrStart: Long? = null
    var qrEnd: Long? = null
    var profile: Catalog? = null
    var branch: Branch? = null
    var branches: ArrayList<Branch> = ArrayList()
    var settings: ArrayList<SettingsRound>? = null
    var badge: Badge? = null
    var noticeConfirm: String? = null
    var noticeConfirmDate: Long? = null

    /** A deep copy, made through JSON. */
    fun copy(): Parent {
        val gson = Gson()
        return gson.fromJson(gson.toJson(this), Parent::class.java)
    }

    /** The parent may change a student's photo when the student's branch sets PHOTO_ORIGIN to "parent". */
    fun hasPermissionsToEditPhotoStudent(branch: Branch?): Boolean {
        return getSettingValue(branch, SettingType.ModifyPhoto.rawValue) == SettingType.TypeToModifyPhoto.rawValue
    }

    /** Requests at this branch are delivered by GPS when its GPS_DELIVERY setting is "YES". */
    fun hasGPSSetting(branch: Branch?): Boolean {
        return getSettingValue(branch, SettingType.GPS_DELIVERY.rawValue) == SettingsProfile.yes.value
    }

    /** The "request now" (upon arrival) button shows when the branch's REQUEST_UPON_ARRIVAL setting is "YES". */
    fun showButtonRequestNowByBranch(branch: Branch?): Boolean {
        return getSettingValue(branch, SettingType.REQUEST_UPON_ARRIVAL.rawValue) == SettingsProfile.yes.value
    }

    /**
     * The value of the named setting in the parent's own copy of the branch (matched by id); without
     * such a branch, in the parent's settings.
     */
    private fun getSettingValue(branch: Branch?, name: String): String? {
        val settings = branches.firstOrNull { branch != null && it.id == branch.id }?.settings ?: settings
        return settings?.firstOrNull { it.name == name }?.value
    }
}
