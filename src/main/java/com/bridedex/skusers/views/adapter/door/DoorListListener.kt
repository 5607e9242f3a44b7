/*
 * Receives the position in doorList of the tapped door.
 */
package com.bridedex.skusers.views.adapter.door

interface DoorListListener {
    fun onClickDoor(index: Int)
}
