/*
 * Envelope whose entity is a list of nested ResponseStudent envelopes.
 */
package com.bridedex.skusers.model

class ResponseStudentOnBoarding : Response() {
    var entity: ArrayList<ResponseStudent>? = null
}
