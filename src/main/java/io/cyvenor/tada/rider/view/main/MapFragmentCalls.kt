/*
 * Gives MapFragment short names for calls into the map wrapper, camera updates, the screen
 * projection, preferences and its two location view models. It also builds markers and driver
 * locations with the argument names the fragment uses. Most members forward to a single call. The
 * region members return fixed values instead of reading the region, and location pulls a place out
 * of a reverse-geocoding result.
 */
package io.cyvenor.tada.rider.view.main

import android.content.Context
import androidx.lifecycle.MutableLiveData
import uistate.RoutePoint
import uistate.RouteType
import android.graphics.Bitmap
import app.map.BitmapMarkerOptions
import app.map.MarkerAnchorOptions
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.response.DistancesFromRoad
import resource.Resource
import android.graphics.Point
import app.map.CameraUpdates
import app.map.GeoMath
import app.map.MapMarker
import app.map.MapWrapper
import app.map.PolylinePair
import app.map.ScreenProjection
import app.preferences.PreferenceStorage
import app.ride2.LocationMode
import app.ride2.LocationViewModel as LocationPermissionViewModel
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.UiSettings
import el.CarType
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.model.ProductModel
import io.cyvenor.tada.rider.model.ProductType
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.TadaLatLngBounds
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.viewmodel.LocationViewModel

// The names MapFragment calls on the map layer and view models that stand under other names.

internal fun MapWrapper.uiSettings(): UiSettings = uiSettings2

/**
 * The projection turns map coordinates into screen points through toScreenLocation below.
 */
internal fun MapWrapper.projection(): ScreenProjection = projection2

internal fun MapWrapper.cameraTarget(): TadaLatLng = cameraTarget

internal fun MapWrapper.setMapRegion(style: String) = setRegion(style)

internal fun MapWrapper.setOnCameraIdleListener(callback: () -> Unit) = setCameraIdleListener(callback)

internal fun MapWrapper.setOnCameraMoveListener(callback: () -> Unit) = setCameraMoveListener(callback)

/**
 * The camera-move reason is passed through to the callback unchanged.
 */
internal fun MapWrapper.setOnCameraMoveStartedListener(callback: (reason: Int) -> Unit) = setCameraMoveStartedListener(callback)

internal fun MapWrapper.setOnCameraMoveCanceledListener(callback: () -> Unit) = setCameraMoveCanceledListener(callback)

internal fun MapWrapper.setOnMarkerClickListener(listener: MapWrapper.MarkerClickListener) = setMarkerClickListener(listener)

/** The pickup and drop-off legs off the road are drawn as the stamped (dotted) line. */
internal fun MapWrapper.addDashedPolyline(context: Context, encodedPolyLine: String?): PolylinePair? =
    addPolyline2(context, encodedPolyLine)

/**
 * Decodes an encoded path string into the points a route is drawn through.
 */
internal fun MapWrapper.Companion.decodePolyline(path: String?): List<TadaLatLng> = decodePath(path)

internal val MapMarker.position: TadaLatLng get() = position2

internal fun ScreenProjection.toScreenLocation(latLng: TadaLatLng): Point = toScreenPoint(latLng)

internal fun GeoMath.distance(from: TadaLatLng, to: TadaLatLng): Double = distanceBetween(from, to)

internal fun CameraUpdates.zoomTo(latLng: TadaLatLng, zoom: Float): CameraUpdate = fromLatLngZoom(latLng, zoom)

internal fun CameraUpdates.moveTo(latLng: TadaLatLng): CameraUpdate = fromLatLng(latLng)

internal fun CameraUpdates.fitBounds(bounds: TadaLatLngBounds, padding: Int): CameraUpdate = fromLatLngBounds(bounds, padding)

internal fun PreferenceStorage.savedRegion(): RegionModel? = getRegion()

/** The rider's phone number, whose dialling code tells the country. */
internal fun PreferenceStorage.countryCode(): String = phone

internal fun LocationPermissionViewModel.start() = resumeIfOn()

internal fun LocationPermissionViewModel.stop() = stopTracking()

internal fun LocationPermissionViewModel.setTracking(mode: LocationMode) = setMode(mode)

internal fun LocationViewModel.addressResult() = getResults()

internal fun LocationViewModel.currentRegion() = getCurrentRegion()

/**
 * The language argument is passed along with the point to reverseGeocode.
 */
internal fun LocationViewModel.resolveAddress(latLng: TadaLatLng, language: String) = reverseGeocode(latLng, language)

internal fun LocationViewModel.searchNearby(position: TadaLatLng, productType: ProductType?, product: ProductModel?, language: String) =
    fetchNearbyDrivers(position, productType, product, language)

/**
 * The car type's numeric value serves as its id.
 */
internal val CarType.id: Int get() = value

/** No region snaps the selection to a nearby place. */
internal val Region.magneticUsable: Boolean get() = false

/** No region strips a pattern from the addresses it shows. */
internal val Region.regexPattern: String? get() = null

/**
 * Either leg is nullable, so a response may carry no polyline for it.
 */
internal val DistancesFromRoad.encodedPickupPolyline: String? get() = getEncodedPickupPolyline()

internal val DistancesFromRoad.encodedDestinationPolyline: String? get() = getEncodedDestinationPolyline()

/** The place a reverse-geocoding success carries. */
internal val Resource<*>.location: LocationInfoModel? get() = ((this as? Resource.Success<*>)?.data as? LocationInfoModel)

/** A marker from a bitmap, flat on the map when isFlat is set. */
internal fun BitmapMarkerOptions(position: TadaLatLng, iconBitmap: Bitmap, anchor: MarkerAnchorOptions?, rotation: Float?, isFlat: Boolean) =
    BitmapMarkerOptions(position = position, iconBitmap = iconBitmap, tag = anchor, rotation = rotation, flat = isFlat)

/** A driver location under the argument name the map uses for the car type (the model's car_type). */
internal fun DriverLocationModel(latitude: Double, longitude: Double, heading: Double, carType: Int?) =
    io.cyvenor.tada.rider.data.legacy.easiway.DriverLocationModel(latitude, longitude, heading, car_type = carType)

/**
 * Gives map code a driver's position as a TadaLatLng through getLatLng.
 */
internal val io.cyvenor.tada.rider.data.legacy.easiway.DriverLocationModel.latLng: TadaLatLng get() = getLatLng()

internal val RoutePoint.position: TadaLatLng get() = latLng

internal val RoutePoint.type: RouteType get() = routeType

/**
 * postValue hands the value to the main thread, so it can be called from any thread; if several
 * posts land before that runs, only the last is delivered.
 */
internal fun <T> MutableLiveData<T>.post(value: T) = postValue(value)
