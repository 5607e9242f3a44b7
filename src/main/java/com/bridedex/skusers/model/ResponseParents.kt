/*
 * Server envelope whose entity is a list of Parent objects.
 */
package com.bridedex.skusers.model

class ResponseParents : Response() {
    var entity: ArrayList<Parent>? = null
}
