/*
 * Server envelope whose entity is a list of ColorWs values.
 */
package com.bridedex.skusers.model

class ResponseColor : Response() {
    var entity: ArrayList<ColorWs>? = null
}
