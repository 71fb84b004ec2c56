/*
 * Holds the location search screen's state in one StateFlow and changes it through keyword
 * searches, selections and favorite toggles. A keyword search stores the keyword, runs the search
 * use case, and passes any hits to applyFavoriteLocations. That method fetches the saved spots and
 * tags each item, or its nested routes, as HOME, OFFICE or FAVORITE before it replaces the item
 * list. selectLocation and toggleFavorite read items by index, so they act on whatever list the
 * last successful search published. Toggling flips the tag in state right away and starts a create
 * or delete call whose result is never checked.
 */
package io.cyvenor.tada.rider.view.location.search

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import favorite.CreateFavoriteSpotUseCase
import app.ride.DeleteFavoriteSpotUseCase
import favorite.FetchFavoriteSpotsUseCase
import io.cyvenor.tada.common.models.LocationInfoModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locationitem.toLocationInfo
import locationitem.toLocationItem
import locationitem.toLocationItems
import locationsearch.SearchLocationByIdUseCase
import locationsearch.SearchLocationsByKeywordUseCase
import mapper.copyOf
import place.PlaceType
import place.RouteSearchUseCase
import resource.Resource
import usecase.Result

/**
 * View model to search for locations
 */
class LocationSearchViewModel(
    private val searchLocationsByKeywordUseCase: SearchLocationsByKeywordUseCase,
    private val searchLocationByIdUseCase: SearchLocationByIdUseCase,
    private val fetchFavoriteSpotsUseCase: FetchFavoriteSpotsUseCase,
    private val createFavoriteSpotUseCase: CreateFavoriteSpotUseCase,
    private val deleteFavoriteSpotUseCase: DeleteFavoriteSpotUseCase
) : BaseViewModel() {

    /**
     * Only this class writes the backing flow; the UI collects the read-only uiStateFlow.
     */
    private val _uiStateFlow = MutableStateFlow(SearchUiState())
    val uiStateFlow = _uiStateFlow.asStateFlow()

    fun createFavorite(targetLocation: LocationInfoModel) {
        viewModelScope.launch {
            // The call runs in its own coroutine and its result is dropped, so a failed create
            // does not change uiStateFlow; it is passed copyOf(targetLocation) rather than the
            // model itself.
            createFavoriteSpotUseCase(CreateFavoriteSpotUseCase.Params(copyOf(targetLocation)))
        }
    }

    private fun deleteFavorite(location: LocationInfoModel) {
        viewModelScope.launch {
            deleteFavoriteSpotUseCase(DeleteFavoriteSpotUseCase.Params(location))
        }
    }

    fun clear() {
        viewModelScope.launch {
            // Replaces the whole state with defaults, so keyword, items and state are all dropped
            // at once.
            _uiStateFlow.emit(SearchUiState())
        }
    }

    fun resetSearchState() {
        viewModelScope.launch {
            // Unlike clear, this keeps keyword and items and only returns state to Idle.
            _uiStateFlow.update { it.copy(state = SearchState.Idle) }
        }
    }

    fun searchByKeyword(keyword: String, language: String) {
        viewModelScope.launch {
            // The keyword is stored before the search runs, so if the search is not a Success the
            // new keyword sits next to the old items.
            _uiStateFlow.update { it.copy(keyword = keyword) }
            val result = searchLocationsByKeywordUseCase(
                SearchLocationsByKeywordUseCase.Params(keyword, language)
            )
            if (result is Result.Success) {
                applyFavoriteLocations(result.data.locations)
            }
        }
    }

    /**
     * Items are replaced only when the favorite fetch succeeds; if it fails, the given locations
     * are never shown.
     */
    fun applyFavoriteLocations(locations: List<LocationInfoModel>) {
        viewModelScope.launch {
            val favoriteSpotsResource = fetchFavoriteSpotsUseCase(Unit)
            if (favoriteSpotsResource is Resource.Success) {
                val homeLocation = favoriteSpotsResource.data.homeLocation
                val officeLocation = favoriteSpotsResource.data.officeLocation
                val favoriteSpots = favoriteSpotsResource.data.favoriteLocations.orEmpty()

                _uiStateFlow.update {
                    it.copy(
                        items = locations.toLocationItems().map { item ->
                            when {
                                // when takes the first branch that matches, so an item whose
                                // placeId equals home's stays HOME even if it is also in
                                // favoriteLocations.
                                item.placeId == homeLocation?.placeId -> item.copy(placeType = PlaceType.HOME)
                                item.placeId == officeLocation?.placeId -> item.copy(placeType = PlaceType.OFFICE)
                                favoriteSpots.any { favoriteSpots ->
                                    favoriteSpots.placeId == item.placeId
                                } -> item.copy(placeType = PlaceType.FAVORITE)

                                // Routes are tagged only when the top-level item matched no saved
                                // spot, and they are matched by name rather than placeId, so every
                                // route named like a saved spot gets its tag.
                                item.routes.isNotEmpty() -> {
                                    item.copy(
                                        routes = item.routes.map { nestedItem ->
                                            when {
                                                nestedItem.placeName == homeLocation?.name -> nestedItem.copy(placeType = PlaceType.HOME)
                                                nestedItem.placeName == officeLocation?.name -> nestedItem.copy(placeType = PlaceType.OFFICE)
                                                favoriteSpots.any {
                                                    it.name == nestedItem.placeName
                                                } -> nestedItem.copy(placeType = PlaceType.FAVORITE)

                                                else -> nestedItem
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
    }

    fun selectLocation(
        index: Int? = null,
        nestedIndex: Int? = null,
        language: String
    ) {
        launchInScope(viewModelScope) {
            // A null or negative index publishes Selected(null) without searching.
            if (index == null || index < 0) {
                _uiStateFlow.update { it.copy(state = SearchState.Selected(null)) }
                return@launchInScope
            }

            // index must be below items.size; a larger one throws IndexOutOfBoundsException, as
            // does a nestedIndex past item.routes.
            val item = _uiStateFlow.value.items[index]
            val routeSearchUseCase: RouteSearchUseCase
            val placeName: String?

            if (nestedIndex == null) {
                routeSearchUseCase = item.routeSearchUseCase
                placeName = null
            } else {
                val nestedItem = item.routes[nestedIndex]
                placeName = nestedItem.name
                routeSearchUseCase = nestedItem.routeSearchFor(item.placeId)
            }

            val result = searchLocationByIdUseCase(
                SearchLocationByIdUseCase.Params(routeSearchUseCase, language)
            )
            // On a failed lookup state stays as it was, so a Selected from an earlier pick
            // remains.
            if (result is Result.Success) {
                _uiStateFlow.update {
                    it.copy(
                        state = SearchState.Selected(
                            result.data.location.toLocationItem(placeName)
                        )
                    )
                }
            }
        }
    }

    fun toggleFavorite(index: Int, nestedIndex: Int?) {
        val item = _uiStateFlow.value.items.getOrNull(index) ?: return
        // The type check uses the top-level item even when nestedIndex is given, so no route under
        // a HOME or OFFICE item can be toggled here. A route that is itself HOME or OFFICE is also
        // skipped. An out-of-range index does nothing.
        if (item.placeType in listOf(PlaceType.HOME, PlaceType.OFFICE)) return
        // A nestedIndex past the end gives null here, which passes this check; the later
        // mapIndexed then matches no route and nothing changes.
        if (nestedIndex != null &&
            item.routes.getOrNull(nestedIndex)?.placeType in listOf(PlaceType.HOME, PlaceType.OFFICE)
        ) return

        // The checks above run synchronously on the caller's thread; only the state update is
        // launched.
        viewModelScope.launch {
            if (nestedIndex == null) toggleFavoriteAt(index)
            else toggleNestedFavoriteAt(index, nestedIndex)
        }
    }

    private fun toggleFavoriteAt(index: Int) {
        // A new list is built because StateFlow emits only when the new state is not equal to the
        // old one.
        _uiStateFlow.update { state ->
            state.copy(
                items = state.items.mapIndexed { i, item ->
                    if (i == index) {
                        item.copy(placeType = favoriteTypeFor(item.placeType, item.location))
                    } else item
                }
            )
        }
    }

    /**
     * Same rule as toggleFavoriteAt but only the route at nestedIndex under item index is rebuilt,
     * and the route is turned into a LocationInfoModel with toLocationInfo for the use case.
     */
    private fun toggleNestedFavoriteAt(index: Int, nestedIndex: Int) {
        _uiStateFlow.update { state ->
            state.copy(
                items = state.items.mapIndexed { i, item ->
                    if (i == index) {
                        item.copy(
                            routes = item.routes.mapIndexed { j, nested ->
                                if (j == nestedIndex) {
                                    nested.copy(
                                        placeType = favoriteTypeFor(nested.placeType, nested.toLocationInfo())
                                    )
                                } else nested
                            }
                        )
                    } else item
                }
            )
        }
    }

    /**
     * Any non-null type counts as already favorited: FAVORITE starts a delete and returns null,
     * while null starts a create and returns FAVORITE; HOME and OFFICE never reach here from
     * toggleFavorite.
     */
    private fun favoriteTypeFor(
        placeType: PlaceType?,
        model: LocationInfoModel
    ): PlaceType? {
        return if (placeType != null) {
            deleteFavorite(model)
            null
        } else {
            createFavorite(model)
            PlaceType.FAVORITE
        }
    }
}
