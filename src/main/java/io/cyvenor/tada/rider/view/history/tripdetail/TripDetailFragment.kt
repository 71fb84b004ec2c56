/*
 * Shows one past ride on a map. The fragment gets a RideModel through its arguments, waits for the
 * map from setupMap, places the pickup, drop-off and destination markers, moves the camera over
 * them and, once the map has loaded, draws the route polyline. Gestures start off and are switched
 * by updateMode, and a tap on the map asks the attached TripDetailListener to refresh. The map
 * field is null until onEvent runs, so each drawing method returns early before then.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import app.fare.display.dpToPx
import app.fare.display.getCountryCodeFromPhone
import app.fare.display.logError
import app.map.CameraUpdates
import app.map.MapCallback
import app.map.MapMarker
import app.map.MapWrapper
import app.map.ResIdMarkerOptions
import app.map.setupMap
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.TadaLatLngBounds
import io.cyvenor.tada.rider.model.region.Region
import logging.Logger
import ui.model.InjectableFragment
import ui.model.TripDetailListener
import ui.model.clearOverlays

class TripDetailFragment : InjectableFragment(), MapCallback {

    private var map: MapWrapper? = null
    private var interactionListener: TripDetailListener? = null
    /**
     * Set in onAttach and used by moveCameraToBounds to turn padding from dp into pixels, so
     * reading it before attachment throws.
     */
    private lateinit var parent: Context
    /**
     * Holds the markers that showRideMarkers added, and their positions define the camera bounds.
     */
    private val markers = ArrayList<MapMarker>()

    /**
     * Read in onEvent for the region and the phone number, so it must be assigned before the map
     * arrives.
     */
    lateinit var preference: PreferenceStorage

    companion object {
        fun newInstance(model: RideModel): TripDetailFragment {
            return TripDetailFragment().apply {
                val bundle = Bundle().apply {
                    // Stored under the "ride" key, which rideModelLazy reads back.
                    putParcelable("ride", model)
                }
                arguments = bundle
            }
        }
    }

    /**
     * True when the bounds span less than 100 metres.
     */
    private fun isBoundsSmall(bounds: TadaLatLngBounds): Boolean {
        val floatArray = FloatArray(1)
        // Writes the diagonal distance, in metres, from the south-west corner to the north-east
        // corner into the single slot.
        Location.distanceBetween(
                bounds.southwest.latitude, bounds.southwest.longitude,
                bounds.northeast.latitude, bounds.northeast.longitude,
                floatArray
        )
        return floatArray[0] < 100
    }

    private val rideModelLazy = lazy {
        // Read once, on first use. An argument of another type gives null, and a fragment with no
        // arguments makes requireArguments throw.
        requireArguments().getParcelable<Parcelable>("ride") as? RideModel
    }

    private val rideModel: RideModel?
        get() = rideModelLazy.value

    private fun moveCameraToBounds(bounds: TadaLatLngBounds) {
        val map = map ?: return

        try {
            // A span under 100 m gets a fixed zoom of 17.2 around its centre, and a wider span is
            // fitted with 50 dp of padding.
            val i = if (isBoundsSmall(bounds)) {
                CameraUpdates.fromLatLngZoom(bounds.center, 17.2f)
            } else {
                CameraUpdates.fromLatLngBounds(bounds, 50.dpToPx(parent))
            }
            map.moveCamera(i)
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    private fun showRideMarkers() {
        val map = map ?: return
        val rideModel = rideModel ?: return

        clearOverlays(markers)

        rideModel.pickUpPoint.run {
            val marker = map.addMarker(ResIdMarkerOptions(context, TadaLatLng(latitude, longitude), R.drawable.location_pickup, null))
            if (marker != null) {
                markers.add(marker)
            }
        }

        val targetPoint = rideModel.targetPointList
        // Only the first target point is marked, and it uses the drop-off icon.
        if (!targetPoint.isNullOrEmpty() && targetPoint.first() != null) {
            val point = targetPoint.first()!!
            val marker = map.addMarker(ResIdMarkerOptions(context, TadaLatLng(point.latitude, point.longitude), R.drawable.location_dropoff, null))
            if (marker != null)
                markers.add(marker)
        }

        rideModel.destinationPoint?.run {
            // With no target points the destination is itself the drop-off and gets that icon;
            // otherwise it gets the destination icon.
            val rawRes = if (rideModel.targetPointList.isNullOrEmpty()) R.drawable.location_dropoff else R.drawable.location_destination
            val options = ResIdMarkerOptions(context, TadaLatLng(latitude, longitude), rawRes, null)
            val marker = map.addMarker(options)
            if (marker != null)
                markers.add(marker)
        }

        // Markers that addMarker returned as null were never added, so they don't widen the
        // bounds, and if safeBuild gives null the camera stays where it is.
        val bounds = markers.fold(TadaLatLngBounds.Builder()) { acc, marker ->
            acc.also { it.include(marker.position) }
        }.safeBuild() ?: return

        try {
            moveCameraToBounds(bounds)
        } catch (e: Exception) {
            e.logError()
        }
    }

    fun drawRoutePolyline(string: String? = null) {
        val map = map ?: return
        val context = context ?: return
        // A polyline passed in wins over the one from the ride's GPS log, and with neither,
        // nothing is drawn.
        val encodedPolyline = string ?: rideModel?.gpsLog?.getDrivingRoutePolyline() ?: return

        map.addRoutePolyline(context, encodedPolyline)
    }

    override fun setMapGesturesEnabled(enabled: Boolean) {
        map?.getUiSettings()?.run {
            isZoomGesturesEnabled = enabled
            isScrollGesturesEnabled = enabled
        }
    }

    /** The screen's map mode: a maximized map can be moved and zoomed, a minimized one can't. */
    fun updateMode(gesturesEnabled: Boolean) = setMapGesturesEnabled(gesturesEnabled)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        parent = context

        if (context is TripDetailListener) {
            interactionListener = context
        } else {
            Exception("$context must implement MapInteractionListener").logError()
        }

        // Passes this fragment as the MapCallback, whose onEvent later receives the map.
        this.setupMap(this)
    }

    override fun onEvent(map: MapWrapper) {
        this.map = map
        map.run {
            getUiSettings().isMapToolbarEnabled = false
            this@TripDetailFragment.setMapGesturesEnabled(false)

            this.setMinZoomPreference(10f)

            val region = preference.getRegion()?.region
            val countryCode = getCountryCodeFromPhone(preference.getPhone())
            this.setRegion(
                    if (region != Region.VIETNAM && countryCode != Region.VIETNAM.code) "" else "VN"
            )

            showRideMarkers()

            // Markers and the camera are set at once, but the route waits for the map-loaded
            // callback.
            setMapLoadedListener {
                drawRoutePolyline()
            }

            setMapClickListener {
                interactionListener?.onRefresh()
            }
        }
    }
}
