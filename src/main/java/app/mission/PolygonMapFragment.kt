/*
 * Shows one or more polygons on a map and moves the camera to fit them. newInstance stores the
 * polygon list and flags in the arguments Bundle, and onAttach registers the fragment with
 * setupMap as its callback. onEvent gets the MapWrapper and reads the arguments back to set
 * gestures and the location layer, draw each polygon, and animate the camera to the bounds of all
 * vertices. The keys written in newInstance must match the keys read in onEvent and
 * showMyLocation.
 */
package app.mission

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.fare.display.copyToArrayList
import extensions.withActivityLocationState
import app.map.CameraUpdates
import app.map.MapCallback
import app.map.MapFragment
import app.map.MapWrapper
import app.map.setupMap
import app.util.LocationState
import app.util.android.dpToPx
import io.cyvenor.tada.rider.core.common.map.TadaPolygonOptions
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.TadaLatLngBounds
import io.cyvenor.tada.rider.view.mission.detail.MissionDetailContract

class PolygonMapFragment : MapFragment(), MapCallback {

    /**
     * This is lazy so that arguments are read on first use, after newInstance has set them. If
     * there are no arguments, the value is false.
     */
    val showMyLocation by lazy {
        arguments?.getBoolean("show_my_location") ?: false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setupMap(this)
    }

    override fun onEvent(map: MapWrapper): Unit = with(map) {
        // One flag controls both zoom and scroll gestures, and it defaults to false when missing.
        val zoomable = arguments?.getBoolean("zoomable") ?: false
        uiSettings2.isMapToolbarEnabled = false
        val settings = uiSettings2
        with(settings) {
            isZoomGesturesEnabled = zoomable
            isScrollGesturesEnabled = zoomable
        }
        // The location layer is enabled only when the caller asked for it and the activity's
        // location state is Success. this@with refers to the map, not the lambda's receiver.
        withActivityLocationState {
            this@with.updateLocationState(canMapMove = showMyLocation && it == LocationState.Success)
        }
        settings.isMyLocationButtonEnabled = false
        // If there is no polygons argument, nothing is drawn and the camera stays where it is. An
        // exception in drawing or framing is caught and printed, and polygons added before it stay
        // on the map.
        arguments?.getParcelableArrayList<MissionDetailContract.State.PolygonState.Polygon>("polygons")?.let { polygons ->
            try {
                polygons.forEach {
                    // Every polygon gets the same styling: its own vertices, the two colour
                    // resources, 1.5f and true.
                    this.addPolygon2(
                        TadaPolygonOptions(
                            it.vertexList,
                            ContextCompat.getColor(requireContext(), 2131100552),
                            1.5f,
                            ContextCompat.getColor(requireContext(), 2131100433),
                            true
                        )
                    )
                }
                // The vertices of all polygons go into one list, so the bounds enclose all of
                // them. For example, two separate zones give one box around both.
                val bounds = mutableListOf<TadaLatLng>()
                polygons.forEach {
                    bounds.addAll(it.vertexList)
                }

                (TadaLatLngBounds.Builder().apply {
                    for (latLng in bounds) {
                        this.include(latLng)
                    }
                }).safeBuild()?.let {
                    // safeBuild can return null, and then the camera does not move. A 4dp value,
                    // converted to pixels for this context, is passed with the bounds.
                    this.animateCamera(
                        CameraUpdates.fromLatLngBounds(
                            it,
                            4.dpToPx(requireContext())
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        fun newInstance(
            polygons: List<MissionDetailContract.State.PolygonState.Polygon>,
            initialZoom: Float? = null,
            zoomable: Boolean = false,
            showMyLocation: Boolean = false
        ) = PolygonMapFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("polygons", polygons.copyToArrayList())
                // A null initialZoom is stored as 0f.
                putFloat("intial_zoom", initialZoom ?: 0f)
                putBoolean("zoomable", zoomable)
                putBoolean("show_my_location", showMyLocation)
            }
        }
    }
}

// The rider's own location is shown on the mission map only when asked for and permitted.
private fun MapWrapper.updateLocationState(canMapMove: Boolean) = setMyLocationEnabled(canMapMove)
