/*
 * Server envelope whose entity is one Parent, null when absent.
 */
package com.bridedex.skusers.model

class ResponseParent : Response() {
    var entity: Parent? = null
}
