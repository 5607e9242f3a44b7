/*
 * Server envelope whose entity is a list of Catalog entries.
 */
package com.bridedex.skusers.model

class ResponseCatalog : Response() {
    var entity: ArrayList<Catalog>? = null
}
