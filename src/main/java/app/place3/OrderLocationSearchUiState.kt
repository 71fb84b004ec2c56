package app.place3

import app.booking.address.BookMapUiState
import app.booking.ui.LocationSelectContract
import app.collections.AbstractLinkedList
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import io.cyvenor.tada.rider.view.main.orderlocationsearch.OrderLocationSearchModel

/**
 * 장소 검색 화면의 UI 상태 모델입니다.
 */
data class OrderLocationSearchUiState(
    val location: OrderLocationSearchModel? = null,
    val isWaypointVisible: Boolean = false,
    val isAirportVisible: Boolean? = null,
    val isNaVisible: Boolean = false,

    val pickUp: String = "",
    val wayPoint: String = "",
    val destination: String = "",
    val searchItemList: List<Any> = emptyList(),
    val tadaPlaceExpandStateMap: HashMap<Any, Any> = HashMap(),
    val tadaPlaceExpandedSet: Set<Any> = mutableSetOf(),
    val favoriteSpots: List<Any>? = null,

    val focusedType: SearchPlaceType? = null,
    val requestFocus: SearchPlaceType? = null,
    val naNotAvailableType: NaNotAvailableType? = null,
    val showNaNotAvailableType: NotAvailableEvent? = null,
    val home: SpotModel? = null,
    val work: SpotModel? = null,
    val addFavorite: SpotType? = null,
    val selectAirport: SearchPlaceType? = null,
    val selectF1: SearchPlaceType? = null,
    val selectPoi: LocationSelectContract.LocationSelectParam? = null,
    val selectFavoriteSpot: Boolean = false,
    val selectedLocation: LocationSelected? = null,
    val distanceErrorType: DistanceAlertState? = null,
    val selectLocationFromMap: MapState? = null,
    val lastDestination: SelectedPlace? = null,
    val naNotAvailableAlertConfirmed: NotAvailableConfirmedEvent? = null,
    val region: String = "",
    val city: String = "",
    val backScreen: Boolean = false,
    val reportPlace: Boolean = false,
    val errorMessage: String? = null,
    val isUserInteractionTextChanged: Boolean = false,

    val mapUiState: BookMapUiState = BookMapUiState()
) {
    /** The place field that has the focus, under the name the place selection reads. */
    val searchPlaceType: SearchPlaceType? get() = focusedType
}
