package io.cyvenor.tada.rider.view.main.orderlocationsearch

import app.place2.AirportPoiListUseCase
import autocomplete.AutocompleteItem
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.base2.BaseViewModel
import app.data.SavedSpots
import app.data.UserRepository
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import app.livedata.ActionEvent
import app.ride2.CheckoutResult
import dropoff.DropOffCheck
import io.cyvenor.tada.common.models.LocationInfoModel
import resource.Resource
import io.cyvenor.tada.rider.view.main.orderlocationsearch.OrderLocationSearchFragment.RideOption as OrderOption
import app.place.usecase.LocationDetailUseCase
import app.place.usecase.PlaceSearchUseCase
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import app.ride.DeleteFavoriteSpotUseCase
import app.ride.FavoriteSpotCreator
import app.ride.LoadPlacesUseCase
import app.ride.PlaceTypeResolver
import app.ride.SearchRouteDetailUseCase

class OrderLocationSearchViewModel(
    savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val spotRepository: SavedSpots,
    private val getAirportPoiListUseCase: AirportPoiListUseCase,
    private val autoCompleteSearchResultsUseCase: PlaceSearchUseCase,
    private val fetchFavoriteSpotsUseCase: LoadPlacesUseCase,
    private val createFavoriteSpotUseCase: FavoriteSpotCreator,
    private val deleteFavoriteSpotUseCase: DeleteFavoriteSpotUseCase,
    private val autoCompleteSearchDetailUseCase: LocationDetailUseCase,
    private val checkDistanceUseCase: PlaceTypeResolver,
    private val getAddressLocationInfoUseCase: SearchRouteDetailUseCase,
    private val preference: PreferenceStorage
) : BaseViewModel() {

    val pickUpSearchResults = MutableLiveData<List<AutocompleteItem>>()

    /**
     * Starts at DESTINATION. Init overrides it only when Param carries a non-null target.
     */
    private val searchPlaceTypeFlow = MutableStateFlow(SearchPlaceType.DESTINATION)
    val searchPlaceType = searchPlaceTypeFlow.asStateFlow()

    private var searchInput = ""

    val destinationSearchResults = MutableLiveData<List<AutocompleteItem>>()

    /**
     * No replay: a value emitted while nothing collects is lost, and late collectors see only
     * later emissions.
     */
    private val wayPointFlow = MutableSharedFlow<WayPointHolder>()
    val wayPoint = wayPointFlow.asSharedFlow()

    private val destinationFlow = MutableSharedFlow<Unit>()

    private val loadingFlow = MutableStateFlow(false)
    val loading = loadingFlow.asStateFlow()

    private val modelFlow: MutableStateFlow<OrderLocationSearchModel>

    val model: StateFlow<OrderLocationSearchModel>

    private val isStudentFleet: Boolean

    // Place of the target that was being edited when the screen was opened
    private var initialPlace: SelectedPlace?

    init {
        // Without Param every default applies: pickup at MyLocation, empty destination, no way
        // point, DESTINATION target.
        val param = savedStateHandle.get<OrderLocationSearchFragment.Param>("OrderLocationSearchFragment/EXTRA_ARGUMENTS")
        val pickup = param?.pickup ?: SelectedPlace.MyLocation
        val destination = param?.destination ?: SelectedPlace.Empty
        // addWayPoint forces a way point slot even without a place, e.g. wayPoint null gives
        // HasWayPoint(Empty).
        val wayPointHolder = if (param != null && param.addWayPoint) {
            WayPointHolder.HasWayPoint(param.wayPoint ?: SelectedPlace.Empty)
        } else {
            toWayPointHolder(param?.wayPoint)
        }
        modelFlow = MutableStateFlow(OrderLocationSearchModel.InitialModel(pickup, destination, wayPointHolder))
        model = modelFlow.asStateFlow()

        param?.target?.let { searchPlaceTypeFlow.value = it }

        // False when Param is absent.
        isStudentFleet = param?.option == OrderOption.StudentFleet

        // Null when Param or its target is absent.
        initialPlace = when (param?.target) {
            SearchPlaceType.PICKUP -> param?.pickup
            SearchPlaceType.WAY_POINT -> param?.wayPoint
            SearchPlaceType.DESTINATION -> {
                // With addWayPoint set, a DESTINATION target records the way point's place rather
                // than the destination.
                if (param?.addWayPoint == true) {
                    param.wayPoint
                } else {
                    param?.destination
                }
            }
            else -> null
        }
    }

    /**
     * Both null and SelectedPlace.Empty yield None, so HasWayPoint built here always carries a
     * non-Empty place.
     */
    private fun toWayPointHolder(place: SelectedPlace?): WayPointHolder {
        return if (place != SelectedPlace.Empty && place != null) {
            WayPointHolder.HasWayPoint(place)
        } else {
            WayPointHolder.None
        }
    }

    // The members below are what OrderLocationSearchFragment reads.
    private val placeUpdatesFlow = MutableSharedFlow<Pair<SearchPlaceType, SelectedPlace>>()
    // Each place written to a field, so the fragment shows it in that field.
    val placeUpdates = placeUpdatesFlow.asSharedFlow()

    // The places of the three fields; a new value is an UpdatedModel.
    val wayPointHolder: StateFlow<OrderLocationSearchModel> get() = model

    // The place picked in this session, ahead of the stored place of the current field.
    var selectedPlace: SelectedPlace? = null
        private set

    fun updateSelectedPlace(place: SelectedPlace?) {
        selectedPlace = place
    }

    fun updateSearchPlaceType(type: SearchPlaceType) {
        searchPlaceTypeFlow.value = type
    }

    fun getSelectedPlace(type: SearchPlaceType): SelectedPlace {
        val model = modelFlow.value
        return when (type) {
            SearchPlaceType.PICKUP, SearchPlaceType.POI_REPORT -> model.pickUp
            SearchPlaceType.WAY_POINT -> model.wayPointHolder.wayPointToSelectedPlace()
            SearchPlaceType.DESTINATION -> model.destination
        }
    }

    /**
     * Writes the place to the field of the type; a way point is written only while a way point
     * slot exists.
     */
    fun updatePlace(type: SearchPlaceType, place: SelectedPlace) {
        when (type) {
            SearchPlaceType.PICKUP, SearchPlaceType.POI_REPORT -> updateWayPoint(pickup = place)
            SearchPlaceType.WAY_POINT -> if (modelFlow.value.wayPointHolder is WayPointHolder.HasWayPoint) {
                updateWayPoint(wayPointHolder = WayPointHolder.HasWayPoint(place))
            }
            SearchPlaceType.DESTINATION -> updateWayPoint(destination = place)
        }
        viewModelScope.launch { placeUpdatesFlow.emit(type to place) }
    }

    /**
     * The places not given keep their values.
     */
    fun updateWayPoint(
        pickup: SelectedPlace = modelFlow.value.pickUp,
        wayPointHolder: WayPointHolder = modelFlow.value.wayPointHolder,
        destination: SelectedPlace = modelFlow.value.destination
    ) {
        modelFlow.value = OrderLocationSearchModel.UpdatedModel(pickup, destination, wayPointHolder)
        viewModelScope.launch { wayPointFlow.emit(wayPointHolder) }
    }

    // A student-fleet ride goes to fixed places, so the fields take no search.
    fun isSearchDisabled(): Boolean = isStudentFleet

    // The field being searched, under the name the clear action reads it by.
    val selectedField: StateFlow<SearchPlaceType> get() = searchPlaceType

    // The saved home and office spots the shortcut buttons pick.
    val home: SpotModel? get() = preference.homeSpot

    val office: SpotModel? get() = preference.workSpot

    // What OrderLocationSearchFragment calls beyond the members above: the search of the
    // focused field, the airport offer, and the confirmed places with their drop-off check.
    private var locale = ""

    private var destinationQuery = ""

    fun setLocale(locale: String) {
        this.locale = locale
    }

    // The rider's company; a school labels the office shortcut.
    val corporate get() = userRepository.getCorporate()

    // The places found for the text typed in the focused field.
    val autocompleteItems = MutableLiveData<List<AutocompleteItem>>()

    private val airportEnabledFlow = MutableStateFlow(false)
    // Whether airports lie around the pickup, so the airport row may be offered.
    val airportEnabled: StateFlow<Boolean> = airportEnabledFlow.asStateFlow()

    fun isAirportAvailable(type: SearchPlaceType): Boolean =
        type == SearchPlaceType.DESTINATION && airportEnabledFlow.value

    // A blank text gives no places; a failed search leaves the list as it was.
    fun updateSearchText(text: String, locale: String) {
        this.locale = locale
        searchInput = text
        if (text.isBlank()) {
            autocompleteItems.value = emptyList()
            return
        }
        viewModelScope.launch {
            val result = autoCompleteSearchResultsUseCase(PlaceSearchUseCase.Param(text, locale))
            if (result is Resource.Success && text == searchInput) {
                autocompleteItems.value = result.data.placeList.map { AutocompleteItem.Prediction(it) }
            }
        }
    }

    // The destination text, returned with the places; typing it looks for airports around the
    // pickup.
    fun updateDestinationQuery(text: String) {
        destinationQuery = text
        val pickup = modelFlow.value.pickUp.locationInfoOrNull() ?: return
        viewModelScope.launch {
            val result = getAirportPoiListUseCase(AirportPoiListUseCase.Param(pickup.latitude, pickup.longitude))
            if (result is Resource.Success) {
                airportEnabledFlow.value = result.data.isNotEmpty()
            }
        }
    }

    // A picked place fills the focused field.
    fun onPlaceClicked(place: SelectedPlace) {
        updateSelectedPlace(place)
        updatePlace(searchPlaceTypeFlow.value, place)
    }

    private val resultLiveData = MutableLiveData<ActionEvent<PlacesResult>>()
    // The places to go on with, and how close the drop-off lies to the pickup.
    val result: LiveData<ActionEvent<PlacesResult>> get() = resultLiveData

    // A check that fails leaves the screen open.
    fun confirmPlaces(pickup: SelectedPlace, holder: WayPointHolder, destination: SelectedPlace) {
        val wayPoint = holder.wayPointToSelectedPlace()
        viewModelScope.launch {
            val checked = checkDistanceUseCase(PlaceTypeResolver.Param(pickup, wayPoint, destination, null))
            val resolved = (checked as? Resource.Success)?.data as? PlaceTypeResolver.Result ?: return@launch
            val distanceCheck = when (resolved.type) {
                CheckoutResult.Pending -> DropOffCheck.TooClose
                CheckoutResult.Success -> DropOffCheck.LittleClose
                CheckoutResult.Failure -> DropOffCheck.Far
            }
            val places = Result.NavigateToOrderProduct(
                pickup, destination, wayPoint, searchPlaceTypeFlow.value, null, destinationQuery
            )
            resultLiveData.value = ActionEvent(PlacesResult(distanceCheck, places))
        }
    }

    data class PlacesResult(val distanceCheck: DropOffCheck, val result: Result)
}

// The coordinates a chosen place carries, if it carries any.
private fun SelectedPlace.locationInfoOrNull(): LocationInfoModel? = when (this) {
    is SelectedPlace.AfterSelected -> locationInfo
    is SelectedPlace.AfterSelectedMyLocation -> locationInfo
    is SelectedPlace.WithLocationInfo -> locationInfo
    else -> null
}
