/*
 * Backs the place-search screen used to book a ride or change its destination. It keeps screen
 * data in one UiState StateFlow and sends one-off events (looked-up location, error text, loading,
 * navigation) through SharedFlows without replay, so a value emitted while nothing collects is
 * dropped. At start it shows the stored home and work spots and the recent places, and it watches
 * COD status from the repository and from Firebase, which reaches it through observeRide and
 * onRideUpdate. Typing either restores the recent places or starts a cancellable search job, and
 * selectPlace adds or removes a favourite spot, then reloads the favourites.
 */
package app.ui.home

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.base2.getPlaceId
import app.destination.CancelDestinationChangeUseCase
import app.fare.display.toSpotModel
import app.place.usecase.LocationDetailUseCase
import app.place.usecase.PlaceSearchUseCase
import app.place2.AirportPoiListUseCase
import app.preferences.PreferenceStorage
import app.data.AutocompleteEvent
import app.data.RideRepositoryImpl2
import app.resource2.Resource
import app.ride.DeleteFavoriteSpotUseCase
import app.ride.FavoriteSpotCreator
import app.ride.LoadPlacesUseCase
import app.rx2.addTo
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.toParcel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import logging.Logger
import app.error.BookingOutcome
import placesearch.SearchResultMerger
import place.selection.SelectedPlaceItem
import app.channel.BaseUseCase
import app.referral.toResource2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RideBookingViewModel(
    private val preference: PreferenceStorage,
    private val getAirportPoiListUseCase: AirportPoiListUseCase,
    private val cancelChangeOfDestinationUseCase: CancelDestinationChangeUseCase,
    private val autoCompleteSearchResultsUseCase: PlaceSearchUseCase,
    private val autoCompleteSearchDetailUseCase: LocationDetailUseCase,
    private val fetchFavoriteSpotsUseCase: LoadPlacesUseCase,
    private val createFavoriteSpotUseCase: FavoriteSpotCreator,
    private val deleteFavoriteSpotUseCase: DeleteFavoriteSpotUseCase,
    private val rideRepository: RideRepositoryImpl2,
) : BaseViewModel() {

    private var selectedPlace: SelectedPlace? = null

    private val uiState = MutableStateFlow(UiState())
    val uiStateFlow = uiState.asStateFlow()
    private var searchJob: Job? = null
    private val selectedLocationState = MutableSharedFlow<LocationInfoModel>()
    val selectedLocationFlow = selectedLocationState.asSharedFlow()
    private val errorMessageState = MutableSharedFlow<String?>()
    val errorMessageFlow = errorMessageState.asSharedFlow()
    private val rideLoadingState = MutableSharedFlow<Boolean>()
    val rideLoadingFlow: SharedFlow<Boolean>
        get() = rideLoadingState.asSharedFlow()

    /**
     * Fed by onRideUpdate with statuses from the Firebase subscription that observeRide starts;
     * init merges it with the repository's own status stream.
     */
    private val codStatusState = MutableSharedFlow<CodStatus>()

    private val codStatusFlow: SharedFlow<CodStatus> = codStatusState.asSharedFlow()

    /**
     * Both spots are read from preferences once, at construction, so homeSpot() and officeSpot()
     * keep this snapshot even after setSelectedPlace refreshes uiState from preferences.
     */
    val pickupSpot: SpotModel? = preference.homeSpot
    val destinationSpot: SpotModel? = preference.workSpot

    init {
        viewModelScope.launch {
            uiState.update { it.copy(homeSpot = pickupSpot, officeSpot = destinationSpot) }
        }
        // Fills placeList and favoriteSpots from preferences before any query is typed.
        syncSelectedPlaces()
        viewModelScope.launch {
            rideRepository.ridePhaseFlow.collectLatest { phase ->
                when (phase) {
                    is AutocompleteEvent.Result -> {
                        // Every Result the repository reports is shown as an error message on the
                        // screen.
                        errorMessageState.emit(phase.value)
                    }
                }
            }
        }

        viewModelScope.launch {
            // Duplicate statuses in a row are dropped first. CHANGING then passes at once, but any
            // other status must go unchanged for 1000 ms to get through: DRIVER_REJECTED followed
            // 500 ms later by CHANGING lets only CHANGING through, and the loading state stays as
            // it was.
            merge(rideRepository.codStatusFlow, codStatusFlow)
                .distinctUntilChanged()
                .debounce {
                    when (it) {
                        CodStatus.CHANGING -> 0L
                        else -> 1000L
                    }
                }
                .collectLatest { status ->
                    when (status) {
                        // A rejected or cancelled destination change turns the loading indicator
                        // off; every other status is ignored here.
                        CodStatus.DRIVER_REJECTED, CodStatus.CANCELED -> setRideInactive()
                        else -> Unit
                    }
                }
        }
    }

    fun setSelectedPlace(selectedPlace: SelectedPlace) {
        this.selectedPlace = selectedPlace
        // Autocomplete entries are only looked up for their location; the other kinds that carry a
        // place are stored as recent, and the remaining kinds change nothing.
        when (selectedPlace) {
            is SelectedPlace.WithAutocomplete -> {
                selectAutocompletePlace(selectedPlace.autoCompleteDto)
            }

            is SelectedPlace.WithLocationInfo,
            is SelectedPlace.WithAirport,
            is SelectedPlace.WithMapLocation,
            is SelectedPlace.WithSpot,
                -> {
                preference.saveRecentSelectedPlace(selectedPlace)
                // Home and work are read again because saving a recent place may change what
                // preferences hold for them.
                uiState.update { it.copy(homeSpot = preference.homeSpot, officeSpot = preference.workSpot) }
            }

            is SelectedPlace.AfterSelected,
            is SelectedPlace.AfterSelectedMyLocation, SelectedPlace.Empty, SelectedPlace.MyLocation, SelectedPlace.NotAvailable,
                -> {
                // no behavior need to Implement
            }
        }
    }

    fun setRideInactive() {
        viewModelScope.launch {
            rideLoadingState.emit(false)
        }
    }

    fun setRideActive() {
        viewModelScope.launch {
            // Loading turns on when cancelling the pending destination change succeeds, and also
            // on the "no_ongoing_ride" error code; any other error or state leaves loading as it
            // was.
            when (val result = cancelChangeOfDestinationUseCase.executeResource(Unit)) {
                is Resource.SuccessState -> {
                    rideLoadingState.emit(true)
                }
                is Resource.ErrorState -> {
                    if (result.errorModel?.code == "no_ongoing_ride") {
                        rideLoadingState.emit(true)
                    }
                }
                else -> Unit
            }
        }
    }

    fun onQueryChanged(query: CharSequence?) {
        viewModelScope.launch {
            // A search for an earlier query still running is cancelled, so its results can't
            // replace those of the newer query or the places shown for a cleared one.
            searchJob?.cancel()
            val isCleared = query.isNullOrEmpty()
            // For null or "" the clear button hides and the recent places come back; any other
            // text starts a search.
            uiState.update { it.copy(clearButtonVisibility = !isCleared) }

            if (isCleared) {
                syncSelectedPlaces()
            } else {
                val changedQuery = query?.toString() ?: return@launch
                searchAutoComplete(changedQuery)
            }
        }
    }

    fun loadAirportPois(language: String) {
        viewModelScope.launch {
            val outcome = getAirportPoiListUseCase.execute(
                AirportPoiListUseCase.Params(language),
            )
            // The airport button shows only for a Success whose placeList is non-null and
            // non-empty; a failure or an empty list hides it.
            val hasAirports = when (outcome) {
                is BookingOutcome.Success -> !outcome.data?.placeList.isNullOrEmpty()
                else -> false
            }
            uiState.update { it.copy(airportMenuIconVisibility = hasAirports) }
        }
    }

    private fun syncSelectedPlaces() {
        viewModelScope.launch {
            // Each recent place is wrapped for the list, which replaces any search results shown.
            val placeList = preference.recentlySelectedPlaces.map { SelectedPlaceItem(it) }
            val spots = preference.favoriteSpots
            uiState.update { it.copy(placeList = placeList, favoriteSpots = spots) }
        }
    }

    private fun saveFavoriteSpot(location: LocationInfoModel) {
        viewModelScope.launch {
            // Fields are copied as they are, except placeId, which is taken from
            // getPlaceId.
            val spot = with(location) {
                toSpotModel(
                    LocationInfoModel(
                        name = name,
                        address = address,
                        googlePlaceId = googlePlaceId,
                        placeId = location.getPlaceId(),
                        latitude = latitude,
                        longitude = longitude,
                        subPlaceId = subPlaceId,
                        language = language,
                    ),
                )
            }
            val param = FavoriteSpotCreator.FavoriteSpotParam(spot)
            // Only a success reloads the favourites; any other result leaves the shown list as it
            // is.
            val result = createFavoriteSpotUseCase.executeResource(param)
            when (result) {
                is Resource.SuccessState<*> -> {
                    loadFavoriteSpots()
                }
                else -> {
                }
            }
        }
    }

    private fun deleteFavoriteSpot(location: LocationInfoModel) {
        viewModelScope.launch {
            val param = DeleteFavoriteSpotUseCase.LocationParam(location)
            // As with saving, only a success triggers a reload of the favourites.
            val result = deleteFavoriteSpotUseCase.executeResource(param)
            when (result) {
                is Resource.SuccessState<*> -> {
                    loadFavoriteSpots()
                }
                else -> {
                }
            }
        }
    }

    fun selectPlace(place: SelectedPlace) {
        viewModelScope.launch {
            // An autocomplete entry needs a detail lookup to get its location, and a failed lookup
            // ends here with no change. Other places use the spot's location, then the place's own
            // location, and do nothing when neither exists.
            val location = if (place is SelectedPlace.WithAutocomplete) {
                val dto = place.autoCompleteDto
                val param = LocationDetailUseCase.LocationDetailParam(dto)
                val detailResult = autoCompleteSearchDetailUseCase.executeResource(param)
                when (detailResult) {
                    is Resource.SuccessState -> detailResult.data.location
                    else -> return@launch
                }
            } else {
                place.toParcel().spot?.locationInfo ?: place.toParcel().locationInfo ?: return@launch
            }

            // Equality with a stored favourite decides the action, so selecting the same place
            // twice adds it and then removes it again.
            val isExists = preference.favoriteSpots
                .map { it.locationInfo }
                .firstOrNull { it == location }

            if (isExists != null) {
                // The stored favourite is passed rather than the selected one, though the two are
                // equal.
                deleteFavoriteSpot(isExists)
            } else {
                saveFavoriteSpot(location)
            }
        }
    }

    private fun searchAutoComplete(query: String) {
        // The job is kept so the next onQueryChanged can cancel it before it finishes.
        searchJob = viewModelScope.launch {
            val results = autoCompleteSearchResultsUseCase.executeResource(
                PlaceSearchUseCase.PlaceSearchParam(query, "en"),
            )
            when (results) {
                is Resource.SuccessState -> {
                    val data = results.data.placeList
                    // Results are passed through SearchResultMerger together with the current home
                    // and work spots from preferences.
                    val places = SearchResultMerger.mergeSearchResults(preference.homeSpot, preference.workSpot, data)
                    uiState.update { it.copy(placeList = places) }
                }
                is Resource.ErrorState -> Logger.error(results.errorModel?.message)
                Resource.LoadingState -> Unit
            }
        }
    }

    fun selectAutocompletePlace(dto: PlaceApiDto) {
        launchSafely(viewModelScope) {
            val param = LocationDetailUseCase.LocationDetailParam(dto)
            val results = autoCompleteSearchDetailUseCase.executeResource(param)
            when (results) {
                is Resource.SuccessState -> {
                    // Success opens the location through selectedLocationFlow, which
                    // navigationSpot also exposes.
                    selectedLocationState.emit(results.data.location)
                }
                is Resource.ErrorState -> {
                    // The message may be null; cancelResult drops nulls, so such a failure shows
                    // nothing.
                    errorMessageState.emit(results.errorModel?.message)
                }
                Resource.LoadingState -> Unit
            }
        }
    }

    private fun loadFavoriteSpots() {
        viewModelScope.launch {
            // The result is only a gate: the shown list is read from preferences after a success,
            // not taken from the result.
            val res = fetchFavoriteSpotsUseCase.executeResource(Unit)
            if (res !is Resource.SuccessState<*>) return@launch
            uiState.update { it.copy(favoriteSpots = preference.favoriteSpots) }
        }
    }

    fun observeRide(rideId: String) {
        // The subscription runs on the IO scheduler and delivers on the main thread, and is added
        // to disposables.
        rideRepository.observeFirebaseRide(FireBaseRide.FirebaseCodStatus(rideId = rideId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onRideUpdate(it)
            }.addTo(disposables)
    }

    private fun onRideUpdate(ride: FireBaseRide) {
        // Only COD status updates go on to the status stream; other ride kinds are ignored.
        val codRide = ride as? FireBaseRide.FirebaseCodStatus ?: return
        viewModelScope.launch {
            codStatusState.emit(codRide.status)
        }
    }

    // What the destination-change search screen reads.

    fun homeSpot(): SpotModel? = pickupSpot

    /**
     * Returns the snapshot taken at construction, not what preferences hold now.
     */
    fun officeSpot(): SpotModel? = destinationSpot

    private val navigationState = MutableSharedFlow<Unit>()

    /** Each value closes the search screen. */
    val navigationEvent: SharedFlow<Unit> get() = navigationState.asSharedFlow()

    /** Back closes the search screen. */
    fun onBackRequested() {
        // Emitted without replay, so a back press while the screen is not collecting closes
        // nothing.
        viewModelScope.launch { navigationState.emit(Unit) }
    }

    /** A looked-up place, which the screen opens on the map. */
    val navigationSpot: SharedFlow<LocationInfoModel> get() = selectedLocationFlow

    /** Whether the ride is being changed, as the screen's progress follows it. */
    val loading: SharedFlow<Boolean> get() = rideLoadingFlow

    /** Whether the airport button shows. */
    val airportState: kotlinx.coroutines.flow.Flow<Boolean>
        get() = uiStateFlow.map { it.airportMenuIconVisibility }.distinctUntilChanged()

    /** The favourites button shows once there are favourites. */
    val favoriteSpotsVisible: kotlinx.coroutines.flow.Flow<Boolean>
        get() = uiStateFlow.map { it.favoriteList.isNotEmpty() }.distinctUntilChanged()

    /** Each time the driver confirms the destination change, which ends the search. */
    val eventIssued: kotlinx.coroutines.flow.Flow<CodStatus>
        get() = merge(rideRepository.codStatusFlow, codStatusFlow).filter { it == CodStatus.CHANGED }.filterNotNull()

    /** The messages of failed look-ups and ride changes, as the screen toasts them. */
    val cancelResult: kotlinx.coroutines.flow.Flow<String> get() = errorMessageFlow.filterNotNull()

    // The use cases run safely, their outcome as this screen's Resource.
    private suspend fun <P, R> BaseUseCase<P, R>.executeResource(input: P): Resource<R> = invoke(input).toResource2()

    // A location saved as a favourite spot.
    private fun toSpotModel(location: LocationInfoModel): SpotModel = location.toSpotModel()
}
