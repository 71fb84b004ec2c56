/*
 * Builds the starting state of a place search screen from navigation arguments kept in a
 * SavedStateHandle. The init block resolves pickup, destination and way point into a single UI
 * state flow, picks which place type is searched, records whether the student fleet option was
 * passed, and chooses which place starts as selected. The constructor's repositories, use cases
 * and preference storage are only stored here. Missing arguments fall back to defaults rather than
 * failing.
 */
package io.cyvenor.tada.rider.view.main.orderlocationsearch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import io.cyvenor.tada.rider.model.SelectedPlace
import nq.GetCardMenuListUseCase
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import vi.GetAirportPoiListUseCase
import vl.SpotRepository
import app.data.UserRepository
import zk.CheckDistanceUseCase
import zk.CreateFavoriteSpotUseCase
import app.ride.DeleteFavoriteSpotUseCase
import zk.FetchFavoriteSpotsUseCase
import zk.GetAddressLocationInfoUseCase
import search.AutoCompleteSearchDetailUseCase
import kk.AutoCompleteSearchResultsUseCase
import app.preferences.PreferenceStorage as Preference
import di.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class OrderLocationSearchFragmentViewModel(
        savedStateHandle: SavedStateHandle,
        private val userRepository: UserRepository,
        private val spotRepository: SpotRepository,
        private val getAirportPoiListUseCase: GetAirportPoiListUseCase,
        private val autoCompleteSearchResultsUseCase: AutoCompleteSearchResultsUseCase,
        private val fetchFavoriteSpotsUseCase: FetchFavoriteSpotsUseCase,
        private val createFavoriteSpotUseCase: CreateFavoriteSpotUseCase,
        private val deleteFavoriteSpotUseCase: DeleteFavoriteSpotUseCase,
        private val autoCompleteSearchDetailUseCase: AutoCompleteSearchDetailUseCase,
        private val checkDistanceUseCase: CheckDistanceUseCase,
        private val getAddressLocationInfoUseCase: GetAddressLocationInfoUseCase,
        private val preference: Preference
) : BaseViewModel() {

    private val _isLoadingLiveData = MutableLiveData<Any>()

    /**
     * Starts as DESTINATION and is replaced in init only when the arguments carry a non-null
     * target.
     */
    private val _searchPlaceTypeFlow = MutableStateFlow(SearchPlaceType.DESTINATION)
    private val searchPlaceTypeFlow = _searchPlaceTypeFlow.asStateFlow()

    private var searchText = ""

    private val _searchPlaceSelectedLiveData = MutableLiveData<SelectedPlace?>()

    /**
     * Created with no replay or buffer, so a value emitted while nothing collects is dropped.
     */
    private val _searchPlaceSelectedFlow = MutableSharedFlow<SelectedPlace?>()
    private val searchPlaceSelectedFlow = _searchPlaceSelectedFlow.asSharedFlow()

    private val _backPressedFlow = MutableSharedFlow<Unit>()

    private val _isStudentFleet = MutableStateFlow(false)
    private val isStudentFleet = _isStudentFleet.asStateFlow()

    /**
     * Assigned once in init, because its starting value depends on the saved arguments.
     */
    private val _uiStateFlow: MutableStateFlow<OrderLocationSearchState.UiState>

    private val uiStateFlow: StateFlow<OrderLocationSearchState.UiState>

    private val isStudentFleetOption: Boolean

    private var selectedPlace: SelectedPlace?

    init {
        // The arguments may be absent, so every read below uses a safe call with a fallback.
        val arguments =
            savedStateHandle.get<OrderLocationSearchFragment.Param>("OrderLocationSearchFragment/EXTRA_ARGUMENTS")
        // With no arguments at all: pickup is MyLocation, destination is Empty, the way point is
        // None, the target stays DESTINATION, selectedPlace is null and the student option is
        // false.
        val pickup = arguments?.pickup ?: SelectedPlace.MyLocation
        val destination = arguments?.destination ?: SelectedPlace.Empty
        // When addWayPoint is true a HasWayPoint holder is built even for a null or Empty way
        // point (holding Empty). Otherwise waypointHolderFor turns both into None.
        val wayPointHolder: WayPointHolder = if (arguments?.addWayPoint == true) {
            WayPointHolder.HasWayPoint(arguments.wayPoint ?: SelectedPlace.Empty)
        } else {
            waypointHolderFor(arguments?.wayPoint)
        }
        _uiStateFlow = MutableStateFlow(OrderLocationSearchState.UiState(pickup, destination, wayPointHolder))
        uiStateFlow = _uiStateFlow.asStateFlow()

        arguments?.target?.let { _searchPlaceTypeFlow.value = it }

        // False when arguments are absent; the separate _isStudentFleet flow is not set from this
        // value here.
        isStudentFleetOption = arguments?.option == GetCardMenuListUseCase.StudentFleet

        // The place being edited depends on the requested target; while adding a way point,
        // the destination target edits the way point instead.
        selectedPlace = when (arguments?.target) {
            SearchPlaceType.PICKUP -> {
                arguments?.pickup
            }
            SearchPlaceType.WAY_POINT -> {
                arguments?.wayPoint
            }
            SearchPlaceType.DESTINATION -> {
                // Example: target DESTINATION, addWayPoint true and wayPoint null gives a null
                // selectedPlace, even when a destination was passed.
                if (arguments?.addWayPoint == true) {
                    arguments.wayPoint
                } else {
                    arguments?.destination
                }
            }
            else -> null
        }
    }

    /**
     * Null and Empty are treated the same, both meaning no way point.
     */
    private fun waypointHolderFor(place: SelectedPlace?): WayPointHolder =
        if (place == null || place == SelectedPlace.Empty) {
            WayPointHolder.None
        } else {
            WayPointHolder.HasWayPoint(place)
        }
}
