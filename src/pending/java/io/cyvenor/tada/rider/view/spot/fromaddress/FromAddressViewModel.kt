/*
 * Backs an address-search screen. It turns a typed query into either saved places or autocomplete
 * results, adds or removes places from favorites, creates typed spots, and resolves an
 * autocomplete entry into location details. Results reach the UI through StateFlows for the query
 * and results, LiveData for spot creation and place detail, and SharedFlows that signal a refresh,
 * a selected address or changed favorites. Two collectors start at construction. One forwards
 * selected-address events from the ride repository; the other merges repository CodStatus updates
 * with statuses pushed by observeCodStatus and emits a refresh on CANCELED.
 */
package io.cyvenor.tada.rider.view.spot.fromaddress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import autocomplete.AutoCompleteSearchDetailUseCase
import autocomplete.AutoCompleteSearchResultsUseCase
import com.prisania.easiway.ewsharedlibrary.Models.SpotModel
import com.prisania.easiway.ewsharedlibrary.Models.SpotType
import app.base2.BaseViewModel
import di.displayAddressOf
import favorite.CreateFavoriteSpotUseCase
import app.ride.DeleteFavoriteSpotUseCase
import favorite.FetchFavoriteSpotsUseCase
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.model.toParcel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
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
import place.selection.SelectedPlaceItem
import util.LogUtil
import mapper.ModelCopyUtil
import preference.Preference
import repository.AddressEvent
import app.data.RideRepositoryImpl2 as RideRepository
import repository.SpotRepository
import resource.Resource
import searchresult.buildSearchItems

class FromAddressViewModel(
    private val preference: Preference,
    private val spotRepository: SpotRepository,
    private val rideRepository: RideRepository,
    private val autoCompleteSearchResultsUseCase: AutoCompleteSearchResultsUseCase,
    private val autoCompleteSearchDetailUseCase: AutoCompleteSearchDetailUseCase,
    private val createFavoriteSpotUseCase: CreateFavoriteSpotUseCase,
    private val deleteFavoriteSpotUseCase: DeleteFavoriteSpotUseCase,
    private val fetchFavoriteSpotsUseCase: FetchFavoriteSpotsUseCase,
) : BaseViewModel() {

    companion object {}

    /**
     * Set at the start of each search, before results arrive, so it can run ahead of searchResults
     * while a fetch is pending.
     */
    private val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()

    /**
     * Typed as List<Any> because it holds SelectedPlaceItem entries for an empty query, or
     * whatever buildSearchItems returns otherwise.
     */
    private val _searchResults = MutableStateFlow<List<Any>>(emptyList())
    val searchResults = _searchResults.asStateFlow()

    private var _spotCreateResult = MutableLiveData<Resource<Any>>()
    val spotCreateResult: LiveData<Resource<Any>>
        get() = _spotCreateResult

    private val _placeDetailResult = MutableLiveData<Resource<Any>>()
    val placeDetailResult: LiveData<Resource<Any>>
        get() = _placeDetailResult

    /**
     * Read from preference on every access rather than cached, so an empty-query search always
     * shows the current saved places.
     */
    val savedPlaces: List<SelectedPlace>
        get() = preference.savedPlaces()

    /**
     * These SharedFlows have no replay or buffer: emit waits for active collectors, and an event
     * emitted while nobody collects is dropped.
     */
    private val _refreshChannel = MutableSharedFlow<Unit>()
    val refreshChannel: SharedFlow<Unit> = _refreshChannel

    private val _addressChannel = MutableSharedFlow<String>()
    val addressChannel = _addressChannel.asSharedFlow()

    private val _codStatusChannel = MutableSharedFlow<CodStatus>()
    /**
     * Private; fed only by observeCodStatus and read only by the status collector in init.
     */
    private val codStatusChannel = _codStatusChannel.asSharedFlow()

    private val _favoriteSpotsChannel = MutableSharedFlow<Unit>()
    val favoriteSpotsChannel: SharedFlow<Unit> = _favoriteSpotsChannel

    init {
        viewModelScope.launch {
            // collectLatest forwards only AddressEvent.Selected; every other event is ignored.
            rideRepository.rideEvents().collectLatest { address ->
                when (address) {
                    is AddressEvent.Selected -> {
                        _addressChannel.emit(address.address)
                    }
                    else -> {}
                }
            }
        }

        viewModelScope.launch {
            // distinctUntilChanged runs on the merged stream, so the same status arriving from
            // both sources back to back refreshes once. For example, CANCELED then CANCELED gives
            // one refresh, but CANCELED, another status, then CANCELED gives two.
            merge(rideRepository.codStatusUpdates(), codStatusChannel)
                    .distinctUntilChanged()
                    .collectLatest { status ->
                        if (status == CodStatus.CANCELED) {
                            emitRefreshEvent()
                        }
                    }
        }
    }

    private fun emitRefreshEvent() {
        // Emits in its own coroutine, so the status collector does not wait for refresh
        // subscribers.
        viewModelScope.launch {
            _refreshChannel.emit(Unit)
        }
    }

    private fun createFavoriteSpot(locationInfo: LocationInfoModel) {
        viewModelScope.launch {
            // Builds a new LocationInfoModel from the eight listed fields and turns it into a spot
            // model.
            val model = ModelCopyUtil.createSpotModel(
                LocationInfoModel(
                    name = locationInfo.name,
                    address = locationInfo.address,
                    latitude = locationInfo.latitude,
                    longitude = locationInfo.longitude,
                    googlePlaceId = locationInfo.googlePlaceId,
                    placeId = locationInfo.placeId,
                    subPlaceId = locationInfo.subPlaceId,
                    language = locationInfo.language
                )
            )
            val result = createFavoriteSpotUseCase.execute(
                CreateFavoriteSpotUseCase.CreateFavoriteSpotParams(
                    model
                )
            )
            // Only success leads to a refetch and then a favoriteSpotsChannel signal. A failed
            // create ends silently.
            if (result is Resource.Success) {
                fetchFavoriteSpots()
            }
        }
    }

    private fun deleteFavoriteSpot(locationInfo: LocationInfoModel) {
        viewModelScope.launch {
            val result = deleteFavoriteSpotUseCase.execute(
                DeleteFavoriteSpotUseCase.DeleteFavoriteSpotParams(
                    locationInfo
                )
            )
            if (result is Resource.Success) {
                fetchFavoriteSpots()
            }
        }
    }

    private fun fetchFavoriteSpots() {
        viewModelScope.launch {
            val result = fetchFavoriteSpotsUseCase.execute(Unit)
            // Subscribers get only a Unit signal, never the fetched data. A failed fetch emits
            // nothing.
            if (result is Resource.Success) {
                _favoriteSpotsChannel.emit(Unit)
            }
        }
    }

    fun observeCodStatus(rideId: String) {
        // Each call adds another subscription, which stays active until compositeDisposable is
        // cleared.
        rideRepository.observeRide(FireBaseRide.FirebaseCodStatus(rideId = rideId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { rideData ->
                    if (rideData is FireBaseRide.FirebaseCodStatus) {
                        // The Rx callback is not a coroutine, so emitting to the SharedFlow needs
                        // its own launch.
                        viewModelScope.launch {
                            _codStatusChannel.emit(rideData.status)
                        }
                    }
                }
                .addTo(compositeDisposable)
    }

    private var searchJob: Job? = null

    fun search(q: String, language: String) {
        // Cancelling the previous job keeps an older, slower search from overwriting newer
        // results. For example, if "ab" is still fetching when "abc" arrives, the "ab" job is
        // cancelled and only the "abc" results are published.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            _searchQuery.value = q

            // An empty query skips the network and lists saved places wrapped as
            // SelectedPlaceItem.
            val results = if (q.isEmpty()) {
                savedPlaces.map { SelectedPlaceItem(it) }
            } else {
                fetchSearchResults(q, language)
            }

            _searchResults.value = results
        }
    }

    /**
     * Unlike the favorite toggle, this publishes the raw use-case result through spotCreateResult
     * and triggers no favorites refetch.
     */
    fun createSpotFromLocation(locationInfoModel: LocationInfoModel, spotType: SpotType) {
        safeLaunch(viewModelScope) {
            val model = ModelCopyUtil.createTypedSpotModel(
                LocationInfoModel(
                    name = locationInfoModel.name,
                    address = locationInfoModel.address,
                    latitude = locationInfoModel.latitude,
                    longitude = locationInfoModel.longitude,
                    googlePlaceId = locationInfoModel.googlePlaceId,
                    placeId = locationInfoModel.placeId,
                    subPlaceId = locationInfoModel.subPlaceId,
                    language = locationInfoModel.language
                ),
                spotType
            )

            val result = createFavoriteSpotUseCase.execute(
                    CreateFavoriteSpotUseCase.CreateFavoriteSpotParams(
                        model
                    )
            )

            _spotCreateResult.value = result
        }
    }

    fun selectPlace(selectedPlace: SelectedPlace) {
        viewModelScope.launch {
            // An autocomplete selection needs a detail call first, and a failed call abandons the
            // toggle. Other selections use the parcel's spot locationInfo, then its own
            // locationInfo, and stop if both are null.
            val model = when(selectedPlace) {
                is SelectedPlace.WithAutocomplete -> {
                    val result = autoCompleteSearchDetailUseCase.execute(
                        AutoCompleteSearchDetailUseCase.Params(selectedPlace.autoCompleteDto)
                    )
                    if (result !is Resource.Success) return@launch
                    result.data.locationInfo
                }
                else -> selectedPlace.toParcel().spot?.locationInfo ?: selectedPlace.toParcel().locationInfo ?: return@launch
            }
            // Toggle: remove the place if it is already a favorite, otherwise add it
            val existingSpot = preference.favoriteSpots().map { it.locationInfo }.firstOrNull { it == model }
            // The match uses equality on LocationInfoModel against favorites read from preference
            // at this moment. The stored value found, not model, is what gets deleted.
            if (existingSpot != null) {
                deleteFavoriteSpot(existingSpot)
            } else {
                createFavoriteSpot(model)
            }
        }
    }

    fun searchFromSpot(spot: SpotModel?, language: String){
        // Goes through search, so it cancels any running search and updates searchQuery with the
        // spot's display address.
        displayAddressOf(spot?.locationInfo).let { search(it, language) }
    }

    private suspend fun fetchSearchResults(query: String, locale: String): List<Any> {
        val result = autoCompleteSearchResultsUseCase.execute(
            AutoCompleteSearchResultsUseCase.Params(
                query,
                locale
            )
        )

        if (result is Resource.Success) {
            val data = result.data
            // This local shadows the savedPlaces property and reads savedSpots instead. Saved,
            // recent and remote entries are combined by buildSearchItems.
            val savedPlaces = preference.savedSpots()
            val destinations = data.results

            return buildSearchItems(
                savedPlaces,
                preference.recentSpots(),
                destinations
            )
        } else if (result is Resource.DataResultError) {
            val model = result.data
            LogUtil.error(model?.message)
        }
        return emptyList()
    }

    fun fetchPlaceDetail(dto: PlaceApiDto) {
        safeLaunch(viewModelScope) {
            val result = autoCompleteSearchDetailUseCase.execute(
                AutoCompleteSearchDetailUseCase.Params(dto)
            )

            // The when covers Success, DataResultError and Loading with no else branch. Success is
            // reduced to the place's locationInfo, and an error keeps its data.
            val mapped = when (result) {
                is Resource.Success -> Resource.Success(result.data.locationInfo)
                is Resource.DataResultError -> Resource.DataResultError(result.data)
                Resource.Loading -> Resource.Loading
            }
            _placeDetailResult.value = mapped
        }
    }
}
