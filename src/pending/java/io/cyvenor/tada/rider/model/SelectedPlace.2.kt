package io.cyvenor.tada.rider.model

import android.content.Context

import com.prisania.easiway.ewsharedlibrary.Models.SpotModel

import di.LocationTextFormatter

import io.cyvenor.tada.R
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto

/**
 * Text for the place field: a spot prefers its alias, both my-location kinds show the
 * current-location label instead of an address, and Empty shows the destination prompt.
 */
fun SelectedPlace.getDisplayText(context: Context): String {
    val text = when (this) {
        is SelectedPlace.WithAutocomplete,
        is SelectedPlace.WithMapLocation,
        is SelectedPlace.WithLocationInfo,
        is SelectedPlace.WithAirport -> getMainText()
        is SelectedPlace.WithSpot -> spot.alias ?: LocationTextFormatter.format(spot.locationInfo)
        is SelectedPlace.MyLocation,
        is SelectedPlace.AfterSelectedMyLocation -> context.getString(R.string.map_current_location)
        SelectedPlace.Empty -> context.getString(R.string.map_button_where_to)
        else -> getMainText()
    }
    return text
}

fun SelectedPlace.getMainText() = when (this) {
    is SelectedPlace.WithMapLocation -> LocationTextFormatter.format(locationInfo)
    is SelectedPlace.WithLocationInfo -> LocationTextFormatter.format(locationInfo)
    is SelectedPlace.WithAutocomplete -> autoCompleteDto.primaryText
    is SelectedPlace.WithAirport -> LocationTextFormatter.format(locationInfo)
    is SelectedPlace.WithSpot -> LocationTextFormatter.format(spot.locationInfo)
    is SelectedPlace.AfterSelected -> LocationTextFormatter.format(locationInfo)
    is SelectedPlace.AfterSelectedMyLocation -> LocationTextFormatter.format(locationInfo)
    else -> ""
}

fun SelectedPlace.getSubText(): String {
    // Autocomplete results carry their own secondary line, so no location info is consulted.
    if (this is SelectedPlace.WithAutocomplete) return autoCompleteDto.secondaryText
    val locationInfo = when (this) {
        is SelectedPlace.WithMapLocation -> locationInfo
        is SelectedPlace.WithLocationInfo -> locationInfo
        is SelectedPlace.WithAirport -> locationInfo
        is SelectedPlace.WithSpot -> spot.locationInfo
        is SelectedPlace.AfterSelected -> locationInfo
        is SelectedPlace.AfterSelectedMyLocation -> locationInfo
        else -> return ""
    }
    // An empty address counts as missing, so the name is used; with neither, the result is an
    // empty string.
    return locationInfo.address?.takeIf { it.isNotEmpty() } ?: locationInfo.name ?: ""
}

/**
 * Sets category on the passed object itself, so the caller's model is marked as an airport too.
 */
fun selectedPlaceAirport(it: LocationInfoModel?) = it?.let { SelectedPlace.WithAirport(it.apply { category = "AIRPORT" }) }
        ?: SelectedPlace.Empty

fun selectedPlaceLocationInfo(it: LocationInfoModel?) = it?.let { SelectedPlace.WithLocationInfo(it) }
        ?: SelectedPlace.Empty

fun selectedPlaceWithAutocomplete(it: PlaceApiDto?) = it?.let { SelectedPlace.WithAutocomplete(it) } ?: SelectedPlace.Empty

fun selectedPlaceWithSpot(it: SpotModel?) = it?.let { SelectedPlace.WithSpot(it) } ?: SelectedPlace.Empty

/**
 * Only kinds holding data are stored; the rest become an empty parcel that reads back as Empty. A
 * map location is stored as LOCATION_INFO and reads back as WithLocationInfo.
 */
fun SelectedPlace.toParcel() = when (this) {
    SelectedPlace.Empty -> SelectedPlaceParcel()
    is SelectedPlace.MyLocation -> SelectedPlaceParcel()
    is SelectedPlace.AfterSelectedMyLocation -> SelectedPlaceParcel()
    is SelectedPlace.AfterSelected -> SelectedPlaceParcel()
    is SelectedPlace.NotAvailable -> SelectedPlaceParcel()
    is SelectedPlace.WithMapLocation -> SelectedPlaceParcel(PlaceWith.LOCATION_INFO, locationInfo = locationInfo)
    is SelectedPlace.WithAutocomplete -> SelectedPlaceParcel(PlaceWith.AUTOCOMPLETE, autoCompleteDto = autoCompleteDto)
    is SelectedPlace.WithSpot -> SelectedPlaceParcel(PlaceWith.SPOT, locationInfo = spot.locationInfo, spot = spot)
    is SelectedPlace.WithAirport -> SelectedPlaceParcel(PlaceWith.AIRPORT, locationInfo = locationInfo)
    is SelectedPlace.WithLocationInfo -> SelectedPlaceParcel(PlaceWith.LOCATION_INFO, locationInfo = locationInfo)
}
