/*
 * Server envelope whose entity is one Document, null when absent.
 */
package com.bridedex.skusers.model

class ResponseDocument : Response() {
    var entity: Document? = null
}
