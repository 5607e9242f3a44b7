package com.bridedex.skusers.utils

/**
 * Round-related actions, each action string equal to the constant's own name.
 */
enum class FlagActionRound(val action: String) {
    cancelStudent("cancelStudent"),
    updateStudent("updateStudent"),
    addRound("addRound"),
    deleteRound("deleteRound"),
    updateRound("updateRound")
}
