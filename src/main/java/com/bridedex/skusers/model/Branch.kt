package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A school (branch), with its splash image, settings, profiles and the parent's QR state there.
 */
class Branch : Serializable {
    var id: Long? = null
    var name: String? = null
    var img: String? = null
    var imageStorage: ImageStorage? = null
    var settings: ArrayList<SettingsRound> = ArrayList()
    var profiles: ArrayList<Catalog> = ArrayList()
    /** The modules the school turned on for the parent, named by AllModules' raw values (read by ActiveModules). */
    var mobileCatalogs: ArrayList<Catalog> = ArrayList()
    var qrEnabled: Boolean = true
    var qrDisabledReason: String = ""
    var qrStart: Long? = null
    var qrEnd: Long? = null
}
