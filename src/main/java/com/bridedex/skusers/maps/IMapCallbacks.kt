package com.bridedex.skusers.maps

/**
 * Implemented by the activity that hosts a MapFragment: told once the map is ready for markers.
 */
interface IMapCallbacks {
    fun onMapReady()
}
