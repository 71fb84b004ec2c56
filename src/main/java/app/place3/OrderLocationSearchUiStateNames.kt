package app.place3

import app.booking.ui.LocationSelectContract
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType

/** The favourite spot list was asked for, under the name the booking search screen reads. */
val OrderLocationSearchUiState.isSelectFavoriteSpot: Boolean get() = selectFavoriteSpot

/** The point-of-interest screen's request, under the name the booking search screen reads. */
val OrderLocationSearchUiState.selectedSpots: LocationSelectContract.LocationSelectParam? get() = selectPoi

/**
 * A home or office spot without a saved place: the address screen is asked for to save one
 * ([OrderLocationSearchUiState.addFavorite]), under the name the spot type selection writes.
 */
fun OrderLocationSearchUiState.copy(spotType: SpotType?): OrderLocationSearchUiState = copy(addFavorite = spotType)

/** The place options for [state], as the booking search screen builds them. */
fun buildPlaceOptions(state: OrderLocationSearchUiState) = state.buildPlaceOptions()

/** The spot with its location replaced, under the name the place location update passes it by. */
internal fun io.cyvenor.tada.rider.data.legacy.easiway.SpotModel.copy(
    alias: String?,
    type: SpotType,
    location: io.cyvenor.tada.common.models.LocationInfoModel,
) = copy(alias = alias, type = type, locationInfo = location)
