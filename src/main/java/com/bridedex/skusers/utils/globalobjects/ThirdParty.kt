/*
 * Process-wide holder for an area code, empty until a caller assigns it.
 */
package com.bridedex.skusers.utils.globalobjects

object ThirdParty {
    var areaCode: String = ""
}
