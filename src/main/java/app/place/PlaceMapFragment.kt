/*
 * Shows a non-interactive map centred on one coordinate and reports each time its camera settles.
 * newInstance stores the coordinate in the arguments bundle under "latLng". onAttach calls
 * setupMap with this fragment as the callback. Once onEvent receives the map, it turns off the
 * toolbar and the zoom and scroll gestures, sets a minimum zoom, moves the camera to the stored
 * coordinate and registers the idle listener that calls the constructor's lambda.
 */
package app.place

import android.content.Context
import androidx.core.os.bundleOf
import app.map.CameraUpdates
import app.map.MapCallback
import app.map.MapFragment
import app.map.MapWrapper
import app.map.setupMap
import io.cyvenor.tada.rider.model.map.TadaLatLng

/**
 * A map fragment with zoom and scroll gestures disabled.
 * Use the [PlaceMapFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PlaceMapFragment(private val onCameraIdle: () -> Unit = {}) : MapFragment(), MapCallback {

    // Assigned only in onEvent, so reading it before the map is delivered throws.
    private lateinit var map: MapWrapper

    companion object {
        fun newInstance(latLng: TadaLatLng, onCameraIdle: () -> Unit): PlaceMapFragment {
            val mapFragment = PlaceMapFragment(onCameraIdle)
            val bundle = bundleOf(Pair("latLng", latLng))
            mapFragment.arguments = bundle

            return mapFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        setupMap(this, this)
    }

    override fun onEvent(map: MapWrapper) {
        this.map = map

        map.uiSettings.isMapToolbarEnabled = false
        // The camera can never zoom out below level 16.
        map.setMinZoomPreference(16.0f)

        map.uiSettings.let {
            it.isZoomGesturesEnabled = false
            it.isScrollGesturesEnabled = false
        }

        arguments?.let {
            val latLng = it.getParcelable<TadaLatLng>("latLng")

            if (latLng != null) {
                // If the camera move fails, the exception is printed and the idle listener is
                // still registered.
                try {
                    map.moveCamera(CameraUpdates.fromLatLng(latLng))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                map.setCameraIdleListener {
                    onCameraIdle()
                }
            }
        }
    }
}
