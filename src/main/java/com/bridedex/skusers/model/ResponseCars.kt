/*
 * Server envelope whose entity is a list of Car objects.
 */
package com.bridedex.skusers.model

class ResponseCars : Response() {
    var entity: ArrayList<Car>? = null
}
