/*
 * Server envelope whose entity is a list of ContactQR objects.
 */
package com.bridedex.skusers.model

class ResponseThirdQRs : Response() {
    var entity: ArrayList<ContactQR>? = null
}
