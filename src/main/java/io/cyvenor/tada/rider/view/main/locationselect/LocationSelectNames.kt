package io.cyvenor.tada.rider.view.main.locationselect

import android.content.Context
import androidx.compose.runtime.Composable
import android.graphics.Bitmap
import app.fare.display.getCountryCodeFromPhone
import app.location.LocationProviderClient
import app.location4.LocationReceiver
import app.util.SoftCache
import app.util.loadCarBitmap
import el.CarType
import location.LocationSelectListener
import app.preferences.PreferenceStorage
import app.domain.model.Country
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import app.location10.PolygonUiModel
import app.map.BitmapMarkerOptions
import app.map.MapMarker
import app.map.MapWrapper
import app.map.MarkerAnchorOptions
import app.map.PolygonOverlay
import app.map.ResIdMarkerOptions
import app.ride2.PoiMarker
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.UiSettings
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.core.common.map.TadaPolygonOptions
import io.cyvenor.tada.rider.model.map.TadaLatLng

// The map classes' members under the names LocationSelectFragment reads.
internal val MapWrapper.uiSettings: UiSettings get() = uiSettings2
internal val MapWrapper.googleMap: GoogleMap get() = map
internal var MapWrapper.isMyLocationEnabled: Boolean
    get() = map.isMyLocationEnabled
    set(value) = setMyLocationEnabled(value)
// MapWrapper keeps no region; the value is handed to setRegion.
internal var MapWrapper.region: String
    get() = ""
    set(value) = setRegion(value)
internal fun MapWrapper.getCameraTarget(): TadaLatLng = cameraTarget
internal fun MapWrapper.addPolygon(options: TadaPolygonOptions): PolygonOverlay = addPolygon2(options)

internal val MapMarker.id2: String get() = id
internal fun MapMarker.getPosition(): TadaLatLng = position2

internal val PoiMarker.markerInfo: MapMarker get() = getMarkerInfo()
internal val PoiMarker.locationInfo: LocationInfoModel get() = getLocationInfo()

internal val PolygonUiModel.latLngs: List<TadaLatLng> get() = points.filterIsInstance<TadaLatLng>()
internal val PolygonUiModel.visible: Boolean get() = isVisible

// The marker options under the parameter names LocationSelectFragment passes.
internal fun ResIdMarkerOptions(context: Context?, position: TadaLatLng, resId: Int, anchor: MarkerAnchorOptions?) =
    ResIdMarkerOptions(context = context, position = position, iconResId = resId, tag = anchor)

internal fun BitmapMarkerOptions(position: TadaLatLng, iconBitmap: Bitmap, anchor: MarkerAnchorOptions?, rotation: Float?, flat: Boolean) =
    BitmapMarkerOptions(position = position, iconBitmap = iconBitmap, tag = anchor, rotation = rotation, flat = flat)

// The host's answers under the names LocationSelectFragment calls: back is the host's back
// request; a ready map resets the host.
internal fun LocationSelectListener.onBackClicked() = onBackRequested()
internal fun LocationSelectListener.onMapReady() = onReset()

// The plain-call forms of the extension functions LocationSelectFragment calls.
internal fun getCountryCodeFromPhone(phoneNumber: String?): String? = phoneNumber?.getCountryCodeFromPhone()
internal fun loadCarBitmap(carType: CarType, context: Context, cache: SoftCache, alternate: Boolean): Bitmap? =
    carType.loadCarBitmap(context, cache, alternate)

// showMyLocation with the defaults LocationSelectView's callers leave out.
internal fun LocationSelectFragment.showMyLocation(
    initialLocation: LocationInfoModel?,
    useAnimation: Boolean,
    zoomIn: Boolean = true,
    selected: Boolean = false
) = showMyLocation(initialLocation, useAnimation, zoomIn, selected)

// getLastLocation with the receivers LocationSelectFragment leaves out.
internal fun LocationProviderClient.getLastLocation(
    onSuccess: LocationReceiver? = null,
    onComplete: LocationReceiver? = null
) = getLastLocation(onSuccess, onComplete, null)

// The stored region and phone number under the names LocationSelectFragment reads.
internal val PreferenceStorage.primeRegion: RegionModel? get() = getRegion()
internal val PreferenceStorage.phoneNumber: String get() = phone

// The back button under the parameter name LocationSelectFragment passes.
@Composable
internal fun BackButton(onClick: () -> Unit) = app.booking2.BackButton(onBackClicked = onClick)

// The country under the names LocationSelectViewModel reads.
internal fun Country.Companion.fromCountry(countryCode: String?): Country? = fromCountryCode(countryCode)
internal val Country.code: String get() = countryCode
