/*
 * Declares nested callback interfaces that carry a user's choice from a dialog back to the code
 * implementing them. A caller implements only the contract that matches the dialog it shows.
 * Methods with an empty body are optional to override, and all others must be implemented. Some
 * contracts pass data back, such as an index, a Round, a Transaction, a Long date or a list of
 * Student values.
 */
package com.bridedex.skusers.utils.dialogs

import com.bridedex.skusers.model.Round
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.model.Transaction
import com.bridedex.skusers.utils.PollFilters
import java.util.ArrayList

interface DialogListener {

    interface DialogConfirm {
        fun accept()
    }

    interface DialogSettingLocation {
        fun accept()
    }

    interface DialogLogOut {
        fun accept()
    }

    interface DialogExpireSession {
        fun accept()
    }

    interface DialogChooseOption {
        fun optionSelected(index: Int)
    }

    interface DialogCancel {
        fun accept()
    }

    interface DialogClose {
        fun close(closeAllTutorial: Boolean)
    }

    /**
     * Every method here has an empty default body, so an implementer overrides only the actions it
     * needs and the rest do nothing.
     */
    interface DialogChoosePicture {
        fun shareQR(){}
        fun takePhoto(){}
        fun choosePicture(){}
        fun deletePhoto(){}
        fun cancelDialog(){}
    }

    interface DialogGoCar {
        fun accept()
        fun cancel()
    }

    interface DialogRecovery {
        fun accept(email: String)
    }

    /**
     * Each action carries an Int type, so a single implementer can branch on it; only
     * confirmListener has a default empty body.
     */
    interface DialogStatus {
        fun changeDoor(type: Int)
        fun cancel(type: Int)
        fun requestNow(type: Int)
        fun confirmListener(type: Int){}
    }

    /**
     * Same shape as DialogStatus but keyed by a Round instead of an Int; cancelStudent also takes
     * an Int position.
     */
    interface DialogStatusRound {
        fun changeDoor(round: Round)
        fun cancel(round: Round)
        fun cancelStudent(round: Round, position: Int)
        fun confirmListener(round: Round){}
    }

    interface DialogConfirmDelivered {
        fun deliveryStudent(transaction: Transaction)
        fun rejectConfirmation(transaction: Transaction)
    }

    interface DialogConfirmDeliveredRound {
        fun si(round: Round)
    }

    interface DialogCalendar {
        fun accept(date: Long)
    }

    interface DialogShared {
        fun whatsApp()
        fun sms()
        fun email()
        fun other()
    }

    interface DialogStudentsOfRounds {
        /**
         * The parameter is a java.util.ArrayList rather than a Kotlin List, so implementers
         * receive a mutable list type.
         */
        fun studentsSelected(students: ArrayList<Student>)
        fun cancel()
    }

    interface DialogMethodToGetStudents {
        fun scanQr()
        fun myStudents()
    }

    /**
     * cancel has an empty default, so an implementer that only cares about delete can leave it
     * out.
     */
    interface DialogDeleteItem {
        fun delete()
        fun cancel(){}
    }

    interface DialogReactivateItem {
        fun reactivate()
        fun cancel(){}
    }

    interface DialogChoosePermission {
        fun acceptPermission()
        fun denyPermission()
    }

    interface DialogChooseDynamic {
        fun optionOne()
        fun optionTwo()
    }

    interface DialogOptionsNotifications {
        fun deleteAll()
    }

    /**
     * filterSelected is optional, and the chosen filter arrives as a PollFilters value.
     */
    interface DialogChooseFilter {
        fun filterSelected(type: PollFilters){}
    }

    /**
     * All three methods have empty defaults, so an implementer can react to just one of them.
     */
    interface DialogValidateStudent {
        fun cancel(student: Student){}
        fun cancelRound(round: Round){}
        fun accept(){}
    }

    interface DialogRequestOneOrMoreStudentsListener {
        fun onlyThis(position: Int)
        fun requestAll()
    }
}
