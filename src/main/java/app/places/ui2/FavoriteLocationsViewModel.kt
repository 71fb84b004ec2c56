/*
 * Keeps a searchable list of places and marks which ones match the rider's saved home, office and
 * favorite spots. A keyword search passes its results to syncFavoriteLocations, which loads the
 * saved spots and rewrites the state's locations with a spot type per item and sub place.
 * selectLocation then flips a location's or sub place's favorite type in state right away and
 * sends the create or delete request in the background. resolveLocation loads details for a chosen
 * item and publishes it as selectedLocation. All state lives in one MutableStateFlow exposed
 * read-only as uiState.
 */
package app.places.ui2

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.base2.getPlaceId
import app.domain.model.SpotType2 as SpotType
import app.error.BookingOutcome
import app.fare.display.toSpotModel
import app.place2.PlaceDetailUseCase
import app.place2.SearchPlaceUseCase
import app.ride.DeleteFavoriteSpotUseCase
import app.ride.FavoriteSpotCreator
import app.ride.LoadPlacesUseCase
import io.cyvenor.tada.rider.data.legacy.app.response.FavoriteLocationResponse
import resource.Resource
import io.cyvenor.tada.common.models.LocationInfoModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FavoriteLocationsViewModel(
    private val searchLocationsByKeywordUseCase: SearchPlaceUseCase,
    private val searchLocationByIdUseCase: PlaceDetailUseCase,
    private val fetchFavoriteSpotsUseCase: LoadPlacesUseCase,
    private val createFavoriteSpotUseCase: FavoriteSpotCreator,
    private val deleteFavoriteSpotUseCase: DeleteFavoriteSpotUseCase,
) : BaseViewModel() {

    /**
     * Every change goes through update, which retries its lambda on contention, so coroutines that
     * write at the same time don't lose each other's fields.
     */
    private val mutableState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableState.asStateFlow()
    /**
     * Each job is kept so that a newer call can cancel the older one before its result is written.
     */
    private var searchJob: Job? = null
    private var syncJob: Job? = null

    fun searchLocations(keyword: String, language: String) {
        // Cancelling the previous search keeps a slow, older response from overwriting the results
        // for a newer keyword.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            mutableState.update { it.copy(keyword = keyword) }
            val result = searchLocationsByKeywordUseCase.executeSafely(SearchPlaceUseCase.SearchParam(keyword, language))
            // On any other outcome only the keyword changes and the current locations stay as they
            // are.
            if (result is BookingOutcome.Success) {
                syncFavoriteLocations(result.data.result)
            }
        }
    }

    // Marks the given locations (and their sub places) that match the saved home, office or favorite spots.
    fun syncFavoriteLocations(locations: List<LocationInfoModel>) {
        // Only the most recent call writes its list, even if an earlier fetch of saved spots would
        // finish later.
        syncJob?.cancel()
        syncJob = viewModelScope.launch {
            val result = fetchFavoriteSpotsUseCase.executeSafely(Unit)
            // If the saved spots can't be loaded, the given locations aren't shown at all.
            if (result !is Resource.Success) return@launch
            // The loader's success data must be a FavoriteLocationResponse for this cast to hold.
            val favoriteResponse = result.data as FavoriteLocationResponse
            val home = favoriteResponse.homeLocation
            val office = favoriteResponse.officeLocation
            val favorites = favoriteResponse.favoriteLocations.orEmpty()

            val homePlaceId = home?.let { it.getPlaceId() }
            val officePlaceId = office?.let { it.getPlaceId() }
            val favoritePlaceIds = favorites.map { it.getPlaceId() }

            // Top-level items are matched by place id, and home is checked before office, then
            // favorite. Sub places are only examined when their parent matched none of these, and
            // they are matched by name. For example, a parent with no saved match whose sub place
            // shares the office spot's name gets that sub place marked OFFICE.
            mutableState.update { current ->
                current.copy(
                    locations = locations.toItems().map { item ->
                        when {
                            item.placeId == homePlaceId -> item.copy(spotType = SpotType.HOME)
                            item.placeId == officePlaceId -> item.copy(spotType = SpotType.OFFICE)
                            item.placeId in favoritePlaceIds -> item.copy(spotType = SpotType.FAVORITE)
                            item.subPlaces.isNotEmpty() -> {
                                item.copy(
                                    subPlaces = item.subPlaces.map { sub ->
                                        when {
                                            sub.name == home?.name -> sub.copy(spotType = SpotType.HOME)
                                            sub.name == office?.name -> sub.copy(spotType = SpotType.OFFICE)
                                            favorites.any { it.name == sub.name } -> sub.copy(spotType = SpotType.FAVORITE)
                                            else -> sub
                                        }
                                    }
                                )
                            }
                            else -> item
                        }
                    }
                )
            }
        }
    }

    fun selectLocation(index: Int, subIndex: Int?) {
        // An index outside the list is ignored.
        val locationModel = uiState.value.locations.getOrNull(index) ?: return
        // Home and office entries can't be toggled here: sub places under a home or office parent
        // are ignored too, and so is a sub place that is itself home or office.
        val subPlaceType = subIndex?.let { locationModel.subPlaces.getOrNull(it)?.spotType }
        // subPlaceType is null when subIndex is null or out of range, so those cases pass this
        // check.
        if (locationModel.spotType !in listOf(SpotType.HOME, SpotType.OFFICE) &&
            subPlaceType !in listOf(SpotType.HOME, SpotType.OFFICE)
        ) {
            viewModelScope.launch {
                when (subIndex) {
                    null -> toggleLocationFavoriteAt(index)
                    else -> updateSpotTypeAt(index, subIndex)
                }
            }
        }
    }

    /**
     * Only the item at index changes. Every other item is returned as it was.
     */
    private fun toggleLocationFavoriteAt(index: Int) {
        mutableState.update { current ->
            current.copy(
                locations = current.locations.mapIndexed { i, item ->
                    if (i != index) return@mapIndexed item
                    item.copy(
                        spotType = toggleSpotType(
                            item.spotType,
                            item.toLocationInfoModel()
                        )
                    )
                }
            )
        }
    }

    /**
     * If subIndex matches no sub place, the list is rebuilt unchanged.
     */
    private fun updateSpotTypeAt(index: Int, subIndex: Int) {
        mutableState.update { current ->
            current.copy(
                locations = current.locations.mapIndexed { i, item ->
                    if (i != index) return@mapIndexed item
                    item.copy(
                        subPlaces = item.subPlaces.mapIndexed { j, sub ->
                            if (j != subIndex) return@mapIndexed sub
                            sub.copy(
                                spotType = toggleSpotType(
                                    sub.spotType,
                                    sub.toLocation()
                                )
                            )
                        }
                    )
                }
            )
        }
    }

    /**
     * A null type means the item is not saved yet, so it is created and becomes FAVORITE. Any
     * other type is deleted and becomes null. The new type is written to state before the request
     * finishes, and the request's outcome is not read.
     */
    private fun toggleSpotType(currentType: SpotType?, model: LocationInfoModel): SpotType? {
        return if (currentType == null) {
            createFavoriteSpot(model)
            SpotType.FAVORITE
        } else {
            saveFavoriteSpot(model)
            null
        }
    }

    /**
     * Despite its name, this removes the spot through the delete use case.
     */
    private fun saveFavoriteSpot(location: LocationInfoModel) {
        viewModelScope.launch {
            deleteFavoriteSpotUseCase.executeSafely(DeleteFavoriteSpotUseCase.LocationParam(location))
        }
    }

    /**
     * Public, so callers can save a location that is not in the list. The location is converted
     * with toSpotModel first.
     */
    fun createFavoriteSpot(targetLocation: LocationInfoModel) {
        viewModelScope.launch {
            createFavoriteSpotUseCase.executeSafely(FavoriteSpotCreator.FavoriteSpotParam(targetLocation.toSpotModel()))
        }
    }

    fun resolveLocation(index: Int? = null, subIndex: Int? = null, language: String) {
        launchSafely(viewModelScope) {
            // A missing or negative index publishes a selection with no location rather than none.
            if (index == null || index < 0) {
                mutableState.update { it.copy(selectedLocation = SelectedLocation.Selected(null)) }
                return@launchSafely
            }
            val parent = uiState.value.locations[index]
            // For a sub place, the detail lookup also receives the parent's place id.
            val sub = subIndex?.let { parent.subPlaces[it] }

            val result = searchLocationByIdUseCase.executeSafely(
                PlaceDetailUseCase.Param(
                    id = if (sub == null) parent.toPlaceModel()
                    else sub.toSpotDetails(parent.placeId),
                    language = language
                )
            )
            // The sub place's id, or null for a top-level item, is passed into toLocation with the
            // loaded details.
            if (result is BookingOutcome.Success) {
                mutableState.update { current ->
                    current.copy(
                        selectedLocation = SelectedLocation.Selected(
                            result.data.model.toLocation(sub?.id)
                        )
                    )
                }
            }
        }
    }

    /**
     * Only the selection is reset to None. The locations and their spot types are left untouched.
     */
    fun clearSpotTypes() {
        viewModelScope.launch {
            mutableState.update { current ->
                current.copy(selectedLocation = SelectedLocation.None)
            }
        }
    }

    /**
     * Replaces the keyword, the locations and the selection with a fresh default UiState.
     */
    fun clear() {
        viewModelScope.launch {
            mutableState.emit(UiState())
        }
    }
}
