/*
 * Refreshes a chosen search result with the detailed location fetched for it, then applies it to
 * the searched field and sets the loading flag. The callback runs instead when the detail lookup
 * fails or the place kind takes no update. When a favorite spot that is a Google place now
 * resolves to a different place, it is deleted and registered again before being applied.
 */
package app.place3

import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.common.models.PlaceType
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import app.base2.getPlaceId
import app.place.usecase.LocationDetailUseCase
import resource.Resource
import app.ride.DeleteFavoriteSpotUseCase
import app.ride.FavoriteSpotCreator

internal suspend fun PlaceSearchViewModel.updatePlaceLocation(
    placeApiDto: PlaceApiDto,
    currentPlace: SelectedPlace,
    onPlaceSelected: () -> Unit,
    previous: LocationInfoModel,
    searchType: SearchPlaceType
) {
    val detailResult = autoCompleteDetailUseCase.executeSafely(
        param = LocationDetailUseCase.LocationDetailParam(placeApiDto)
    )
    // Any non-success detail result leaves the place unchanged, and only the callback runs.
    if (detailResult !is Resource.SuccessState) {
        onPlaceSelected.invoke()
        return
    }

    val location = detailResult.data.location
    // Place kinds that are already settled or have no search source end here with the callback.
    // The other kinds are rebuilt around the fetched location, and a spot keeps its alias and
    // type.
    val updatedPlace = when (currentPlace) {
        is SelectedPlace.AfterSelected,
        is SelectedPlace.AfterSelectedMyLocation,
        SelectedPlace.Empty,
        SelectedPlace.MyLocation,
        SelectedPlace.NotAvailable -> {
            onPlaceSelected.invoke()
            return
        }
        is SelectedPlace.WithAutocomplete -> SelectedPlace.WithLocationInfo(location)
        is SelectedPlace.WithAirport -> currentPlace.copy(location)
        is SelectedPlace.WithLocationInfo -> currentPlace.copy(locationInfo = location)
        is SelectedPlace.WithMapLocation -> currentPlace.copy(locationInfo = location)
        is SelectedPlace.WithSpot -> {
            val spot = currentPlace.spot
            currentPlace.copy(spot = spot.copy(alias = spot.alias, type = spot.type, location = location))
        }
    }

    // When the result carries a sub-place id, sameness is judged by comparing sub-place ids.
    // Otherwise it falls back to comparing the place id with the fetched location's place id.
    val isSamePlace = placeApiDto.subPlaceId?.let { it == location.subPlaceId }
        ?: (placeApiDto.placeId == location.getPlaceId())

    // 구글 장소의 상세 위치가 달라진 즐겨찾기 장소는 삭제 후 다시 등록합니다.
    val needsUpdate = location.placeType == PlaceType.GOOGLE_PLACE.code && !isSamePlace && updatedPlace is SelectedPlace.WithSpot
    // In the ordinary case the place is applied to the field and the flag is set, without touching
    // favorites.
    if (!needsUpdate) {
        applySelectedPlace(searchType, updatedPlace)
        preference.setLoadingFlag(updatedPlace)
        return
    }

    // The old favorite is deleted by its previous location before the spot with the new location
    // is created, and then the same apply and flag steps follow.
    deleteFavoriteSpotUseCase.executeSafely(
        param = DeleteFavoriteSpotUseCase.LocationParam(previous)
    )
    // updatedPlace is a WithSpot here because needsUpdate requires it.
    createFavoriteSpotUseCase.executeSafely(
        param = FavoriteSpotCreator.FavoriteSpotParam(updatedPlace.spot)
    )
    applySelectedPlace(searchType, updatedPlace)
    preference.setLoadingFlag(updatedPlace)
}
