/*
 * Server envelope whose entity is one Branch, null when absent.
 */
package com.bridedex.skusers.model

class ResponseBranch : Response() {
    var entity: Branch? = null
}
