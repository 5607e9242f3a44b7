/*
 * Server envelope whose entity is a list of car models.
 */
package com.bridedex.skusers.model

class ResponseCarModelColor : Response() {
    var entity: ArrayList<CarModel>? = null
}
