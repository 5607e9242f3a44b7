/*
 * Pairs a Location with whether it counts as accurate.
 */
package com.bridedex.skusers.locationservice.models

import android.location.Location

class MyLocationObject(var location: Location, var accurate: Boolean)
