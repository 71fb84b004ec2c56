/*
 * Drives a place-search screen for rider spots: it turns typed queries into result lists, resolves
 * chosen places into locations and toggles them as favourite spots. searchPlaces cancels any
 * running search, then publishes either recent places or autocomplete results merged with home and
 * work spots into searchResultsFlow. Favourite toggling goes selectPlace, then remove or create,
 * then a favourites reload, and only a successful reload emits favoritesUpdatedFlow. Two
 * collectors started in init forward query events from the ride repository and turn a CANCELED
 * status into a ride-cancelled event. Spot creation and place detail results go out as LiveData
 * instead of flows.
 */
package rider.spots.search

import app.data.AutocompleteEvent
import app.data.RideRepositoryImpl2 as RideRepositoryImpl
import app.data.SavedSpots
import app.logging.Logger
import app.preferences.PreferenceStorage
import app.ride.DeleteFavoriteSpotUseCase
import app.ride.FavoriteSpotCreator
import app.ride.LoadPlacesUseCase
import app.base2.BaseViewModel
import app.base2.getDisplayName
import app.base2.getPlaceId
import app.place.usecase.LocationDetailUseCase
import app.place.usecase.PlaceSearchUseCase
import resource.Resource
import location.search.errorModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.toParcel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import placesearch.SearchResultMerger
import place.selection.SelectedPlaceItem
import place.selection.ExpandableItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.fare.display.toSpotModel

class SpotSearchViewModel(
    private val preference: PreferenceStorage,
    private val spotRepository: SavedSpots,
    private val rideRepository: RideRepositoryImpl,
    private val autoCompleteSearchResultsUseCase: PlaceSearchUseCase,
    private val autoCompleteSearchDetailUseCase: LocationDetailUseCase,
    private val createFavoriteSpotUseCase: FavoriteSpotCreator,
    private val deleteFavoriteSpotUseCase: DeleteFavoriteSpotUseCase,
    private val fetchFavoriteSpotsUseCase: LoadPlacesUseCase
) : BaseViewModel() {

    /**
     * Holds the outcome of resolveSpotLocation's spot creation; searchPlaces never writes it.
     */
    private var searchResultsLive = MutableLiveData<Resource<Any?>>()
    private val detailResultLive = MutableLiveData<Resource<Any>>()

    /**
     * Has no replay, so a cancellation emitted while nothing collects is lost.
     */
    private val _rideCancelledEvent = MutableSharedFlow<Unit>()

    /**
     * Set inside each search job, so it reflects the last query passed to searchPlaces, including
     * an empty one.
     */
    private val _queryFlow = MutableStateFlow("")

    /**
     * Lets searchPlaces cancel the running search so that only the newest query publishes results.
     */
    private var searchJob: Job? = null

    private val _favoriteSpotsEvent = MutableSharedFlow<String>()

    val queryFlow = _queryFlow.asStateFlow()

    val favoriteSpotsFlow = _favoriteSpotsEvent.asSharedFlow()

    /**
     * Fed by watchRideStatus with the watched ride's statuses and merged with the repository's
     * status flow in init.
     */
    private val _savedSpotsEvent = MutableSharedFlow<CodStatus>()

    private val savedSpotsFlow = _savedSpotsEvent.asSharedFlow()

    private val _searchResultsFlow = MutableStateFlow<List<ExpandableItem>>(emptyList())

    private val _favoritesUpdatedEvent = MutableSharedFlow<Unit>()

    val searchResultsFlow = _searchResultsFlow.asStateFlow()

    /**
     * Emits once per successful favourites reload after a create or delete.
     */
    val favoritesUpdatedFlow: SharedFlow<Unit>
        get() = _favoritesUpdatedEvent

    companion object {}

    init {
        viewModelScope.launch {
            // Only Query events reach favoriteSpotsFlow; collectLatest cancels an emit still
            // waiting on collectors when a newer event arrives.
            rideRepository.getRidePhaseFlow().collectLatest {
                when (it) {
                    is AutocompleteEvent.Query -> _favoriteSpotsEvent.emit(it.query)
                    else -> Unit
                }
            }
        }

        // Status updates come both from the repository and from the watched ride.
        viewModelScope.launch {
            // Because the streams are merged before distinctUntilChanged, CANCELED arriving from
            // both sources back to back yields one event. If another status lands between them,
            // for example CANCELED, then another value, then CANCELED, the second CANCELED fires
            // again.
            merge(rideRepository.getCodStatusFlow(), savedSpotsFlow)
                .distinctUntilChanged()
                .collectLatest { codStatus ->
                    when (codStatus) {
                        CodStatus.CANCELED -> emitRideCancelled()
                        else -> Unit
                    }
                }
        }
    }

    /**
     * Runs in its own coroutine, so the status collector is not held up while the event waits for
     * subscribers.
     */
    private fun emitRideCancelled() {
        viewModelScope.launch { _rideCancelledEvent.emit(Unit) }
    }

    fun getRideCancelledFlow(): SharedFlow<Unit> {
        return _rideCancelledEvent
    }

    fun getDetailResult(): LiveData<Resource<Any>> {
        return detailResultLive
    }

    fun getSearchResultsLive(): LiveData<Resource<Any?>> {
        return searchResultsLive
    }

    /**
     * Recently selected places from preferences, shown when the query is empty.
     */
    fun getSavedSpots(): List<SelectedPlace> {
        return preference.getRecentlySelectedPlaces()
    }

    /**
     * Loads on the io scheduler and is observed on the main thread. Only FirebaseCodStatus items
     * are forwarded into savedSpotsFlow. Each call adds one more subscription to disposables.
     */
    fun watchRideStatus(rideId: String) {
        rideRepository.observeFirebaseRide(FireBaseRide.FirebaseCodStatus(uuid = rideId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is FireBaseRide.FirebaseCodStatus -> viewModelScope.launch {
                        _savedSpotsEvent.emit(it.status)
                    }
                    else -> Unit
                }
            }
            .also { it.addTo(disposables) }
    }

    fun searchPlaces(q: String, language: String) {
        // Without this cancel, a slow lookup for "ab" could finish after the one for "abc" and
        // overwrite its results.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            _queryFlow.value = q
            // The empty string shows saved places wrapped as SelectedPlaceItem. Any other text,
            // such as "caf", goes through the autocomplete use case.
            val places = if (q.isEmpty()) {
                getSavedSpots().map {
                    SelectedPlaceItem(it)
                }
            } else {
                runAutocompleteSearch(q, language)
            }
            _searchResultsFlow.value = places
        }
    }

    /**
     * Errors and loading both collapse to an empty list, so the screen shows the same thing for a
     * failure as for no matches.
     */
    private suspend fun runAutocompleteSearch(query: String, language: String): List<ExpandableItem> {
        when (val result =
            autoCompleteSearchResultsUseCase.executeSafely(
                PlaceSearchUseCase.PlaceSearchParam(
                    query,
                    language
                )
            )) {
            is Resource.SuccessState -> {
                // Home and work are read on every search, so recent changes to them are merged in.
                val homeSpot = preference.getHomeSpot()
                val workSpot = preference.getWorkSpot()
                return SearchResultMerger.mergeSearchResults(
                    homeSpot,
                    workSpot,
                    result.data.placeList
                )
            }
            is Resource.ErrorState -> {
                Logger.error(result.errorModel?.message)
                return listOf()
            }
            is Resource.LoadingState -> return listOf()
        }
    }

    /**
     * Copies the location with placeId taken from getPlaceId(), converts it with the given
     * spotType, and posts the creation Resource to searchResultsLive whether it succeeded or
     * failed.
     */
    fun resolveSpotLocation(locationInfoModel: LocationInfoModel, spotType: SpotType) {
        viewModelScope.launchSafely {
            val app = LocationInfoModel(
                name = locationInfoModel.name,
                address = locationInfoModel.address,
                googlePlaceId = locationInfoModel.googlePlaceId,
                placeId = locationInfoModel.getPlaceId(),
                latitude = locationInfoModel.latitude,
                longitude = locationInfoModel.longitude,
                subPlaceId = locationInfoModel.subPlaceId,
                language = locationInfoModel.language
            ).toSpotModel(spotType)

            val createHome =
                createFavoriteSpotUseCase.executeSafely(FavoriteSpotCreator.FavoriteSpotParam(app))
            searchResultsLive.value = createHome
        }
    }

    fun getPlaceDetail(dto: PlaceApiDto) {
        viewModelScope.launchSafely {
            val result = autoCompleteSearchDetailUseCase.executeSafely(
                LocationDetailUseCase.LocationDetailParam(
                    dto
                )
            )
            // Success is narrowed to just the location. Errors keep their errorModel.
            detailResultLive.value = when (result) {
                is Resource.SuccessState -> {
                    Resource.SuccessState(result.data.location)
                }
                is Resource.ErrorState -> {
                    Resource.ErrorState(result.errorModel)
                }
                is Resource.LoadingState -> {
                    Resource.LoadingState
                }
            }
        }
    }

    fun selectPlace(selectedPlace: SelectedPlace) {
        viewModelScope.launch {
            // Autocomplete entries need a detail lookup, and a failed lookup yields null. Other
            // kinds read the parcel's spot location first and fall back to the parcel's own
            // location.
            val locationInfoModel = when (selectedPlace) {
                is SelectedPlace.WithAutocomplete -> {
                    val detail = autoCompleteSearchDetailUseCase.executeSafely(
                        LocationDetailUseCase.LocationDetailParam(selectedPlace.autoCompleteDto)
                    )
                    when (detail) {
                        is Resource.SuccessState -> {
                            detail.data.location

                        }
                        is Resource.ErrorState,
                        is Resource.LoadingState,
                        -> null
                    }
                }
                else -> {
                    selectedPlace.toParcel().spot?.locationInfo
                        ?: selectedPlace.toParcel().locationInfo
                }
            } ?: return@launch
            // The match uses LocationInfoModel equality, so a location that differs in any
            // compared field is treated as new and created rather than removed.
            val favoriteSpot = preference.getFavoriteSpots().map { it.locationInfo }
                .firstOrNull { it == locationInfoModel }
            if (favoriteSpot != null) {
                removeFavoriteSpot(favoriteSpot)
            } else {
                createFavoriteSpot(locationInfoModel)
            }
        }
    }

    private fun removeFavoriteSpot(location: LocationInfoModel) {
        viewModelScope.launch {
            val remove =
                deleteFavoriteSpotUseCase.executeSafely(DeleteFavoriteSpotUseCase.LocationParam(location))
            // A failed delete leaves favourites untouched and emits nothing.
            if (remove is Resource.SuccessState) {
                loadFavoriteSpots()
            }
        }
    }


    private fun createFavoriteSpot(locationInfoModel: LocationInfoModel) {
        viewModelScope.launch {
            // Same copy as in resolveSpotLocation, but toSpotModel is called without a spot type.
            val spot = locationInfoModel.run {
                LocationInfoModel(
                    name = name,
                    address = address,
                    googlePlaceId = googlePlaceId,
                    placeId = getPlaceId(),
                    latitude = latitude,
                    longitude = longitude,
                    subPlaceId = subPlaceId,
                    language = language
                ).toSpotModel()
            }
            val create = createFavoriteSpotUseCase.executeSafely(
                FavoriteSpotCreator.FavoriteSpotParam(spot)
            )
            if (create is Resource.SuccessState) {
                loadFavoriteSpots()
            }
        }
    }

    /**
     * Shared by create and delete. Listeners hear about a change only if this reload succeeds, not
     * just the write.
     */
    private fun loadFavoriteSpots() {
        viewModelScope.launch {
            val load = fetchFavoriteSpotsUseCase.executeSafely(Unit)
            if (load is Resource.SuccessState) {
                _favoritesUpdatedEvent.emit(Unit)
            }
        }
    }

    fun searchByLocation(value: SpotModel?, language: String) {
        // Searches with the spot location's display name. If that name is empty, searchPlaces
        // shows the recent places instead.
        searchPlaces(value?.locationInfo.getDisplayName(), language)
    }
}
