package com.bridedex.skusers.listener

import com.bridedex.skusers.model.Round
import com.bridedex.skusers.model.SettingsRound

/**
 * Results of the round requests; empty default bodies, so a screen overrides only the results of
 * the requests it makes.
 */
interface RoundListener {
    fun getRounds(isSuccess: Boolean, message: String, rounds: ArrayList<Round>?) {}
    fun notAvailableDayRound() {}
    fun createRound(isSuccess: Boolean, message: String, round: Round?) {}
    fun updateRound(isSuccess: Boolean, message: String, entity: Round?) {}
    fun deleteRound(isSuccess: Boolean, message: String, id: Long) {}
    fun getSettingsRound(isSuccess: Boolean, message: String, settingsRound: SettingsRound) {}
    fun getRoundImage(isSuccess: Boolean, message: String, round: Round?) {}
}
