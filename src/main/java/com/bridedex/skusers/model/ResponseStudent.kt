/*
 * Server envelope whose entity is one Student, null when absent.
 */
package com.bridedex.skusers.model

class ResponseStudent : Response() {
    var entity: Student? = null
}
