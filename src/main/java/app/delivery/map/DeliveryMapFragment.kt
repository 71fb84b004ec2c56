/*
 * Draws a delivery order on a map: a rotating car marker for the driver, a parcel marker, and one
 * stop marker per pickup and drop-off, then fits the camera around them. onAttach asks for the
 * map, and onEvent stores it, centres on the user's region and rebuilds the stop markers once the
 * map has loaded. Three view-model observers feed updateDriverMarker and drawParcelRoute. The map,
 * driverMarker, parcelMarker and the markers list are shared by every drawing method. Each drawing
 * method returns early until onEvent has stored the map, and rebuildMarkers reads the driver and
 * parcel markers when it fits the camera.
 */
package app.delivery.map

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.fare.display.dpToPx
import app.fare.display.logError
import app.livedata.ActionEvent
import app.locale.ServiceType
import app.logging.Logger
import app.map.BitmapMarkerOptions
import app.map.CameraUpdates
import app.map.DefaultIconMarkerOptions
import app.map.MapCallback
import app.map.MapMarker
import app.map.MapMarker2
import app.map.MapWrapper
import app.delivery.map.DeliveryMapFragmentBase
import com.google.android.gms.maps.SupportMapFragment
import android.graphics.Bitmap
import app.map.MarkerAnchorOptions
import app.map.ResIdMarkerOptions
import app.map.regionCenter
import app.map.setupMap
import app.preferences.PreferenceStorage
import app.resource2.Resource
import app.util.CarIcons
import app.util.SoftCache
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.toNameAddressString
import io.cyvenor.tada.rider.data.legacy.easiway.DriverLocationModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.TadaLatLngBounds
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.model.toLatLng
import io.cyvenor.tada.rider.view.BaseActivity
import io.cyvenor.tada.rider.view.delivery.orderdetailpage.OrderDetailViewModel
import javax.inject.Inject

class DeliveryMapFragment : DeliveryMapFragmentBase(), MapCallback {

    /**
     * Set in onAttach and used for dp conversions in onEvent and moveCameraToBounds, so neither
     * may run before attach.
     */
    private lateinit var parent: Context

    @Inject
    lateinit var preference: PreferenceStorage

    /**
     * Scoped to the host activity, so this fragment reads the same order state as the activity's
     * other screens.
     */
    private val viewModel: OrderDetailViewModel by activityViewModels()

    /**
     * Null until onEvent delivers the map; every drawing method checks it and does nothing while
     * it is null.
     */
    private var map: MapWrapper? = null
    /**
     * Replaced only through setDriverMarker, which removes the previous marker from the map.
     */
    private var driverMarker: MapMarker? = null
    private var parcelMarker: MapMarker? = null
    /**
     * Passed to CarIcons.loadCarBitmap when the driver marker is first created.
     */
    private val bitmapCache = SoftCache()
    /**
     * Stop markers owned by rebuildMarkers, which clears and refills this list on every call.
     */
    private val markers = mutableListOf<MapMarker>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parent = context
        // The fragment is its own callback, so the ready map arrives in onEvent.
        setupMap(this, this)
    }

    override fun onEvent(map: MapWrapper) {
        this.map = map
        map.uiSettings2.setMapToolbarEnabled(false)
        // The 35 dp top padding matches the padding used when fitting bounds in
        // moveCameraToBounds.
        map.setPadding(0, 35.dpToPx(parent), 0, 0)
        val region = preference.region
        // A first view at zoom 12 on the stored region's centre, shown before any delivery data
        // has been drawn.
        map.moveCamera(CameraUpdates.fromLatLngZoom(regionCenter(Region.fromCode(region?.country)), 12f))
        // Stop markers are only drawn here, in setDriverMarker and setParcelMarker, and on each
        // animation frame, not by an observer of their own.
        map.setMapLoadedListener { rebuildMarkers() }
    }

    private fun observeViewModel()
    {

        viewModel.driverLocation.observe(
            this,
            afterChange(false, this) {
                // The parcel route is redrawn after each driver move because a parcel carried by
                // the driver takes the driver's coordinates.
                updateDriverMarker(it)
                drawParcelRoute() }
        )

        viewModel.parcelLocation.observe(
            this,
            afterChange(false, this) { drawParcelRoute() }
        )

        viewModel.getParcelLocationRecords().observe(
            this,
            afterChange(false, this) { drawParcelRoute() }
        )

    }

    // Skips null values; for resource states, optionally toggles the host activity's loading indicator and the given views.
    private fun <T : Any> afterChange(
        showLoading: Boolean,
        owner: LifecycleOwner,
        vararg views: View,
        onChanged: (T) -> Unit
    ): Observer<T?> = Observer { value ->
        if (value == null) return@Observer
        // Unwraps an ActionEvent holding a Resource, so an event wrapping LoadingState counts as
        // loading; any other value is used as it is.
        val state: Any = ((value as? ActionEvent<*>)?.peekContent() as? Resource<*>) ?: value
        // The observers in this class pass false, so their values go straight to onChanged.
        if (showLoading && state is Resource<*>) {
            val baseActivity = when {
                owner is BaseActivity -> owner
                // For a fragment owner, the loading indicator belongs to its host activity.
                owner is Fragment && owner.activity is BaseActivity -> owner.activity as BaseActivity
                else -> null
            }
            if (baseActivity != null) {
                when (state) {
                    is Resource.SuccessState<*>, is Resource.ErrorState -> {
                        baseActivity.hideLoading()
                        views.forEach { it.isEnabled = true }
                    }
                    Resource.LoadingState -> {
                        baseActivity.showLoading()
                        views.forEach { it.isEnabled = false }
                    }
                }
            }
        }
        // The callback gets the original value, not the unwrapped state.
        onChanged(value)
    }

    private fun isBoundsSmall(bounds: TadaLatLngBounds): Boolean {
        val result = FloatArray(1)
        // Writes the straight-line distance in metres between the two corners into result[0].
        Location.distanceBetween(
            bounds.southwest.latitude, bounds.southwest.longitude,
            bounds.northeast.latitude, bounds.northeast.longitude, result
        )
        // A box whose diagonal is under 100 m, such as one built from a single point (0 m), counts
        // as small.
        return result[0] < 100f
    }

    // Driver Marker
    private fun updateDriverMarker(latLngs: DriverLocationModel) {
        val map = this.map ?: return
        val newPosition = latLngs.toLatLng()
        val rotation = latLngs.heading.toFloat()

        // With a marker already placed, it is animated to the new fix; otherwise a new marker is
        // created.
        if (driverMarker?.position2 != null) {
            val handler = Handler(Looper.getMainLooper())
            val start = SystemClock.uptimeMillis()
            val proj = map.projection2
            // The start point is converted to a screen point and back through the current
            // projection before being used as the animation origin.
            val startPoint = proj.toScreenPoint(driverMarker!!.position2)
            val startLatLng = proj.toLatLng(startPoint)
            // 500 ms at 16 ms per frame gives about 31 frames per move.
            val duration = 500L
            val interpolator = LinearInterpolator()
            handler.post(
                MarkerAnimator(
                    start, interpolator, duration,
                    newPosition, startLatLng,
                    driverMarker!!, rotation,
                    this@DeliveryMapFragment, handler
                )
            )
        } else {
            val rideModel = viewModel.rideModel.value
            val car = viewModel.rideModel.value?.carType
            // Without a car type or a loaded bitmap no marker is added, and the next location
            // update tries again.
            if (car != null) {
                // The last argument tells the icon loader whether the ride's product type is
                // IONTada.
                val bitmap = CarIcons.loadCarBitmap(car, requireContext(), bitmapCache, rideModel?.productType == ServiceType.IONTada)
                if (bitmap != null) {
                    setDriverMarker(
                        map.addMarker(
                            BitmapMarkerOptions(
                                latLng = newPosition,
                                bitmap = bitmap,
                                anchor = MarkerAnchorOptions.defaultAnchor(),
                                rotation = rotation
                            )
                        )
                    )
                }
            }
        }
    }

    private fun drawParcelRoute() {
        val map = this.map ?: return
        // Takes the first parcel record, and falls back to parcelLocation when there are no
        // records; with neither it draws nothing.
        val rideParcels = viewModel.getParcelLocationRecords().value
        val parcel = rideParcels?.parcelLocations?.firstOrNull()
            ?: viewModel.parcelLocation.value ?: return
        val marker = parcelMarker
        val latitude: Double?
        val longitude: Double?
        if (parcel.isParcelWithDriver) {
            // A parcel carried by the driver is drawn at the driver's last location.
            val driverLocation = viewModel.driverLocation.value?.latLng
            latitude = driverLocation?.latitude
            longitude = driverLocation?.longitude
        } else {
            latitude = parcel.parcelLatitude
            longitude = parcel.parcelLongitude
        }
        if (latitude == null || longitude == null) return
        // Coordinates of exactly 0.0, 0.0 are treated as no position yet.
        if (latitude == 0.0 && longitude == 0.0) return
        if (marker != null) {
            // An existing marker only moves; its anchor stays as it was set when it was created.
            marker.setPosition(TadaLatLng(latitude, longitude))
        } else {
            val pickupMarker = createParcelMarker(latitude, longitude) ?: return
            // The vertical anchor differs depending on whether the driver holds the parcel: 1.7
            // with the driver, 2.5 otherwise.
            pickupMarker.anchor = if (parcel.isParcelWithDriver) MarkerAnchorOptions(0.5f, 1.7f)
                                  else MarkerAnchorOptions(0.5f, 2.5f)
            setParcelMarker(map.addMarker(pickupMarker))
        }
    }

    private fun createStopMarker(isPickup: Boolean, lat: Double, lng: Double, title: String, index: Int): MapMarker2 {
        var isDrawableAvailable = true
        var drawableId: Int? = null
        try {
            // Drop-off icons are looked up by index plus one, and the index counts the pickup as
            // 0, so two drop-offs look for processing_dropoff2 and processing_dropoff3.
            val resourceName =  if (isPickup) "delivery_pickup" else "processing_dropoff${index + 1}"
            drawableId = resources.getIdentifier(resourceName, "drawable", context?.packageName)
            // getIdentifier returns 0 when no drawable has that name; this flag remembers whether
            // the numbered icon itself was found.
            isDrawableAvailable = drawableId != 0

            if (drawableId == 0){
                // Falls back to a generic delivery icon.
                drawableId = resources.getIdentifier("icn_delivery", "drawable", context?.packageName)
            }
        } catch (ex: Exception) {
            // On an exception the id stays as it was before the failing call and is still used
            // below when non-zero.
            ex.logError()
        }
        return if (drawableId != null && drawableId != 0){
            // A found numbered icon keeps the default centre anchor; the fallback icon gets no
            // anchor.
            if (isDrawableAvailable){
                ResIdMarkerOptions(context, TadaLatLng(lat,lng), drawableId, tag = title)
            }else{
                ResIdMarkerOptions(context, TadaLatLng(lat,lng), drawableId,
                    anchor = null, rotation = null, tag = title)
            }
        }else{
            // With no usable drawable at all, the map's default icon is used.
            DefaultIconMarkerOptions(latLng =TadaLatLng(lat, lng), anchor = null, rotation = null, tag = title)
        }

    }

    /**
     * Returns null when either coordinate is null.
     */
    private fun createParcelMarker(lat: Double?, lng: Double?): MapMarker2? {
        return if (lat != null && lng != null) {
            val drawableId = R.drawable.ic_google_map_parcel_marker
            // Created with the default centre anchor; drawParcelRoute then overwrites it.
            ResIdMarkerOptions(context, TadaLatLng(lat,lng), drawableId)
        } else {
            null
        }
    }

    private fun setDriverMarker(marker: MapMarker?) {
        // On the first non-null marker the stops are rebuilt before the field is assigned, so the
        // camera fit at that moment does not yet include this marker.
        if (marker != null && driverMarker == null) {
            rebuildMarkers()
        }
        // Passing null removes the current marker and clears the field.
        driverMarker?.remove()
        driverMarker = marker
    }

    private fun setParcelMarker(marker: MapMarker?) {
        // Same order as setDriverMarker: rebuild first, then swap in the new marker.
        if (marker != null && parcelMarker == null) {
            rebuildMarkers()
        }
        parcelMarker?.remove()
        parcelMarker = marker
    }

    private fun rebuildMarkers() {
        val map = map ?: return
        // A multi-delivery ride takes precedence over a single delivery; with neither loaded
        // nothing is cleared and the camera is not moved.
        val deliveryRideResponse = viewModel.deliveryRideResponse.value
        val deliveryResponse = viewModel.delivery.value

        if (deliveryRideResponse != null) {
            clearMarkers(markers)

            val allLocations = mutableListOf<Pair<io.cyvenor.tada.rider.data.legacy.app.Location, Boolean>>()
            // The pickup is the first delivery's origin; first() throws NoSuchElementException on
            // an empty deliveries list.
            allLocations.add(Pair(deliveryRideResponse.deliveries.first().locationFrom, true))
            // Each delivery contributes its destination as a drop-off; a null destination is
            // skipped.
            deliveryRideResponse.deliveries.forEach { delivery ->
                delivery.locationTo?.let { allLocations.add(Pair(it, false)) }
            }

            // Indices run over the combined list, so the pickup is 0 and drop-offs start at 1.
            allLocations.forEachIndexed { index, (location, isPickup) ->
                val marker = map.addMarker(createStopMarker(isPickup, location.latitude,
                                                            location.longitude, location.toNameAddressString().toString(), index))
                if (marker != null) {
                    markers.add(marker)
                } else {
                    // A marker the map did not add is logged and left out of the camera bounds.
                    Logger.log("Failed to get marker")
                }
            }
        } else if (deliveryResponse != null) {
            clearMarkers(markers)

            val allLocations = mutableListOf<Pair<io.cyvenor.tada.rider.data.legacy.app.Location, Boolean>>()
            // A single delivery gives at most two stops: its origin and, if present, its
            // destination.
            allLocations.add(Pair(deliveryResponse.locationFrom, true))
            deliveryResponse.locationTo?.let { allLocations.add(Pair(it, false)) }

            allLocations.forEachIndexed { index, (location, isPickup) ->
                val marker = map.addMarker(createStopMarker(isPickup, location.latitude,
                                                            location.longitude, location.toNameAddressString().toString(), index))
                if (marker != null) {
                    markers.add(marker)
                } else {
                    Logger.log("Failed to get marker")
                }
            }
        } else {
            return
        }

        // The camera fit covers the driver, the parcel and every stop marker.
        val boundsBuilder =  TadaLatLngBounds.Builder()
        driverMarker?.let { boundsBuilder.include(it.position2) }
        parcelMarker?.let { boundsBuilder.include(it.position2) }
        markers.forEach { boundsBuilder.include(it.position2) }

        try {
            // Failures from building the bounds or moving the camera are logged and the camera
            // stays where it is.
            moveCameraToBounds(boundsBuilder.build())
        } catch (ex: Exception) {
            ex.logError()
        }
    }

    private fun moveCameraToBounds(latLngBounds: TadaLatLngBounds) {
        val map = map ?: return
        try {
            // Under 100 m the camera zooms to 17.2 on the centre; otherwise it fits the box with
            // 35 dp padding.
            val cameraUpdate = if (isBoundsSmall(latLngBounds)) {
                CameraUpdates.fromLatLngZoom(latLngBounds.center, 17.2f)
            } else {
                CameraUpdates.fromLatLngBounds(latLngBounds, 35.dpToPx(parent))
            }
            map.animateCamera(cameraUpdate)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    // Moves the driver marker from its start position to the new one, one frame every 16 ms.
    private class MarkerAnimator(
        private val startTime: Long,
        private val interpolator: LinearInterpolator,
        private val duration: Long,
        private val to: TadaLatLng,
        private val from: TadaLatLng,
        private val marker: MapMarker,
        private val rotation: Float,
        private val fragment: DeliveryMapFragment,
        private val handler: Handler
    ) : Runnable {
        /**
         * Holds the fragment and the main-thread handler, and posts itself again until the move is
         * done.
         */
        override fun run() {
            val elapsed = SystemClock.uptimeMillis() - startTime
            // A linear interpolator passes the fraction through unchanged, so at 250 ms of 500 t
            // is 0.5 and the marker sits halfway.
            val t = interpolator.getInterpolation(elapsed / duration.toFloat())
            val lng = t * to.longitude + (1 - t) * from.longitude
            val lat = t * to.latitude + (1 - t) * from.latitude
            marker.setPosition(TadaLatLng(lat, lng))
            marker.setRotation(rotation)
            // Stop markers are rebuilt and the camera is refitted on every frame, so the view
            // follows the moving car.
            fragment.rebuildMarkers()
            if (t < 1.0) {
                // Keeps posting until t reaches 1.
                handler.postDelayed(this, 16)
            } else {
                // Once the move finishes, the marker is made visible.
                marker.visible = true
            }
        }
    }
}

/** The map of [fragment], handed to [callback] once it is ready. */
private fun setupMap(fragment: SupportMapFragment, callback: MapCallback) = fragment.setupMap(callback)

/** The car icon's anchor: its centre, so it turns about its middle. */
private fun MarkerAnchorOptions.Companion.defaultAnchor() = center()

/** The driver's position. */
private val DriverLocationModel.latLng get() = getLatLng()

/** Where the marker's icon is pinned to its position. */
private var MapMarker2.anchor: MarkerAnchorOptions?
    get() = tag
    set(value) {
        // The anchor is kept in the options' tag, which is where the option wrappers below place
        // it.
        tag = value
    }

/**
 * Reads the underlying marker's visibility and writes it through setVisible.
 */
private var MapMarker.visible: Boolean
    get() = marker.isVisible
    set(value) = setVisible(value)

/** Removes every marker of [markers] from the map and empties the list. */
private fun clearMarkers(markers: MutableList<MapMarker>) {
    markers.forEach { it.remove() }
    markers.clear()
}

// The marker options under the names this screen gives their parts: the anchor, and the title
// shown with the marker.
private fun BitmapMarkerOptions(latLng: TadaLatLng, bitmap: Bitmap, anchor: MarkerAnchorOptions?, rotation: Float?) =
    BitmapMarkerOptions(position = latLng, iconBitmap = bitmap, tag = anchor, rotation = rotation)

/**
 * The argument named tag becomes the marker's title, and the anchor is stored in the tag,
 * defaulting to the centre.
 */
private fun ResIdMarkerOptions(
    context: Context?,
    position: TadaLatLng,
    iconResId: Int,
    anchor: MarkerAnchorOptions? = MarkerAnchorOptions.defaultAnchor(),
    rotation: Float? = null,
    tag: String?,
) = ResIdMarkerOptions(context, position, iconResId, tag = anchor, rotation = rotation, title = tag)

/**
 * Same mapping for the map's default icon: the anchor goes into the tag and the tag argument
 * becomes the title.
 */
private fun DefaultIconMarkerOptions(latLng: TadaLatLng, anchor: MarkerAnchorOptions?, rotation: Float?, tag: String?) =
    DefaultIconMarkerOptions(position = latLng, tag = anchor, rotation = rotation, title = tag)
