/*
 * ViewModel behind a destination-change search screen, publishing one UiState that holds recent or
 * autocomplete places, favorites, home and work spots and query and result flags. Query changes
 * switch the list between autocomplete results and recent places, and selecting a place either
 * saves it to preference or resolves an autocomplete entry into a location sent on
 * locationSelectedFlow. Favorites are toggled by comparing against preference and refreshed after
 * each successful create or delete. Change-of-destination status from the repository and from a
 * Firebase subscription is merged, and a driver rejection or cancel resets cancelFlow to false.
 */
package io.cyvenor.tada.rider.view.cod.search

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import gi.Result
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.model.toParcel
import util.LogUtil
import app.place.usecase.LocationDetailUseCase as AutoCompleteSearchDetailUseCase
import app.place.usecase.PlaceSearchUseCase as AutoCompleteSearchResultsUseCase
import app.destination.CancelDestinationChangeUseCase as CancelChangeOfDestinationUseCase
import app.fare.display.toSpotModel
import resource.Resource
import place.selection.SelectedPlaceItem
import placesearch.SearchResultMerger as SearchResultMapper
import app.preferences.PreferenceStorage as Preference
import app.place2.AirportPoiListUseCase as GetAirportPoiListUseCase
import app.event.RideEvent
import app.data.RideRepositoryImpl2 as RideRepository
import app.ui.home.UiState
import app.ride.FavoriteSpotCreator as CreateFavoriteSpotUseCase
import app.ride.DeleteFavoriteSpotUseCase
import app.ride.LoadPlacesUseCase as FetchFavoriteSpotsUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every use case and preference is injected, and every public method launches its work on
 * viewModelScope and returns at once, so callers see results only through uiState or the shared
 * flows.
 */
class ChangeOfDestinationSearchViewModel(
    private val preference: Preference,
    private val getAirportPoiListUseCase: GetAirportPoiListUseCase,
    private val cancelChangeOfDestinationUseCase: CancelChangeOfDestinationUseCase,
    private val autoCompleteSearchResultsUseCase: AutoCompleteSearchResultsUseCase, // 자동 검색 결과 가져오기
    private val autoCompleteSearchDetailUseCase: AutoCompleteSearchDetailUseCase,
    private val fetchFavoriteSpotsUseCase: FetchFavoriteSpotsUseCase,
    private val createFavoriteSpotUseCase: CreateFavoriteSpotUseCase,
    private val deleteFavoriteSpotUseCase: DeleteFavoriteSpotUseCase,
    private val rideRepository: RideRepository,
) : BaseViewModel() {
    private var selectedPlace: SelectedPlace? = null

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * Filled only by loadPlaceDetail after an autocomplete entry's detail lookup succeeds; with no
     * replay, an emission made while nothing collects is lost.
     */
    private val locationSelectedEvents = MutableSharedFlow<LocationInfoModel>()

    val locationSelectedFlow = locationSelectedEvents.asSharedFlow()

    /**
     * Carries both ride-event error messages and detail-lookup failures, so the message may be
     * null.
     */
    private val errorEvents = MutableSharedFlow<String?>()
    val errorFlow = errorEvents.asSharedFlow()

    private val cancelEvents = MutableSharedFlow<Boolean>()
    /**
     * Each read builds a new read-only view, but all views share the one cancelEvents stream: true
     * after a cancel succeeds, false after a reset.
     */
    val cancelFlow get() = cancelEvents.asSharedFlow()

    /**
     * Fed only by observeCodStatus and merged with the repository's status in init.
     */
    private val codStatusEvents = MutableSharedFlow<CodStatus>()
    private val codStatusFlow = codStatusEvents.asSharedFlow()

    /**
     * Read once at construction; onPlaceSelected re-reads preference so UiState can change while
     * these stay fixed.
     */
    val homeSpot = preference.homeSpot
    val workSpot = preference.workSpot

    init {
        viewModelScope.launch {
            mutableUiState.update { it.copy(homeSpot = homeSpot, workSpot = workSpot) }

        }
        // Gives the list its starting content of recent places and favorites before any query.
        showRecentPlaces()
        viewModelScope.launch {
            // Only ErrorMessage events are passed on; every other ride event is ignored.
            rideRepository.rideEvents.collectLatest { rideEventModel ->
                when (rideEventModel) {
                    is RideEvent.ErrorMessage -> errorEvents.emit(rideEventModel.message)
                    else -> {}
                }
            }
        }

        viewModelScope.launch {
            // Because distinctUntilChanged runs after the merge, the same status coming from both
            // sources in a row passes only once.
            merge(rideRepository.codStatus, codStatusFlow)
                .distinctUntilChanged()
                .debounce {
                    // CHANGING passes at once; any other status waits 1000 ms and is dropped if a
                    // newer one comes first, e.g. CANCELED followed 300 ms later by CHANGING
                    // leaves only CHANGING.
                    if (it == CodStatus.CHANGING) {
                        0
                    } else {
                        1000 // Default debounce for other events
                    }
                }
                .collectLatest {

                    when (it) {
                        // Both statuses mean the change did not go through, so the cancel state
                        // returns to false.
                        CodStatus.DRIVER_REJECTED, CodStatus.CANCELED -> {
                            resetCancelState()
                        }
                        else -> {}
                    }
                }
        }
    }

    /**
     * Failures are ignored; on success the favorites in UiState are reloaded.
     */
    private fun createFavoriteSpot(location: LocationInfoModel) {
        viewModelScope.launch {
            val result =
                createFavoriteSpotUseCase(
                    CreateFavoriteSpotUseCase.Params(
                        // Only the place fields of the location are carried into the new favorite
                        LocationInfoModel(
                            latitude = location.latitude,
                            longitude = location.longitude,
                            name = location.name,
                            address = location.address,
                            googlePlaceId = location.googlePlaceId,
                            placeId = location.placeId,
                            subPlaceId = location.subPlaceId,
                            language = location.language,
                        ).toSpotModel(),
                    ),
                )

            when (result) {
                is Resource.Success -> {
                    refreshFavorites()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Takes the stored favorite instance found by toggleFavorite; failures leave UiState
     * unchanged.
     */
    private fun deleteFavoriteSpot(location: LocationInfoModel) {
        viewModelScope.launch {
            val result = deleteFavoriteSpotUseCase(DeleteFavoriteSpotUseCase.Params(location))

            when (result) {
                is Resource.Success -> {
                    refreshFavorites()
                }
                else -> {
                }
            }
        }
    }

    /**
     * The language is fixed to "en" whatever the device locale.
     */
    private fun searchPlaces(query: String) {
        viewModelScope.launch {
            autoCompleteSearchResultsUseCase(AutoCompleteSearchResultsUseCase.Params(query, "en")).let { result ->
                when (result) {
                    is Resource.Success -> {
                        // Home and work spots are read fresh from preference so the mapped list
                        // uses the current values.
                        val places =
                            SearchResultMapper.map(
                                preference.homeSpot,
                                preference.workSpot,
                                result.data.results,
                            )
                        mutableUiState.update { it.copy(places = places) }
                    }
                    is Resource.DataResultError -> {
                        // An error is only logged; the list keeps what it showed before.
                        LogUtil.error(result.error?.message)
                    }
                    Resource.Loading -> {
                    }
                }
            }
        }
    }

    /**
     * The fetched data is not read; after success favorites are copied from
     * preference.favoriteSpots.
     */
    private fun refreshFavorites() {
        viewModelScope.launch {
            fetchFavoriteSpotsUseCase(Unit).let {
                when (it) {
                    is Resource.Success -> {
                        mutableUiState.update {
                            it.copy(favorites = preference.favoriteSpots)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Replaces the places list with recent places, each wrapped as a SelectedPlaceItem, and resets
     * favorites from preference.
     */
    private fun showRecentPlaces() {
        viewModelScope.launch {
            val recentlyUsedSpots = preference.recentPlaces
            val recentlyUsed = recentlyUsedSpots.map { SelectedPlaceItem(it) }
            val favorites = preference.favoriteSpots
            mutableUiState.update { it.copy(places = recentlyUsed, favorites = favorites) }
        }
    }

    fun onPlaceSelected(selectedPlace: SelectedPlace) {
        // Stored but not read by any method here.
        this.selectedPlace = selectedPlace
        when (selectedPlace) {
            is SelectedPlace.WithLocationInfo, is SelectedPlace.WithAirport,
            is SelectedPlace.WithMapLocation, is SelectedPlace.WithSpot,
            -> {
                // Home and work spots are re-read after saving so UiState shows what preference
                // holds now.
                preference.saveSelectedPlace(selectedPlace)
                mutableUiState.update { it.copy(homeSpot = preference.homeSpot, workSpot = preference.workSpot) }
            }
            is SelectedPlace.WithAutocomplete -> {
                // An autocomplete entry has no coordinates yet, so its detail is fetched and the
                // answer arrives on locationSelectedFlow or errorFlow.
                loadPlaceDetail(
                    selectedPlace.autoCompleteDto,
                )
            }

            // These variants carry no place to save or resolve, so nothing happens.
            SelectedPlace.Empty,
            SelectedPlace.MyLocation,
            SelectedPlace.NotAvailable,
            is SelectedPlace.AfterSelectedMyLocation,
            is SelectedPlace.AfterSelected,
            -> {
            }
        }
    }

    fun resetCancelState() {
        viewModelScope.launch {
            cancelEvents.emit(false)
        }
    }

    /**
     * Emits true when the cancel succeeds or the server answers "no_ongoing_ride", since either
     * way no change is in progress; any other error emits nothing.
     */
    fun cancelChangeOfDestination() {
        viewModelScope.launch {
            when (val result = cancelChangeOfDestinationUseCase(Unit)) {
                is Resource.Success -> {
                    cancelEvents.emit(true)
                }
                is Resource.DataResultError -> {
                    if (result.error?.code == "no_ongoing_ride") {
                        cancelEvents.emit(true)
                    }
                }
                else ->
                    Unit
            }
        }
    }

    fun onSearchQueryChanged(query: CharSequence?) {
        viewModelScope.launch {
            // Both null and "" count as no query, e.g. clearing the field sets hasQuery false and
            // brings back recent places.
            val hasQuery = !query.isNullOrEmpty()
            mutableUiState.update { it.copy(hasQuery = hasQuery) }
            if (hasQuery) {
                searchPlaces(query.toString())
            } else {
                showRecentPlaces()
            }
        }
    }

    /**
     * Only the hasResults flag is set: true when the call succeeds with a non-empty poiList, false
     * on failure, a null list or an empty one.
     */
    fun loadAirportPois(language: String) {
        viewModelScope.launch {
            val result =
                getAirportPoiListUseCase(
                    GetAirportPoiListUseCase.Params(
                        language,
                    ),
                )

            val response = (result as? Result.Success)?.data
            val hasResults = !response?.poiList.isNullOrEmpty()
            mutableUiState.update { state -> state.copy(hasResults = hasResults) }
        }
    }

    /**
     * Loading needs no handling here, as the use case is awaited to its final result.
     */
    fun loadPlaceDetail(dto: PlaceApiDto) {
        viewModelScope.launch {
            when (val result = autoCompleteSearchDetailUseCase(AutoCompleteSearchDetailUseCase.Params(dto))) {
                is Resource.Success -> {
                    locationSelectedEvents.emit(result.data.locationInfo)
                }
                is Resource.DataResultError -> errorEvents.emit(result.error?.message)
                Resource.Loading -> {
                }
            }
        }
    }

    /**
     * Each call adds a separate subscription, all disposed with compositeDisposable when the
     * ViewModel clears.
     */
    fun observeCodStatus(rideId: String) {
        rideRepository.observeFirebaseRide(
            FireBaseRide.FirebaseCodStatus(
                rideId = rideId,
            ),
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                (it as? FireBaseRide.FirebaseCodStatus)?.let {
                    // emit is suspending and the Rx callback is not a coroutine, so each status is
                    // sent from a new launch.
                    viewModelScope.launch {
                        codStatusEvents.emit(it.status)
                    }
                }
            }
            .addTo(compositeDisposable)
    }

    /**
     * Adds the place to favorites if it is not one already, otherwise removes it; nothing happens
     * when no location can be resolved.
     */
    fun toggleFavorite(selectedPlace: SelectedPlace) {
        viewModelScope.launch {
            val locationInfoModel =
                if (selectedPlace !is SelectedPlace.WithAutocomplete) {
                    // A spot's own location is preferred; otherwise the parcel's location is used,
                    // and if both are null the toggle stops.
                    toParcel(selectedPlace).spot?.locationInfo
                        ?: toParcel(selectedPlace).locationInfo
                } else {
                    // Autocomplete entries must be resolved first; a failed lookup ends the toggle
                    // silently.
                    val result =
                        autoCompleteSearchDetailUseCase(
                            AutoCompleteSearchDetailUseCase.Params(
                                selectedPlace.autoCompleteDto,
                            ),
                        )

                    if (result is Resource.Success) {
                        result.data.locationInfo
                    } else {
                        return@launch
                    }
                } ?: return@launch

            val favorites = preference.favoriteSpots
            favorites.let { fav ->
                val spot = fav.map { it.locationInfo }.find { it == locationInfoModel }
                if (spot != null) {
                    deleteFavoriteSpot(spot)
                } else {
                    createFavoriteSpot(locationInfoModel)
                }
            }
        }
    }
}
