/*
 * Holds a color's hex code, id and two names; color returns name_EN for English locales and
 * name_ES for every other language.
 */
package com.bridedex.skusers.model

import java.io.Serializable
import java.util.Locale

class ColorWs : Serializable {
    var hexCode: String? = null
    var id: Long? = null
    var name_EN: String? = null
    var name_ES: String? = null


    val color: String?
        get() {
            return if (Locale.getDefault().language == "en") name_EN else name_ES
        }

}
