/*
 * Models a round with its student responses and invitations. Each copy method builds a new Round
 * holding a chosen subset of fields, while isDelivery and getVisibilityButton derive state by
 * scanning the Student entities inside studentsStatus.
 */
package com.bridedex.skusers.model

import android.view.View
import com.google.gson.annotations.Expose
import com.bridedex.skusers.utils.Status
import java.io.Serializable

class Round : Serializable {
    @Expose
    var id: Long = 0
    var codeResponse: Int = 0
    var name: String = ""
    private var information: String = ""
    var img: String = ""
    var isSelected: Boolean = false
    var statusRound: Boolean = false
    var studentsStatus = ArrayList<ResponseStudent>()
    var invitations = ArrayList<Invitation>()
    var parent: Parent? = null
    var status: String? = ""
    var description: String? = null
    var numRoundSetting: Int = 0
    var expDate: Long? = null
    var imageStorage: ImageStorage? = null

    /**
     * Copies field by field, but codeResponse and imageStorage keep their defaults. The lists and
     * parent are shared references, so editing studentsStatus or invitations on either Round
     * changes both.
     */
    fun copy(): Round {
        val n = Round()
        n.name = this.name
        n.information = this.information
        n.img = this.img
        n.id = this.id
        n.isSelected = this.isSelected
        n.statusRound = this.statusRound
        n.studentsStatus = this.studentsStatus
        n.invitations = this.invitations
        n.parent = this.parent
        n.status = this.status
        n.description = this.description
        n.numRoundSetting = this.numRoundSetting
        n.expDate = this.expDate
        return n
    }

    override fun toString(): String {
        return "Round(name='$name', information='$information', img='$img', id=$id, isSelected=$isSelected, status=$statusRound, studentsStatus=$studentsStatus, invitations=$invitations, parent=$parent)"
    }

    /**
     * Carries only img and id, and every other field stays at its default.
     */
    fun copyImages(): Round {
        val n = Round()
        n.img = this.img
        n.id = this.id
        return n
    }

    /**
     * Keeps only name, expDate and id.
     */
    fun copyName(): Round {
        val n = Round()
        n.name = name
        n.expDate = expDate
        n.id = this.id
        return n
    }

    fun getRoundImageObject(): Round {
        val n = Round()
        n.img = this.img
        n.id = this.id
        return n
    }

    /**
     * Null entities and empty statuses are skipped, so an empty list yields true. Statuses "" and
     * DELIVER give true, while any other non-empty status returns false at once.
     */
    fun isDelivery(): Boolean {
        for (studentsStatuses in studentsStatus) {
            val entity: Student? = studentsStatuses.entity
            if (entity != null && entity.status.isNotEmpty() && entity.status != Status.DELIVER.status) {
                return false
            }
        }
        return true
    }


    /**
     * Returns VISIBLE at the first student with a non-empty status whose idRound equals this
     * round's id, and GONE otherwise, including for an empty list.
     */
    fun getVisibilityButton(): Int { /*For students*/
        for (studentsStatuses in studentsStatus) {
            val entity: Student? = studentsStatuses.entity
            if (entity != null && entity.status.isNotEmpty() && entity.idRound == id) {
                return View.VISIBLE
            }
        }
        return View.GONE
    }

}
