/*
 * Turns SelectedPlace variants into display strings, builds variants from nullable models, and
 * converts them to SelectedPlaceParcel, whose getSelectedPlace reverses toParcel. getDisplayText
 * handles spot aliases, current location and the empty prompt itself, and passes every other
 * variant to getMainText. Each factory returns Empty when its input is null.
 */
package io.cyvenor.tada.rider.data.legacy.app

import io.cyvenor.tada.rider.model.SelectedPlace

import android.content.Context

import app.base2.getDisplayName
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.rider.model.SelectedPlace.AfterSelected
import io.cyvenor.tada.rider.model.SelectedPlace.AfterSelectedMyLocation
import io.cyvenor.tada.rider.model.SelectedPlace.Empty
import io.cyvenor.tada.rider.model.SelectedPlace.MyLocation
import io.cyvenor.tada.rider.model.SelectedPlace.NotAvailable
import io.cyvenor.tada.rider.model.SelectedPlace.WithAirport
import io.cyvenor.tada.rider.model.SelectedPlace.WithAutocomplete
import io.cyvenor.tada.rider.model.SelectedPlace.WithLocationInfo
import io.cyvenor.tada.rider.model.SelectedPlace.WithMapLocation
import io.cyvenor.tada.rider.model.SelectedPlace.WithSpot
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.model.legacy.R

/**
 * 확장함수 모음
 */

fun SelectedPlace.getDisplayText(context: Context): String = when (this) {
    is WithSpot -> spot.alias ?: getDisplayName(spot.locationInfo)
    is MyLocation, is AfterSelectedMyLocation -> context.getString(R.string.map_current_location)
    is Empty -> context.getString(R.string.map_button_where_to)
    else -> getMainText()
}

/**
 * Among the shown variants, the else branch covers MyLocation, Empty and NotAvailable. When called
 * from getDisplayText, only NotAvailable reaches it.
 */
fun SelectedPlace.getMainText() = when (this) {
    is WithAutocomplete -> autoCompleteDto.getPrimaryText()
    is WithLocationInfo -> getDisplayName(locationInfo)
    is WithAirport -> getDisplayName(locationInfo)
    is WithMapLocation -> getDisplayName(locationInfo)
    is WithSpot -> getDisplayName(spot.locationInfo)
    is AfterSelected -> getDisplayName(locationInfo)
    is AfterSelectedMyLocation -> getDisplayName(locationInfo)
    else -> ""
}

/**
 * Prefers a non-empty address, then the name, then an empty string. For example, address "" with
 * name "Gate 3" gives "Gate 3", and both null gives "".
 */
fun SelectedPlace.getSubText() = when (this) {
    is WithAutocomplete -> autoCompleteDto.getSecondaryText()
    is WithLocationInfo -> locationInfo.address.takeIf { !it.isNullOrEmpty() }
        ?: locationInfo.name ?: ""
    is WithAirport -> locationInfo.address.takeIf { !it.isNullOrEmpty() }
        ?: locationInfo.name ?: ""
    is WithMapLocation -> locationInfo.address.takeIf { !it.isNullOrEmpty() }
        ?: locationInfo.name ?: ""
    is WithSpot -> spot.locationInfo.address.takeIf { !it.isNullOrEmpty() }
        ?: spot.locationInfo.name ?: ""
    is AfterSelected -> locationInfo.address.takeIf { !it.isNullOrEmpty() }
        ?: locationInfo.name ?: ""
    is AfterSelectedMyLocation -> locationInfo.address.takeIf { !it.isNullOrEmpty() }
        ?: locationInfo.name ?: ""
    else -> ""
}

/**
 * Sets category on the caller's own model instance, since let passes the same reference. An
 * airport restored through getSelectedPlace is marked again here.
 */
fun selectedPlaceAirport(model: LocationInfoModel?): SelectedPlace = model?.let {
    it.category = "AIRPORT"
    WithAirport(it)
} ?: Empty
fun selectedPlaceLocationInfo(model: LocationInfoModel?): SelectedPlace = model?.let { WithLocationInfo(it) }
    ?: Empty

fun selectedPlaceWithAutocomplete(dto: PlaceApiDto?): SelectedPlace = dto?.let { WithAutocomplete(it) }
    ?: Empty

fun selectedPlaceWithSpot(model: SpotModel?): SelectedPlace = model?.let { WithSpot(it) } ?: Empty

/**
 * The when has no else, so each new SelectedPlace variant needs a branch here. WithMapLocation is
 * stored as LOCATION_INFO and comes back as WithLocationInfo. WithSpot stores both the spot and
 * its locationInfo.
 */
fun SelectedPlace.toParcel() = when (this) {
    is WithAutocomplete -> SelectedPlaceParcel(PlaceWith.AUTOCOMPLETE, this.autoCompleteDto, null, null)
    is WithLocationInfo -> SelectedPlaceParcel(PlaceWith.LOCATION_INFO, null, this.locationInfo, null)
    is WithAirport -> SelectedPlaceParcel(PlaceWith.AIRPORT, null, this.locationInfo, null)
    is WithMapLocation -> SelectedPlaceParcel(PlaceWith.LOCATION_INFO, null, this.locationInfo, null)
    is WithSpot -> SelectedPlaceParcel(PlaceWith.SPOT, null, this.spot.locationInfo, this.spot)
    // These variants produce a parcel whose with is null. getSelectedPlace reads that back as
    // Empty, and equals never matches such a parcel.
    MyLocation, Empty, NotAvailable -> SelectedPlaceParcel()
    is AfterSelected, is AfterSelectedMyLocation -> SelectedPlaceParcel()
}
