package io.cyvenor.tada.rider.view.main.orderlocationsearch

import app.place2.AirportPoiListUseCase
import autocomplete.AutocompleteItem as SearchResultItem
import androidx.lifecycle.MutableLiveData as M_2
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

    val pickUpSearchResults = M_2<List<SearchResultItem>>()

    /**
     * Starts at DESTINATION. Init overrides it only when Param carries a non-null target.
     */
    private val searchPlaceTypeFlow = MutableStateFlow(SearchPlaceType.DESTINATION)
    val searchPlaceType = searchPlaceTypeFlow.asStateFlow()

    private var searchInput = ""

    val destinationSearchResults = M_2<List<SearchResultItem>>()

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
}
