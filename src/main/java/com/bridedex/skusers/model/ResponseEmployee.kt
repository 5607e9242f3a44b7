/*
 * Server envelope whose entity is one Employee, null when absent.
 */
package com.bridedex.skusers.model

class ResponseEmployee : Response() {
    var entity: Employee? = null
}
