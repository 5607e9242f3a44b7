/*
 * Holds two nullable counters, total and updated, both starting at zero.
 */
package com.bridedex.skusers.model

class RouteStudentsDataModel {
    var total: Int? = 0
    var updated: Int? = 0
}
