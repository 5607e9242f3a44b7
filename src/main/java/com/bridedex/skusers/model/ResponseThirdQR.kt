/*
 * Server envelope whose entity is one ContactQR, null when absent.
 */
package com.bridedex.skusers.model

class ResponseThirdQR : Response() {
    var entity: ContactQR? = null
}
