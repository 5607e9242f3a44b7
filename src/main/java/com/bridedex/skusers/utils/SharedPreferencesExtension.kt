package com.bridedex.skusers.utils

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.bridedex.skusers.BridedexUserActivity
import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.model.BranchCollaborator
import com.bridedex.skusers.model.Car
import com.bridedex.skusers.model.CollaboratorProfile
import com.bridedex.skusers.model.Door
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.model.Version
import com.google.gson.Gson

/**
 * The app's stored settings and session, in one preferences file. Each value is read under the
 * key it is written with; most keys are the Constants of this package. A null context falls back
 * to the application context, and so do the calls that take none.
 */
object SharedPreferencesExtension {

    private const val PREFERENCES_NAME = "bridedexPreferences"
    private const val FIRST_OPEN = "isFirstOpen"
    private const val STUDENT_IMAGE = "studentImage_"
    private const val TUTORIAL_PREFIX = Constants.TUTORIAL + "_"

    /** Set by Splash once the branch settings arrived; pushes open Home only after that. */
    @JvmField
    var isStarted = false

    private fun preferences(context: Context?): SharedPreferences =
        (context ?: BridedexUserActivity.appContext)
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private fun putString(context: Context?, key: String, value: String?) =
        preferences(context).edit().putString(key, value).apply()

    private fun putBoolean(context: Context?, key: String, value: Boolean) =
        preferences(context).edit().putBoolean(key, value).apply()

    private fun <T> getObject(context: Context?, key: String, type: Class<T>): T? =
        preferences(context).getString(key, null)?.let { Gson().fromJson(it, type) }

    /**
     * Ends the session: every value goes except the push token, the first-open flag and the
     * tutorial states, which belong to the device.
     */
    @JvmStatic
    fun clearData(context: Context?) {
        val preferences = preferences(context)
        val editor = preferences.edit()
        preferences.all.keys.filter {
            it != Constants.FIREBASE_DEVICE_TOKEN && it != FIRST_OPEN && !it.startsWith(TUTORIAL_PREFIX)
        }.forEach { editor.remove(it) }
        editor.apply()
    }

    // Session
    @JvmStatic
    fun setToken(context: Context?, token: String?) = putString(context, Constants.TOKEN, token)

    @JvmStatic
    fun getToken(context: Context?): String = preferences(context).getString(Constants.TOKEN, "") ?: ""

    @JvmStatic
    fun setRefreshToken(context: Context?, refreshToken: String?) =
        putString(context, Constants.REFRESH_TOKEN, refreshToken)

    @JvmStatic
    fun setExpiredInToken(context: Context?, expiresIn: Long?) =
        preferences(context).edit().putLong(Constants.EXPIRED_IN, expiresIn ?: 0L).apply()

    @JvmStatic
    fun setUserAppType(context: Context?, userType: String?) = putString(context, Constants.userAppType, userType)

    @JvmStatic
    fun getUserAppType(context: Context?): String = preferences(context).getString(Constants.userAppType, "") ?: ""

    @JvmStatic
    fun isCollaboratorUser(): Boolean = getUserAppType(null) == UserAppType.WEB_ADMIN.rawValue

    @JvmStatic
    fun setDeviceToken(context: Context?, deviceToken: String?) =
        putString(context, Constants.FIREBASE_DEVICE_TOKEN, deviceToken)

    @JvmStatic
    fun getDeviceToken(context: Context?): String =
        preferences(context).getString(Constants.FIREBASE_DEVICE_TOKEN, "") ?: ""

    // Parent and collaborator
    @JvmStatic
    fun saveParent(parent: Parent?, context: Context?) = putString(context, Constants.PARENT, Gson().toJson(parent))

    /** Null when no parent was saved; the type stays a platform one, as the callers read it both ways. */
    @JvmStatic
    fun getParent(context: Context?) = Gson().fromJson(preferences(context).getString(Constants.PARENT, null), Parent::class.java)

    @JvmStatic
    fun saveParenId(context: Context?, id: Int?) = preferences(context).edit().putInt(Constants.PARENT_ID, id ?: 0).apply()

    @JvmStatic
    fun getParentId(context: Context?): Int = preferences(context).getInt(Constants.PARENT_ID, 0)

    @JvmStatic
    fun saveCollaboratorProfile(collaboratorProfile: CollaboratorProfile?, context: Context?) =
        putString(context, Constants.COLLABORATOR_PROFILE, Gson().toJson(collaboratorProfile))

    @JvmStatic
    fun saveCollaboratorId(context: Context?, id: Long?) =
        preferences(context).edit().putLong(Constants.COLLABORATOR_ID, id ?: 0L).apply()

    @JvmStatic
    fun saveQrParent(context: Context?, image: String?) = putString(context, Constants.QR_PARENT, image)

    @JvmStatic
    fun getQrParent(context: Context?): String = preferences(context).getString(Constants.QR_PARENT, "") ?: ""

    @JvmStatic
    fun saveQrCollaborator(context: Context?, image: String?) = putString(context, Constants.QR_COLLABORATOR, image)

    @JvmStatic
    fun getQrCollaborator(context: Context?): String =
        preferences(context).getString(Constants.QR_COLLABORATOR, "") ?: ""

    @JvmStatic
    fun saveBadge(badge: Badge?, context: Context?) = putString(context, Constants.BADGE, Gson().toJson(badge))

    @JvmStatic
    fun getBadge(context: Context?): Badge? = getObject(context, Constants.BADGE, Badge::class.java)

    /** The invoice data last received, shown by InvoiceDataActivity until the server answers again. */
    @JvmStatic
    fun saveBillingData(context: Context?, businessName: String?, rfc: String?) =
        preferences(context).edit().putString(Constants.BUSINESS_NAME, businessName).putString(Constants.RFC, rfc).apply()

    @JvmStatic
    fun getBusinessName(context: Context?): String = preferences(context).getString(Constants.BUSINESS_NAME, "") ?: ""

    @JvmStatic
    fun getRfc(context: Context?): String = preferences(context).getString(Constants.RFC, "") ?: ""

    // Branch settings
    /** The branch comes already as JSON (Gson().toJson(branch)). */
    @JvmStatic
    fun setSettingsBranch(context: Context?, branchJson: String?) = putString(context, Constants.SETTINGS_BRANCH, branchJson)

    @JvmStatic
    fun getSettingsBranch(context: Context?): Branch? = getObject(context, Constants.SETTINGS_BRANCH, Branch::class.java)

    /** The splash image travels inside the stored branch settings, as their img. */
    @JvmStatic
    fun getImageSplash(context: Context?): String? = getSettingsBranch(context)?.img

    @JvmStatic
    fun setSettingsBranchCollaborator(context: Context?, branch: BranchCollaborator?) =
        putString(context, Constants.SETTINGS_BRANCH_COLLABORATOR, Gson().toJson(branch))

    @JvmStatic
    fun getSettingsBranchCollaborator(context: Context?): BranchCollaborator? =
        getObject(context, Constants.SETTINGS_BRANCH_COLLABORATOR, BranchCollaborator::class.java)

    @JvmStatic
    fun saveVersion(version: Version?, context: Context?) = putString(context, Constants.VERSION, Gson().toJson(version))

    @JvmStatic
    fun getVersion(context: Context?): Version? = getObject(context, Constants.VERSION, Version::class.java)

    // Pick-up: the car (0 when walking) and the door last chosen
    @JvmStatic
    fun setIdCarSelected(context: Context?, idCar: Long) =
        preferences(context).edit().putLong(Constants.CAR_ID, idCar).apply()

    /** Only the car's id is kept, which is all a request sends of it; null means walking. */
    @JvmStatic
    fun getCarSelected(context: Context?): Car? {
        val idCar = preferences(context).getLong(Constants.CAR_ID, 0L)
        return if (idCar == 0L) null else Car().apply { id = idCar }
    }

    /** The door type follows the stored car: none means the parent walks. */
    @JvmStatic
    fun getTypeDoor(context: Context?): String =
        if (getCarSelected(context) == null) DoorType.WALK.type else DoorType.CAR.type

    @JvmStatic
    fun saveDoorSelected(context: Context?, door: Door?) = putString(context, Constants.DOOR, Gson().toJson(door))

    // Student photos taken with the camera (see BasicUtils.takePicture)
    internal fun saveStudentImageForId(idStudent: Int, uri: Uri?, context: Context?) =
        putString(context, STUDENT_IMAGE + idStudent, uri?.toString())

    @JvmStatic
    fun deleteStudentImageForId(idStudent: Int, contentResolver: ContentResolver) {
        val uri = preferences(null).getString(STUDENT_IMAGE + idStudent, null) ?: return
        try {
            contentResolver.delete(Uri.parse(uri), null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        preferences(null).edit().remove(STUDENT_IMAGE + idStudent).apply()
    }

    // Privacy policy: both calls record its acceptance
    @JvmStatic
    fun setPrivacyKey(context: Context?) = putBoolean(context, Constants.ACCEPT_PRIVACY_POLICY, true)

    @JvmStatic
    fun setStatePrivacyPolicy(context: Context?) = putBoolean(context, Constants.ACCEPT_PRIVACY_POLICY, true)

    // First launch and tutorials; a page's state is true while its tutorial is still to show
    @JvmStatic
    fun isFirstOpen(): Boolean = preferences(null).getBoolean(FIRST_OPEN, true)

    @JvmStatic
    fun isFirstOpen(isFirstOpen: Boolean) = putBoolean(null, FIRST_OPEN, isFirstOpen)

    @JvmStatic
    fun getTutorialPageState(context: Context?, page: String): Boolean =
        preferences(context).getBoolean(TUTORIAL_PREFIX + page, true)

    @JvmStatic
    fun updateTutorialPage(context: Context?, state: Boolean, page: String) = putBoolean(context, TUTORIAL_PREFIX + page, state)

    @JvmStatic
    fun disableTutorial(context: Context?) = setAllTutorialPages(context, false)

    @JvmStatic
    fun resetTutorialState(context: Context?) = setAllTutorialPages(context, true)

    private fun setAllTutorialPages(context: Context?, state: Boolean) {
        val editor = preferences(context).edit()
        TutorialPages.values().forEach { editor.putBoolean(TUTORIAL_PREFIX + it.page, state) }
        editor.apply()
    }

    // App rating and satisfaction survey: isX() records the fact, getIsX() reads it
    @JvmStatic
    fun isAppUsed() = putBoolean(null, Constants.IS_APP_USED, true)

    @JvmStatic
    fun getIsAppUsed(): Boolean = preferences(null).getBoolean(Constants.IS_APP_USED, false)

    @JvmStatic
    fun isRateApp() = putBoolean(null, Constants.RATE_APP, true)

    @JvmStatic
    fun getIsRateApp(): Boolean = preferences(null).getBoolean(Constants.RATE_APP, false)

    @JvmStatic
    fun isRateAppStore() = putBoolean(null, Constants.RATE_APP_STORE, true)

    @JvmStatic
    fun getIsRateAppStore(): Boolean = preferences(null).getBoolean(Constants.RATE_APP_STORE, false)

    @JvmStatic
    fun isAnsweredSurvey() = putBoolean(null, Constants.ANSWERED_SURVEY, true)

    @JvmStatic
    fun getIsAnsweredSurvey(): Boolean = preferences(null).getBoolean(Constants.ANSWERED_SURVEY, false)

    /** The date (epoch milliseconds) from which the survey is offered again; 0 until "later" sets one. */
    @JvmStatic
    fun nextRequestSurveyDate(date: Long) = putString(null, Constants.NEXT_REQUEST_SURVEY, date.toString())

    @JvmStatic
    fun getSatisfactionSurveyResult(): String? = preferences(null).getString(Constants.NEXT_REQUEST_SURVEY, "0")
}

/** The access token sent as the Authorization header. */
fun getToken(context: Context?): String = SharedPreferencesExtension.getToken(context)

fun getParent(context: Context?): Parent? = SharedPreferencesExtension.getParent(context)
