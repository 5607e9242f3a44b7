/*
 * Holds a route list, empty by default, and a nullable active flag.
 */
package com.bridedex.skusers.model

class RouteDataModel {
    var routeActive: Boolean? = null
    var routes: ArrayList<RouteModel> = arrayListOf()
}
