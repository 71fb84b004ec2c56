/*
 * Shows a map of points of interest, snaps the camera to the nearest one when the camera stops
 * moving and reports that selection to the hosting activity. Once the map wrapper arrives in
 * onEvent, it is stored, configured and filled with markers. Only the point-of-interest markers
 * are kept for selection; gate markers are drawn but never selected. Each camera-idle event finds
 * the kept marker nearest the camera target, may animate to it, and then notifies the listener.
 * Methods that need the map return early until onEvent has stored it.
 */
package io.cyvenor.tada.rider.view.f1mapmarker

import android.content.Context
import android.location.Location
import com.google.android.gms.maps.GoogleMap
import extensions.dpToPx
import extensions.withActivityLocationState
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.toLatLng
import app.map.CameraUpdates
import app.map.GeoMath
import app.map.MapCallback
import app.map.MapFragment
import app.map.MapMarker
import app.map.MapWrapper
import app.map.MarkerAnchorOptions
import app.map.ResIdMarkerOptions
import app.map.setupMap
import app.util.LocationState
import app.util.PoisGateReader

class F1MapMarkerFragment : MapFragment(), MapCallback {

    interface MarkerListener {
        fun onMarkerSelected(locationInfo: LocationInfoModel?)
        fun onCameraMove()
    }

    private var map: MapWrapper? = null
    private var listener: MarkerListener? = null
    /**
     * Pairs each point-of-interest model with its drawn marker; it stays empty until loadMarkers
     * runs in onEvent.
     */
    private var markers: List<Pair<LocationInfoModel, MapMarker>> = emptyList()

    /**
     * Icons are handed to gates in order, so their count limits how many gates get a marker.
     */
    private val markerIcons = listOf(
        R.drawable.ic_deliver_marker_active,
        R.drawable.ic_pickup_white_marker_active,
        R.drawable.ic_marker_f1_01,
        R.drawable.ic_marker_f1_02,
        R.drawable.ic_marker_f1_03,
        R.drawable.ic_marker_f1_04,
        R.drawable.ic_marker_f1_05,
        R.drawable.ic_marker_f1_06,
        R.drawable.ic_marker_f1_07,
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null if the activity does not implement MarkerListener, and then every callback is
        // skipped.
        listener = activity as? MarkerListener
        setupMap(this, this)
    }

    override fun onEvent(map: MapWrapper) {
        this.map = map

        val context = this.requireContext()
        map.setPadding(
            16.dpToPx(context),
            210.dpToPx(context),
            16.dpToPx(context),
            74.dpToPx(context),
        )

        setupMapSettings()

        // Every time the camera settles, the marker nearest its target is selected, or none if
        // nothing is in range.
        map.setCameraIdleListener { focusClosestMarker(map.getCameraTarget()) }
        map.setCameraMoveStartedListener { i: Int ->
            // Only camera moves caused by the user's gestures are reported
            if (i == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                listener?.onCameraMove()
            }
        }

        map.addRegionOverlay(context, R.raw.singapore)
        map.moveCamera(CameraUpdates.fromLatLngZoom(singaporeCenter, 17.0f))

        // Runs after map is assigned, because loadMarkers returns an empty list while map is null.
        markers = loadMarkers()
    }

    private fun loadMarkers(): List<Pair<LocationInfoModel, MapMarker>> {
        val map = this.map ?: return emptyList()
        val context = this.context ?: return emptyList()
        val assets = context.assets ?: return emptyList()

        // An unreadable asset leaves the list empty, so no marker can ever be selected.
        val poisGate = PoisGateReader.readPoisGate(assets, "F1SG2023_locs.json") ?: return emptyList()

        // zip stops at the shorter list, so with 12 gates only the first 9 are drawn.
        for ((gate, resIdIcon) in poisGate.gates.zip(markerIcons)) {
            map.addMarker(
                ResIdMarkerOptions(
                    context = context,
                    position = gate.toLatLng(),
                    resId = resIdIcon,
                    anchor = MarkerAnchorOptions.defaultAnchor()
                )
            )
        }

        return poisGate.pois.map {
            it to map.addMarker(
                ResIdMarkerOptions(
                    context = context,
                    position = it.toLatLng(),
                    resId = R.drawable.ic_marker_poi,
                    anchor = MarkerAnchorOptions.defaultAnchor()
                )
            )
        }.filterIsInstance<Pair<LocationInfoModel, MapMarker>>()
    }

    private fun focusClosestMarker(point: TadaLatLng) {
        val map = this.map ?: return

        val (markerInfo, shouldMove) = findClosestMarker(markers, point)

        markerInfo?.let {
            // shouldMove is false when the camera is already on the marker, so the idle event
            // after a finished animation does not start another one.
            if (shouldMove) {
                val (locationInfo, _) = it
                val latLng: TadaLatLng = locationInfo.toLatLng()

                map.animateCamera(
                    CameraUpdates.fromLatLng(latLng),
                    400,
                    null
                )
            }
        }

        // Called even when nothing is in range, with null, so the listener can clear a previous
        // selection.
        listener?.onMarkerSelected(markerInfo?.first)
    }

    /**
     * markerInfo is null exactly when shouldMove is false.
     */
    data class ClosestMarker(
        val markerInfo: Pair<LocationInfoModel, MapMarker>?,
        val shouldMove: Boolean,
    )

    /**
     * Returns the closest marker and whether it should move to this marker.
     */
    private fun findClosestMarker(
        markers: List<Pair<LocationInfoModel, MapMarker>>,
        currentPoint: TadaLatLng
    ): ClosestMarker {
        val allDistances = markers
            .map { marker ->
                val markerLatLng = marker.first.toLatLng()
                val distance = GeoMath.distanceBetween(markerLatLng, currentPoint)
                marker to distance
            }

        /**
         * Markers at a distance of 100 or more are ignored.
         */
        val markersWithin100Meters = allDistances.filter { it.second < 100 }

        /**
         * Example: at distances 40.7 and 85.2 the first wins, and 40.7 truncates to 40, which is
         * not 0, so the camera moves.
         */
        val nearestMarker = markersWithin100Meters.minByOrNull { it.second }

        return nearestMarker?.let {
            ClosestMarker(
                markerInfo = it.first,
                shouldMove = it.second.toInt() != 0
            )
        } ?: ClosestMarker(
            markerInfo = null,
            shouldMove = false
        ) // In case no markers are within range, there is no marker to select
    }

    private fun setupMapSettings() {
        val map = this.map ?: return

        map.uiSettings.setMyLocationButtonEnabled(false)
        map.uiSettings.setMapToolbarEnabled(false)

        this.withActivityLocationState {
            // The my-location layer is shown only when the activity reports LocationState.Success.
            map.setMyLocationEnabled(it == LocationState.Success)
        }
    }

    fun moveToLocation(location: Location) {
        // Calls made before onEvent has run do nothing.
        val map = this.map ?: return
        map.animateCamera(
            CameraUpdates.fromLatLngZoom(TadaLatLng(location.latitude, location.longitude), 17.0f),
            1000, null)
    }


    companion object {
        private val singaporeCenter = TadaLatLng(1.2920349529294595, 103.85664012283088)
    }
}
