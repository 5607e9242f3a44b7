package com.bridedex.skusers

import android.graphics.Color
import android.os.Bundle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.bridedex.skusers.maps.IMapCallbacks

/**
 * The Google map of a screen (ConfirmRequest: the school and its doors). The host activity, when it
 * implements IMapCallbacks, is told when the map is ready. Markers and camera moves asked for
 * before that are kept and applied then, in order.
 */
class MapFragment : SupportMapFragment(), OnMapReadyCallback {

    private var googleMap: GoogleMap? = null
    private val pending = ArrayList<(GoogleMap) -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        pending.forEach { it(map) }
        pending.clear()
        (activity as? IMapCallbacks)?.onMapReady()
    }

    private fun onMap(action: (GoogleMap) -> Unit) {
        val map = googleMap
        if (map != null) action(map) else pending.add(action)
    }

    /** The school's marker. */
    fun addMarker(latitude: Double, longitude: Double) {
        onMap { it.addMarker(MarkerOptions().position(LatLng(latitude, longitude))) }
    }

    /** A door's marker, named and in the door's colour ("#RRGGBB"); a colour that does not parse leaves the default one. */
    fun addMarker(latitude: Double, longitude: Double, title: String, color: String) {
        onMap {
            val options = MarkerOptions().position(LatLng(latitude, longitude)).title(title)
            // The marker factory works only once the map is ready, hence inside onMap.
            try {
                val hsv = FloatArray(3)
                Color.colorToHSV(Color.parseColor(color), hsv)
                options.icon(BitmapDescriptorFactory.defaultMarker(hsv[0]))
            } catch (e: IllegalArgumentException) {
            }
            it.addMarker(options)
        }
    }

    fun moveCamera(latitude: Double, longitude: Double, zoom: Int) {
        onMap { it.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), zoom.toFloat())) }
    }
}
