/*
 * Server envelope whose entity is a list of Student objects.
 */
package com.bridedex.skusers.model

class ResponseStudents : Response() {
    var entity: ArrayList<Student>? = null
}
