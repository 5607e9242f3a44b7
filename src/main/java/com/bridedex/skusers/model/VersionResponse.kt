/*
 * Adds a nullable Version entity to the shared Response envelope.
 */
package com.bridedex.skusers.model

class VersionResponse : Response() {
    var entity: Version? = null
}
