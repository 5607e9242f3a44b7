package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A setting: its name and value. For rounds, distance holds the minimum number of members.
 */
class SettingsRound : Serializable {
    var name: String? = null
    var value: String? = null
    var distance: Int = 0
}
