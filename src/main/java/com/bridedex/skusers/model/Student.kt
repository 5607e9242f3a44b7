/*
 * Models a student with identity, status, QR validity and linked parents and rounds. Its copy
 * methods build new Student objects holding a chosen subset of fields, and getFullName normalises
 * name casing. getDisableText and getTextByGender turn QR suspension dates and a Status into
 * localised strings, and the companion version takes the gender directly instead of reading it
 * from a Student.
 */
package com.bridedex.skusers.model

import android.content.Context
import com.google.gson.annotations.Expose
import com.bridedex.skusers.R
import com.bridedex.skusers.BridedexUserActivity
import com.bridedex.skusers.utils.Gender
import com.bridedex.skusers.utils.Status
import com.bridedex.skusers.utils.networkutils.TimeUtility
import java.io.Serializable

class Student : Serializable {
    @Expose
    var id: Int = 0
    var firstName: String = ""
    var lastName: String = ""
    /**
     * Defaults to the male type, and the companion's text check treats any other value as female.
     */
    var gender: String = Gender.MALE.type
    /**
     * Empty means no status, and Round.isDelivery and getVisibilityButton skip students whose
     * status is empty.
     */
    var status: String = ""
    var image: String = ""
    var isEnable = true
    var color: String = ""
    var level: Level? = null
    var branch: Branch? = null
    var door = Door()
    var car = Car()
    var gg = GradeGroup()
    var qr: String = ""
    var parents = ArrayList<Parent>()
    var actionflag: Boolean = false
    var rounds = ArrayList<Round>()
    var confirm: Boolean = false
    var isSelected: Boolean = false
    var transId: Int = 0
    var birthDay: Boolean = false
    var near: Boolean = false
    var noticeConfirm = ""
    var imageStorage: ImageStorage? = null
    var qrImageStorage: ImageStorage? = null
    var personId: String? = null
    /**
     * getDisableText formats qrStart and qrEnd with the dd_MM_yyyy pattern, but only when both are
     * non-null.
     */
    var qrStart: Long? = null
    var qrEnd: Long? = null
    var qrDisabledReason: String? = null
    var noticeConfirmDate: Long? = null
    var noticeConfirmParent: Parent? = null
    var qrEnabled: Boolean = true
    var viewersOrDoors = true
    var requestType: String? = null
    var personThatRequest = ""
    var availableForThirdQr: Boolean = false
    /**
     * Round.getVisibilityButton compares this value with its own id.
     */
    var idRound: Long = 0 /*For check at student round's*/

    /**
     * Makes a shallow copy: the parents and rounds lists and the door, car, gg, level and branch
     * objects are shared with the original. transId, birthDay, qrDisabledReason, qrEnabled,
     * personThatRequest and idRound are left at their defaults.
     */
    fun copy(): Student {
        val student = Student()

        student.id = this.id
        student.firstName = this.firstName
        student.lastName = this.lastName
        student.gender = this.gender
        student.status = this.status
        student.confirm = this.confirm
        student.isSelected = this.isSelected
        student.image = this.image
        student.level = this.level
        student.branch = this.branch
        student.isEnable = this.isEnable
        student.color = this.color

        student.door = this.door
        student.car = this.car
        student.gg = this.gg
        student.qr = this.qr
        student.parents = this.parents
        student.actionflag = this.actionflag
        student.rounds = this.rounds
        student.noticeConfirm = this.noticeConfirm
        student.imageStorage = this.imageStorage
        student.qrImageStorage = this.qrImageStorage
        student.personId = this.personId

        student.qrStart = this.qrStart
        student.qrEnd = this.qrEnd
        student.noticeConfirmDate = this.noticeConfirmDate
        student.noticeConfirmParent = this.noticeConfirmParent
        student.near = this.near
        student.viewersOrDoors = this.viewersOrDoors
        student.requestType = this.requestType
        student.availableForThirdQr = this.availableForThirdQr
        return student
    }

    override fun toString(): String {
        return "Student(id=$id, firstName='$firstName', lastName='$lastName', gender='$gender', status='$status', confirm=$confirm, isSelected=$isSelected, image='$image', level=$level, isEnable=$isEnable, color='$color', door=$door, car=$car, gg=$gg, qr='$qr', parents=$parents, actionflag=$actionflag, rounds=$rounds)"
    }


    /**
     * Returns true if image is non-empty, or failing that, if imageStorage is set.
     */
    fun hasImage():Boolean{
        return if (image.isNotEmpty()) true else imageStorage !=null
    }

    /**
     * Carries over only id and image.
     */
    fun copyImages(): Student {
        val student = Student()
        student.id = this.id
        student.image = this.image
        return student
    }

    /**
     * Cases each part on its own, so "ana" and "LOPEZ" give "Ana Lopez", while an empty first name
     * leaves a leading space before the last name.
     */
    fun getFullName(): String {
        return "${getFirsWordUpperCase(firstName)} ${getFirsWordUpperCase(lastName)}"
    }

    /**
     * Only the first character is upper-cased and the rest lower-cased, so "ana maria" becomes
     * "Ana maria". An empty word stays empty. Case conversion follows the default locale.
     */
    private fun getFirsWordUpperCase(word: String) : String{
       return word.take(1).toUpperCase() + word.drop(1).toLowerCase()
    }

    /**
     * Builds the dated "suspended for … to …" text only when both qrStart and qrEnd are set. If
     * either is null, it returns the plain suspended string.
     */
    fun getDisableText(context: Context): String {
        if (qrStart != null && qrEnd != null) {
            return context.getString(R.string.temporarily_suspended_for) + " " +
                    TimeUtility.getCompleteDateByPattern(qrStart!!, TimeUtility.dd_MM_yyyy) +
                    " " + context.getString(R.string.to_) +
                    " " + TimeUtility.getCompleteDateByPattern(qrEnd!!, TimeUtility.dd_MM_yyyy)
        }
        return context.getString(R.string.suspended)
    }

    /**
     * Passes this student's own gender to the companion.
     */
    fun getTextByGender(requested: Status): String {
        return getTextByGender(requested, gender)
    }

    companion object {
        /**
         * Only REQUESTED yields text, and every other status gives "". Any gender value other than
         * the male type gets the female wording. Reads strings from
         * BridedexUserActivity.appContext, so that context must be initialised first.
         */
        fun getTextByGender(requested: Status, gender: String): String {
            return when (requested) {
                Status.REQUESTED -> {
                    if (gender == Gender.MALE.type)
                        BridedexUserActivity.appContext.getString(R.string.requested)
                    else BridedexUserActivity.appContext.getString(R.string.requested_female)
                }
                else -> ""
            }
        }
    }
}
