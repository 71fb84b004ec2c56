/*
 * A map fragment that shows one ride's route and its pickup, target and destination markers. In
 * onAttach it keeps the context, injects its dependencies and calls setupMap; the map then arrives
 * through onEvent, which stores it and sets the region, minimum zoom, toolbar and map-loaded
 * forwarding. Each onRideInfo call redraws the route, replaces all three markers and fits the
 * camera to them. The markers and the polyline are held in fields so that each update removes what
 * the previous one drew.
 */
package app.overlay

import android.content.Context
import android.location.Location
import app.fare.display.dpToPx
import app.fare.display.getCountryCodeFromPhone
import app.fare.display.logError
import app.logging.Logger
import app.map.CameraUpdates
import app.map.MapCallback
import app.map.MapMarker
import app.map.MapWrapper
import app.map.PolylinePair
import app.map.ResIdMarkerOptions
import app.map.setupMap
import app.preferences.PreferenceStorage
import app.ui.items.RideInfoListener
import com.google.android.gms.maps.CameraUpdate
import dagger.hilt.android.internal.managers.FragmentComponentManager
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.TadaLatLngBounds
import io.cyvenor.tada.rider.model.region.Region
import mapinjection.MapFragmentsInjector
import com.google.android.gms.maps.SupportMapFragment

class RideMapView : SupportMapFragment(), MapCallback, RideInfoListener {

    /**
     * Each marker field is written only through its setter, which removes the old marker from the
     * map before storing the new one.
     */
    private var targetMarker: MapMarker? = null
    private var destinationMarker: MapMarker? = null
    /**
     * Assigned in onAttach; drawRoute, moveCamera and the map-loaded listener all rely on it.
     */
    private lateinit var parent: Context

    /**
     * Filled by the injector in onAttach, which runs before setupMap, so it is set before onEvent
     * reads it.
     */
    lateinit var preference: PreferenceStorage
    private var map: MapWrapper? = null
    private var pickupMarker: MapMarker? = null
    private var routePolyline: PolylinePair? = null

    companion object {
        fun create() = RideMapView()
    }

    /**
     * Location.distanceBetween writes the corner-to-corner distance in metres into fs[0]. Bounds
     * built from a single point give 0 m, which counts as small.
     */
    private fun isSmallArea(bounds: TadaLatLngBounds): Boolean {
        val fs = FloatArray(1)
        Location.distanceBetween(
            bounds.southwest.latitude,
            bounds.southwest.longitude,
            bounds.northeast.latitude,
            bounds.northeast.longitude,
            fs
        )
        return fs[0] < 100
    }

    /**
     * A null route removes the old polyline and leaves no route drawn.
     */
    private fun drawRoute(route: String?, map: MapWrapper) {
        // The last ride's route is removed first, so repeated rides do not stack routes.
        routePolyline?.remove()
        routePolyline = route?.let {
            map.addRoutePolyline(parent, route)
        }
    }

    /**
     * Does nothing until onEvent has stored a map. Any exception thrown while building or applying
     * the update is logged and not rethrown.
     */
    private fun moveCamera(bounds: TadaLatLngBounds) {
        map?.let {
            try {
                val update: CameraUpdate
                // Small bounds get a fixed zoom of 17.2 around their centre, not a fit to the
                // bounds. For example, pickup and destination 50 m apart pass the under-100 m
                // test.
                if (isSmallArea(bounds)) {
                    update = CameraUpdates.fromLatLngZoom(bounds.center, 17.2f)
                } else {
                    update = CameraUpdates.fromLatLngBounds(
                        bounds,
                        35.dpToPx(parent)
                    )
                }
                it.moveCamera(update)
            } catch (e: Exception) {
                Logger.d(e)
            }
        }
    }

    private fun setDestinationMarker(j: MapMarker?) {
        destinationMarker?.also { marker ->
            marker.remove()
        }
        destinationMarker = j
    }

    private fun setPickupMarker(h: MapMarker?) {
        pickupMarker?.also { marker ->
            marker.remove()
        }
        pickupMarker = h
    }

    private fun setTargetMarker(i: MapMarker?) {
        targetMarker?.also { marker ->
            marker.remove()
        }
        targetMarker = i
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parent = context
        (FragmentComponentManager(this).generatedComponent() as MapFragmentsInjector).injectMapFragment(this)
        setupMap(this, this)
    }

    override fun onEvent(map: MapWrapper) {
        this.map = map
        val model: RegionModel? = preference.getRegion()
        val region = model?.region
        val s = preference.phone2.getCountryCodeFromPhone()
        val region1 = Region.VIETNAM
        // The region is "VN" when either the stored region is Vietnam or the phone number's
        // country code equals Vietnam's code; otherwise it is an empty string.
        map.setRegion(if (region == region1 || s == region1.code) "VN" else "")
        map.setMinZoomPreference(10f)
        map.uiSettings.setMapToolbarEnabled(false)
        // The load event reaches the host context only if it implements MapLoadedListener;
        // otherwise it is ignored.
        map.setMapLoadedListener {
            (parent as? MapLoadedListener)?.onMapLoaded()
        }
    }

    override fun onRideInfo(ride: RideModel) {
        // Only the first target point is drawn.
        val targetPoint = ride.targetPointList?.firstOrNull()
        // The ride is not stored, so a ride that arrives before the map is not drawn later.
        val map = this.map ?: return
        drawRoute(ride.gpsLog?.drivingRoutePolyline, map)
        setPickupMarker(
            map.addMarker(
                ResIdMarkerOptions(
                    context,
                    TadaLatLng(
                        ride.pickUpPoint.latitude,
                        ride.pickUpPoint.longitude
                    ),
                    2131232187,
                    null
                )
            )
        )
        targetPoint?.let {
            setTargetMarker(
                map.addMarker(
                    ResIdMarkerOptions(
                        context,
                        TadaLatLng(it.latitude, it.longitude),
                        2131232189,
                        null
                    )
                )
            )
        } ?: setTargetMarker(null)

        ride.destinationPoint?.let {
            setDestinationMarker(
                map.addMarker(
                    ResIdMarkerOptions(
                        context,
                        TadaLatLng(it.latitude, it.longitude),
                        if (targetPoint != null) 2131232191 else 2131232189,
                        null
                    )
                )
            )
        } ?: setDestinationMarker(null)

        // The bounds include only the markers that exist and have a position. If building fails,
        // for example because no point was included, the error is logged and the camera stays
        // where it is.
        TadaLatLngBounds.Builder().apply {
            listOf(pickupMarker, targetMarker, destinationMarker).forEach {
                it?.position?.also(::include)
            }
            try {
                moveCamera(build())
            } catch (e: Exception) {
                e.logError()
            }
        }
    }
}
