/*
 * Holds a location error text, empty by default.
 */
package com.bridedex.skusers.locationservice.models

class MyLocationError {
    var message: String = ""
}
