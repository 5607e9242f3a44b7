/*
 * Server envelope whose entity is one Car, null when absent.
 */
package com.bridedex.skusers.model

class ResponseCar : Response() {
    var entity: Car? = null
}
