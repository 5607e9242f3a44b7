package com.bridedex.skusers.model

import java.io.Serializable

/**
 * One phone number of a device contact; a header row (first letter) has isHeader true.
 */
class Contact(
    var id: String,
    var name: String,
    var phone: String,
    var isHeader: Boolean,
    var type: String
) : Serializable
