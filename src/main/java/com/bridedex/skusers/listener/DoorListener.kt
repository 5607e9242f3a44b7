/*
 * DoorListener has no members of its own and only groups three one-method interfaces, so a class
 * implements just the one it needs; each passes success, a message and a nullable result.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.model.ResponseImageDoor
import com.bridedex.skusers.model.ResponseStudentEntity

interface DoorListener {

    interface ChangeDoor {
        fun changeDoor(isSuccess: Boolean, message: String, responseStudent: ResponseStudentEntity?)
    }

    interface ImageDoors {
        fun imageDoors(isSuccess: Boolean, message: String, responseImageDoor: ResponseImageDoor?)
    }

    interface PossibleDoors {
        /**
         * The model class is written out in full because the enclosing nested interface is also
         * named PossibleDoors.
         */
        fun getPossibleDoors(isSuccess: Boolean, message: String, posibleDoors: ArrayList<com.bridedex.skusers.model.PossibleDoors>?)
    }
}
