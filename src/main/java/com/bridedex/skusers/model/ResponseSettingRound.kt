/*
 * Server envelope whose entity is one SettingsRound, null when absent.
 */
package com.bridedex.skusers.model

class ResponseSettingRound : Response() {
    var entity: SettingsRound? = null
}
